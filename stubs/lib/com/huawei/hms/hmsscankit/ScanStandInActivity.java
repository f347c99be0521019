// Small stand-in for the Huawei scan kit (com.huawei.hms), written for this app: only the members the app calls.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Part of the small scan kit stand-in written for this app: the screen that startScan opens in
 * place of the camera scanner. It shows nothing and finishes at once, with RESULT_OK and an
 * HmsScan under "SCAN_RESULT" holding the code it is given (its "code" extra, else
 * ScanUtil.nextCode), or with RESULT_CANCELED when it has none.
 */
public class ScanStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String code = intent.getStringExtra(ScanUtil.EXTRA_CODE);
        if (code == null) {
            code = ScanUtil.nextCode;
        }
        if (code == null) {
            setResult(RESULT_CANCELED);
        } else {
            int type = intent.getIntExtra(ScanUtil.EXTRA_SCAN_TYPE, HmsScan.QRCODE_SCAN_TYPE);
            Intent data = new Intent();
            data.putExtra(ScanUtil.RESULT, new HmsScan(type, code));
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
