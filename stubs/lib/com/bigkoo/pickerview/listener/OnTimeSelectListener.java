// Small stand-in for Android-PickerView (com.bigkoo.pickerview), written for this app: only the members the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Small stand-in for Android-PickerView's time-select callback, written for this app with only
 * the member it calls: the date picked, and the picker's view.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
