/*
 * Tests the reconciliation tab of the main screen against a PlatformServer started for each test.
 * setUp opens tab 1 and waits for its four child pages, told apart by their status argument (9, 0,
 * 1 and 2). It also waits until the totals match the page sums. shown(status) reads a page's rows
 * from its adapter. Tests compare those rows with tv_received, tv_settled and tv_unsettled, open
 * the receipt detail, analysis and settlement screens, and change the server's "reconciliation"
 * state to check that pages and totals reload.
 */
package com.quaveno.supplier.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaveno.supplier.AppDriver;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.InitiateSettlementActivity;
import com.quaveno.supplier.activity.MainActivity;
import com.quaveno.supplier.activity.ReconiliationAnalysisActivity;
import com.quaveno.supplier.activity.SettlementOrderTypeActivity;
import com.quaveno.supplier.entity.reconciliation.AnalysisInfoBean;
import com.quaveno.supplier.entity.reconciliation.ReconciliationOrderBean;
import com.quaveno.supplier.entity.reconciliation.SettlementInfoBean;

import java.time.LocalDate;
import java.util.ArrayList;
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

/** The 对账 tab: month view, receipt detail, analysis, settlement, and the month bounds. */
@RunWith(RobolectricTestRunner.class)
public class ReconciliationTest {
    private PlatformServer server;
    private MainActivity main;
    /**
     * Set in setUp; page() and shown() read its child pages.
     */
    private ReconciliationFragment tab;
    /** Today's purchase receipt of 华东分公司, made from the shipped order 90005 (30.2 斤 x 3.2). */
    private final String todays = "SH" + LocalDate.now().toString().replace("-", "") + "-11-3";

