/*
 * Fixed-size, centered confirmation dialog with a cancel button and an exit button. The exit
 * button dismisses the dialog and then finishes the hosting screen, so the dialog must be built
 * with a QuotationDetailsActivity as its context. The layout and window are set up in onCreate,
 * which runs when the dialog is first shown.
 */
package com.quaveno.supplier.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.QuotationDetailsActivity;
import com.quaveno.supplier.utils.ScreenUtils;

public class ExitPromptDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public ExitPromptDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The view is inflated with no parent, so the root's own layout size is not applied; the
        // window size is set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_exit_prompt, null);
        setContentView(view);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The size is fixed at 270 by 197 dp, converted to pixels for this screen, so the layout
        // must fit inside that box.
        params.width = ScreenUtils.dp2px(context, 270);
        params.height = ScreenUtils.dp2px(context, 197);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.dialog_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog are ignored, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_exit:
                // The dialog is dismissed before the activity finishes; the cast below throws
                // ClassCastException if the context is any other activity.
                dismiss();
                ((QuotationDetailsActivity) context).finish();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
