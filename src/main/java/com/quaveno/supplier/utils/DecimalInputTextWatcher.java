package com.quaveno.supplier.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a price field to at most integerDigits digits before the point and decimalDigits after
 * it, with a single point. Input that would break the limit is dropped as it is typed, and a
 * leading "." becomes "0.". view/DecimalDigitsInputFilter applies a similar rule as an
 * InputFilter.
 */
public class DecimalInputTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int integerDigits;
    private final int decimalDigits;

    private int insertStart;
    private int insertCount;
    private boolean editing;

    public DecimalInputTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        insertStart = start;
        insertCount = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) {
            return;
        }
        String text = s.toString();
        String fixed = text;
        int cursor = -1;
        // Drop what was just typed or pasted when it does not fit, so the rest stays as it was.
        // When the whole text is new (setText), it is cut below instead of dropped.
        if (!fits(fixed) && insertCount > 0 && insertCount < text.length()
                && insertStart + insertCount <= text.length()) {
            fixed = text.substring(0, insertStart) + text.substring(insertStart + insertCount);
            cursor = insertStart;
        }
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
            cursor = cursor < 0 ? -1 : cursor + 1;
        }
        // Text set in one go (setText) may still be too long; cut the extra digits.
        if (!fits(fixed)) {
            fixed = trim(fixed);
            cursor = -1;
        }
        if (fixed.equals(text)) {
            return;
        }
        editing = true;
        s.replace(0, s.length(), fixed);
        editing = false;
        int length = editText.length();
        editText.setSelection(cursor < 0 || cursor > length ? length : cursor);
    }

    private boolean fits(String text) {
        int dot = text.indexOf('.');
        if (dot < 0) {
            return text.length() <= integerDigits;
        }
        String decimals = text.substring(dot + 1);
        return dot <= integerDigits && decimalDigits > 0
                && decimals.length() <= decimalDigits && decimals.indexOf('.') < 0;
    }

    private String trim(String text) {
        int dot = text.indexOf('.');
        String integers = dot < 0 ? text : text.substring(0, dot);
        if (integers.length() > integerDigits) {
            integers = integers.substring(0, integerDigits);
        }
        if (dot < 0 || decimalDigits <= 0) {
            return integers;
        }
        String decimals = text.substring(dot + 1).replace(".", "");
        if (decimals.length() > decimalDigits) {
            decimals = decimals.substring(0, decimalDigits);
        }
        return integers + "." + decimals;
    }
}