    @Before
    public void setUp() {
        server = AppDriver.startServer();
        main = AppDriver.login();
        AppDriver.tab(main, 1);
        tab = AppDriver.fragment(main, ReconciliationFragment.class);
        // Four pages, one each for the statuses 9, 0, 1 and 2 that page() looks up.
        AppDriver.waitUntil(() -> tab.getChildFragmentManager().getFragments().size() == 4);
        // every page and the totals have loaded
        AppDriver.waitUntil(() -> find(shown(9), todays) != null && find(shown(0), todays) != null && !shown(1).isEmpty()
                && Math.abs(sum(shown(1)) - num(tab.tv_settled)) < 0.005 && Math.abs(sum(shown(9)) - num(tab.tv_received)) < 0.005);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ReconciliationOrderFragment page(int status) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Matches on the page's status argument; a status with no page ends the test with an
            // AssertionError.
            if (f.getArguments().getInt("status") == status) {
                return (ReconciliationOrderFragment) f;
            }
        }
        throw new AssertionError("no page " + status);
    }

    @SuppressWarnings("unchecked")
    private List<ReconciliationOrderBean> shown(int status) {
        ReconciliationOrderFragment p = page(status);
        // A page not yet inflated (rl_empty null) or showing its empty view counts as having no
        // rows.
        return p.rl_empty == null || p.rl_empty.getVisibility() == View.VISIBLE ? new ArrayList<>()
                : ((BaseQuickAdapter<ReconciliationOrderBean, ?>) p.recyclerView.getAdapter()).getData();
    }

    private static ReconciliationOrderBean find(List<ReconciliationOrderBean> rows, String no) {
        for (ReconciliationOrderBean r : rows) {
            if (r.receipt_no.equals(no)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Sums receipt_day_amount as doubles, so callers compare with a 0.005 tolerance.
     */
    private static double sum(List<ReconciliationOrderBean> rows) {
        double s = 0;
        for (ReconciliationOrderBean r : rows) {
            s += r.receipt_day_amount.doubleValue();
        }
        return s;
    }

    private static double num(TextView v) {
        // Expects the view to hold a bare number.
        return Double.parseDouble(v.getText().toString());
    }

    private static View row(RecyclerView rv, int position) {
        // A fixed 1080 by 5000 pixel measure and layout binds the rows that fit; a position beyond
        // them has no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void monthViewShowsTheTotalsAndAPageForEachState() {
        assertEquals("华东分公司", tab.tv_company.getText().toString());
        assertEquals(LocalDate.now().toString().substring(0, 7), tab.tv_date.getText().toString());
        List<ReconciliationOrderBean> all = shown(9);
        // 30.2 x 3.2 = 96.64, the amount today's receipt must carry.
        assertEquals(96.64, find(all, todays).receipt_day_amount.doubleValue(), 1e-9);
        assertEquals(sum(all), num(tab.tv_received), 0.005);
        assertEquals(sum(shown(1)), num(tab.tv_settled), 0.005);
        // Unsettled is received minus settled.
        assertEquals(num(tab.tv_received) - num(tab.tv_settled), num(tab.tv_unsettled), 0.005);
        for (int status : new int[]{0, 2, 1}) {
            for (ReconciliationOrderBean r : shown(status)) {
                // Each row of pages 0, 2 and 1 carries that page's status and is also listed on
                // page 9.
                assertEquals(status, r.receipt_pay_order_settle_status);
                assertTrue(find(all, r.receipt_no) != null);
            }
        }
        assertTrue(find(shown(0), todays) != null);

        // settled on the platform meanwhile: a pull on a page reloads it and the totals (msgID 17)
        double settled = num(tab.tv_settled);
        // Marks today's receipt settled in the server state; the app sees it only after the pull.
        server.state().area("reconciliation").getJSONObject("settled").put(todays, 1);
        AppDriver.pull(page(0).refreshLayout, true);
        // The receipt leaves page 0 and tv_settled rises by exactly its 96.64.
        AppDriver.waitUntil(() -> find(shown(0), todays) == null && Math.abs(num(tab.tv_settled) - settled - 96.64) < 0.005);
    }

    @Test
    public void aStorePickReloadsThePagesAndTotals() {
        AppDriver.click(tab.getView(), R.id.ll_company);
        RecyclerView stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview);
        row(stores, 1).performClick();
        assertEquals("华南分公司", tab.tv_company.getText().toString());
        // Store 12's receipt for today has -12- where store 11's has -11-.
        AppDriver.waitUntil(() -> find(shown(9), todays.replace("-11-", "-12-")) != null);
        for (ReconciliationOrderBean r : shown(9)) {
            // Every listed receipt is store 12's, save SH-A0008, which is listed for it too.
            assertTrue(r.receipt_no, r.receipt_no.contains("-12-") || r.receipt_no.equals("SH-A0008"));
        }
        AppDriver.waitUntil(() -> Math.abs(sum(shown(9)) - num(tab.tv_received)) < 0.005);
    }

    @Test
    public void aReceiptRowOpensItsGoodsLines() {
        List<ReconciliationOrderBean> all = shown(9);
        // Clicks the row at the index of today's receipt on page 9.
        row(page(9).recyclerView, all.indexOf(find(all, todays))).performClick();
        SettlementOrderTypeActivity detail = AppDriver.follow(SettlementOrderTypeActivity.class);
        RecyclerView lines = detail.findViewById(R.id.recyclerview);
        AppDriver.waitUntil(() -> lines.getAdapter().getItemCount() == 1);
        View line = row(lines, 0);
        assertEquals("西红柿   散装/斤", ((TextView) line.findViewById(R.id.tv_name)).getText().toString());
        // The line shows 30斤 and 30.2, and 30.2 x 3.2 gives its 96.64, which is also the receipt
        // total.
        assertEquals("30斤", ((TextView) line.findViewById(R.id.tv_qty_1)).getText().toString());
        assertEquals("30.2", ((TextView) line.findViewById(R.id.tv_qty_2)).getText().toString());
        assertEquals("96.64", ((TextView) line.findViewById(R.id.t_qty_4)).getText().toString());
        assertEquals("96.64", ((TextView) detail.findViewById(R.id.tv_total_amount)).getText().toString());
        assertEquals("未结算", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
    }

    private ReconiliationAnalysisActivity analysis() {
        AppDriver.click(tab.getView(), R.id.ll_analysis);
        ReconiliationAnalysisActivity a = AppDriver.follow(ReconiliationAnalysisActivity.class);
        // The analysis has loaded once its count text is non-empty.
        AppDriver.waitUntil(() -> ((TextView) a.findViewById(R.id.tv_total_qty)).length() > 0);
        return a;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theAnalysisShowsTheMonthByOrderType() {
        ReconiliationAnalysisActivity a = analysis();
        assertEquals("华东分公司", ((TextView) a.findViewById(R.id.tv_company)).getText().toString());
        assertEquals(tab.tv_date.getText().toString(), ((TextView) a.findViewById(R.id.tv_date)).getText().toString());
        // The analysis total equals the tab's received total, and its count equals the number of
        // rows on page 9.
        assertEquals(num(tab.tv_received), num(a.findViewById(R.id.tv_total_amount)), 0.005);
        assertEquals("共 " + shown(9).size() + "笔", ((TextView) a.findViewById(R.id.tv_total_qty)).getText().toString());
        List<AnalysisInfoBean> kinds = ((BaseQuickAdapter<AnalysisInfoBean, ?>) ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter()).getData();
        double purchases = 0;
        for (ReconciliationOrderBean r : shown(9)) {
            // Only order_type 3 rows count toward the purchase total, which one 采购收货单 kind must
            // match.
            purchases += r.order_type == 3 ? r.receipt_day_amount.doubleValue() : 0;
        }
        boolean found = false;
        for (AnalysisInfoBean k : kinds) {
            found |= k.receipt_type.equals("采购收货单") && Math.abs(k.month_kind_receipt_received_amount.doubleValue() - purchases) < 0.005;
        }
        assertTrue(found);
        double before = num(a.findViewById(R.id.tv_total_amount));
        AppDriver.click(a, R.id.ll_company);
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview), 1).performClick();
        assertEquals("华南分公司", ((TextView) a.findViewById(R.id.tv_company)).getText().toString());
        // A store switch inside the analysis reloads it, so its total changes.
        AppDriver.waitUntil(() -> num(a.findViewById(R.id.tv_total_amount)) != before);
    }

    @Test
    public void settlingReceiptsMovesThemToBeConfirmed() {
        AppDriver.click(analysis(), R.id.ll_initiate);
        InitiateSettlementActivity settle = AppDriver.follow(InitiateSettlementActivity.class);
        RecyclerView list = settle.findViewById(R.id.recyclerview);
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Stays -1 if today's receipt is not listed, and the row lookup then fails.
        int at = -1;
        for (int i = 0; i < rows.size(); i++) {
            // Keeps the last index whose receipt_no is today's.
            at = todays.equals(((SettlementInfoBean) rows.get(i)).receipt_no) ? i : at;
        }
        row(list, at).performClick();
        // Clicking one row selects one receipt.
        assertEquals("已选 1笔", ((TextView) settle.findViewById(R.id.tv_select_num)).getText().toString());
        AppDriver.click(settle, R.id.tv_initiate);
        AppDriver.waitForToast("发起结算成功");
        assertTrue(settle.isFinishing());
        // Settling moves today's receipt from page 0 to page 2, and its status on page 9 becomes
        // 2.
        AppDriver.waitUntil(() -> find(shown(2), todays) != null && find(shown(0), todays) == null
                && find(shown(9), todays).receipt_pay_order_settle_status == 2);
    }

    @Test
    public void aPickedMonthIsAskedFromItsFirstToItsLastDay() {
        // The first day of the previous month.
        LocalDate first = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        // The day before it, the first day, the last day, and the first day of the next month,
        // which become receipts B0 to B3.
        LocalDate[] days = {first.minusDays(1), first, first.plusMonths(1).minusDays(1), first.plusMonths(1)};
        for (int i = 0; i < days.length; i++) {
            JSONObject r = new JSONObject();
            r.put("receipt_no", "B" + i);
            r.put("store_id", 11);
            // Each receipt is for store 11, order type 6, with an amount of 1.
            r.put("order_type", 6);
            r.put("date", PlatformState.millis(days[i]));
            r.put("attach_money", 1);
            server.state().area("reconciliation").getJSONArray("receipts").add(r);
        }
        AppDriver.click(tab.getView(), R.id.ll_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero; day 15 picks the whole month.
        picker.updateDate(first.getYear(), first.getMonthValue() - 1, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> find(shown(9), "B1") != null);
        assertEquals(first.toString().substring(0, 7), tab.tv_date.getText().toString());
        List<ReconciliationOrderBean> all = shown(9);
        // B1 and B2, on the first and last day, are listed, while B0 and B3, one day outside, are
        // not, so both bounds are inclusive.
        assertTrue(find(all, "B2") != null && find(all, "B0") == null && find(all, "B3") == null);
        AppDriver.waitUntil(() -> Math.abs(sum(all) - num(tab.tv_received)) < 0.005);
        ReconiliationAnalysisActivity a = analysis();
        // The analysis counts the same receipts for the picked month.
        assertEquals("共 " + all.size() + "笔", ((TextView) a.findViewById(R.id.tv_total_qty)).getText().toString());
        assertEquals(tab.tv_date.getText().toString(), ((TextView) a.findViewById(R.id.tv_date)).getText().toString());
    }
}
