/*
 * Drives the order tab end to end under Robolectric against a PlatformServer that is started
 * before each test and stopped after it. Each test logs in and waits for the to-ship and shipped
 * lists. It then taps rows, types quantities and follows into the detail activities, checking the
 * screen and the server's "orders" state, which it reads through line(id). The helpers share the
 * order field, so openOrders must run before row, detail, back or push touch it. The lists load
 * asynchronously, so every step waits through AppDriver.waitUntil or looper idling.
 */
package com.quaveno.supplier.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaveno.supplier.AppDriver;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.MainActivity;
import com.quaveno.supplier.activity.OrderDetailActivity;
import com.quaveno.supplier.activity.OrderDetailDiffActivity;
import com.quaveno.supplier.base.BaseFragment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import platform.PlatformServer;
import platform.PlatformState;

/** The order tab: goods to ship for the default store and day, shipping them, shipped goods. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Started in setUp and stopped in tearDown for every test, so changes such as server.fail or
     * added order lines never reach the next test.
     */
    private PlatformServer server;
    /**
     * Set by openOrders; every helper that reads it needs openOrders to have run first.
     */
    private OrderFragment order;

    @Before
    public void setUp() {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openOrders() {
        // Both lists load asynchronously after login, so this wait keeps the tests from reading a
        // null goodList.
        order = AppDriver.fragment(AppDriver.login(), OrderFragment.class);
        AppDriver.waitUntil(() -> order.waitingFragment.goodList != null && order.shippedFragment.goodList != null);
    }

    private static View row(View root, int position) {
        // Takes either the list itself or a root holding an R.id.recycler list, such as a detail
        // activity's decor view.
        RecyclerView list = root instanceof RecyclerView ? (RecyclerView) root : root.findViewById(R.id.recycler);
        // Scrolling first lets the layout bind a holder at that position;
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // itemView would then throw.
        list.scrollToPosition(position);
        return AppDriver.layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps 出货 on a row of the goods to ship and opens the detail with its rows loaded. */
    private OrderDetailActivity detail(int position) {
        AppDriver.click(row(order.waitingFragment.getView(), position), R.id.btn_detail);
        OrderDetailActivity detail = AppDriver.follow(OrderDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycler);
        // The adapter is set once the detail's rows arrive, so a non-null adapter means row() can
        // find them.
        AppDriver.waitUntil(() -> list.getAdapter() != null);
        return detail;
    }

    /** Leaves the detail: the lists reload half a second later, after another half second. */
    private void back(OrderDetailActivity detail) {
        AppDriver.click(detail, R.id.iv_back);
        // 1100 ms covers the two half-second delays (500 + 500) with 100 ms to spare; a shorter
        // idle would leave the lists with their old contents.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Returns the server's own JSON for the order line with that id, or null when no line matches,
     * so a chained getter fails on an unknown id.
     */
    private JSONObject line(long id) {
        JSONArray lines = server.state().area("orders").getJSONArray("orders");
        for (int i = 0; i < lines.size(); i++) {
            if (lines.getJSONObject(i).getLongValue("id") == id) {
                return lines.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Assumes the newest dialog is an androidx AlertDialog, since the cast throws for any other
     * kind; the idle then runs what the positive click queued.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    @Test
    public void aRetryFromAnEmptyListThatFailsCanBeTappedAgain() {
        openOrders();
        // Kept so the wait below can tell the reload for the new day by a new list object rather
        // than the old one.
        List<?> shipped = order.shippedFragment.goodList;
        LocalDate day = LocalDate.now().plusDays(20);
        AppDriver.click(order.getView(), R.id.tv_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, hence getMonthValue() - 1; for a day 20 days ahead
        // the wait needs the query page to show its empty view.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> order.shippedFragment.goodList != shipped && order.queryOrderFragment.rl_empty.getVisibility() == View.VISIBLE);
        // From here every v2/order/query request answers 500, so each retry tapped below fails.
        server.fail("v2/order/query", 500);
        for (BaseFragment page : new BaseFragment[]{order.shippedFragment, order.queryOrderFragment}) {
            View empty = page.getView().findViewById(R.id.rl_empty);
            assertEquals(View.VISIBLE, empty.getVisibility());
            AppDriver.click(page.getView(), R.id.rl_empty);
            // The retry is over once the loading view is gone; the empty view must then still be
            // visible so it can be tapped again.
            AppDriver.waitUntil(() -> page.getView().findViewById(R.id.loading_view).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, empty.getVisibility());
        }
    }

    @Test
    public void theGoodsToShipLoadForTheDefaultStoreAndDay() {
        openOrders();
        assertEquals("华东分公司", order.tv_company.getText().toString());
        // The default day is tomorrow, shown as LocalDate's ISO text.
        assertEquals(LocalDate.now().plusDays(1).toString(), order.tvDate.getText().toString());
        assertEquals("西红柿  散装", text(row(order.waitingFragment.getView(), 0), R.id.tv_name));
        assertEquals("38斤", text(row(order.waitingFragment.getView(), 0), R.id.tv_weight));
        assertEquals("土豆  10斤/箱", text(row(order.waitingFragment.getView(), 2), R.id.tv_name));
        // Three goods wait and none is shipped yet for the default store and day.
        assertEquals(3, order.waitingFragment.goodList.size());
        assertEquals(0, order.shippedFragment.goodList.size());

        AppDriver.click(order.getView(), R.id.tv_company);
        View stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 1 of the store popup is 华南分公司, which has two goods to ship that day.
        row(stores.findViewById(R.id.recyclerview), 1).performClick();
        AppDriver.waitUntil(() -> order.waitingFragment.goodList.size() == 2);
        assertEquals("华南分公司", order.tv_company.getText().toString());
        assertEquals("黄瓜  散装", text(row(order.waitingFragment.getView(), 0), R.id.tv_name));
    }

    @Test
    public void shippingARowWithAnEditedQuantityMovesItToTheShippedList() {
        openOrders();
        OrderDetailActivity detail = detail(0);
        assertEquals("A01", text(row(detail.getWindow().getDecorView(), 0), R.id.tv_customer_code));
        AppDriver.type(row(detail.getWindow().getDecorView(), 0), R.id.tv_out_num, "19.5");
        AppDriver.click(detail, R.id.btn_edit_submit);
        AppDriver.waitForToast("出货成功");
        // The shipped line A01 leaves the detail list, so the next line, B01, is now row 0.
        assertEquals("B01", text(row(detail.getWindow().getDecorView(), 0), R.id.tv_customer_code));
        back(detail);
        AppDriver.waitUntil(() -> order.shippedFragment.goodList.size() == 1);
        assertEquals("西红柿  散装", text(row(order.shippedFragment.getView(), 0), R.id.tv_name));
        // The shipped list shows the typed 19.5, not the ordered amount.
        assertEquals("19.5斤", text(row(order.shippedFragment.getView(), 0), R.id.tv_export));
        // The goods keep their place among the three to ship, since B01 and any other lines of
        // them are still open.
        assertEquals(3, order.waitingFragment.goodList.size());
    }

    @Test
    public void aQuantityOfTwiceTheOrderIsShippedOnlyOnceConfirmed() {
        openOrders();
        OrderDetailActivity detail = detail(0);
        AppDriver.type(row(detail.getWindow().getDecorView(), 0), R.id.tv_out_num, "39.99");
        AppDriver.click(detail, R.id.btn_edit_submit);
        AppDriver.waitForToast("出货成功");
        AppDriver.type(row(detail.getWindow().getDecorView(), 0), R.id.tv_out_num, "36");
        AppDriver.click(detail, R.id.btn_edit_submit);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("出货数严重超过订货数，请确认是否提交", text(ask.getWindow().getDecorView(), android.R.id.message));
        assertEquals(0, line(90012).getIntValue("status"));
        confirm();
        AppDriver.waitUntil(() -> line(90012).getIntValue("status") == 1);
        // After confirmation the line is shipped (status 1) with the typed 36 as its net weight.
        assertEquals(36.0, line(90012).getDoubleValue("netWeight"), 0);
    }

    /** Right after a row ships, submitting again (the input bar stays up) has no row to send. */
    @Test
    public void aSubmitRightAfterShippingAsksForAQuantity() {
        openOrders();
        OrderDetailActivity detail = detail(0);
        AppDriver.type(row(detail.getWindow().getDecorView(), 0), R.id.tv_out_num, "19.5");
        AppDriver.click(detail, R.id.btn_edit_submit);
        AppDriver.waitForToast("出货成功");
        // The submit bar stays up after shipping but holds no row, so this second tap only shows a
        // toast.
        AppDriver.click(detail, R.id.btn_edit_submit);
        assertEquals("请输入数量", AppDriver.toast());
        back(detail);

        // Row 2 (土豆  10斤/箱) opens the two-unit detail instead, and the same rule is checked there.
        AppDriver.click(row(order.waitingFragment.getView(), 2), R.id.btn_detail);
        OrderDetailDiffActivity twoUnits = AppDriver.follow(OrderDetailDiffActivity.class);
        DoubleUnitFragment same = AppDriver.fragment(twoUnits, DoubleUnitFragment.class);
        AppDriver.waitUntil(() -> !same.mList.isEmpty());
        AppDriver.type(row(same.getView(), 0), R.id.tv_out_num, "8");
        AppDriver.click(twoUnits, R.id.btn_edit_submit);
        AppDriver.waitForToast("出货成功");
        AppDriver.click(twoUnits, R.id.btn_edit_submit);
        assertEquals("请输入数量", AppDriver.toast());
    }

    @Test
    public void aShippedRowOfAnotherDayTakesACorrectedQuantity() {
        openOrders();
        LocalDate today = LocalDate.now();
        AppDriver.click(order.getView(), R.id.tv_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> order.shippedFragment.goodList.size() == 2);
        assertEquals("30.2斤", text(row(order.shippedFragment.getView(), 0), R.id.tv_export));
        AppDriver.click(row(order.shippedFragment.getView(), 0), R.id.btn_detail);
        OrderDetailActivity detail = AppDriver.follow(OrderDetailActivity.class);
        AppDriver.waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.recycler)).getAdapter() != null);
        View shipped = row(detail.getWindow().getDecorView(), 0);
        assertEquals("30.2", text(shipped, R.id.tv_out_num));
        AppDriver.type(shipped, R.id.tv_out_num, "31");
        AppDriver.click(detail, R.id.btn_edit_submit);
        // A shipped line answers 修改成功 rather than 出货成功, and the server line takes the corrected
        // 31.
        AppDriver.waitForToast("修改成功");
        assertEquals(31.0, line(90005).getDoubleValue("netWeight"), 0);
    }

    @Test
    public void theCheckedRowsShipTogether() {
        openOrders();
        OrderDetailActivity detail = detail(0);
        View decor = detail.getWindow().getDecorView();
        // Rows 0 and 1 are checked; only row 1 gets a typed quantity.
        AppDriver.click(row(decor, 0), R.id.checkbox);
        AppDriver.click(row(decor, 1), R.id.checkbox);
        AppDriver.type(row(decor, 1), R.id.tv_out_num, "17");
        AppDriver.click(detail, R.id.btn_batch);
        // The batch submit asks first, and nothing is sent until confirm() presses the positive
        // button.
        confirm();
        AppDriver.waitForToast("提交成功");
        assertEquals(20.0, line(90011).getDoubleValue("netWeight"), 0);
        assertEquals(17.0, line(90012).getDoubleValue("netWeight"), 0);
        back(detail);
        AppDriver.waitUntil(() -> order.waitingFragment.goodList.size() == 2 && order.shippedFragment.goodList.size() == 1);
        // One shipped entry sums both lines, 20 + 17 = 37斤, and the goods leave the to-ship list,
        // which goes from 3 to 2.
        assertEquals("37斤", text(row(order.shippedFragment.getView(), 0), R.id.tv_export));
    }

    @Test
    public void goodsOfTwoUnitsOpenTheTwoUnitDetail() {
        openOrders();
        AppDriver.click(row(order.waitingFragment.getView(), 2), R.id.btn_detail);
        OrderDetailDiffActivity detail = AppDriver.follow(OrderDetailDiffActivity.class);
        DoubleUnitFragment same = AppDriver.fragment(detail, DoubleUnitFragment.class);
        // The last fragment added to the manager is taken as the second tab.
        List<Fragment> added = detail.getSupportFragmentManager().getFragments();
        DoubleUnitFragment diff = (DoubleUnitFragment) added.get(added.size() - 1);
        AppDriver.waitUntil(() -> !same.mList.isEmpty() && !diff.mList.isEmpty());
        assertEquals(1, same.mList.size());
        // Each tab holds one line: the first with purchase quantity 8, the second in 箱.
        assertEquals("8", same.mList.get(0).ssu_purchase_qty);
        assertEquals(1, diff.mList.size());
        assertEquals("箱", diff.mList.get(0).ssu_unit);
    }

    /** A row checked on one tab stays checked after a visit to the other, fully checked, tab. */
    @Test
    public void switchingTheTwoUnitTabsKeepsTheirCheckedRows() {
        openOrders();
        AppDriver.click(row(order.waitingFragment.getView(), 2), R.id.btn_detail);
        OrderDetailDiffActivity detail = AppDriver.follow(OrderDetailDiffActivity.class);
        List<Fragment> added = detail.getSupportFragmentManager().getFragments();
        DoubleUnitFragment diff = (DoubleUnitFragment) added.get(added.size() - 1);
        AppDriver.waitUntil(() -> !AppDriver.fragment(detail, DoubleUnitFragment.class).mList.isEmpty() && !diff.mList.isEmpty());
        // The tab views sit inside the first child of the tab layout, so its children 0 and 1 are
        // the two tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_layout)).getChildAt(0);
        AppDriver.click(detail, R.id.checkbox);
        tabs.getChildAt(1).performClick();
        AppDriver.click(row(diff.getView(), 0), R.id.checkbox);
        tabs.getChildAt(0).performClick();
        // Leaving the second tab and coming back must not rebuild its rows with isChecked cleared.
        tabs.getChildAt(1).performClick();
        AppDriver.idle();
        assertTrue(diff.mList.get(0).isChecked);
    }

    /** The detail lists the lines of the page's source only (直送 here), not every source's. */
    @Test
    public void theDetailKeepsThePagesSource() {
        JSONObject stockUp = (JSONObject) line(90017).clone();
        stockUp.put("id", 90099);
        stockUp.put("source", 2);
        stockUp.put("customerId", 301);
        server.state().area("orders").getJSONArray("orders").add(stockUp);
        openOrders();
        // Filters the to-ship list to 直送, which leaves one goods.
        AppDriver.click(order.waitingFragment.getView(), R.id.tv_direct_delivery);
        AppDriver.waitUntil(() -> order.waitingFragment.goodList.size() == 1);
        OrderDetailActivity detail = detail(0);
        RecyclerView list = detail.findViewById(R.id.recycler);
        // One row, B02: the cloned source-2 line of the same goods is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("B02", text(row(detail.getWindow().getDecorView(), 0), R.id.tv_customer_code));
    }

    /** Opens a push prompt as the main screen does for a message and takes it (跳转). */
    private void push(String action, long storeId, String storeName, int dayOffset, int source) {
        JSONObject extra = new JSONObject();
        extra.put("storeId", storeId);
        extra.put("storeName", storeName);
        extra.put("shopId", 502);
        // The day is sent as PlatformState.millis of today plus dayOffset.
        extra.put("date", PlatformState.millis(LocalDate.now().plusDays(dayOffset)));
        extra.put("source", source);
        extra.put("action", action);
        JSONObject param = new JSONObject();
        // The extras travel as a JSON string nested in the outer JSON under extrasparam.
        param.put("extrasparam", extra.toJSONString());
        Intent intent = new Intent(order.getActivity(), MainActivity.class).putExtra("msg", true)
                .putExtra("action", action).putExtra("extra", param.toJSONString());
        // Hands the intent to the running activity's onNewIntent instead of starting another one.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(order.getActivity(), intent);
        // Idling lets the prompt show before confirm() looks for it.
        AppDriver.idle();
        confirm();
    }

    @Test
    public void aPushedOrderOpensItsPage() {
        openOrders();
        push("order", 12, "华南分公司", 0, 1);
        // An order push turns to page 2 for the pushed store 12 and today, where the queried list
        // has two rows.
        assertEquals(2, order.viewPager.getCurrentItem());
        assertEquals("华南分公司", order.tv_company.getText().toString());
        RecyclerView queried = order.queryOrderFragment.getView().findViewById(R.id.recycler);
        AppDriver.waitUntil(() -> queried.getAdapter() != null && queried.getAdapter().getItemCount() == 2);
        assertEquals("西红柿  散装", text(row(order.queryOrderFragment.getView(), 0), R.id.tv_product));

        push("wait", 11, "华东分公司", 1, 3);
        // A wait push turns back to page 0 for store 11, tomorrow and source 3, where only 大白菜
        // waits.
        assertEquals(0, order.viewPager.getCurrentItem());
        AppDriver.waitUntil(() -> order.waitingFragment.goodList.size() == 1 && "大白菜".equals(order.waitingFragment.goodList.get(0).spuName));
        assertEquals("大白菜  散装", text(row(order.waitingFragment.getView(), 0), R.id.tv_name));
    }
}
