/*
 * Forwards debug messages to Log.d while the static sOpen flag is true.
 */
package com.quaveno.supplier.utils;

import android.util.Log;

public class LogUtil {

    private static boolean sOpen = true;

    public static void d(String tag, String msg){
        if (sOpen){
            Log.d(tag,msg);
        }
    }
}
