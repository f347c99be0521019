/*
 * Tests the quotation tab against a PlatformServer started for each test. setUp logs in and opens
 * tab 3. open() taps a quotation's bid button to reach QuotationDetailsActivity, and quote() fills
 * one row through the dialog its tv_quotation opens. Checks read row prices and progress from the
 * detail list, row counts from the PriceQueryFragment tabs, and toasts and dialogs. Some tests
 * edit the server's quotation state or make a request fail. list(state) finds a tab by its state
 * field and waits until the child fragments exist.
 */
package com.quaveno.supplier.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quaveno.supplier.AppDriver;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.MainActivity;
import com.quaveno.supplier.activity.QuotationDetailsActivity;
import com.quaveno.supplier.dialog.PriceBidDialog;
import com.quaveno.supplier.entity.PriceQueryDetail;
import com.quaveno.supplier.view.SaveSuccessTipDialog;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

/** The 报价 tab: store 11 (the default) has quotation 1 (rows 101 priced, 102-104 open), store 12 has quotation 2. */
@RunWith(RobolectricTestRunner.class)
public class QuotationTest {

    /**
     * Per-test server, so saved prices, cleared goods or failures last one test only.
     */
    private PlatformServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = AppDriver.startServer();
        main = AppDriver.login();
        // Index 3 of the main tabs is the quotation tab, where every test starts.
        AppDriver.tab(main, 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savedPricesShowWhenTheQuotationIsOpenedAgain() {
        QuotationDetailsActivity detail = open(0, 1);
        quote(detail, 1, "4.5");
        // A null price picks the reason 季节原因 instead of a number.
        quote(detail, 2, null);
        AppDriver.click(detail, R.id.tv_save);
        // The save is done once its tip dialog is the latest dialog.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SaveSuccessTipDialog);
        AppDriver.click(detail, R.id.iv_back);
        assertTrue(detail.isFinishing());

        detail = open(0, 1);
        // Row 0 (row 101) keeps its earlier price, rows 1 and 2 show what was saved, and row 3
        // stays unquoted, so the progress counts 3 of 4.
        assertEquals("¥3.3", price(detail, 0));
        assertEquals("¥4.5", price(detail, 1));
        assertEquals("季节原因", price(detail, 2));
        assertEquals(View.GONE, row(detail, 3).findViewById(R.id.tv_price).getVisibility());
        assertEquals("已保存进度: 3/4", ((TextView) detail.findViewById(R.id.tv_progress)).getText().toString());

        // confirmed again without tapping a reason, the saved one stays
        AppDriver.click(row(detail, 2), R.id.tv_quotation);
        // Presses confirm on the reopened dialog with no reason tapped.
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_confirm);
        assertEquals("季节原因", price(detail, 2));
    }

    /** PriceBidDialog: a reason tapped and then cancelled leaves the sku's saved price. */
    @Test
    public void aCancelledBidKeepsTheSavedPrice() {
        PriceQueryDetail.Sku sku = new PriceQueryDetail.Sku();
        // Only the price is set, so price_remark keeps its int default of 0.
        sku.price = new BigDecimal("3.5");
        PriceBidDialog dialog = new PriceBidDialog(main, sku);
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        AppDriver.click(root, R.id.tv_remark);
        AppDriver.click(root, R.id.tv_note_1);
        AppDriver.click(root, R.id.tv_cancel);
        // BigDecimal.equals compares scale too, so the price must stay exactly 3.5, not 3.50.
        assertEquals(new BigDecimal("3.5"), sku.price);
        assertEquals(0, sku.price_remark);
    }

    @Test
    public void aPickedStoreQuotationIsSubmittedOnceEveryRowIsQuoted() {
        PriceFragment price = AppDriver.fragment(main, PriceFragment.class);
        // Store 11 and its one open quotation must be loaded before the store is changed.
        AppDriver.waitUntil(() -> price.storeId == 11 && list(0).mList.size() == 1);
        AppDriver.click(price.getView(), R.id.tv_company);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView stores = popup.findViewById(R.id.recyclerview);
        AppDriver.layout(stores);
        // Child 1 of the freshly laid-out list is the second store, 华南分公司.
        stores.getChildAt(1).performClick();
        AppDriver.idle();
        assertEquals("华南分公司", ((TextView) price.getView().findViewById(R.id.tv_company)).getText().toString());

        QuotationDetailsActivity detail = open(0, 2);
        quote(detail, 0, "2.8");
        quote(detail, 1, "5");
        AppDriver.click(detail, R.id.tv_submit);
        AppDriver.waitForToast("提交成功");
        assertTrue(detail.isFinishing());
        // Quotation 2 leaves the open tab (0) and heads the confirmed tab (1), which then has two
        // rows.
        AppDriver.waitUntil(() -> list(0).mList.isEmpty() && list(1).mList.size() == 2 && list(1).mList.get(0).id == 2);
    }

    @Test
    public void submitIsRefusedWhileARowIsUnquotedEvenAfterARefresh() {
        QuotationDetailsActivity detail = open(0, 1);
        quote(detail, 1, "4.5");
        quote(detail, 2, "6");
        AppDriver.click(detail, R.id.tv_submit);
        // Row 3 is still unquoted, so submit is refused.
        assertEquals("所有类目都编辑完成才能提交", AppDriver.toast());

        // a pull to refresh reloads the rows as saved (only 101 priced)
        AppDriver.pull(detail.findViewById(R.id.refreshLayout), true);
        // The refresh drops the unsaved 4.5 from row 1, whose price is hidden again.
        AppDriver.waitUntil(() -> price(detail, 1) == null);
        // Clears the first toast so the check below reads the one from the second tap, not the
        // identical earlier one.
        ShadowToast.reset();
        AppDriver.click(detail, R.id.tv_submit);
        assertEquals("所有类目都编辑完成才能提交", AppDriver.toast());
    }

