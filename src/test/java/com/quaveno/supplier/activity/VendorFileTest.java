/*
 * Drives the vendor profile screens under Robolectric against a PlatformServer that is started
 * before each test and stopped after it. Each test logs in through AppDriver, selects tab 4 to
 * reach MineFragment, follows into FileActivity and from there into the screen under test. Edits
 * are typed and clicked in, saved, then checked either by reopening the screen or by waiting for
 * the file screen to show the new value after a pause and resume. Picture uploads go through a
 * bottom sheet and a picker whose result is answered with a temporary file. Failure cases arm the
 * server with failNext before the request that should fail.
 */
package com.quaveno.supplier.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.quaveno.supplier.AppDriver;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.VendorFile;
import com.quaveno.supplier.fragment.MineFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import platform.PlatformServer;

/** The 我的 tab and the vendor's file, with the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class VendorFileTest {

    /**
     * Camera and storage write, granted together both to the shadow application and in the results
     * passed to PermissionActivity; the grant-result arrays used with it follow this order.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Started in setUp and stopped in tearDown, so each test talks to a server with its own
     * lifetime.
     */
    private PlatformServer server;

    @Before
    public void setUp() {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mineShowsTheVendorAndOpensItsEntries() {
        // The page under tab 4 hosts MineFragment, and its view is where the rows below are looked
        // up and clicked.
        MainActivity main = AppDriver.login();
        AppDriver.tab(main, 4);
        View mine = AppDriver.fragment(main, MineFragment.class).getView();
        // The vendor name arrives from the server after the view is shown, so the test polls for
        // it. The status and version are read straight away once it appears.
        AppDriver.waitUntil(() -> "绿源农产品有限公司".equals(text(mine, R.id.tv_vendor_name)));
        assertEquals("已认证", text(mine, R.id.tv_status));
        assertEquals("v 1.0.0", text(mine, R.id.tv_version));

        // rows and screens are parallel arrays: the row at index i must start the activity at
        // index i.
        int[] rows = {R.id.rl_file, R.id.rl_msg, R.id.rl_one_key, R.id.rl_print, R.id.rl_service};
        Class<?>[] screens = {FileActivity.class, MsgActivity.class, OneKeyActivity.class, PrintActivity.class, CustomerServiceActivity.class};
        // The loop stops before the last pair, the service row. That screen is checked below by
        // following the started activity instead of reading the queued intent.
        for (int i = 0; i < rows.length - 1; i++) {
            AppDriver.click(mine, rows[i]);
            // getNextStartedActivity removes the intent it returns, so each pass reads the intent
            // queued by its own tap.
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        AppDriver.click(mine, R.id.rl_service);
        // The service screen opened by the tap must still be running, not finishing, once it is
        // shown.
        assertFalse(AppDriver.follow(CustomerServiceActivity.class).isFinishing());
        AppDriver.click(mine, R.id.rl_connect_printer);
        // The printer row opens a bottom sheet rather than an activity, so the check passes if any
        // shown dialog is a BottomSheetDialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BottomSheetDialog));
    }

    @Test
    public void editTheContact() {
        FileActivity file = openFile();
        // openFile has already waited for vendorFile, so the contact text is loaded by the time it
        // is read here.
        assertEquals("王明", file.tvContact.getText().toString());
        AppDriver.click(file, R.id.rl_contact);
        ModifyContactActivity contact = AppDriver.follow(ModifyContactActivity.class);
        assertEquals("王明", text(contact, R.id.et_name));
        AppDriver.type(contact, R.id.et_name, "李四");
        AppDriver.click(contact, R.id.btn_save);
        // The success toast has to appear before the screen finishes. The file screen shows the
        // new name only after returnTo's pause and resume, and that is why the last step polls.
        AppDriver.waitForToast("保存成功");
        assertTrue(contact.isFinishing());
        returnTo(file);
        AppDriver.waitUntil(() -> "李四".equals(file.tvContact.getText().toString()));
    }

    /** The food licence: the picker opens only once the granted permissions reach EasyPermissions. */
    @Test
    public void saveTheFoodLicenceWithItsPictureAndSeeItAgain() throws Exception {
        FileActivity file = openFile();
        AppDriver.click(file, R.id.rl_food);
        PermissionActivity food = AppDriver.follow(PermissionActivity.class);
        // A non-zero id marks the loaded licence record, and the form is used only after that.
        AppDriver.waitUntil(() -> food.id != 0);
        AppDriver.click(food, R.id.iv_photo);
        // Before any permission is granted, tapping the photo shows no dialog. The picker sheet
        // appears only after the grant below.
        assertNull(ShadowDialog.getLatestDialog());
        // The permissions are granted on the shadow application and the result is also fed to the
        // activity directly, because no system prompt answers the request here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        food.onRequestPermissionsResult(0, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // pick answers the picker with a file holding these bytes and returns the same bytes for
        // the download comparison at the end.
        byte[] picture = pick(food, "png-bytes");
        AppDriver.waitForToast("上传图片成功");
        AppDriver.type(food, R.id.et_name, "绿源生鲜");
        AppDriver.type(food, R.id.tv_date, "2030/12/31");
        AppDriver.click(food, R.id.btn_save);
        AppDriver.waitForToast("保存成功");
        assertTrue(food.isFinishing());

        // A fresh PermissionActivity with an empty intent reads back what was saved; imgUrl turns
        // non-null once that load finishes.
        PermissionActivity again = AppDriver.open(PermissionActivity.class, new Intent());
        AppDriver.waitUntil(() -> again.imgUrl != null);
        assertEquals("绿源生鲜", text(again, R.id.et_name));
        assertEquals("2030/12/31", text(again, R.id.tv_date));
        // The stored picture is downloaded from its URL and must match the picked bytes exactly,
        // which shows the upload reached the server unchanged.
        assertArrayEquals(picture, new URL(again.imgUrl).openStream().readAllBytes());
    }

    /** Other licences: a picture whose upload failed is left out of the save, the rest are kept. */
    @Test
    public void saveAnOtherLicencePictureAndSeeItAgain() throws Exception {
        // Granting before any screen opens lets the picker sheet appear on the first tap in this
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        FileActivity file = openFile();
        AppDriver.click(file, R.id.rl_other_license);
        OtherLicenseActivity hub = AppDriver.follow(OtherLicenseActivity.class);
        AppDriver.click(hub, R.id.rl_other);
        OtherCertificationActivity other = AppDriver.follow(OtherCertificationActivity.class);
        // adapter is set once the licence list has loaded, and rows can be tapped only after that.
        AppDriver.waitUntil(() -> other.adapter != null);
        // Tapping row 2 makes it the target of the next picture. An empty content string gives an
        // empty file, and its upload is expected to fail.
        row(other.recyclerView, 2).performClick();
        pick(other, "");
        AppDriver.waitForToast("上传图片失败");
        // Row 3 then gets a non-empty picture, and that upload succeeds.
        row(other.recyclerView, 3).performClick();
        byte[] picture = pick(other, "jpg-bytes");
        AppDriver.waitForToast("上传图片成功");
        AppDriver.click(other, R.id.btn_save);
        AppDriver.waitForToast("保存成功");

        OtherCertificationActivity again = AppDriver.open(OtherCertificationActivity.class, new Intent());
        AppDriver.waitUntil(() -> again.adapter != null);
        // The reopened list has three entries, all with http URLs, so the row whose upload failed
        // added no entry. The first entry holds the picture uploaded here.
        assertEquals(3, again.mList.size());
        for (VendorFile.BusDto dto : again.mList) {
            assertTrue(dto.imageUrl, dto.imageUrl.startsWith("http"));
        }
        assertArrayEquals(picture, new URL(again.mList.get(0).imageUrl).openStream().readAllBytes());
    }

    /**
     * HTTP errors leave the screens open, a half-granted permission opens no picker, a picture
     * handed to a screen whose list has not loaded (one made again behind the picker) is uploaded,
     * and saving that unloaded list keeps the stored pictures.
     */
    @Test
    public void httpErrorsAndAHalfGrantLeaveTheScreensUsable() throws Exception {
        FileActivity file = openFile();
        // The category list is loaded with four entries before any failure is armed, so the 500s
        // hit only the calls made afterwards.
        AppDriver.waitUntil(() -> file.categories.size() == 4);
        // Each failNext is spent by the next request to its path. The category tap spends the
        // product query, and the screen it opens must still come up.
        server.failNext("vendor/querySecondLevelProduct", 500);
        server.failNext("otherLicense/check", 500);
        server.failNext("upload/fileUpload", 500);
        row(file.rvCategory, 0).performClick();
        AppDriver.follow(SecondCategoryActivity.class);

        AppDriver.click(file, R.id.rl_food);
        PermissionActivity food = AppDriver.follow(PermissionActivity.class);
        // Only storage is granted, and the callback reports camera as denied. With one of the two
        // refused, no picker sheet may appear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        food.onRequestPermissionsResult(0, PERMS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AppDriver.idle();
        assertNull(ShadowDialog.getLatestDialog());
        // After a full grant the sheet opens. The picture's upload meets the armed 500, and the
        // test waits only for the progress dialog to close.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        food.onRequestPermissionsResult(0, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        pick(food, "png-bytes");
        AppDriver.waitUntil(() -> !food.progressDialog.isShowing());

        server.failNext("upload/fileUpload", 500);
        OtherCertificationActivity other = AppDriver.open(OtherCertificationActivity.class, new Intent());
        // A new screen gets a picker result directly with request code 2 before its list has
        // loaded, as when the screen is made again behind the picker. The temp file is empty and
        // the upload is armed to fail again.
        other.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("pick", ".jpg"))));
        AppDriver.waitUntil(() -> !other.progressDialog.isShowing());
        AppDriver.click(other, R.id.btn_save);
        OtherCertificationActivity again = AppDriver.open(OtherCertificationActivity.class, new Intent());
        AppDriver.waitUntil(() -> again.adapter != null);
        // Saving that unloaded list leaves the stored list at two entries, so the save did not
        // replace the stored pictures with an empty list.
        assertEquals(2, again.mList.size());
    }

    @Test
    public void setTheCategories() {
        FileActivity file = openFile();
        // The summary joins the chosen category names with 、.
        assertEquals("叶菜类、茄果类、根茎类、鲜蛋", file.tvCategory.getText().toString());
        AppDriver.waitUntil(() -> file.categories.size() == 4);
        row(file.rvCategory, 0).performClick();
        SecondCategoryActivity second = AppDriver.follow(SecondCategoryActivity.class);
        AppDriver.waitUntil(() -> second.adapter != null);
        assertEquals("蔬菜", second.tvTitle.getText().toString());
        // Each tap toggles a row. Row 0 drops 叶菜类 and row 3 adds 菌菇类, which turns the summary into
        // the one awaited at the end.
        row(second.recyclerView, 0).performClick();
        row(second.recyclerView, 3).performClick();
        AppDriver.click(second, R.id.btn_save);
        AppDriver.waitUntil(second::isFinishing);
        // The finished screen must report RESULT_OK. That result is then handed to FileActivity by
        // hand with REQUEST_CATEGORY before returnTo runs its resume.
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        file.onActivityResult(FileActivity.REQUEST_CATEGORY, Activity.RESULT_OK, null);
        returnTo(file);
        AppDriver.waitUntil(() -> "茄果类、根茎类、菌菇类、鲜蛋".equals(file.tvCategory.getText().toString()));
    }

    @Test
    public void setTheAddress() {
        FileActivity file = openFile();
        // The first area row opens an address dialog, and the fields are typed into its decor
        // view. The row then shows the existing province and city followed by the district, a
        // space, and the detail address.
        row(file.rvArea, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.type(dialog.getWindow().getDecorView(), R.id.et_district, "西湖区");
        AppDriver.type(dialog.getWindow().getDecorView(), R.id.et_address, "文三路100号");
        confirm(dialog);
        AppDriver.waitForToast("保存成功");
        AppDriver.waitUntil(() -> "浙江省杭州市西湖区 文三路100号".equals(text(row(file.rvArea, 0), R.id.tv_area)));
    }

    @Test
    public void setTheBusinessType() {
        FileActivity file = openFile();
        assertEquals("经销商", file.tvBusinessType.getText().toString());
        AppDriver.click(file, R.id.rl_business_type);
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The type list is found by walking the dialog's view tree.
        RecyclerView types = findRecycler(dialog.getWindow().getDecorView());
        // Ticking the checkbox of the third row selects the type the file screen is expected to
        // show afterwards.
        AppDriver.click(row(types, 2), R.id.checkbox);
        confirm(dialog);
        AppDriver.waitForToast("保存成功");
        AppDriver.waitUntil(() -> "代理商".equals(file.tvBusinessType.getText().toString()));
    }

    @Test
    public void emptyFieldsAreNotSaved() {
        FileActivity file = openFile();
        AppDriver.click(file, R.id.rl_contact);
        ModifyContactActivity contact = AppDriver.follow(ModifyContactActivity.class);
        // Clearing the name disables save, so no empty contact can be submitted.
        AppDriver.type(contact, R.id.et_name, "");
        assertFalse(contact.btnSave.isEnabled());

        AppDriver.click(file, R.id.rl_food);
        PermissionActivity food = AppDriver.follow(PermissionActivity.class);
        AppDriver.waitUntil(() -> food.id != 0);
        // With the legal person field cleared, save shows a toast instead of sending anything. The
        // toast is read at once, with no wait.
        AppDriver.type(food, R.id.et_people, "");
        AppDriver.click(food, R.id.btn_save);
        assertEquals("法人为空", AppDriver.toast());

        row(file.rvArea, 0).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        // A single space counts as an empty detailed address.
        AppDriver.type(address.getWindow().getDecorView(), R.id.et_address, " ");
        confirm(address);
        assertEquals("请填写详细地址", AppDriver.toast());
        // Dismissing the dialog lets the next wait tell the business-type dialog apart from this
        // one.
        address.dismiss();

        AppDriver.click(file, R.id.rl_business_type);
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != address);
        // Confirming with no type ticked is refused with a toast.
        confirm(ShadowDialog.getLatestDialog());
        assertEquals("请选择经营类型", AppDriver.toast());

        AppDriver.waitUntil(() -> file.categories.size() == 4);
        row(file.rvCategory, 1).performClick();
        SecondCategoryActivity second = AppDriver.follow(SecondCategoryActivity.class);
        AppDriver.waitUntil(() -> second.adapter != null);
        // Saving the second category with no row tapped is refused, and the screen stays open.
        AppDriver.click(second, R.id.btn_save);
        assertEquals("请至少选择一项", AppDriver.toast());
        assertFalse(second.isFinishing());
    }

    /** Logs in and opens 我的 → 资料, loaded. */
    private static FileActivity openFile() {
        MainActivity main = AppDriver.login();
        AppDriver.tab(main, 4);
        AppDriver.click(AppDriver.fragment(main, MineFragment.class).getView(), R.id.rl_file);
        FileActivity file = AppDriver.follow(FileActivity.class);
        // vendorFile is set once the profile has loaded. Callers read fields such as tvContact
        // right after returning, so they rely on this wait.
        AppDriver.waitUntil(() -> file.vendorFile != null);
        return file;
    }

    /** The user comes back to a screen from one it opened. */
    private static void returnTo(Activity activity) {
        // Pause and then resume, in that order, run the screen's resume path as on a real return.
        // The file screen is expected to refresh its values there.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** Taps "从相册选择" in the open sheet and answers the picker with a file of that content. */
    private static byte[] pick(Activity activity, String content) throws Exception {
        // Idling first lets the sheet opened by the caller's tap be shown before it is looked up.
        AppDriver.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The first child of the sheet's content view holds the option rows, and child 1 is taken
        // as the album option. The sheet's row order must therefore stay as it is.
        ViewGroup rows = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(1).performClick();
        AppDriver.idle();
        // The album tap must have started an activity for result. Its intent is passed back so
        // receiveResult matches the pending request.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File picture = File.createTempFile("pick", ".jpg");
        // Both getBytes calls use the same default charset, so the returned bytes equal the file's
        // content. Empty content gives an empty file.
        Files.write(picture.toPath(), content.getBytes());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppDriver.idle();
        return content.getBytes();
    }

    private static View row(RecyclerView list, int position) {
        // Each poll lays the list out at 1080 wide and at most 1920 tall, because the list is not
        // laid out by itself here. A position with no bound holder keeps the wait going.
        AppDriver.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Searches depth first in child order and returns the first RecyclerView found, or null if
     * there is none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
