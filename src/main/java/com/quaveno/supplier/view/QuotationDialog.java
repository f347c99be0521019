/*
 * Dialog for quoting one goods item: it takes either a positive decimal price or, in remark mode,
 * one of three reason tags. It writes the choice into the passed bean and then calls the listener.
 * The start mode comes from the bean's price_remark. The price and remark tabs flip isPrice and
 * swap the visible panel, the note buttons set reasonRemarkTag and restyle through
 * checkRemarkButtonStatus, and confirm reads both fields. The bean is the caller's own object,
 * edited in place, so cancel leaves it unchanged and confirm changes it before the listener is
 * called.
 */
package com.quaveno.supplier.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.quotation.QuotationDetailsGoodsBean;
import com.quaveno.supplier.utils.DecimalInputTextWatcher;
import com.quaveno.supplier.utils.QuotationInfoListener;
import com.quaveno.supplier.utils.ScreenUtils;
import com.quaveno.supplier.utils.ToastUtils;

import java.math.BigDecimal;

/**
 * 报价价格输入对话框
 */

public class QuotationDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private QuotationDetailsGoodsBean goodsBean;
    private EditText et_input;
    private QuotationInfoListener listener;
    private TextView tv_note_1, tv_note_2, tv_note_3, tv_price, tv_remark;
    private LinearLayout ll_price, ll_remark;
    /**
     * isPrice alone decides which mode confirm writes; the tag starts at 1, or at the bean's saved
     * reason, so remark mode always has a tag even if no note is tapped.
     */
    private boolean isPrice = true;
    private int reasonRemarkTag = 1;

    public QuotationDialog(@NonNull Context context, QuotationDetailsGoodsBean goodsBean, QuotationInfoListener listener) {
        super(context);
        this.context = context;
        this.goodsBean = goodsBean;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_quotation_dialog, null);
        setContentView(view);
        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(goodsBean.spu_name);

        this.et_input = view.findViewById(R.id.et_input);
        et_input.addTextChangedListener(new DecimalInputTextWatcher(et_input, 6, 6));

        ll_price = view.findViewById(R.id.ll_price);
        ll_remark = view.findViewById(R.id.ll_remark);

        tv_price = findViewById(R.id.tv_price);
        tv_remark = findViewById(R.id.tv_remark);
        tv_note_1 = findViewById(R.id.tv_note_1);
        tv_note_2 = findViewById(R.id.tv_note_2);
        tv_note_3 = findViewById(R.id.tv_note_3);

        // A positive price_remark opens the dialog in remark mode with that note highlighted:
        // price_remark 2 selects the remark tab and turns note 2 green. Otherwise it opens in
        // price mode.
        if (goodsBean.price_remark > 0) {
            isPrice = false;
            reasonRemarkTag = goodsBean.price_remark;
            tv_price.setBackgroundResource(R.drawable.btn_border_light_gray_corner_4);
            tv_price.setTextColor(Color.parseColor("#666666"));
            tv_remark.setBackgroundResource(R.drawable.btn_border_light_green_corner_4);
            tv_remark.setTextColor(Color.parseColor("#19a83e"));
            ll_price.setVisibility(View.GONE);
            ll_remark.setVisibility(View.VISIBLE);
            // A saved tag outside 1 to 3 matches no case, so no note is highlighted even though
            // reasonRemarkTag holds that value.
            checkRemarkButtonStatus(goodsBean.price_remark);
        } else {
            // The null check comes before doubleValue; a zero or negative saved price leaves the
            // field empty. For example, 12.5 shows as "12.5".
            if (goodsBean.price != null && goodsBean.price.doubleValue() > 0) {
                et_input.setText(goodsBean.price.toString());
                // The cursor is put at the end so new typing appends to the prefilled price.
                et_input.setSelection(et_input.length());
            }
        }

        tv_note_1.setOnClickListener(this);
        tv_note_2.setOnClickListener(this);
        tv_note_3.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        tv_remark.setOnClickListener(this);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.dp2px(context, 311);
        // The width is fixed at 311 dp, and the height wraps whichever panel is visible.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.dialog_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        // The keyboard is requested 500 ms later through the decor view, after the window has been
        // set up, and et_input is focused first so the keyboard has a target.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    et_input.requestFocus();
                    imm.showSoftInput(et_input, 0);
                }
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (isPrice) {
                    // The empty check runs first so parseDouble never gets an empty string; "0"
                    // parses to 0 <= 0, so a toast is shown and the dialog stays open.
                    if (TextUtils.isEmpty(et_input.getText().toString()) || Double.parseDouble(et_input.getText().toString()) <= 0) {
                        ToastUtils.displayToast(context, "请输入价格");
                        return;
                    }

                    // A BigDecimal built from the typed string keeps its digits as typed, so
                    // "3.10" keeps scale 2. price_remark is cleared so that only the price stands.
                    goodsBean.price = new BigDecimal(et_input.getText().toString());
                    goodsBean.price_remark = 0;
                } else {
                    // In remark mode the price is nulled, so the bean never holds both a price and
                    // a reason.
                    goodsBean.price = null;
                    goodsBean.price_remark = reasonRemarkTag;
                }

                // The listener runs before dismiss and receives the same bean that was just
                // edited.
                listener.confirm(goodsBean);
                dismiss();
                break;
            case R.id.tv_note_1:
                // Tapping a note does not change isPrice; the tag only counts if remark mode is
                // active at confirm.
                reasonRemarkTag = 1;
                checkRemarkButtonStatus(1);
                break;
            case R.id.tv_note_2:
                reasonRemarkTag = 2;
                checkRemarkButtonStatus(2);
                break;
            case R.id.tv_note_3:
                reasonRemarkTag = 3;
                checkRemarkButtonStatus(3);
                break;
            case R.id.tv_price:
                // Switching to the price tab keeps reasonRemarkTag, so returning to the remark tab
                // still shows the earlier note. Typed price text also survives a switch to remark,
                // but confirm ignores it there.
                isPrice = true;
                tv_price.setBackgroundResource(R.drawable.btn_border_light_green_corner_4);
                tv_price.setTextColor(Color.parseColor("#19a83e"));
                tv_remark.setBackgroundResource(R.drawable.btn_border_light_gray_corner_4);
                tv_remark.setTextColor(Color.parseColor("#666666"));
                ll_price.setVisibility(View.VISIBLE);
                ll_remark.setVisibility(View.GONE);
                break;
            case R.id.tv_remark:
                isPrice = false;
                tv_price.setBackgroundResource(R.drawable.btn_border_light_gray_corner_4);
                tv_price.setTextColor(Color.parseColor("#666666"));
                tv_remark.setBackgroundResource(R.drawable.btn_border_light_green_corner_4);
                tv_remark.setTextColor(Color.parseColor("#19a83e"));
                ll_price.setVisibility(View.GONE);
                ll_remark.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Highlights the chosen note in green and resets the other two to gray. Values other than 1, 2
     * or 3 change nothing.
     */
    private void checkRemarkButtonStatus(int remarkTag) {

        switch (remarkTag) {
            case 1:
                tv_note_1.setTextColor(Color.parseColor("#19a83e"));
                tv_note_1.setBackgroundResource(R.drawable.btn_border_green_full_light_green_4);

                tv_note_2.setTextColor(Color.parseColor("#666666"));
                tv_note_2.setBackgroundResource(R.drawable.btn_border_gray_full_light_gray_4);

                tv_note_3.setTextColor(Color.parseColor("#666666"));
                tv_note_3.setBackgroundResource(R.drawable.btn_border_gray_full_light_gray_4);
                break;
            case 2:
                tv_note_2.setTextColor(Color.parseColor("#19a83e"));
                tv_note_2.setBackgroundResource(R.drawable.btn_border_green_full_light_green_4);

                tv_note_1.setTextColor(Color.parseColor("#666666"));
                tv_note_1.setBackgroundResource(R.drawable.btn_border_gray_full_light_gray_4);

                tv_note_3.setTextColor(Color.parseColor("#666666"));
                tv_note_3.setBackgroundResource(R.drawable.btn_border_gray_full_light_gray_4);
                break;
            case 3:
                tv_note_3.setTextColor(Color.parseColor("#19a83e"));
                tv_note_3.setBackgroundResource(R.drawable.btn_border_green_full_light_green_4);

                tv_note_2.setTextColor(Color.parseColor("#666666"));
                tv_note_2.setBackgroundResource(R.drawable.btn_border_gray_full_light_gray_4);

                tv_note_1.setTextColor(Color.parseColor("#666666"));
                tv_note_1.setBackgroundResource(R.drawable.btn_border_gray_full_light_gray_4);
                break;
        }
    }
}