    @Test
    public void aRowStillShownAfterARefreshWithoutGoodsCanBeQuoted() {
        QuotationDetailsActivity detail = open(0, 1);
        // Empties the goods of quotation 1 on the server while its detail is open.
        for (Object q : server.state().area("quotations").getJSONArray("quotations")) {
            if (((JSONObject) q).getLongValue("id") == 1) {
                ((JSONObject) q).getJSONArray("skus").clear();
            }
        }
        AppDriver.pull(detail.findViewById(R.id.refreshLayout), true);
        TextView progress = detail.findViewById(R.id.tv_progress);
        // A progress ending in /0 shows that the reload found no goods.
        AppDriver.waitUntil(() -> progress.getText().toString().endsWith("/0"));
        AppDriver.click(row(detail, 1), R.id.tv_quotation);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("黄瓜", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void thePriceKeepsSixDigitsEachSideOfThePoint() {
        QuotationDetailsActivity detail = open(0, 1);
        AppDriver.click(row(detail, 1), R.id.tv_quotation);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_input);
        // Typed one character at a time so the field's filter sees each keystroke as typing does.
        for (char c : "1234567.1234567".toCharArray()) {
            input.append(String.valueOf(c));
        }
        // Of the 15 characters, 13 are kept: the seventh whole digit and the seventh decimal are
        // dropped.
        assertEquals("123456.123456", input.getText().toString());
        input.setText("");
        input.append(".");
        // A leading point is given a zero.
        assertEquals("0.", input.getText().toString());
    }

    @Test
    public void aRetryFromTheEmptyListThatFailsCanBeTappedAgain() {
        PriceFragment price = AppDriver.fragment(main, PriceFragment.class);
        // Tab 2 has one row for store 11; after the switch to store 12 it shows its empty view.
        AppDriver.waitUntil(() -> price.storeId == 11 && list(2).mList.size() == 1);
        AppDriver.click(price.getView(), R.id.tv_company);
        RecyclerView stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview);
        AppDriver.layout(stores).getChildAt(1).performClick();
        PriceQueryFragment tab = list(2);
        AppDriver.waitUntil(() -> tab.rl_empty.getVisibility() == View.VISIBLE);
        // Every page-list request now fails with 500, so the retry tapped next fails.
        server.fail("quotation/queryPageList", 500);
        AppDriver.click(tab.getView(), R.id.rl_empty);
        AppDriver.waitUntil(() -> tab.loading_view.getVisibility() == View.GONE);
        // The empty view is back after the failed retry, so it can be tapped again.
        assertEquals(View.VISIBLE, tab.rl_empty.getVisibility());
    }

    /** The list tab of that state (0 报价中, 1 已确认). */
    private PriceQueryFragment list(int state) {
        // A one-element array lets the lambda store what it found; if several tabs share the
        // state, the last one wins.
        PriceQueryFragment[] tab = new PriceQueryFragment[1];
        AppDriver.waitUntil(() -> {
            for (Fragment f : AppDriver.fragment(main, PriceFragment.class).getChildFragmentManager().getFragments()) {
                if (f instanceof PriceQueryFragment && ((PriceQueryFragment) f).state == state) {
                    tab[0] = (PriceQueryFragment) f;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** Taps the row of quotation id in the tab of that state, and opens the detail. */
    private QuotationDetailsActivity open(int state, long id) {
        PriceQueryFragment tab = list(state);
        // Waits until the quotation is listed before looking for its row.
        AppDriver.waitUntil(() -> tab.mList.stream().anyMatch(q -> q.id == id));
        RecyclerView rows = tab.getView().findViewById(R.id.recycler);
        for (int i = 0; i < tab.mList.size(); i++) {
            if (tab.mList.get(i).id == id) {
                // Child i matches list position i only while the list is laid out from its top.
                AppDriver.layout(rows).getChildAt(i).findViewById(R.id.btn_bid).performClick();
            }
        }
        QuotationDetailsActivity detail = AppDriver.follow(QuotationDetailsActivity.class);
        // The detail is ready once its list has rows.
        AppDriver.waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Quotes row i with a price, or (null) with the reason 季节原因, through QuotationDialog. */
    private void quote(QuotationDetailsActivity detail, int i, String price) {
        AppDriver.click(row(detail, i), R.id.tv_quotation);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (price != null) {
            AppDriver.type(dialog, R.id.et_input, price);
        } else {
            AppDriver.click(dialog, R.id.tv_remark);
            AppDriver.click(dialog, R.id.tv_note_2);
        }
        AppDriver.click(dialog, R.id.tv_confirm);
    }

    private static View row(QuotationDetailsActivity detail, int i) {
        // Child i is position i only while the list starts at its first row.
        return AppDriver.layout(detail.findViewById(R.id.recyclerView)).getChildAt(i);
    }

    /** Row i's price text, null when hidden. */
    private static String price(QuotationDetailsActivity detail, int i) {
        TextView t = row(detail, i).findViewById(R.id.tv_price);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }
}
