package com.quaveno.supplier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.hmsscankit.ScanStandInActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.quaveno.supplier.AppDriver;
import com.quaveno.supplier.R;
import com.quaveno.supplier.SupplierApp;
import com.quaveno.supplier.entity.Notification;
import com.quaveno.supplier.entity.NotifyExtra;
import com.quaveno.supplier.fragment.GoodListFragment;
import com.quaveno.supplier.fragment.MineFragment;
import com.quaveno.supplier.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import platform.PlatformServer;
import platform.PlatformState;

/** Messages, the push detail, push taps and scan to receive, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private PlatformServer server;
    /**
     * Logged in during setUp, so every test and helper starts from the same main screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = AppDriver.startServer();
        main = AppDriver.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 我的 → 消息: the first page, loaded. */
    private MsgActivity messages() {
        AppDriver.tab(main, 4);
        AppDriver.click(AppDriver.fragment(main, MineFragment.class).getView(), R.id.rl_msg);
        MsgActivity msg = AppDriver.follow(MsgActivity.class);
        // The adapter is set only after the first page arrives, so the list returned here is
        // already filled.
        AppDriver.waitUntil(() -> msg.adapter != null);
        return msg;
    }

    /** The list position of the message for that store, day (offset from today) and source. */
    private static int find(MsgActivity msg, long storeId, int day, int source) {
        // Rows are compared on three fields: the store id, the calendar day that PlatformState.day
        // derives from the message date (matched against today plus the offset), and the source.
        // With no match it throws instead of returning -1, so a missing message fails the test at
        // once.
        for (int i = 0; i < msg.mList.size(); i++) {
            NotifyExtra e = extra(msg.mList.get(i));
            if (e.storeId == storeId && PlatformState.day(e.date).equals(PlatformState.today(day)) && e.source == source) {
                return i;
            }
        }
        throw new AssertionError("no message");
    }

    private static NotifyExtra extra(Notification n) {
        // extras_prams is a JSON text whose "extrasparam" field is itself a JSON string, so it is
        // parsed twice, and the inner parse yields the NotifyExtra.
        return JSON.parseObject(JSON.parseObject(n.extras_prams).getString("extrasparam"), NotifyExtra.class);
    }

    private static View row(MsgActivity msg, int position) {
        // Scrolls to the row and idles first, because only rows that are laid out have a view
        // holder.
        msg.recyclerView.scrollToPosition(position);
        AppDriver.idle();
        return msg.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The goods names on the rows a list shows. */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads only the rows attached to the list, and keeps the first space-separated word of
        // each name, so "A B" gives "A".
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), R.id.tv_name).split(" ")[0]);
        }
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Hands an intent the app started for MainActivity (singleTask) to the running one. */
    private void bringBack(Intent intent) {
        // The intent must target MainActivity. It is then passed to onNewIntent on the existing
        // instance rather than starting a second one, and idle runs what that posts.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main.onNewIntent(intent);
        AppDriver.idle();
    }

    private Intent nextStarted() {
        // Takes the oldest unread started intent off the application's queue, so each call returns
        // the next one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The order tab is shown on that store and day, its waiting page on the goods of the message's source. */
    private void assertOrderTab(String store, int day, String... goods) {
        OrderFragment order = AppDriver.fragment(main, OrderFragment.class);
        assertFalse(order.isHidden());
        assertEquals(0, main.commonTabLayout.getCurrentTab());
        assertEquals(store, text(order.getView(), R.id.tv_company));
        assertEquals(PlatformState.today(day), text(order.getView(), R.id.tv_date));
        assertEquals(0, ((ViewPager) order.getView().findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView list = AppDriver.fragment(main, GoodListFragment.class).getView().findViewById(R.id.recycler);
        // The goods load asynchronously, so this waits for the exact names in order rather than
        // asserting once.
        AppDriver.waitUntil(() -> List.of(goods).equals(names(list)));
    }

    @Test
    public void messagesArePagedAndAnOpenedOneLosesItsUnreadMark() {
        MsgActivity msg = messages();
        // The first page holds 10 messages. Scrolling far down loads the next page, bringing the
        // total to 16.
        assertEquals(10, msg.mList.size());
        assertEquals(View.VISIBLE, row(msg, 0).findViewById(R.id.iv_msg_tip).getVisibility());
        msg.recyclerView.scrollBy(0, 100000);
        AppDriver.waitUntil(() -> msg.mList.size() == 16);

        // The message for store 12, tomorrow (offset 1) and source 1.
        int opened = find(msg, 12, 1, 1);
        long pushId = msg.mList.get(opened).push_id;
        row(msg, opened).performClick();
        AppDriver.follow(PushGoodsDetailActivity.class);

        // The list is opened again. Only the row with the opened push_id loses its unread mark;
        // every other row keeps it.
        MsgActivity again = messages();
        for (int i = 0; i < again.mList.size(); i++) {
            boolean read = again.mList.get(i).push_id == pushId;
            assertEquals(read ? View.INVISIBLE : View.VISIBLE, row(again, i).findViewById(R.id.iv_msg_tip).getVisibility());
        }
    }

    @Test
    public void aFailedLoadLeavesNothingToAppendToAndNoPageSkipped() {
        // Only the first page request fails.
        server.failNext("push/message/page", 500);
        AppDriver.tab(main, 4);
        AppDriver.click(AppDriver.fragment(main, MineFragment.class).getView(), R.id.rl_msg);
        MsgActivity msg = AppDriver.follow(MsgActivity.class);
        AppDriver.waitUntil(() -> !server.failPending("push/message/page"));
        // A pull up with nothing loaded must add nothing. The refresh that follows must load the
        // 10-message first page.
        AppDriver.pull(msg.smartRefreshLayout, false);
        AppDriver.pull(msg.smartRefreshLayout, true);
        AppDriver.waitUntil(() -> msg.mList != null && msg.mList.size() == 10);

        // The second page now fails while the list is scrolled to load more.
        server.failNext("push/message/page", 500);
        msg.recyclerView.scrollBy(0, 100000);
        // Waits for the refresh layout's private state field to return to 0 before pulling up
        // again.
        AppDriver.waitUntil(() -> (int) ReflectionHelpers.getField(msg.smartRefreshLayout, "state") == 0);
        AppDriver.pull(msg.smartRefreshLayout, false);
        // Reaching 16 (10 + 6) shows that the page which failed is asked for again and not
        // skipped.
        AppDriver.waitUntil(() -> msg.mList.size() == 16);
    }

    @Test
    public void theDetailShowsAPushsGoodsAndGoesToTheOrderTabOnItsStoreAndDay() {
        MsgActivity msg = messages();
        // Opens the first message titled 取消订单提醒. Its detail lists only 黄瓜 and hides the bottom
        // bar, so it offers no jump to the order tab.
        for (int i = 0; i < msg.mList.size(); i++) {
            if ("取消订单提醒".equals(msg.mList.get(i).title)) {
                row(msg, i).performClick();
                break;
            }
        }
        PushGoodsDetailActivity cancelled = AppDriver.follow(PushGoodsDetailActivity.class);
        RecyclerView cancelledSkus = cancelled.findViewById(R.id.recyclerview);
        AppDriver.waitUntil(() -> List.of("黄瓜").equals(names(cancelledSkus)));
        assertEquals("取消订单提醒", text(cancelled.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.GONE, cancelled.findViewById(R.id.ll_bottom).getVisibility());

        Notification n = msg.mList.get(find(msg, 12, 1, 1));
        row(msg, find(msg, 12, 1, 1)).performClick();
        PushGoodsDetailActivity detail = AppDriver.follow(PushGoodsDetailActivity.class);
        RecyclerView skus = detail.findViewById(R.id.recyclerview);
        AppDriver.waitUntil(() -> List.of("黄瓜", "土豆").equals(names(skus)));
        assertEquals("新订单提醒", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(n.date, text(detail.getWindow().getDecorView(), R.id.tv_date));
        // On the new-order detail, the bottom bar starts MainActivity. The app's shop id and the
        // order tab must then match the message's store and day.
        AppDriver.click(detail, R.id.ll_bottom);
        bringBack(nextStarted());
        assertEquals(502, SupplierApp.getApplication().getShopId());
        assertOrderTab("华南分公司", 1, "黄瓜", "土豆");
    }

    @Test
    public void aMessageWithoutGroundActionAsksAndThenShowsTheOrderTab() {
        MsgActivity msg = messages();
        int position = find(msg, 13, 1, 2);
        // This message has an empty ground_action. Tapping it finishes the list, starts
        // MainActivity, and a dialog is confirmed before the order tab is shown.
        assertTrue(msg.mList.get(position).ground_action.isEmpty());
        row(msg, position).performClick();
        assertTrue(msg.isFinishing());
        bringBack(nextStarted());
        jump();
        assertOrderTab("华东二仓", 1, "西红柿");
    }

    private static void jump() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    /** What the push service starts MainActivity with when its notification of that message is tapped. */
    private static Intent push(Notification n) {
        // Builds the JMessageExtra text from the message's title, content and parsed extras.
        JSONObject payload = new JSONObject();
        payload.put("n_title", n.title);
        payload.put("n_content", n.content);
        payload.put("n_extras", JSON.parseObject(n.extras_prams));
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("JMessageExtra", payload.toJSONString());
    }

    @Test
    public void aPushTapOpensItsDetailOrAsksAndShowsTheOrderTab() throws Exception {
        // The manifest declares MainActivity as singleTask, which is what lets bringBack hand an
        // intent to the running screen.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
        MsgActivity msg = messages();
        Notification order = msg.mList.get(find(msg, 13, 1, 2));
        Notification detail = msg.mList.get(find(msg, 12, 1, 1));
        bringBack(push(order));
        jump();
        assertOrderTab("华东二仓", 1, "西红柿");

        // The detail message, opened as a new MainActivity start, leads straight to
        // PushGoodsDetailActivity and its goods.
        AppDriver.open(MainActivity.class, push(detail));
        RecyclerView skus = AppDriver.follow(PushGoodsDetailActivity.class).findViewById(R.id.recyclerview);
        AppDriver.waitUntil(() -> List.of("黄瓜", "土豆").equals(names(skus)));
    }

    @Test
    public void aPushWhosePayloadIsTheDataStringAsksAndShowsTheOrderTab() {
        MsgActivity msg = messages();
        String payload = push(msg.mList.get(find(msg, 13, 1, 2))).getStringExtra("JMessageExtra");
        // The same payload text is carried as the intent's data Uri instead of the extra, and it
        // must lead to the same dialog and tab.
        bringBack(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(Uri.parse(payload)));
        jump();
        assertOrderTab("华东二仓", 1, "西红柿");
    }

    /** 我的 → 扫一扫 with the camera allowed, the scanner given that code, its result back to MainActivity. */
    private ScanReceiveActivity scan(String code) {
        // Both permissions are granted first, so the tap starts the scanner without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.tab(main, 4);
        AppDriver.click(AppDriver.fragment(main, MineFragment.class).getView(), R.id.rl_scan);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        ShadowActivity scanner = shadowOf(AppDriver.open(ScanStandInActivity.class, new Intent(request).putExtra(ScanUtil.EXTRA_CODE, code)));
        shadowOf(main).receiveResult(request, scanner.getResultCode(), scanner.getResultIntent());
        return AppDriver.follow(ScanReceiveActivity.class);
    }

    @Test
    public void theScannerOpensOnceWhenTheCameraIsAllowed() {
        // The main screen's own ask at start is answered first: only one ask is open at a time.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppDriver.tab(main, 4);
        AppDriver.click(AppDriver.fragment(main, MineFragment.class).getView(), R.id.rl_scan);
        // Without the camera the tap starts no scanner. Once the asked permissions are granted and
        // their results delivered, exactly one scanner must have started.
        assertEquals(0, scansStarted());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppDriver.idle();
        assertEquals(1, scansStarted());
    }

    private int scansStarted() {
        int scans = 0;
        ShadowActivity.IntentForResult started;
        // Drains every started-for-result intent and counts only those aimed at
        // ScanStandInActivity. An intent with no component counts as not a scan.
        while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (ScanStandInActivity.class.getName().equals(started.intent.getComponent() == null ? null : started.intent.getComponent().getClassName())) {
                scans++;
            }
        }
        return scans;
    }

    @Test
    public void aScannedStoreConfirmsItsOldestUnreceivedDay() {
        ScanReceiveActivity receive = scan("1001_11");
        assertEquals("华东分公司", text(receive.getWindow().getDecorView(), R.id.tv_store));
        // The first scan shows yesterday (offset -1). After a successful receipt, the same code
        // shows today.
        assertEquals(PlatformState.today(-1), text(receive.getWindow().getDecorView(), R.id.tv_date));
        AppDriver.click(receive, R.id.btn_submit);
        AppDriver.waitForToast("入库成功");
        assertTrue(receive.isFinishing());
        assertEquals(PlatformState.today(0), text(scan("1001_11").getWindow().getDecorView(), R.id.tv_date));

        ScanReceiveActivity unshipped = scan("1001_13");
        // This code shows tomorrow. Submitting it brings the no-shipment toast and leaves the
        // screen open.
        assertEquals(PlatformState.today(1), text(unshipped.getWindow().getDecorView(), R.id.tv_date));
        AppDriver.click(unshipped, R.id.btn_submit);
        AppDriver.waitForToast("该日期没有出货记录");
        assertFalse(unshipped.isFinishing());
    }

    @Test
    public void aReceiptAnsweredWithAnHttpErrorCanBeConfirmedAgain() {
        ScanReceiveActivity receive = scan("1001_11");
        // Only the next receive request fails.
        server.failNext("v4/scan/receive", 500);
        AppDriver.click(receive, R.id.btn_submit);
        AppDriver.waitUntil(() -> !server.failPending("v4/scan/receive"));
        // After the failed reply the screen stays open, so a second submit can succeed and close
        // it.
        assertFalse(receive.isFinishing());
        AppDriver.click(receive, R.id.btn_submit);
        AppDriver.waitForToast("入库成功");
        assertTrue(receive.isFinishing());
    }
}
