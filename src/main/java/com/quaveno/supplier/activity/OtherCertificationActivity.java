/*
 * Lets a vendor view, add and save images for the "other" license category. init calls loadData,
 * which fetches the stored items into mList and only then builds the three-column grid adapter and
 * sets isNew. choose checks camera and storage permissions and shows a sheet leading to the camera
 * or the gallery; onActivityResult turns the result into a file path, and uploadFile puts that
 * path at the top of mList and uploads it, recording the server url on the same item. save turns
 * mList into a request, sends it as an add when nothing was stored and as an update otherwise, and
 * closes the screen on success.
 */
package com.quaveno.supplier.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baoyz.actionsheet.ActionSheet;
import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.CertificationAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.License;
import com.quaveno.supplier.entity.VendorFile;
import com.quaveno.supplier.entity.request.OtherLicenseRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.ImageUtils;
import com.quaveno.supplier.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherCertificationActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Holds stored items from loadData and picked items from uploadFile in one list; save tells
     * them apart by id and uploadedUrl.
     */
    List<VendorFile.BusDto> mList = new ArrayList<>();
    CertificationAdapter adapter;

    /**
     * True only when the loaded list was empty; save uses it to pick add over update.
     */
    boolean isNew;

    /**
     * The uri handed to the camera in goCamera; below Android N, onActivityResult reads the
     * photo's path back from it.
     */
    Uri uri;
    ProgressDialog progressDialog;

    final int REQUEST_CODE_CHOOSE = 1000;

    /**
     * Set by goCamera and read on Android N and later by onActivityResult, where the content uri
     * gives no usable file path.
     */
    private File cameraSavePath;//拍照照片路径

    @Override
    public void init() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).barColor(R.color.white).init();

        // loadData appends to mList without clearing it, so calling it again would list the stored
        // images twice.
        loadData();
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_other_certification;
    }

    /**
     * When either permission is missing this only requests them, with request code 0, and shows no
     * sheet in the same call.
     */
    public void choose() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "申请权限", 0, perms);
        } else {
            showActionSheet();
        }
    }

    void showActionSheet(){
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册选择")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is the first extra button, the camera; any other index, here the
                        // album button, opens the gallery.
                        if (index == 0)
                            goCamera();
                        else
                            goPhotoAlbum();
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                }).show();
    }

    /**
     * Request code 2 selects the gallery branch of onActivityResult.
     */
    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    private void goCamera() {
        // Each photo gets a new file in the external storage root, named by the current time in
        // milliseconds.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.quaveno.supplier.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }

        // With EXTRA_OUTPUT the camera writes the full image to that uri, so the result intent is
        // not read for the camera case.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the camera: on N and later the path comes from the saved File, below N
        // from the file uri's path; a cancelled result (not RESULT_OK) uploads nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = cameraSavePath + "";
            } else {
                path = uri.getEncodedPath();
            }
            uploadFile(path);
        }else if(requestCode == 2 && resultCode == RESULT_OK){
            // The gallery returns a content uri in data; ImageUtils converts it to a file path so
            // uploadFile can open it as a File.
            String path = ImageUtils.getRealPathFromUri(this, data.getData());
            uploadFile(path);
        }
    }

    @OnClick(R.id.btn_save)
    void save() {
        // Until loadData has made the adapter, mList lacks the stored images, and saving it would
        // replace them.
        if (adapter == null) {
            return;
        }
        // The request is built fresh from mList on every save. Example: mList = [new item with
        // uploadedUrl "u1", new item still holding a local path, stored item id 5 with imageUrl
        // "a"] gives otherList = [{imageUrl "u1"}, {imageUrl "a", id 5}].
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        OtherLicenseRequest request = new OtherLicenseRequest();
        request.otherList = new ArrayList<>();

        // An uploaded item is sent with its server url and no id. A saved item is sent with its
        // imageUrl and id unchanged; one whose upload failed or is pending (a local path) is left out.
        for (VendorFile.BusDto dto : mList) {
            if (dto.id == 0 && TextUtils.isEmpty(dto.uploadedUrl)) continue;
            License license = new License();
            if (!TextUtils.isEmpty(dto.uploadedUrl)) {
                license.imageUrl = dto.uploadedUrl;
            } else {
                license.imageUrl = dto.imageUrl;
                license.id = dto.id;
            }
            request.otherList.add(license);
        }

        // isNew is set when loadData gets code 0, together with the adapter.
        if(isNew){
            api.addOtherLicense(request).enqueue(new DataLoaderCallback() {
                @Override
                protected void onLoadFinished(String response) {
                    ToastUtils.displayToast(OtherCertificationActivity.this, "保存成功");
                    finish();
                }

                @Override
                protected void onError(Throwable error, String message) {

                }
            });
        }else {
            api.updateOtherLicense(request).enqueue(new DataLoaderCallback() {
                @Override
                protected void onLoadFinished(String response) {
                    ToastUtils.displayToast(OtherCertificationActivity.this, "保存成功");
                    finish();
                }

                @Override
                protected void onError(Throwable error, String message) {

                }
            });
        }
    }

    /**
     * A null body, as Retrofit gives for a non-2xx reply, is routed to onFailure, which does
     * nothing. A code other than 0 or a parse error likewise leaves the adapter null and isNew
     * false, and save then returns early.
     */
    void loadData() {
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        api.checkOtherLicense().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into a JSON string and parsed by
                            // fastjson into a BusDto.
                            VendorFile.BusDto dto = JSON.parseObject(jsonArray.getJSONObject(i).toString(), VendorFile.BusDto.class);
                            mList.add(dto);
                        }

                        if(jsonArray.length() > 0){
                            isNew = false;
                        }else{
                            isNew = true;
                        }

                        // Built only after mList is filled, so items uploadFile added earlier show
                        // together with the loaded ones.
                        adapter = new CertificationAdapter(OtherCertificationActivity.this, mList);
                        recyclerView.setLayoutManager(new GridLayoutManager(OtherCertificationActivity.this, 3));
                        recyclerView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * The item is shown with its local path before the upload finishes; until loadData has made
     * the adapter, it waits in mList and shows with the loaded images.
     */
    void uploadFile(String path) {
        VendorFile.BusDto item = new VendorFile.BusDto();
        item.imageUrl = path;
        // Inserted at index 0 so the newest pick shows first. The callback below keeps a reference
        // to this object, not its index, so setting uploadedUrl still hits the right item after
        // later inserts.
        mList.add(0, item);
        if (adapter != null)
            adapter.notifyDataSetChanged();

        // The file is sent as a multipart part named "file" with its own file name.
        File file = new File(path);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        // A new dialog replaces the field on each upload, so only the latest one is reached by the
        // dismiss calls below.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("图片上传中");
        progressDialog.show();

        api.uploadFile(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body goes to onFailure, which is what dismisses the dialog on this path,
                // since the dismiss below is not reached.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int code = jsonObject.getInt("code");
                    // On code 0 the data field is the stored image's url. On any other code the
                    // item keeps only its local path and id 0, so save leaves it out.
                    if (code == 0) {
                        item.uploadedUrl = jsonObject.getString("data");
                        ToastUtils.displayToast(OtherCertificationActivity.this, "上传图片成功");
                    } else {
                        ToastUtils.displayToast(OtherCertificationActivity.this, "上传图片失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }
}
