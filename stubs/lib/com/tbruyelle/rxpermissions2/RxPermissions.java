// Small stand-in for RxPermissions (com.tbruyelle.rxpermissions2), written for this app: only the members the app calls.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Small stand-in for RxPermissions, written for this app with only the members it calls. It hands
 * on to the platform's runtime permissions.
 */
public class RxPermissions {

    static final String TAG = "RxPermissionsStandIn";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one Boolean, true only when every permission is granted, then completes. When all are
     * already granted it emits true at once; otherwise it asks for them on subscribe, through a
     * headless fragment when the activity is a FragmentActivity, and emits the answer. A plain
     * Activity receives the answer in its own onRequestPermissionsResult, so there the
     * Observable completes without emitting.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                boolean all = true;
                for (String permission : permissions) {
                    all &= isGranted(permission);
                }
                if (all) {
                    emitter.onNext(true);
                    emitter.onComplete();
                } else if (activity instanceof FragmentActivity) {
                    fragment((FragmentActivity) activity).request(permissions, emitter);
                } else {
                    ActivityCompat.requestPermissions(activity, permissions, RxPermissionsFragment.FIRST_CODE);
                    emitter.onComplete();
                }
            }
        });
    }

    private static RxPermissionsFragment fragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
