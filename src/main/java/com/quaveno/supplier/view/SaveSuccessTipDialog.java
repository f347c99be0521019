/*
 * Builds a titleless dialog from layout_save_success_tip in onCreate, wires its tv_know view to
 * dismiss it, then sizes, centres and animates its window.
 */
package com.quaveno.supplier.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.quaveno.supplier.R;
import com.quaveno.supplier.utils.ScreenUtils;

/**
 * Tells that a quotation was saved; "知道了" closes it and the screen stays open.
 */
public class SaveSuccessTipDialog extends Dialog {
    /**
     * Kept from the constructor because onCreate needs it to turn 270 dp into pixels.
     */
    private final Context context;

    public SaveSuccessTipDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_save_success_tip);
        // Dismissing is all the tap does; nothing is reported back to whoever showed the dialog.
        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 270 dp wide, as tall as the layout, on a transparent window so its rounded shape shows.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.dp2px(context, 270);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
        // The app's dialog_anim_style supplies the show and hide animations of this window.
        getWindow().setWindowAnimations(R.style.dialog_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
