/*
 * EditText that moves the caret to the end whenever the selection collapses to a single point, so
 * taps inside the text do not move the insertion point. Range selections are left as they are.
 */
package com.quaveno.supplier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 光标始终在尾部的输入框
 */

public class TailCurosrEditText extends EditText {
    public TailCurosrEditText(Context context) {
        super(context);
    }

    public TailCurosrEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TailCurosrEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // 没有选中文本时，把光标移到末尾
        super.onSelectionChanged(selStart, selEnd);
        if (selStart == selEnd) {
            // For example, with text "123", a tap between 1 and 2 gives selStart = selEnd = 1, and
            // the caret moves to 3.
            setSelection(getText().length());
        }
    }


}
