/*
 * Input filter that limits how many characters may follow the first '.' or ',' already in the
 * field, and rejects a second separator or a leading '.'. Returning null keeps the typed text, and
 * returning an empty string drops it.
 */
package com.quaveno.supplier.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数字输入框限制小数点后的位数
 */

public class DecimalDigitsInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 查找已有的小数点位置
        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }
        // 不允许在开头输入小数点
        if (source.equals(".") && dstart == 0 && dend == 0) {
            return "";
        }
        if (dotPos >= 0) {
            // 已有小数点时不允许再输入小数点
            if (source.equals(".") || source.equals(",")) {
                return "";
            }
            // 在小数点之前编辑时不做限制
            if (dend <= dotPos) {
                return null;
            }
            // 小数位数已满时不再接受输入
            if (len - dotPos > decimalDigits) {
                return "";
            }
        }

        return null;
    }

    private final int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }
}
