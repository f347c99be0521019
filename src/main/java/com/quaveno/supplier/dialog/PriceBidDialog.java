/*
 * Answers one price-query sku either with a price (tab 0) or with a no-bid reason code 1, 2 or 3
 * (tab 1). onCreate binds the views and seeds the price field, the reason pills and the pending
 * reason from the sku, then wires every listener. The tab and pill listeners only restyle views
 * and set the tab and remark fields. The confirm listener reads those two fields and validates
 * them, then writes the result into the sku object passed to the constructor, posts
 * MSG_REFRESH_PRICE_BID on the default EventBus and dismisses.
 */
package com.quaveno.supplier.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.PriceQueryDetail;
import com.quaveno.supplier.utils.DecimalInputTextWatcher;
import com.quaveno.supplier.utils.ToastUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class PriceBidDialog extends Dialog {

    /**
     * The caller's own sku object, not a copy; confirm changes it in place before posting the
     * refresh event, so whoever holds the reference sees the new price or reason.
     */
    private PriceQueryDetail.Sku sku;
    /**
     * Panels swapped by the tab labels: one is set VISIBLE while the other is set GONE.
     */
    private View vBid;
    private View vNoBid;
    /**
     * Which tab confirm acts on: 0 validates the price field, 1 the picked reason. It starts at 0
     * for every new dialog, whatever the sku holds, and only the tvBid and tvNoBid clicks change
     * it.
     */
    private int tab = 0;
    private EditText editText;
    private TextView tvBid;
    private TextView tvNoBid;
    /**
     * Reason pills; their clicks set remark to 1, 2 and 3 in this order, the same codes the
     * initial switch styles.
     */
    private TextView tvLack,tvSeason,tvOther;
    /**
     * The reason picked in this dialog, written to the sku only on confirm.
     */
    private int remark;

    /**
     * Only stores the sku; all views and seeded values are set up in onCreate, which Dialog calls
     * when the dialog is first shown.
     */
    public PriceBidDialog(Context context, PriceQueryDetail.Sku sku) {
        super(context);
        this.sku = sku;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, which would otherwise return null.
        setContentView(R.layout.layout_quotation_dialog);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvBid = (TextView) findViewById(R.id.tv_price);
        tvNoBid = (TextView) findViewById(R.id.tv_remark);
        vBid = findViewById(R.id.ll_price);
        vNoBid = findViewById(R.id.ll_remark);
        tvLack = (TextView) findViewById(R.id.tv_note_1);
        tvSeason = (TextView) findViewById(R.id.tv_note_2);
        tvOther = (TextView) findViewById(R.id.tv_note_3);
        // Seeding remark from the sku lets tab 1 confirm an existing reason without a new click;
        // with price_remark 0 and no click, confirm on tab 1 only shows a toast.
        remark = sku.price_remark;
        editText = (EditText) findViewById(R.id.et_input);
        // Restricts typed characters to digits and the dot, so a minus sign or letters cannot be
        // typed.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        editText.addTextChangedListener(new DecimalInputTextWatcher(editText,6,6));
        // Prefills only a positive price; null, zero or negative leaves the field empty. Example:
        // price 12.50 shows as 12.50 and the cursor moves after the last character.
        if(sku.price!=null&&sku.price.doubleValue()>0){
            editText.setText(sku.price.toString());
            editText.setSelection(editText.length());
        }
        // Styles the pills from the stored reason: the matching pill gets the selected background
        // and green text, the others grey, and 0 greys all three. A code outside 0 to 3 matches no
        // case and keeps the layout's own styling.
        switch (sku.price_remark){
            case 1:
                tvLack.setTextColor(getContext().getResources().getColor(R.color.green_0D7E4A));
                tvLack.setBackgroundResource(R.drawable.bid_price_switch_bg);
                tvSeason.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvSeason.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                tvOther.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvOther.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);

                break;
            case 2:
                tvLack.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvLack.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                tvSeason.setTextColor(getContext().getResources().getColor(R.color.green_0D7E4A));
                tvSeason.setBackgroundResource(R.drawable.bid_price_switch_bg);
                tvOther.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvOther.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);


                break;
            case 3:
                tvOther.setTextColor(getContext().getResources().getColor(R.color.green_0D7E4A));
                tvOther.setBackgroundResource(R.drawable.bid_price_switch_bg);
                tvSeason.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvSeason.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                tvLack.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvLack.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                break;
            case 0:
                tvLack.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvLack.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                tvSeason.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvSeason.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                tvOther.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvOther.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                break;
        }

        // Cancel only dismisses and leaves the sku as it was.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 0 accepts only non-empty text that parses to more than zero. Example: 0.5 is
                // saved as BigDecimal 0.5; empty text or 0 shows a toast and leaves the dialog
                // open for another try.
                if(tab == 0){
                    //报价
                    String price = editText.getText().toString();
                    if(TextUtils.isEmpty(price)||Double.valueOf(price)<=0){
                        ToastUtils.displayToast(getContext(),"请输入价格");
                    }else{
                        //提交
                        sku.price = new BigDecimal(price);
                        // Only msgID is set; data and msg stay unset, so the event says that a bid
                        // changed but not which sku.
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.msgID = MessageEvent.MSG_REFRESH_PRICE_BID;
                        EventBus.getDefault().post(messageEvent);
                        dismiss();

                    }
                }else if(tab == 1){
                    // remark is 0 here only when no pill was clicked and the sku had no stored
                    // reason.
                    if(remark==0){
                        ToastUtils.displayToast(getContext(),"请选择原因");
                    }else{
                        //提交
                        sku.price_remark = remark;
                        sku.price = null;
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.msgID = MessageEvent.MSG_REFRESH_PRICE_BID;
                        EventBus.getDefault().post(messageEvent);
                        dismiss();

                    }
                }
            }
        });
        tvBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Selecting the bid tab restyles both labels and swaps the panels; the typed price
                // and any picked reason stay in their fields for a later switch back.
                tvBid.setBackgroundResource(R.drawable.bid_price_switch_bg);
                tvNoBid.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                tvBid.setTextColor(getContext().getResources().getColor(R.color.green_0D7E4A));
                tvNoBid.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                vBid.setVisibility(View.VISIBLE);
                vNoBid.setVisibility(View.GONE);
                tab = 0;
            }
        });
        // Switching to the no-bid tab keeps the typed text, which confirm on tab 1 ignores.
        tvNoBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBid.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                tvNoBid.setBackgroundResource(R.drawable.bid_price_switch_bg);
                tvBid.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvNoBid.setTextColor(getContext().getResources().getColor(R.color.green_0D7E4A));
                vBid.setVisibility(View.GONE);
                vNoBid.setVisibility(View.VISIBLE);
                tab = 1;
            }
        });
        tvLack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each pill click restyles all three so only the clicked one looks selected, then
                // records its code in remark.
                tvLack.setTextColor(getContext().getResources().getColor(R.color.green_0D7E4A));
                tvLack.setBackgroundResource(R.drawable.bid_price_switch_bg);
                tvSeason.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvSeason.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                tvOther.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvOther.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                // The reason and the cleared price reach the sku on confirm.
                remark = 1;

            }
        });
        tvSeason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLack.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvLack.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                tvSeason.setTextColor(getContext().getResources().getColor(R.color.green_0D7E4A));
                tvSeason.setBackgroundResource(R.drawable.bid_price_switch_bg);
                tvOther.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvOther.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                // Code 2, matching case 2 of the initial switch.
                remark = 2;


            }
        });
        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOther.setTextColor(getContext().getResources().getColor(R.color.green_0D7E4A));
                tvOther.setBackgroundResource(R.drawable.bid_price_switch_bg);
                tvSeason.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvSeason.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                tvLack.setTextColor(getContext().getResources().getColor(R.color.gray_666666));
                tvLack.setBackgroundResource(R.drawable.bid_price_switch_unselect_bg);
                // Code 3, matching case 3 of the initial switch.
                remark = 3;

            }
        });


    }
}
