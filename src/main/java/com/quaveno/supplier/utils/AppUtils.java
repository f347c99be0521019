package com.quaveno.supplier.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * App-level helpers: the installed version name, comparing two version strings, and the file path
 * of a picked picture.
 */
public class AppUtils {

    /**
     * The versionName of this app, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted numeric versions part by part ("1.2.10" is newer than "1.2.9"). A missing
     * or non-numeric part counts as 0, so "1.2" equals "1.2.0".
     *
     * @return a positive value when a is newer than b, negative when older, 0 when equal
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            long va = i < pa.length ? leadingNumber(pa[i]) : 0;
            long vb = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * The digits at the start of a version part ("3-beta" gives 3), or 0 when there are none.
     */
    private static long leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }

    /**
     * A path that new File(path) can read for a picked picture; see
     * {@link ImageUtils#getRealPathFromUri(Context, Uri)}.
     */
    public static String getAbsoluteImagePath(Context context, Uri uri) {
        return ImageUtils.getRealPathFromUri(context, uri);
    }
}
