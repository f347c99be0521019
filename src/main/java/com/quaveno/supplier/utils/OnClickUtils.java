package com.quaveno.supplier.utils;

import android.os.SystemClock;

/**
 * Guards against a double tap opening the same screen twice.
 */
public class OnClickUtils {

    private static final long INTERVAL = 500;
    private static int lastViewId = -1;
    private static long lastClickTime;

    /**
     * True when the same view id was last accepted less than 500 ms ago; the caller then ignores
     * the tap. An accepted tap (false) starts a new window.
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        if (viewId == lastViewId && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastViewId = viewId;
        lastClickTime = now;
        return false;
    }
}
