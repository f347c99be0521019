package com.quaveno.supplier;

import android.app.Activity;
import android.content.Intent;

import com.quaveno.supplier.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import platform.PlatformServer;

/**
 * The README's start: the platform stand-in on 127.0.0.1, then the launcher activity with the
 * real SupplierApp from the manifest, pointed at it; a screenshot of the first screen. With
 * -Dlogin=true it then logs in with the code the stand-in printed and shoots the main screen.
 * Run through Maven: it is not one of the tests (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PlatformServer server = AppDriver.startServer();
        System.out.println("platform stand-in listening on " + server.url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = AppDriver.open(launcher, launch);
        AppDriver.idle();
        System.out.println("screenshot: " + AppDriver.screenshot(first, "start"));
        if (Boolean.getBoolean("login")) {
            Activity main = AppDriver.login((LoginActivity) first);
            Thread.sleep(1000);
            AppDriver.idle();
            System.out.println("screenshot: " + AppDriver.screenshot(main, "main"));
        }
        server.stop();
    }
}
