/*
 * Exercises the certificate tab, BillFragment with its long-term and batch lists. Each test runs
 * against a PlatformServer that setUp starts before granting permissions and logging in, and
 * tearDown stops. Static helpers lay out RecyclerViews at a fixed size to read or tap rows by
 * their text, drive bottom menus and date pickers, answer GET_CONTENT pickers with temporary
 * picture files, and hand the goods picker's result back to its caller. Tests upload or edit
 * certificates through the upload and detail screens and then poll the fragment lists until they
 * show the change. HTTP errors are armed with failNext or fail to check how each screen reports
 * them.
 */
package com.quaveno.supplier.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.quaveno.supplier.AppDriver;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.BatchCertDetailActivity;
import com.quaveno.supplier.activity.BindLongTermGoodActivity;
import com.quaveno.supplier.activity.LongTermCertDetailActivity;
import com.quaveno.supplier.activity.PDFActivity;
import com.quaveno.supplier.activity.UploadBatchCertActivity;
import com.quaveno.supplier.activity.UploadLongTermCertActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import platform.PlatformServer;

/**
 * Every test starts logged in, on tab 2, with the bill fragment's long-term list already created.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificatesTest {
    /**
     * Read once when the class loads. Every date here is an offset from it, such as batch numbers
     * built from the day before, or validity ranges up to 100 days ahead.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private PlatformServer server;
    /**
     * The fragment under tab 2. Its longTermFragment and batchFragment fields give the two
     * certificate lists.
     */
    private BillFragment bill;

    @Before
    public void setUp() {
        server = AppDriver.startServer();
        // Permissions are granted before login, so screens that check them during the tests find
        // them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.quaveno.supplier.activity.MainActivity main = AppDriver.login();
        AppDriver.tab(main, 2);
        bill = AppDriver.fragment(main, BillFragment.class);
        // longTermFragment is filled in after the fragment itself exists, so tests that use it
        // right away rely on this wait.
        AppDriver.waitUntil(() -> bill.longTermFragment != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The rows the list shows, laid out. */
    static List<View> rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // The list is measured and laid out again on every call at an exact 1080 by 5000, so rows
        // added since the last call are bound and show up as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // Children are returned in view order, and only rows that are laid out count.
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    static List<String> texts(View root, int listId, int textId) {
        // One string per laid-out row, in the same order as rows.
        List<String> out = new ArrayList<>();
        for (View row : rows(root, listId)) {
            out.add(text(row, textId));
        }
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Waits for the list to hold rows, then taps the row whose text under textId is that. */
    static void tapRow(View root, int listId, int textId, String value, int tapId) {
        // The wait lays the list out again on every poll until some row carries the value. The
        // loop then taps only the first matching row.
        AppDriver.waitUntil(() -> texts(root, listId, textId).contains(value));
        for (View row : rows(root, listId)) {
            if (text(row, textId).equals(value)) {
                AppDriver.click(row, tapId);
                return;
            }
        }
    }

    /** Taps `id` until the bottom menu it opens holds the item, then taps the item. */
    static void menu(View root, int id, String item) {
        // Each poll taps the control and searches the newest dialog for a view with the text. If
        // it is missing, the dialog is dismissed so a menu shown before its data loaded is closed
        // before the next try. findViewsWithText also matches text that merely contains the item,
        // so the first match found is tapped.
        AppDriver.waitUntil(() -> {
            AppDriver.click(root, id);
            Dialog d = ShadowDialog.getLatestDialog();
            ArrayList<View> found = new ArrayList<>();
            d.getWindow().getDecorView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
            if (found.isEmpty()) {
                d.dismiss();
                return false;
            }
            found.get(0).performClick();
            return true;
        });
        AppDriver.idle();
    }

    static void pickDay(View root, int id, LocalDate day) {
        AppDriver.click(root, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, hence getMonthValue() - 1: March, month 3, is set as 2.
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    /** Taps the add tile of the list and answers the picker with n new picture files, returned. */
    static List<File> pickPictures(Activity a, View root, int listId, int n) throws Exception {
        // The add tile is taken as the last laid-out row, so the list must show it after the
        // pictures.
        List<View> tiles = rows(root, listId);
        AppDriver.click(tiles.get(tiles.size() - 1), R.id.rl_add);
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        // The add tile has to open a GET_CONTENT picker, or the answer below would go to the wrong
        // request.
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        ClipData clip = null;
        List<File> files = new ArrayList<>();
        // All n files go into one ClipData as a multi-select answer. The first item creates the
        // clip with the image/png type, and later items are appended. With n of 0 the clip stays
        // null.
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("cert", ".png");
            // Every file gets the same short non-empty content.
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            files.add(f);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(f));
            if (clip == null) {
                clip = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        // Passing the asked intent back lets receiveResult match the pending request.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, answer);
        AppDriver.idle();
        return files;
    }

    /** The picture tiles of the list (the add tile not counted). */
    static int pictures(View root, int listId) {
        int n = 0;
        for (View row : rows(root, listId)) {
            // A row that has no rl_add view counts as one picture.
            n += row.findViewById(R.id.rl_add) == null ? 1 : 0;
        }
        return n;
    }

    /** In the goods picker the caller opened: ticks these goods, confirms, hands the answer back. */
    static void bind(Activity caller, String... goods) {
        // Must be called right after the caller's tap that opened the goods screen, because follow
        // picks up that start.
        BindLongTermGoodActivity bind = AppDriver.follow(BindLongTermGoodActivity.class);
        View root = bind.getWindow().getDecorView();
        for (String good : goods) {
            tapRow(root, R.id.recycler, R.id.tv_good, good, R.id.rl_good);
        }
        AppDriver.click(bind, R.id.btn_confirm);
        assertTrue(bind.isFinishing());
        // The goods screen's result is handed to the caller by hand with its original intent,
        // result code and data, then idled so the caller updates.
        shadowOf(caller).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        AppDriver.idle();
    }

    static String day(LocalDate d) {
        // Zero-padded year, month and day separated by dots, the form the list rows use in their
        // date ranges.
        return d.format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
    }

    @Test
    public void theTabListsBothKindsForTheStoreAndDay() {
        View longTerm = bill.longTermFragment.getView();
        // For the default store and day, the long-term list holds two certificates in this order.
        AppDriver.waitUntil(() -> texts(longTerm, R.id.recycler, R.id.tv_cert_name).size() == 2);
        assertEquals(List.of("产品质量检测报告", "长期供货证明"), texts(longTerm, R.id.recycler, R.id.tv_cert_name));

        // Picking the day before reloads the batch list for that day, which has two certificates.
        pickDay(bill.getView(), R.id.ll_date, TODAY.minusDays(1));
        View batch = bill.batchFragment.getView();
        AppDriver.waitUntil(() -> texts(batch, R.id.recycler, R.id.tv_cert_name).size() == 2);
        assertEquals(List.of("检验检疫证明", "农残检测报告"), texts(batch, R.id.recycler, R.id.tv_cert_name));

        AppDriver.click(bill.getView(), R.id.tv_company);
        // The store chooser is a popup window rather than a dialog, so it is read through the
        // shadow application's latest popup.
        View stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow(stores, R.id.recyclerview, R.id.tv_company_name, "华南分公司", R.id.rl_item);
        // Choosing the other store reloads the long-term list, and that store has a single
        // certificate.
        AppDriver.waitUntil(() -> texts(longTerm, R.id.recycler, R.id.tv_cert_name).equals(List.of("品牌授权书")));
    }

    @Test
    public void aRetryFromTheEmptyListThatFailsCanBeTappedAgain() {
        QualityFragment batch = bill.batchFragment;
        // For the default day the batch list is empty, so the empty view with its retry tap is
        // shown.
        AppDriver.waitUntil(() -> batch.rl_empty.getVisibility() == View.VISIBLE);
        // With the list path set to fail, the retry tap on the empty view gets a 500. After the
        // loading view hides, the empty view is back with the retry tip, so it can be tapped once
        // more.
        server.fail("service/cert/getCertList", 500);
        AppDriver.click(batch.getView(), R.id.rl_empty);
        AppDriver.waitUntil(() -> batch.loading_view.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, batch.rl_empty.getVisibility());
        assertEquals("数据获取失败,请点击重试", text(batch.getView(), R.id.tv_tip));
    }

    @Test
    public void aBatchCertificateIsUploadedAndListed() throws Exception {
        pickDay(bill.getView(), R.id.ll_date, TODAY.minusDays(1));
        menu(bill.getView(), R.id.ll_upload, "批次检测证明");
        UploadBatchCertActivity up = AppDriver.follow(UploadBatchCertActivity.class);
        View root = up.getWindow().getDecorView();
        // The batch number is PC, then the previous day's ISO date with dashes removed (so
        // yyyy-MM-dd becomes yyyyMMdd), then -11.
        String batchNo = "PC" + TODAY.minusDays(1).toString().replace("-", "") + "-11";
        tapRow(root, R.id.recycler_batch, R.id.tv_batch_no, batchNo, R.id.rl_item);
        menu(root, R.id.ll_cert_type, "厂家证件");
        // The kind at index 1 of the kinds container is checked by name before pictures are added
        // to its own list.
        View kind = ((android.view.ViewGroup) root.findViewById(R.id.ll_kinds)).getChildAt(1);
        assertEquals("产品合格证", text(kind, R.id.tv_kind_name));
        pickPictures(up, kind, R.id.recycler, 1);
        AppDriver.click(up, R.id.btn_submit);
        AppDriver.waitUntil(up::isFinishing);

        View batch = bill.batchFragment.getView();
        AppDriver.waitUntil(() -> texts(batch, R.id.recycler, R.id.tv_cert_name).size() == 3);
        // The new certificate is listed first, with pending status and the chosen batch number.
        assertEquals("产品合格证", texts(batch, R.id.recycler, R.id.tv_cert_name).get(0));
        assertEquals("待审核", texts(batch, R.id.recycler, R.id.tv_status).get(0));
        assertEquals(batchNo, texts(batch, R.id.recycler, R.id.tv_batch).get(0));
    }

    @Test
    public void aLongTermCertificateIsUploadedAndListed() throws Exception {
        menu(bill.getView(), R.id.ll_upload, "长期有效检测证明");
        UploadLongTermCertActivity up = AppDriver.follow(UploadLongTermCertActivity.class);
        View root = up.getWindow().getDecorView();
        menu(root, R.id.ll_type, "品牌授权书");
        pickPictures(up, root, R.id.recycler, 2);
        pickDay(root, R.id.ll_valid, TODAY);
        pickDay(root, R.id.ll_invalid, TODAY.plusDays(100));
        AppDriver.click(up, R.id.ll_select_good);
        bind(up, "西红柿   【斤】", "大白菜   【斤】");
        // After two goods are bound, the form shows the count of bound goods.
        assertEquals("商品2", text(up, R.id.tv_select_good));
        AppDriver.click(up, R.id.btn_submit);
        AppDriver.waitUntil(up::isFinishing);

        View longTerm = bill.longTermFragment.getView();
        AppDriver.waitUntil(() -> texts(longTerm, R.id.recycler, R.id.tv_cert_name).size() == 3);
        View row = rows(longTerm, R.id.recycler).get(0);
        assertEquals("品牌授权书", text(row, R.id.tv_cert_name));
        // The row lists the bound goods' names without the unit suffix, joined with ；, and the
        // validity range as start~end.
        assertEquals("西红柿；大白菜", text(row, R.id.tv_sku));
        assertEquals(day(TODAY) + "~" + day(TODAY.plusDays(100)), text(row, R.id.tv_batch));
    }

    @Test
    public void aPendingLongTermCertificateIsEditedAndTheListShowsIt() throws Exception {
        View longTerm = bill.longTermFragment.getView();
        tapRow(longTerm, R.id.recycler, R.id.tv_cert_name, "产品质量检测报告", R.id.ll_item);
        LongTermCertDetailActivity detail = AppDriver.follow(LongTermCertDetailActivity.class);
        // The detail has loaded once the name field shows this certificate. The modify link is
        // visible because the certificate is still pending.
        AppDriver.waitUntil(() -> text(detail, R.id.tv_batch_no).equals("产品质量检测报告"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_modify).getVisibility());
        AppDriver.click(detail, R.id.tv_modify);
        View root = detail.getWindow().getDecorView();
        pickDay(root, R.id.tv_invalid_date, TODAY.plusDays(30));
        pickPictures(detail, root, R.id.recycler, 1);
        AppDriver.click(detail, R.id.btn_submit);
        AppDriver.waitUntil(detail::isFinishing);
        // The row keeps its stored start date, two days before TODAY, and ends on the new date.
        AppDriver.waitUntil(() -> texts(longTerm, R.id.recycler, R.id.tv_batch).contains(day(TODAY.minusDays(2)) + "~" + day(TODAY.plusDays(30))));
    }

    /** HTTP errors on the long-term form are told as failures; the form stays open to try again. */
    @Test
    public void aLongTermFormSurvivesHttpErrors() throws Exception {
        // The first open meets a failed type load. A second open from the bill must still work,
        // and that is the form used.
        server.failNext("service/cert/getCertType", 500);
        menu(bill.getView(), R.id.ll_upload, "长期有效检测证明");
        AppDriver.follow(UploadLongTermCertActivity.class);
        menu(bill.getView(), R.id.ll_upload, "长期有效检测证明");
        UploadLongTermCertActivity up = AppDriver.follow(UploadLongTermCertActivity.class);
        View root = up.getWindow().getDecorView();
        menu(root, R.id.ll_type, "品牌授权书");
        pickPictures(up, root, R.id.recycler, 1);
        AppDriver.click(up, R.id.ll_select_good);
        bind(up, "西红柿   【斤】");
        // Each round fails one path once. A failed file upload stops before the create call, and
        // the second round gets through the upload and then fails on create. Both show the failure
        // toast.
        for (String path : new String[]{"service/cert/uploadFile", "service/cert/longCreate"}) {
            server.failNext(path, 500);
            AppDriver.click(up, R.id.btn_submit);
            Dialog progress = ShadowDialog.getLatestDialog();
            AppDriver.waitUntil(() -> !progress.isShowing());
            assertEquals("提交失败", AppDriver.toast());
        }
        assertFalse(up.isFinishing());
    }

    /** The long-term detail tells of a failed load, a refused upload and an HTTP error on update. */
    @Test
    public void aLongTermDetailTellsOfFailures() throws Exception {
        View longTerm = bill.longTermFragment.getView();
        // The first detail fails to load and reports it with a toast. The row is then tapped
        // again, and the second detail loads normally.
        server.failNext("service/cert/getCertById", 500);
        tapRow(longTerm, R.id.recycler, R.id.tv_cert_name, "产品质量检测报告", R.id.ll_item);
        AppDriver.follow(LongTermCertDetailActivity.class);
        AppDriver.waitForToast("数据异常");
        tapRow(longTerm, R.id.recycler, R.id.tv_cert_name, "产品质量检测报告", R.id.ll_item);
        LongTermCertDetailActivity detail = AppDriver.follow(LongTermCertDetailActivity.class);
        AppDriver.waitUntil(() -> text(detail, R.id.tv_batch_no).equals("产品质量检测报告"));
        AppDriver.click(detail, R.id.tv_modify);
        server.failNext("service/cert/longUpdate", 500);
        AppDriver.click(detail, R.id.btn_submit);
        AppDriver.waitForToast("修改失败");

        // The picked file is emptied after it was added, so at submit time the upload has no
        // content. The screen reports that no file was chosen and stays open.
        File empty = pickPictures(detail, detail.getWindow().getDecorView(), R.id.recycler, 1).get(0);
        Files.write(empty.toPath(), new byte[0]);
        AppDriver.click(detail, R.id.btn_submit);
        Dialog progress = ShadowDialog.getLatestDialog();
        AppDriver.waitUntil(() -> !progress.isShowing());
        assertEquals("请选择要上传的文件", AppDriver.toast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aRefusedBatchCertificateIsEditedAndGoesBackToReview() throws Exception {
        pickDay(bill.getView(), R.id.ll_date, TODAY.minusDays(1));
        View batch = bill.batchFragment.getView();
        tapRow(batch, R.id.recycler, R.id.tv_cert_name, "农残检测报告", R.id.ll_item);
        BatchCertDetailActivity detail = AppDriver.follow(BatchCertDetailActivity.class);
        AppDriver.waitUntil(() -> text(detail, R.id.tv_cert_name).equals("农残检测报告"));
        // The refused certificate shows the server's reason and still offers modify.
        assertEquals("原因：图片模糊，请上传清晰的检测报告", text(detail, R.id.tv_reason));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_modify).getVisibility());
        AppDriver.click(detail, R.id.tv_modify);
        pickPictures(detail, detail.getWindow().getDecorView(), R.id.recycler, 1);
        AppDriver.click(detail, R.id.btn_submit);
        AppDriver.waitUntil(detail::isFinishing);
        // After resubmitting, the edited certificate is listed as pending again, next to the
        // approved one.
        AppDriver.waitUntil(() -> texts(batch, R.id.recycler, R.id.tv_status).equals(List.of("审核通过", "待审核")));
    }

    @Test
    public void bindingGoodsKeepsThoseGivenAndAnswersSkusAndCount() {
        tapRow(bill.longTermFragment.getView(), R.id.recycler, R.id.tv_cert_name, "产品质量检测报告", R.id.ll_item);
        LongTermCertDetailActivity detail = AppDriver.follow(LongTermCertDetailActivity.class);
        AppDriver.waitUntil(() -> text(detail, R.id.tv_batch_no).equals("产品质量检测报告"));
        AppDriver.click(detail, R.id.tv_modify);
        // The goods count opens the goods screen with the certificate's bound goods already
        // ticked.
        AppDriver.click(detail, R.id.ll_good_count);
        BindLongTermGoodActivity bind = AppDriver.follow(BindLongTermGoodActivity.class);
        View root = bind.getWindow().getDecorView();
        tapRow(root, R.id.recycler, R.id.tv_good, "西红柿   【斤】", R.id.rl_good);
        List<Boolean> ticked = new ArrayList<>();
        for (View row : rows(root, R.id.recycler)) {
            ticked.add(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
        }
        // After the tap, rows 0 and 3 are ticked. The answer carries count 2, and the second
        // returned sku has id 2004.
        assertEquals(List.of(true, false, false, true, false), ticked);
        AppDriver.click(bind, R.id.btn_confirm);
        Intent answer = shadowOf(bind).getResultIntent();
        assertEquals(2, answer.getIntExtra("count", 0));
        ArrayList<com.quaveno.supplier.entity.BatchInfo.Sku> skus = answer.getParcelableArrayListExtra("skus");
        assertEquals("2004", skus.get(1).sku_id);
        // The answer is fed back to the detail, which then shows the bound goods count.
        shadowOf(detail).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), answer);
        assertEquals("商品2", text(detail, R.id.tv_goods_count));
    }

    @Test
    public void picturesStayWithinFourWhenMorePicked() throws Exception {
        menu(bill.getView(), R.id.ll_upload, "长期有效检测证明");
        UploadLongTermCertActivity up = AppDriver.follow(UploadLongTermCertActivity.class);
        // Picking six pictures at once still leaves four picture tiles.
        pickPictures(up, up.getWindow().getDecorView(), R.id.recycler, 6);
        assertEquals(4, pictures(up.getWindow().getDecorView(), R.id.recycler));

        tapRow(bill.longTermFragment.getView(), R.id.recycler, R.id.tv_cert_name, "产品质量检测报告", R.id.ll_item);
        LongTermCertDetailActivity detail = AppDriver.follow(LongTermCertDetailActivity.class);
        AppDriver.waitUntil(() -> text(detail, R.id.tv_batch_no).equals("产品质量检测报告"));
        AppDriver.click(detail, R.id.tv_modify);
        // The detail already holds pictures, and adding four more still caps the tiles at four.
        pickPictures(detail, detail.getWindow().getDecorView(), R.id.recycler, 4);
        assertEquals(4, pictures(detail.getWindow().getDecorView(), R.id.recycler));
    }

    @Test
    public void approvedCertificatesCannotBeChanged() {
        tapRow(bill.longTermFragment.getView(), R.id.recycler, R.id.tv_cert_name, "长期供货证明", R.id.ll_item);
        LongTermCertDetailActivity longTerm = AppDriver.follow(LongTermCertDetailActivity.class);
        AppDriver.waitUntil(() -> text(longTerm, R.id.tv_state).equals("审核通过"));
        // An approved long-term certificate hides the modify link.
        assertEquals(View.GONE, longTerm.findViewById(R.id.tv_modify).getVisibility());

        pickDay(bill.getView(), R.id.ll_date, TODAY.minusDays(1));
        tapRow(bill.batchFragment.getView(), R.id.recycler, R.id.tv_cert_name, "检验检疫证明", R.id.ll_item);
        BatchCertDetailActivity batch = AppDriver.follow(BatchCertDetailActivity.class);
        AppDriver.waitUntil(() -> text(batch, R.id.tv_state).equals("审核通过"));
        // An approved batch certificate also hides the modify link.
        assertEquals(View.GONE, batch.findViewById(R.id.tv_modify).getVisibility());
    }

    @Test
    public void aPdfCertificateOpensInThePdfScreen() {
        // Registers block counts for external storage, so StatFs reports space there for the
        // downloaded PDF.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        tapRow(bill.longTermFragment.getView(), R.id.recycler, R.id.tv_cert_name, "长期供货证明", R.id.ll_item);
        LongTermCertDetailActivity detail = AppDriver.follow(LongTermCertDetailActivity.class);
        AppDriver.waitUntil(() -> text(detail, R.id.tv_state).equals("审核通过"));
        AppDriver.click(rows(detail.getWindow().getDecorView(), R.id.recycler).get(0), R.id.iv_cert);
        PDFActivity pdf = AppDriver.follow(PDFActivity.class);
        PDFView view = pdf.findViewById(R.id.pdf);
        AppDriver.waitUntil(() -> view.getPageCount() == 1);
        // The view's text is the file name, the absolute hash of the url followed by .pdf, then a
        // newline and the page position 1 / 1.
        assertEquals(Math.abs(pdf.getIntent().getStringExtra("url").hashCode()) + ".pdf\n1 / 1", view.getText().toString());
    }
}
