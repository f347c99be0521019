package com.quaveno.supplier.base;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.baoyz.actionsheet.ActionSheet;
import com.quaveno.supplier.R;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ImageUtils;
import com.quaveno.supplier.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the licence screens of the vendor file. choose() offers the camera or the album; the
 * camera writes into the app's own files through the FileProvider, an album picture is copied
 * where the app can read it (ImageUtils), and the picture is then sent to uploadFile. The screen
 * gets the local path and the uploaded URL in onUploaded(). pickDate() fills a date text.
 */
public abstract class LicenseActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /** The pattern of every date text on these screens. */
    protected static final String DATE_PATTERN = "yyyy/MM/dd";

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    private File cameraFile;
    private ProgressDialog progressDialog;

    /**
     * A picture was uploaded: path is the local file, url what the server keeps.
     */
    protected abstract void onUploaded(String path, String url);

    /**
     * Offers "拍照" or "从相册选择". Public because CertificationAdapter's camera tile calls it.
     */
    public void choose() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册选择")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            takePhoto();
                        } else {
                            Matisse.from(LicenseActivity.this)
                                    .choose(MimeType.ofImage())
                                    .maxSelectable(1)
                                    .forResult(REQUEST_ALBUM);
                        }
                    }
                }).show();
    }

    /**
     * Only the camera needs a permission; after a grant onPermissionsGranted() comes back here.
     */
    private void takePhoto() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, "拍照需要相机权限", REQUEST_CAMERA, Manifest.permission.CAMERA);
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, "com.quaveno.supplier.fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
            upload(cameraFile.getPath());
        } else if (requestCode == REQUEST_ALBUM) {
            List<Uri> uris = Matisse.obtainResult(data);
            String path = uris.isEmpty() ? null : ImageUtils.getRealPathFromUri(this, uris.get(0));
            if (path == null) {
                ToastUtils.displayToast(this, "读取图片失败");
            } else {
                upload(path);
            }
        }
    }

    private void upload(final String path) {
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("图片上传中");
        progressDialog.setCancelable(false);
        progressDialog.show();

        AppClient.retrofit().create(ServiceApi.class).uploadFile(body).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String url) {
                dismissProgress();
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.displayToast(LicenseActivity.this, "上传图片失败");
                    return;
                }
                ToastUtils.displayToast(LicenseActivity.this, "上传图片成功");
                onUploaded(path, url);
            }

            @Override
            protected void onError(Throwable t, String msg) {
                dismissProgress();
                ToastUtils.displayToast(LicenseActivity.this, TextUtils.isEmpty(msg) ? "上传图片失败" : msg);
            }
        });
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens a date picker at the text's date (today when empty) and writes the pick back as
     * DATE_PATTERN text.
     */
    protected void pickDate(final TextView target) {
        Calendar calendar = Calendar.getInstance();
        long shown = DateUtil.stringToLong(target.getText().toString(), DATE_PATTERN);
        if (shown != 0) {
            calendar.setTimeInMillis(shown);
        }
        new DatePickerDialog(this, R.style.DialogTheme, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            target.setText(DateUtil.longToString(picked.getTimeInMillis(), DATE_PATTERN));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Shows the save error, or a general one when the server gave no message.
     */
    protected void showError(String msg) {
        ToastUtils.displayToast(this, TextUtils.isEmpty(msg) ? "保存失败" : msg);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CAMERA) {
            takePhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "请同意相机权限，否则无法拍照", Toast.LENGTH_SHORT).show();
    }
}
