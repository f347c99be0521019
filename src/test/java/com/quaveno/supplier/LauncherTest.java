/*
 * Checks that the manifest's launcher entry points at LoginActivity, and that starting
 * LoginActivity with that same intent shows the login form.
 */
package com.quaveno.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.quaveno.supplier.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherIntentOpensTheLoginForm() throws Exception {
        SupplierApp app = (SupplierApp) RuntimeEnvironment.getApplication();
        // The running Application must be SupplierApp, and its static accessor must return that
        // same instance.
        assertEquals(app, SupplierApp.getApplication());
        PackageManager pm = app.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before the views are looked up.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Only the mobile field must be visible; the code field and the login button just have to
        // exist.
        assertTrue(activity.findViewById(R.id.et_mobile).getVisibility() == View.VISIBLE);
        assertNotNull(activity.findViewById(R.id.et_code));
        assertNotNull(activity.findViewById(R.id.btn_login));
    }
}
