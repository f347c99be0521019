/*
 * Drives the supplier app's main screen under Robolectric against a local PlatformServer that is
 * started before each test and stopped after it. Each test logs in through AppDriver, then
 * switches tabs, taps views and follows started activities. It checks which fragments are hidden,
 * which dialogs and toasts appear, and what the server has stored. Server answers are shaped with
 * fail, failNext and route before the request they should affect, so each setup call has to come
 * before the tap or start that sends that request.
 */
package com.quaveno.supplier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quaveno.supplier.AppDriver;
import com.quaveno.supplier.R;
import com.quaveno.supplier.fragment.BillFragment;
import com.quaveno.supplier.fragment.GoodListFragment;
import com.quaveno.supplier.fragment.MineFragment;
import com.quaveno.supplier.fragment.OrderFragment;
import com.quaveno.supplier.fragment.PriceFragment;
import com.quaveno.supplier.fragment.ReconciliationFragment;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import platform.PlatformServer;

/** The main screen's tabs and update prompt, and the one-key order reached from 我的. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The server for the current test; served() and the one-key assertions read its state.
     */
    private PlatformServer server;

    @Before
    public void setUp() {
        // A fresh server per test keeps changes to its state, such as the update entry or placed
        // orders, from reaching the next test.
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = AppDriver.login();
        Class<?>[] tabs = {OrderFragment.class, ReconciliationFragment.class, BillFragment.class, PriceFragment.class, MineFragment.class};
        // Every tab is visited once and out of order, so each check follows a different earlier
        // tab. For example, after tab 3 only PriceFragment (index 3) may be visible and the other
        // four must be hidden.
        for (int i : new int[]{4, 1, 3, 2, 0}) {
            AppDriver.tab(main, i);
            for (int j = 0; j < tabs.length; j++) {
                Fragment f = AppDriver.fragment(main, (Class<? extends Fragment>) tabs[j]);
                // The message is the fragment's simple name, so a failure names the fragment. A
                // fragment must be hidden exactly when its index differs from the selected tab.
                assertEquals(tabs[j].getSimpleName(), i != j, f.isHidden());
            }
        }
    }

    @Test
    public void aRecreatedMainScreenTakesUpItsFragmentsAgain() {
        AppDriver.login();
        // A second MainActivity is built after login, so that recreate() acts on an activity this
        // test controls.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.tab(controller.get(), 4);
        MainActivity main = controller.recreate().get();
        // Lets work posted during recreation run before the restored fragments are checked.
        AppDriver.idle();
        // Exactly one MineFragment must exist, meaning the restored one is reused and not joined
        // by a new copy.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).count());
        assertEquals(4, main.commonTabLayout.getCurrentTab());
        assertFalse(AppDriver.fragment(main, MineFragment.class).isHidden());
        AppDriver.tab(main, 0);
        // Switching away hides the restored fragment, which shows that it is still tied to the tab
        // layout.
        assertTrue(AppDriver.fragment(main, MineFragment.class).isHidden());
    }

    /**
     * The update entry in the server's "app" area. Tests change it before login so that the check
     * made at startup sees the changed values.
     */
    private JSONObject served() {
        return server.state().area("app").getJSONObject("update");
    }

    @Test
    public void aNewerForcedVersionAsksToUpdateAndCannotBeWavedAway() {
        // Set before login, because the version check runs as the main screen starts.
        served().put("version", "1.0.10");
        served().put("force_update", 1);
        AppDriver.login();
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(served().getString("description"), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // A back press must leave a forced prompt on screen.
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
    }

    @Test
    public void theSameVersionAsksNothing() {
        MainActivity main = AppDriver.login();
        GoodListFragment waiting = AppDriver.fragment(main, GoodListFragment.class);
        // Waits for the goods list adapter as a sign that startup loading has finished, then
        // checks that no dialog was ever shown.
        AppDriver.waitUntil(() -> ((RecyclerView) waiting.getView().findViewById(R.id.recycler)).getAdapter() != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Waits until no request is in flight, then runs what their replies posted. */
    private static long mineReceivers() {
        // Counts the registered broadcast receivers whose class is nested in MineFragment. A
        // destroyed screen's fragment should leave none of its own behind.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver().getClass().getEnclosingClass() == MineFragment.class).count();
    }

    /** The defaults fail, a tap on the 票证 and 报价 labels asks again, and the screen is left before the answers. */
    @Test
    public void aMainScreenLeftBeforeARetryIsAnsweredLeavesNothingBehind() {
        AppDriver.login();
        // The baseline comes from the first login's screen, which stays alive for the whole test.
        long receivers = mineReceivers();
        // A 500 for index/toIndex is in place while the second screen is set up, so that screen's
        // default requests fail.
        server.fail("index/toIndex", 500);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.settle();
        server.fail("index/toIndex", 0);
        // The retry taps and the destroy run inside a block synchronized on the server state, so
        // the retried replies come only after the screen is gone.
        synchronized (server.state()) {
            AppDriver.tab(main.get(), 2);
            AppDriver.click(AppDriver.fragment(main.get(), BillFragment.class).getView(), R.id.tv_company);
            AppDriver.tab(main.get(), 3);
            AppDriver.click(AppDriver.fragment(main.get(), PriceFragment.class).getView(), R.id.tv_company);
            main.pause().stop().destroy();
        }
        // Lets the late replies reach the destroyed screen before the receivers are counted again.
        AppDriver.settle();
        assertEquals(receivers, mineReceivers());
    }

    @Test
    public void aFailedStoreListIsToldAndAskedForAgainFromTheCompanyLabel() {
        server.fail("v3/authStore/list", 500);
        MainActivity main = AppDriver.login();
        AppDriver.settle();
        assertTrue(ShadowToast.showedToast("初始配置获取失败,请点击重试"));
        server.fail("v3/authStore/list", 0);
        AppDriver.tab(main, 2);
        View bill = AppDriver.fragment(main, BillFragment.class).getView();
        // The first tap asks for the store list again. After settle, the second tap opens the
        // popup, which must now list stores.
        AppDriver.click(bill, R.id.tv_company);
        AppDriver.settle();
        AppDriver.click(bill, R.id.tv_company);
        View stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(((RecyclerView) stores.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void aOneKeyOrderForADayAndStoreShowsInTheRecords() {
        MainActivity main = AppDriver.login();
        AppDriver.tab(main, 4);
        View mine = AppDriver.fragment(main, MineFragment.class).getView();
        AppDriver.click(mine, R.id.rl_one_key);
        OneKeyActivity oneKey = AppDriver.follow(OneKeyActivity.class);
        // Waits for the company names to load before the company label is tapped.
        AppDriver.waitUntil(() -> oneKey.names != null);
        LocalDate day = LocalDate.now().plusDays(2);
        AppDriver.click(oneKey, R.id.tv_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so a LocalDate month of 3 is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.click(oneKey, R.id.rl_company);
        ViewGroup tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tagflow);
        // The second tag (index 1) is chosen, and the company label must then read that store's
        // name.
        tags.getChildAt(1).performClick();
        assertEquals("华南分公司", ((TextView) oneKey.findViewById(R.id.tv_company)).getText().toString());
        AppDriver.click(oneKey, R.id.btn_submit);
        AppDriver.waitForToast("提交成功");
        assertTrue(oneKey.isFinishing());
        // The record is read back from the server's orders area. deliveryDate must match
        // LocalDate.toString(), which has the form yyyy-MM-dd.
        JSONObject placed = server.state().area("orders").getJSONArray("oneKeyRecords").getJSONObject(0);
        assertEquals(day.toString(), placed.getString("deliveryDate"));

        // The same MineFragment view is reused, since the submit finished only the one-key screen.
        AppDriver.click(mine, R.id.rl_one_key);
        OneKeyActivity again = AppDriver.follow(OneKeyActivity.class);
        AppDriver.click(again, R.id.tv_record);
        OneKeyRecordActivity records = AppDriver.follow(OneKeyRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler);
        AppDriver.waitUntil(() -> list.getAdapter() != null);
        // Lets the list lay out, because findViewHolderForAdapterPosition returns null for a row
        // that is not yet bound.
        AppDriver.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("华南分公司", ((TextView) row.findViewById(R.id.tv_company)).getText().toString());
        assertEquals(placed.getString("ct"), ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void oneKeyOutlivesAnHttpErrorAndRecordsWithoutRows() {
        MainActivity main = AppDriver.login();
        for (Class<? extends Fragment> tab : List.of(OrderFragment.class, BillFragment.class, PriceFragment.class)) {
            // Waits until each of the three tabs has read a storeList through its private field.
            // That way the single failure set next falls on the one-key screen's request and not
            // on a tab's.
            AppDriver.waitUntil(() -> ReflectionHelpers.getField(AppDriver.fragment(main, tab), "storeList") != null);
        }
        server.failNext("v3/authStore/list", 500);
        AppDriver.tab(main, 4);
        AppDriver.click(AppDriver.fragment(main, MineFragment.class).getView(), R.id.rl_one_key);
        OneKeyActivity oneKey = AppDriver.follow(OneKeyActivity.class);
        AppDriver.waitForToast("数据异常");

        // the first page fails, a pull up finds nothing to add to, a refresh finds no records yet (no rows)
        server.failNext("oneKeyOrder/list", 500);
        // After the one failure, every oneKeyOrder/list answer is an empty object, which is what
        // gives "no records yet".
        server.route("oneKeyOrder/list", c -> new JSONObject());
        AppDriver.click(oneKey, R.id.tv_record);
        OneKeyRecordActivity records = AppDriver.follow(OneKeyRecordActivity.class);
        // Waits until the queued failure has been used by the first page request.
        AppDriver.waitUntil(() -> !server.failPending("oneKeyOrder/list"));
        // Pulls up first (false) with nothing loaded, then refreshes (true). The adapter that
        // results must hold 0 rows.
        AppDriver.pull(records.smartRefreshLayout, false);
        AppDriver.pull(records.smartRefreshLayout, true);
        AppDriver.waitUntil(() -> records.recyclerView.getAdapter() != null);
        assertEquals(0, records.recyclerView.getAdapter().getItemCount());
    }
}
