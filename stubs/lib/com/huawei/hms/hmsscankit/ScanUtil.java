// Small stand-in for the Huawei scan kit (com.huawei.hms), written for this app: only the members the app calls.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * Small stand-in for the scan kit's entry point, written for this app with only the member it
 * calls. The camera scanner is a device and is not rebuilt here: startScan opens
 * {@link ScanStandInActivity}, which hands back the code it is given (see {@link #nextCode}).
 */
public class ScanUtil {

    /** The result extra holding the HmsScan. */
    public static final String RESULT = "SCAN_RESULT";
    /** The extra of the stand-in's intent that may carry the code to hand back. */
    public static final String EXTRA_CODE = "code";
    static final String EXTRA_SCAN_TYPE = "scanType";

    /**
     * The code every scan hands back, set by whoever drives the app (a test or the start
     * script). It stays until changed; null means the scan is cancelled unless the stand-in's
     * intent carries a "code" extra.
     */
    public static volatile String nextCode;

    /** Starts a scan whose result reaches activity.onActivityResult under requestCode; returns 0. */
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, ScanStandInActivity.class);
        if (options != null && options.scanTypes.length > 0) {
            intent.putExtra(EXTRA_SCAN_TYPE, options.scanTypes[0]);
        }
        activity.startActivityForResult(intent, requestCode);
        return 0;
    }
}
