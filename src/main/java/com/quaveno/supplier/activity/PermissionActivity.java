/*
 * Screen for viewing, entering and saving a food business license. On init it asks the server for
 * the current license and then either fills the form from it or marks the record as new. Tapping
 * the photo area checks camera and storage permissions and then offers camera capture or a gallery
 * pick. The chosen image is shown and uploaded at once, and the URL the server returns goes into
 * imgUrl. Save checks that the image URL and every text field are non-empty, builds a
 * LicenseRequest and sends it to the add or the update endpoint depending on newLicense. Dates use
 * the single pattern yyyy/MM/dd both for display and when parsed back.
 */
package com.quaveno.supplier.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.supplier.R;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.VendorFile;
import com.quaveno.supplier.entity.request.LicenseRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ImageUtils;
import com.quaveno.supplier.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.ll_choose)
    View vChoose;
    @BindView(R.id.et_people)
    EditText etPeople;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    final int REQUEST_CODE_CHOOSE = 1000;
    private File cameraSavePath;//拍照照片路径
    /**
     * Capture target URI set by goCamera. onActivityResult reads its path only below API 24.
     */
    Uri uri;
    /**
     * Server URL of the license image, taken from the loaded license or from the latest successful
     * upload. save refuses to run while it is empty.
     */
    String imgUrl;
    /**
     * Server id of the license being edited. It stays 0 when no license exists and is sent
     * unchanged in the request.
     */
    long id;
    /**
     * Set only when the check finds no license. It makes save call addFoodLicense instead of
     * updateFoodLicense.
     */
    boolean newLicense = false;

    @Override
    public int setLayout() {
        return R.layout.activity_food_permission;
    }

    @Override
    public void init() {

        // Gives a white status bar with dark icons. fitsSystemWindows keeps the content laid out
        // below the bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .init();

        // Both the form's starting state and the later add-or-update choice depend on this
        // asynchronous check.
        getLicense();
    }

    @OnClick({R.id.iv_photo, R.id.ll_choose})
    void choose() {
        // Both permissions are needed: the camera for capture, and storage because images are
        // written to and read from external storage.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Uses request code 0. The outcome arrives in onPermissionsGranted or
            // onPermissionsDenied, not here.
            EasyPermissions.requestPermissions(this, "申请权限", 0, perms);
        } else {
            showActionSheet();
        }
    }

    private void goPhotoAlbum() {
        Intent albumIntent = new Intent();
        albumIntent.setAction(Intent.ACTION_PICK);
        albumIntent.setType("image/*");
        // Request code 2 is the value onActivityResult matches for a gallery pick.
        startActivityForResult(albumIntent, 2);
    }

    private void goCamera() {
        // The file is named by the current time in milliseconds, so each capture gets a new file
        // in the external storage root.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //>=android 7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.quaveno.supplier.fileprovider", cameraSavePath);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 marks a camera result in onActivityResult. The photo is written to
        // cameraSavePath rather than returned in the intent.
        startActivityForResult(takePictureIntent, 1);

    }

    void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册选择")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is the first other-button title, the camera. Any other index,
                        // which here can only be 1, opens the gallery.
                        if (index == 0) {
                            goCamera();
                        } else {
                            goPhotoAlbum();
                        }
                    }
                }).show();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_date)
    void date() {

        Calendar calendar = Calendar.getInstance();
        // The dialog starts on today's date.
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                Calendar picked = Calendar.getInstance();
                // DatePicker months and Calendar months are both zero-based, so no adjustment is
                // needed.
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

                //日期转换为字符串
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                // The output is a zero-padded year/month/day string in the same pattern that save
                // parses and getLicense writes, so the three must stay in sync.
                String str = sdf.format(picked.getTime());

                tvDate.setText(str);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @OnClick(R.id.btn_save)
    void save() {

        // The checks run in this order and stop at the first failure, showing one toast. Text made
        // only of spaces passes, because isEmpty does not trim.
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtils.displayToast(this, "许可证图片为空");
            return;
        }

        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.displayToast(this, "经营者名称为空");
            return;
        }

        if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtils.displayToast(this, "注册号/纳税号为空");
            return;
        }

        if (TextUtils.isEmpty(etPeople.getText().toString())) {
            ToastUtils.displayToast(this, "法人为空");
            return;
        }

        if (TextUtils.isEmpty(tvDate.getText().toString())) {
            ToastUtils.displayToast(this, "有效期时间为空");
            return;
        }

        LicenseRequest request = new LicenseRequest();
        request.imageUrl = imgUrl;
        request.legalPerson = etPeople.getText().toString();
        request.id = id;
        // The displayed date is parsed back with the same pattern it was written in.
        request.credentialsEndDate = DateUtil.stringToLong(tvDate.getText().toString(), "yyyy/MM/dd");
        request.licenseCode = etCode.getText().toString();
        request.productName = etName.getText().toString();

        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);



        // newLicense stays false until getLicense's check reports that no license exists, so until
        // then the update call is used.
        if (newLicense) {
            api.addFoodLicense(request).enqueue(new DataLoaderCallback() {
                @Override
                protected void onLoadFinished(String json) {
                    ToastUtils.displayToast(PermissionActivity.this, "保存成功");
                    // The screen closes only after a successful save. On error it stays open with
                    // the form intact.
                    finish();
                }

                @Override
                protected void onError(Throwable t, String msg) {

                }
            });
        } else {
            api.updateFoodLicense(request).enqueue(new DataLoaderCallback() {
                @Override
                protected void onLoadFinished(String json) {
                    ToastUtils.displayToast(PermissionActivity.this, "保存成功");
                    finish();
                }

                @Override
                protected void onError(Throwable t, String msg) {

                }
            });
        }
    }

    void getLicense() {
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);

        api.checkFoodLicense().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String json) {
                // A null result or an id of 0 is treated as no license on file.
                VendorFile.BusDto dto = JSON.parseObject(json, VendorFile.BusDto.class);

                if (dto != null && dto.id != 0) {
                    etPeople.setText(dto.legalPerson);
                    etCode.setText(dto.licenseCode);
                    etName.setText(dto.productName);

                    imgUrl = dto.imageUrl;
                    id = dto.id;

                    tvDate.setText(DateUtil.longToString(dto.credentialsEndDate, "yyyy/MM/dd"));

                    // For an existing license the image itself is shown and the empty placeholder
                    // hidden. Tapping the image still opens the chooser.
                    vChoose.setVisibility(View.GONE);
                    Glide.with(PermissionActivity.this).load(dto.imageUrl).into(ivPhoto);
                    ivPhoto.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.VISIBLE);
                } else {
                    // id stays 0 here, and the placeholder is shown in place of the image.
                    newLicense = true;
                    ivPhoto.setVisibility(View.GONE);
                    tvTip.setVisibility(View.GONE);
                    vChoose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onError(Throwable t, String msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the camera and request 2 the gallery. Cancelled results match neither
        // branch and are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and above, uri is a content URI, so the path comes from
                // cameraSavePath. Below that, the file URI's path is already the file path.
                path = String.valueOf(cameraSavePath);
            } else {
                path = uri.getEncodedPath();
            }
            ivPhoto.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            Glide.with(this).load(path).into(ivPhoto);
            uploadFile(path);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The gallery returns a content URI. It is turned into a file path because uploadFile
            // needs a File.
            String realPath = ImageUtils.getRealPathFromUri(this, data.getData());
            Glide.with(this).load(realPath).into(ivPhoto);
            ivPhoto.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            uploadFile(realPath);
        }
    }

    /**
     * Replaced by a new dialog on each upload. The callbacks dismiss whichever dialog the field
     * holds at that moment.
     */
    ProgressDialog progressDialog;

    void uploadFile(String path) {
        File file = new File(path);
        // The whole file becomes the body of a single multipart part.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //file参数 后台接受图片流的参数名
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("图片上传中");
        progressDialog.show();

        api.uploadFile(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response with no body, such as an HTTP error, is routed to onFailure, so the
                // dialog is dismissed in one place.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only code 0 counts as success, and only then does imgUrl change. Otherwise
                    // any earlier URL is kept.
                    if (jsonObject.getInt("code") == 0) {
                        imgUrl = jsonObject.getString("data");
                        ToastUtils.displayToast(PermissionActivity.this, "上传图片成功");
                    } else {
                        ToastUtils.displayToast(PermissionActivity.this, "上传图片失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure only dismisses the dialog and leaves imgUrl as it was.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A partial grant lands here too; the sheet opens only once both permissions are held.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showActionSheet();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Runs whenever at least one requested permission is refused. The toast is the only
        // reaction, so the user must tap the photo area again to retry.
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }
}
