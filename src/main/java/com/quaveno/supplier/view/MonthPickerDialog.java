/*
 * Date picker dialog reduced to year and month: it hides one column of the platform picker and
 * keeps the title as year + "年" + month + "月". The month is zero-based, so month 0 shows as "1月".
 */
package com.quaveno.supplier.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MonthPickerDialog extends DatePickerDialog {
    public MonthPickerDialog(@NonNull Context context, @Nullable OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
        setTitle(year + "年" + (month + 1) + "月");

        // 隐藏日期选择器中的第三列
        ViewGroup pickerContainer = (ViewGroup) getDatePicker().getChildAt(0);

        // This walks the picker's own view tree (first child, then its first child) and hides the
        // child at index 2.
        ViewGroup view = (ViewGroup) pickerContainer.getChildAt(0);
        View view1 = view.getChildAt(2);
        view1.setVisibility(View.GONE);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        // The title is rebuilt on every change so it tracks the selected year and month.
        super.onDateChanged(view, year, month, dayOfMonth);
        setTitle(year + "年" + (month + 1) + "月");
    }

}
