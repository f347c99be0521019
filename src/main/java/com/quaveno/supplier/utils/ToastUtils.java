/*
 * Shows short and long Android toasts from text or string resources, building a new Toast on every
 * call. Test toasts pass through the static TEST switch set by eableTest; it starts false, so they
 * stay silent until it is turned on.
 */
package com.quaveno.supplier.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static boolean TEST;
    private static Toast toast;

    public static void eableTest(boolean test) {
        TEST = test;
    }

    public static void displayTestToast(Context context, String text) {
        if (TEST)
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void displayTestToast(Context context, int res_id) {
        if (TEST)
            Toast.makeText(context, context.getString(res_id), Toast.LENGTH_SHORT).show();
    }

    public static void displayToast(Context context, String message) {

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void displayToast(Context context, int res_id) {
        // The resource id is resolved through the given context before the toast is built.
        Toast.makeText(context, context.getString(res_id), Toast.LENGTH_SHORT).show();
    }

    public static void displayLongTimeToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void displayLongTimeToast(Context context, int resId) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_LONG).show();
    }
}
