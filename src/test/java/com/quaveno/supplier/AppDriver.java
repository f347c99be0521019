package com.quaveno.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quaveno.supplier.activity.LoginActivity;
import com.quaveno.supplier.activity.MainActivity;
import com.quaveno.supplier.bluetooth.DeviceConnFactoryManager;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.utils.OnClickUtils;
import com.quaveno.supplier.utils.SharedPrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import platform.PlatformServer;

/**
 * Drives the app under Robolectric as a user would: starts the platform stand-in, opens
 * screens, types, taps, follows the screens the app starts and waits for the network.
 */
public final class AppDriver {

    public static final String MOBILE = "13800000001";

    private AppDriver() {
    }

    /** A fresh platform stand-in, with the app pointed at it and signed out. */
    public static PlatformServer startServer() {
        PlatformServer server = PlatformServer.start(0);
        SharedPrefUtils.setDomain(server.url());
        SharedPrefUtils.setUserToken(null);
        SharedPrefUtils.setVendorParam(null);
        // The app's statics outlive a test while the clock starts again: forget the last tap, the
        // printer link and the subscribers of screens that are never destroyed.
        OnClickUtils.isFastDoubleClick(0);
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
        }
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app has no request in flight and its replies have run. */
    public static void settle() {
        OkHttpClient client = ReflectionHelpers.getStaticField(AppClient.class, "CLIENT");
        waitUntil(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        idle();
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the app to start an activity of that type, and opens it. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return open(type, next[0]);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** Types into a view under root (a fragment's view, a dialog's, a row's). */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Lays a list out now (at most 5000 px tall), so every row it shows has its view. */
    public static RecyclerView layout(RecyclerView list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Drags a refresh layout down (refresh) or up (load more) past its header or footer and lets go. */
    public static void pull(View refreshLayout, boolean down) {
        long t = SystemClock.uptimeMillis();
        int from = down ? 0 : 1200;
        int to = down ? 1200 : 0;
        refreshLayout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        refreshLayout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, (from + to) / 3, 0));
        refreshLayout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, to, 0));
        refreshLayout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
        idle();
    }

    /** Taps a tab of the main screen's bottom bar (0 订单 ... 4 我的). */
    public static void tab(MainActivity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        idle();
    }

    /** The first fragment of that type in the activity, child fragments included. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** Logs in from the launcher with the code the stand-in printed, and opens MainActivity. */
    public static MainActivity login() {
        return login(open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)));
    }

    public static MainActivity login(LoginActivity login) {
        type(login, R.id.et_mobile, MOBILE);
        click(login, R.id.btn_send_code);
        waitForToast("验证码已发送");
        type(login, R.id.et_code, PlatformServer.lastCode(MOBILE));
        click(login, R.id.btn_login);
        MainActivity main = follow(MainActivity.class);
        assertEquals(true, login.isFinishing());
        return main;
    }

    /** Draws the activity's window into a PNG under target/screenshots and returns it. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
