/*
 * Runs label printing end to end through the real screens, with a LabelPrinter object as the
 * Bluetooth printer and PlatformServer as the backend. Each test logs in and usually connects the
 * printer through the sheet on 我的. It then prints from PrintActivity or from an order's detail
 * screen. Outcomes are checked in three places: the label text the printer received, the lines the
 * server marked printStatus 1, and the total, printed and unprinted counts on screen. PrintUtils
 * keeps the connected printer and the label templates in statics, so tests can wait for
 * sFormatList to load.
 */
package com.quaveno.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quaveno.supplier.activity.MainActivity;
import com.quaveno.supplier.activity.OrderDetailActivity;
import com.quaveno.supplier.activity.OrderDetailDiffActivity;
import com.quaveno.supplier.activity.PrintActivity;
import com.quaveno.supplier.fragment.DoubleUnitFragment;
import com.quaveno.supplier.fragment.GoodListFragment;
import com.quaveno.supplier.utils.BluetoothUtils;
import com.quaveno.supplier.utils.PrintUtils;
import com.quaveno.supplier.view.BluetoothSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import device.LabelPrinter;
import platform.PlatformServer;

/**
 * Label printing against the printer stand-in (device.LabelPrinter): connecting from 我的, a
 * store's labels from PrintActivity, and labels from an order's rows. The screen is tall enough
 * for the order tab's three goods rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class PrintingTest {

    /**
     * A new server per test; the tests read and edit its state() areas directly.
     */
    private PlatformServer server;
    /**
     * Collects the labels the app sends; faultAfter sets the point at which it reports a fault.
     */
    private LabelPrinter printer;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // Grants the Bluetooth connect and scan permissions and turns the shadow adapter on, so
        // the app can scan and connect without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Its name and address are what connect() expects to see in the sheet's row.
        printer = new LabelPrinter("GP-1324D", "DC:0D:30:12:34:56");
    }

    /** The app's statics outlive a test here: close the link, forget the printer, taps and screens. */
    @After
    public void tearDown() {
        // Without this, a later test would see the previous test's printer address and templates,
        // and waits on sFormatList != null would pass before that test's own templates had loaded.
        PrintUtils.sAddress = null;
        PrintUtils.sName = null;
        PrintUtils.sFormatList = null;
        server.stop();
    }

    /**
     * The id must name a TextView under root; the Activity overload at the end passes the decor
     * view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 我的 → 连接打印机, the printer is found, a tap on it connects. */
    private void connect(MainActivity main) {
        AppDriver.tab(main, 4);
        AppDriver.click(main, R.id.rl_connect_printer);
        // Made discoverable only after the sheet is open, so the sheet is on screen to list it.
        printer.found();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.bluetooth_list);
        // The row appears asynchronously; waitUntil keeps idling the looper until exactly one row
        // is bound.
        AppDriver.waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("GP-1324D", text(row, R.id.tv_bluetooth_name));
        assertEquals("DC:0D:30:12:34:56", text(row, R.id.tv_mac));
        // Tapping the row starts the connection; the same row's state text is then polled until it
        // reads 已连接.
        row.performClick();
        AppDriver.waitUntil(() -> "已连接".equals(text(list.getChildAt(0), R.id.tv_conn_state)));
    }

    @Test
    public void aFoundPrinterConnectsFromMine() {
        MainActivity main = AppDriver.login();
        connect(main);
        // Once the sheet's row shows 已连接, tv_connect on 我的 must show it too.
        assertEquals("已连接", text(main, R.id.tv_connect));
    }

    /** A closed sheet stops listening; the next one lists the saved printer once, and disconnecting it forgets it. */
    @Test
    public void theSavedPrinterIsListedOnceAndDisconnectsFromTheSheet() {
        // Starts connected, with the sheet still open from connect().
        MainActivity main = connectedMain();
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.iv_close);
        // After iv_close, no receiver for discovery or for the app's action_connect_state
        // broadcast may belong to a class nested in BluetoothSheetDialog, so the closed sheet must
        // have unregistered them.
        for (String action : new String[]{BluetoothDevice.ACTION_FOUND, "action_connect_state"}) {
            for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action))) {
                assertNotEquals(BluetoothSheetDialog.class, r.getClass().getEnclosingClass());
            }
        }
        AppDriver.click(main, R.id.rl_connect_printer);
        printer.found();
        AppDriver.idle();
        // layout() measures the new sheet's list so its rows exist; a single child after a second
        // found() shows the saved printer is not added twice.
        RecyclerView list = AppDriver.layout(ShadowDialog.getLatestDialog().findViewById(R.id.bluetooth_list));
        assertEquals(1, list.getChildCount());
        assertEquals("已连接", text(list.getChildAt(0), R.id.tv_conn_state));
        // Tapping the connected row and confirming disconnects it; the list is laid out again to
        // show the new state, and sAddress must be cleared.
        list.getChildAt(0).performClick();
        confirm();
        assertEquals("未连接", text(AppDriver.layout(list).getChildAt(0), R.id.tv_conn_state));
        assertEquals(null, PrintUtils.sAddress);
    }

    /** 我的 → 打印, for store 11 (the default) the day before today. */
    private PrintActivity openPrint(MainActivity main) {
        return openPrint(main, true);
    }

    /**
     * With template false it does not wait for PrintUtils.sFormatList, which a test with no
     * template on the server needs.
     */
    private PrintActivity openPrint(MainActivity main, boolean template) {
        AppDriver.click(main, R.id.rl_print);
        PrintActivity print = AppDriver.follow(PrintActivity.class);
        // Waits for the templates when they are expected and for the default date, then settle()
        // drains the requests made on opening before the date is changed.
        AppDriver.waitUntil(() -> (!template || PrintUtils.sFormatList != null) && !text(print, R.id.tv_date).isEmpty());
        AppDriver.settle();
        AppDriver.click(print, R.id.tv_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(1);
        // DatePicker months are 0-based, so a day in March, month value 3, is set as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chosen day must read 4 lines in total, with 2 printed and 2 not.
        AppDriver.waitUntil(() -> counts(print).equals("4 2 2"));
        return print;
    }

    private static String counts(Activity print) {
        // Joins total, printed and unprinted with spaces; for example "4", "2" and "2" give "4 2
        // 2", the form the tests compare.
        return text(print, R.id.tv_total) + " " + text(print, R.id.tv_printed) + " " + text(print, R.id.tv_unprinted);
    }

    /** The ids of the lines the platform has marked printed. */
    private Set<Long> printed() {
        // A TreeSet sorts the ids and drops duplicates, so it compares directly with the expected
        // sets.
        Set<Long> ids = new TreeSet<>();
        for (Object line : server.state().area("orders").getJSONArray("orders")) {
            // Only printStatus 1 counts as printed; any other value leaves the line out.
            if (((JSONObject) line).getIntValue("printStatus") == 1) {
                ids.add(((JSONObject) line).getLongValue("id"));
            }
        }
        return ids;
    }

    /** The customer's delivery number, the label's first (large) field. */
    private List<String> menuNos() {
        List<String> out = new ArrayList<>();
        for (String label : printer.labels()) {
            // Keeps the quoted text of the TEXT command at 16,8 with 2×2 scaling; (?s) lets .*
            // cross the label's line breaks, and a label without that command comes back whole.
            out.add(label.replaceAll("(?s).*TEXT 16,8,\"TSS24.BF2\",0,2,2,\"([^\"]*)\".*", "$1"));
        }
        return out;
    }

    @Test
    public void allLabelsOfAStoreAndDayPrintByCustomerWithTheTemplatesFields() {
        PrintActivity print = openPrint(connectedMain());
        // rb_all takes all 4 lines rather than only the 2 unprinted, and rb_customer orders them
        // by customer, giving A01, A01, A02, B01.
        AppDriver.click(print, R.id.rb_all);
        AppDriver.click(print, R.id.rb_customer);
        AppDriver.click(print, R.id.btn_print);
        // Waits on the server rather than on the printer, so all 4 lines must be reported printed
        // before the labels are read.
        AppDriver.waitUntil(() -> printed().size() == 4);
        assertEquals(Arrays.asList("A01", "A01", "A02", "B01"), menuNos());
        assertEquals("4 4 0", counts(print));
        // The third label, for A02, is checked field by field. Each command must be followed by
        // \r\n, so a field matching only part of a longer line fails, and the field itself becomes
        // the failure message.
        String label = printer.labels().get(2);
        for (String field : new String[]{"TEXT 192,8,\"TSS24.BF2\",0,1,1,\"文三路店\"", "TEXT 192,40,\"TSS24.BF2\",0,1,1,\"M302\"",
                "TEXT 16,80,\"TSS24.BF2\",0,2,2,\"黄瓜\"", "TEXT 80,144,\"TSS24.BF2\",0,1,1,\"散装\"",
                "TEXT 80,184,\"TSS24.BF2\",0,1,1,\"15斤\"", "TEXT 208,184,\"TSS24.BF2\",0,1,1,\"采购\"",
                "TEXT 16,224,\"TSS24.BF2\",0,1,1,\"出货：\"", "TEXT 80,224,\"TSS24.BF2\",0,1,1,\"15斤\"",
                "TEXT 208,224,\"TSS24.BF2\",0,1,1,\"95%\"", "QRCODE 336,144,M,3,A,0,\"https://s.example/m/302\""}) {
            assertTrue(field, label.contains(field + "\r\n"));
        }
    }

    @Test
    public void aFaultStopsTheBatchAndOnlyThePrintedLabelsCount() {
        PrintActivity print = openPrint(connectedMain());
        // With the fault set after one label, the printer still receives both unprinted labels,
        // but the platform marks only one more line printed.
        printer.faultAfter(1, 0x04);
        AppDriver.click(print, R.id.btn_print);
        // Waits for 3 printed lines, the 2 from before plus 1; idle() then runs the screen's
        // pending updates before the counts are read as 4 3 1.
        AppDriver.waitUntil(() -> printed().size() == 3);
        AppDriver.idle();
        assertEquals(Arrays.asList("A02", "B01"), menuNos());
        assertEquals(new TreeSet<>(Arrays.asList(90001L, 90002L, 90003L)), printed());
        assertEquals("4 3 1", counts(print));
    }

    /** The platform has no label template for the store: a print sends no label and counts none printed. */
    @Test
    public void withoutATemplateNoLabelIsSentNorCountedPrinted() throws InterruptedException {
        // Clears the server's templates before the screen opens, so PrintActivity loads none.
        server.state().area("print").getJSONArray("templates").clear();
        PrintActivity print = openPrint(connectedMain(), false);
        AppDriver.click(print, R.id.btn_print);
        // The button is enabled again once the print ends; the one-second sleep and idle give any
        // late label or count change time to show before the asserts that nothing happened.
        AppDriver.waitUntil(() -> print.findViewById(R.id.btn_print).isEnabled());
        Thread.sleep(1000);
        AppDriver.idle();
        assertTrue(printer.labels().isEmpty());
        assertEquals("4 2 2", counts(print));
    }

    /** Another device's link (a headset) keeps the printer; a server error gives the button back. */
    @Test
    public void anotherDevicesLinkKeepsThePrinterAndAServerErrorGivesThePrintButtonBack() {
        PrintActivity print = openPrint(connectedMain());
        // A connection broadcast carrying no device must leave the app's printer link in place.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED));
        AppDriver.idle();
        assertTrue(BluetoothUtils.isConnectedPrinter());
        // Both print endpoints fail once with 500, and each of the two prints below meets one of
        // these failures.
        server.failNext("v2/collectlablePrint/appPrintLastCollectLable", 500);
        server.failNext("v2/collectlablePrint/appPrintAllCollectLable", 500);
        View button = print.findViewById(R.id.btn_print);
        AppDriver.click(print, R.id.btn_print);
        AppDriver.waitUntil(button::isEnabled);
        AppDriver.click(print, R.id.rb_all);
        AppDriver.click(print, R.id.btn_print);
        // After the second failure the button must be enabled again and the latest dialog closed,
        // and no label may have reached the printer.
        AppDriver.waitUntil(() -> button.isEnabled() && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(printer.labels().isEmpty());
    }

    /** 订单 tab, tomorrow's waiting goods of store 11 (西红柿, 黄瓜, 土豆): a row's detail button. */
    private static void openGood(MainActivity main, int row) {
        AppDriver.tab(main, 0);
        // The goods list loads asynchronously, so all 3 rows must be bound before a row's detail
        // button is tapped; rows 0 and 2 open different detail screens.
        RecyclerView goods = AppDriver.fragment(main, GoodListFragment.class).getView().findViewById(R.id.recycler);
        AppDriver.waitUntil(() -> goods.getChildCount() == 3);
        AppDriver.click(goods.getChildAt(row), R.id.btn_detail);
    }

    /**
     * Accepts the latest androidx AlertDialog with its positive button, then runs whatever that
     * posts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    @Test
    public void anOrdersCheckedRowsPrintUntilAFaultThenARowFromItsButtonAndWithTheShipping() {
        MainActivity main = connectedMain();
        openGood(main, 0);
        OrderDetailActivity detail = AppDriver.follow(OrderDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.recycler);
        // Both rows and the templates must be loaded before the rows are checked.
        AppDriver.waitUntil(() -> rows.getChildCount() == 2 && PrintUtils.sFormatList != null);
        AppDriver.click(detail, R.id.checkbox);
        // With a fault after zero labels, the printer still receives one label, 90011 stays
        // unprinted, and the button text returning to 打印 shows the batch ended.
        printer.faultAfter(0, 0x04);
        AppDriver.click(detail, R.id.btn_print);
        AppDriver.waitUntil(() -> printer.labels().size() == 1 && text(detail, R.id.btn_print).equals("打印"));

        // Integer.MAX_VALUE labels before any fault keeps the printer working for the rest of the
        // test.
        printer.faultAfter(Integer.MAX_VALUE, 0);
        AppDriver.click(rows.getChildAt(1), R.id.tv_print);
        AppDriver.waitUntil(() -> printed().contains(90012L) && printer.labels().size() == 2);
        AppDriver.idle();
        assertFalse(printed().contains(90011L));

        // btn_batch_print, once confirmed, sends both rows again: labels 3 and 4 are A01 and B01,
        // 90011 becomes printed, and the list ends empty.
        AppDriver.click(detail, R.id.btn_batch_print);
        confirm();
        AppDriver.waitUntil(() -> printed().contains(90011L) && printer.labels().size() == 4);
        assertEquals(Arrays.asList("A01", "B01", "A01", "B01"), menuNos());
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void onlyTheTabThatPrintsTakesThePrintersReplies() {
        MainActivity main = connectedMain();
        openGood(main, 2);
        OrderDetailDiffActivity detail = AppDriver.follow(OrderDetailDiffActivity.class);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_layout)).getChildAt(0);
        // The fragment with argument double true; its rows are watched across the tab switches.
        Fragment diffUnit = detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DoubleUnitFragment && f.getArguments().getBoolean("double")).findFirst().get();
        RecyclerView diffRows = diffUnit.getView().findViewById(R.id.recycler);
        // Tab 1 shows that fragment; its single row and the templates must load before printing.
        tabs.getChildAt(1).performClick();
        AppDriver.waitUntil(() -> diffRows.getChildCount() == 1 && PrintUtils.sFormatList != null);
        AppDriver.click(detail, R.id.checkbox);
        printer.faultAfter(0, 0x04);
        // A fault after zero labels: one label, A02, arrives, and the batch ends with the button
        // back at 打印.
        AppDriver.click(detail, R.id.btn_print);
        AppDriver.waitUntil(() -> printer.labels().size() == 1 && text(detail, R.id.btn_print).equals("打印"));

        printer.faultAfter(Integer.MAX_VALUE, 0);
        // Tab 0's print after the fault is cleared marks 90015 printed and sends B02, while tab
        // 1's row, 90014, must stay 未打印, so replies to tab 0's print are not applied to tab 1.
        tabs.getChildAt(0).performClick();
        AppDriver.idle();
        AppDriver.click(detail, R.id.checkbox);
        AppDriver.click(detail, R.id.btn_print);
        AppDriver.waitUntil(() -> printed().contains(90015L));
        tabs.getChildAt(1).performClick();
        AppDriver.idle();
        assertEquals(Arrays.asList("A02", "B02"), menuNos());
        assertEquals("未打印", text(diffRows.getChildAt(0), R.id.tv_print_state));
        assertFalse(printed().contains(90014L));
    }

    /** An order whose rows failed to load: print and ship find nothing checked, a pull-up loads them. */
    @Test
    public void anOrderWhoseRowsFailedToLoadLoadsThemOnAPullUp() {
        MainActivity main = connectedMain();
        // The next order detail request fails with 500, so the detail screen opens with no rows.
        server.failNext("v2/order/detail", 500);
        openGood(main, 0);
        OrderDetailActivity detail = AppDriver.follow(OrderDetailActivity.class);
        // With nothing loaded, print and ship each report at once that nothing is checked.
        AppDriver.click(detail, R.id.btn_print);
        assertEquals("请选择要打印的条目", AppDriver.toast());
        AppDriver.click(detail, R.id.btn_batch);
        assertEquals("请选择要上单的条目", AppDriver.toast());
        // Waits until the failure has been used, so the pull-up's request gets real rows.
        AppDriver.waitUntil(() -> !server.failPending("v2/order/detail"));
        // false drags upward, the load-more gesture, and the two rows arrive from it.
        AppDriver.pull(detail.findViewById(R.id.refreshLayout), false);
        RecyclerView rows = detail.findViewById(R.id.recycler);
        AppDriver.waitUntil(() -> rows.getChildCount() == 2);
    }

    private MainActivity connectedMain() {
        // Logged in and connected; because connect() taps tab 4, 我的 is the current tab afterwards.
        MainActivity main = AppDriver.login();
        connect(main);
        return main;
    }

    /**
     * Reads a TextView anywhere in the activity's window.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
