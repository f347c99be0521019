// Small stand-in for Android-PickerView (com.bigkoo.pickerview), written for this app: only the members the app calls.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Small stand-in for Android-PickerView's time picker, written for this app with only the member
 * it calls. show() opens Android's own DatePickerDialog on the given date, kept inside the given
 * range, and passes the picked date to onTimeSelect on OK. The dialog always has a day column;
 * when the type hides the day, the date handed back is the first of the month picked.
 */
public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date;
    private final Calendar rangeStart;
    private final Calendar rangeEnd;
    private final Integer submitColor;
    private final Integer cancelColor;
    private final boolean outSideCancelable;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar date, Calendar rangeStart, Calendar rangeEnd,
                          Integer submitColor, Integer cancelColor, boolean outSideCancelable) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.date = date;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.outSideCancelable = outSideCancelable;
    }

    public void show() {
        // Opens on the given date (today when none), moved inside the range.
        long millis = date != null ? date.getTimeInMillis() : System.currentTimeMillis();
        if (rangeStart != null && millis < rangeStart.getTimeInMillis()) {
            millis = rangeStart.getTimeInMillis();
        }
        if (rangeEnd != null && millis > rangeEnd.getTimeInMillis()) {
            millis = rangeEnd.getTimeInMillis();
        }
        Calendar open = Calendar.getInstance();
        open.setTimeInMillis(millis);

        final DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                boolean showDay = type == null || type.length < 3 || type[2];
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, showDay ? dayOfMonth : 1);
                if (listener != null) {
                    listener.onTimeSelect(picked.getTime(), view);
                }
            }
        }, open.get(Calendar.YEAR), open.get(Calendar.MONTH), open.get(Calendar.DAY_OF_MONTH));
        if (rangeStart != null) {
            dialog.getDatePicker().setMinDate(rangeStart.getTimeInMillis());
        }
        if (rangeEnd != null) {
            dialog.getDatePicker().setMaxDate(rangeEnd.getTimeInMillis());
        }
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
        colorButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), submitColor);
        colorButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), cancelColor);
    }

    private static void colorButton(Button button, Integer color) {
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }
}
