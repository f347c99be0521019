// Small stand-in for RxPermissions (com.tbruyelle.rxpermissions2), written for this app: only the members the app calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;

/**
 * Part of the small RxPermissions stand-in written for this app: a headless fragment that asks
 * for permissions and passes each answer to the emitter waiting for it.
 */
@SuppressWarnings("deprecation")
public class RxPermissionsFragment extends Fragment {

    static final int FIRST_CODE = 0x4A1;

    private final Map<Integer, ObservableEmitter<Boolean>> pending = new HashMap<>();
    private int nextCode = FIRST_CODE;

    public RxPermissionsFragment() {
    }

    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        int code = nextCode++;
        if (nextCode > 0xFF00) {
            nextCode = FIRST_CODE;
        }
        pending.put(code, emitter);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ObservableEmitter<Boolean> emitter = pending.remove(requestCode);
        if (emitter == null) {
            return;
        }
        // An empty answer means the request was interrupted: nothing was granted.
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        emitter.onNext(all);
        emitter.onComplete();
    }
}
