package com.quaveno.supplier;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.quaveno.supplier.activity.LoginActivity;
import com.quaveno.supplier.activity.MainActivity;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import device.LabelPrinter;
import platform.PlatformServer;

/**
 * The README's start: the platform stand-in on 127.0.0.1, then the launcher activity with the
 * real SupplierApp from the manifest, pointed at it; a screenshot of the first screen. Then it
 * runs the user's steps (-Dsteps, ';' between them), following the screens the app opens:
 * login (the code the stand-in printed), tab N, page ID N, tap ID, type ID TEXT, row ID N, ok, back,
 * date YYYY-MM-DD (in a date picker), wait MS, printer (the printer stand-in makes itself found),
 * scan CODE (what the scanner stand-in reads next), shot NAME. Run through Maven: it is not one of the tests (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Deque<Activity> screens = new ArrayDeque<>();
    private LabelPrinter printer;
    /** Screens started for a result, with who started them and how. */
    private final Map<Activity, Object[]> forResult = new HashMap<>();

    @Test
    public void start() throws Exception {
        PlatformServer server = AppDriver.startServer();
        System.out.println("platform stand-in listening on " + server.url());
        // The device grants what the manifest declares and has free storage, the user allows what
        // the app asks for, and Bluetooth is on.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        printer = new LabelPrinter("GP-1324D", "DC:0D:30:12:34:56");
        // Native graphics look up java.nio's buffer classes once; do it here, on the main thread,
        // where they can be found (a picture decoded first on a worker thread can't).
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        screens.push(AppDriver.open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch));
        AppDriver.idle();
        System.out.println("screenshot: " + AppDriver.screenshot(screens.peek(), "start"));
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                run(step.trim().split(" ", 3));
                settle();
            }
        }
        System.out.println("printer stand-in received " + printer.labels().size() + " labels");
        server.stop();
    }

    private void run(String[] step) throws Exception {
        Activity top = screens.peek();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        switch (step[0]) {
            case "login":
                screens.push(AppDriver.login((LoginActivity) top));
                break;
            case "tab":
                AppDriver.tab((MainActivity) top, Integer.parseInt(step[1]));
                break;
            case "tap":
                shownOrFail(root, step[1]).performClick();
                break;
            case "type":
                ((TextView) shownOrFail(root, step[1])).setText(step.length > 2 ? step[2] : "");
                break;
            case "row":
                RecyclerView list = AppDriver.layout((RecyclerView) shownOrFail(root, step[1]));
                list.findViewHolderForAdapterPosition(Integer.parseInt(step[2])).itemView.performClick();
                list.requestLayout();
                break;
            case "page":
                ((ViewPager) shownOrFail(root, step[1])).setCurrentItem(Integer.parseInt(step[2]));
                break;
            case "ok":
                (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                        : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
                break;
            case "back":
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    top.onBackPressed();
                }
                break;
            case "wait":
                // The app's clock runs with the wall clock here, so its delayed work runs too.
                for (long left = Long.parseLong(step[1]); left > 0; left -= 20) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                }
                break;
            case "date":
                String[] ymd = step[1].split("-");
                ((DatePickerDialog) dialog).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                ((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            case "scan":
                ScanUtil.nextCode = step[1];
                break;
            case "printer":
                printer.found();
                break;
            case "shot":
                System.out.println("screenshot: " + AppDriver.screenshot(top, step[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step[0]);
        }
        AppDriver.idle();
    }

    /** Opens what the app started (MainActivity is singleTask) and drops finished screens. */
    private void settle() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                System.out.println("the app asked the system: " + intent);
                continue;
            }
            String name = intent.getComponent().getClassName();
            Activity main = screens.stream().filter(a -> a instanceof MainActivity).findFirst().orElse(null);
            if (main != null && name.equals(MainActivity.class.getName())) {
                while (screens.peek() != main) {
                    screens.pop().finish();
                }
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
            } else {
                Activity caller = screens.peek();
                ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
                try {
                    screens.push(AppDriver.open(Class.forName(name).asSubclass(Activity.class), intent));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                if (request != null) {
                    forResult.put(screens.peek(), new Object[]{caller, request.intent});
                }
            }
            AppDriver.idle();
        }
        while (screens.size() > 1 && screens.peek().isFinishing()) {
            Activity done = screens.pop();
            Object[] request = forResult.remove(done);
            if (request != null) {
                shadowOf((Activity) request[0]).receiveResult((Intent) request[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                AppDriver.idle();
            }
        }
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.quaveno.supplier");
    }

    private static View shownOrFail(View root, String name) {
        View view = shown(root, id(name));
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on screen");
        }
        return view;
    }

    /** The view with that id that is on screen (hidden tabs hold views with the same ids). */
    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
