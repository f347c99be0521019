/*
 * Runs the setup that every screen shares in onCreate and passes permission results on to
 * EasyPermissions.
 */
package com.quaveno.supplier.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Every screen: sets the layout from setLayout() (none when it is 0), binds the views, prepares
 * the status bar and then calls init().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected ImmersionBar mImmersionBar;

    public abstract int setLayout();

    public abstract void init();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLayout() is called twice, so it should return the same id each time.
        if (setLayout() != 0) {
            setContentView(setLayout());
        }
        // Binding follows setContentView because the views must exist to be found. init() runs
        // last so subclasses can use the bound views and mImmersionBar.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this);
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets subclasses that implement EasyPermissions' callbacks, such as
        // LicenseActivity, receive granted or denied results.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
