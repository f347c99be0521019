/*
 * Collects a long-term certificate from the user (a type chosen from a server list, start and end
 * dates, up to four pictures and a set of SKUs from another screen) and submits it in two network
 * steps. init sets up a horizontal picture strip whose list starts with a single add entry, then
 * fetches the types. The click handlers and onActivityResult fill the shared fields certPicList,
 * selectedCertType, validMills, invalidMills and bindedSkus. submit checks them and uploads the
 * pictures as one multipart request; only when that reply carries code 0 does
 * requestCreateLongTermCert send the returned file ids with the other fields, and code 0 there
 * posts a refresh event and closes the screen.
 */
package com.quaveno.supplier.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.AddCertAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.BatchInfo;
import com.quaveno.supplier.entity.CertPic;
import com.quaveno.supplier.entity.LongTermCertType;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.UploadInfo;
import com.quaveno.supplier.entity.request.BatchTypeRequest;
import com.quaveno.supplier.entity.request.CreateCertRequest;
import com.quaveno.supplier.entity.request.CreateLongTermCertRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.AppUtils;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ToastUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment;
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem;

public class UploadLongTermCertActivity extends BaseActivity {
    /**
     * Backing list of the adapter: each chosen picture is inserted in front, so the add entry
     * stays last while present, and after every pick the list is cut to at most four items.
     */
    List<CertPic> certPicList;
    AddCertAdapter adapter;
    /**
     * Both dates stay 0 until their picker sets them, and they are sent as end_date and start_date
     * in the create request.
     */
    long invalidMills;//截止日期
    long validMills;//生效日期
    /**
     * Request codes that onActivityResult uses to tell the results apart; the picture code is also
     * handed to AddCertAdapter, and any result that returns with it is read through Matisse.
     */
    private final int REQUEST_CHOOSE_PIC  = 1000;//选择照片
    private final int REQUEST_SELECT_GOOD = 1001;//选择商品
    /**
     * Read from the starting intent (0 when the extra is absent) and sent as store_id in the
     * create request.
     */
    private long      store_id;

    /**
     * Null until getCertType gets a code 0 reply; selectType builds its menu from it and indexes
     * into it.
     */
    private List<LongTermCertType> typeList;
    @BindView(R.id.recycler)
    RecyclerView        recyclerView;
    @BindView(R.id.tv_name)
    TextView            tvType;
    @BindView(R.id.tv_valid_date)
    TextView            tvValid;//生效日期
    @BindView(R.id.tv_invalid_date)
    TextView            tvInvalid;//截止日期
    @BindView(R.id.tv_select_good)
    TextView            tvSelect;//已选择商品
    /**
     * Null until the goods screen returns with RESULT_OK; submit refuses to continue while it is
     * null or empty.
     */
    ArrayList<BatchInfo.Sku> bindedSkus;
    LongTermCertType         selectedCertType;

    @Override
    public void init() {

        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarDarkFont(true, 0.2f)   //原理:如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .init();

        store_id = getIntent().getLongExtra("store_id", 0L);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        certPicList = new ArrayList<>();
        // The list starts with one add entry, so submit can read a size of 1 as "no pictures
        // chosen yet".
        CertPic certPic = new CertPic();
        certPic.type = CertPic.TYPE_ADD;
        certPicList.add(certPic);

        adapter = new AddCertAdapter(this, certPicList, REQUEST_CHOOSE_PIC);
        recyclerView.setAdapter(adapter);

        getCertType();
    }

    void getCertType() {
        ServiceApi serviceApi = AppClient.billRetrofit().create(ServiceApi.class);
        BatchTypeRequest req = new BatchTypeRequest();
        req.type = 2;
        serviceApi.getCertType(req).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A missing body is passed to onFailure with the status code; that handler is
                // empty here, so typeList keeps its earlier value.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    String s        = response.body().string();
                    JSONObject jObj = new JSONObject(s);
                    int    code = jObj.optInt("code");
                    String msg  = jObj.optString("msg");
                    // Only code 0 replaces typeList; any other code leaves it as it was.
                    if (code == 0) {
                        String dataJson = jObj.optJSONArray("data").toString();
                        typeList = JSON.parseArray(dataJson, LongTermCertType.class);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.ll_type)
    void selectType() {
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment(this);
        bottomMenuFragment.setTitle("选择报告类型");
        // With no types loaded, the menu shows only its title.
        if (typeList != null && typeList.size() > 0) {
            for (LongTermCertType bean : typeList) {
                bottomMenuFragment.addMenuItems(new MenuItem(bean.cert_name));
            }
        }
        bottomMenuFragment.setOnItemClickListener(new BottomMenuFragment.OnItemClickListener() {
            @Override
            public void onItemClick(TextView t, int position) {
                tvType.setText(t.getText().toString());
                tvType.setTextColor(getResources().getColor(R.color.gray_666666));
                // The clicked position is taken as one past the list index: position 1 selects
                // typeList.get(0) and position 3 selects typeList.get(2).
                selectedCertType = typeList.get(position - 1);
            }
        });
        bottomMenuFragment.show();
    }

    @OnClick(R.id.ll_invalid)
    void selectInvalidDate() {
        Calendar c = Calendar.getInstance();
        // The picker opens on today's date.
        new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                Calendar c = Calendar.getInstance();
                // The date is read from the DatePicker itself rather than from the callback
                // arguments; c still carries the current time of day, but formatting to yyyy/MM/dd
                // drops it.
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                SimpleDateFormat sdf       = new SimpleDateFormat("yyyy/MM/dd");
                String           date = sdf.format(c.getTime());
                tvInvalid.setText(date);
                // The millis come from parsing the formatted day string back with the same
                // pattern, so the value depends only on the chosen day and not on the moment of
                // picking.
                invalidMills = DateUtil.stringToLong(date, "yyyy/MM/dd");
                tvInvalid.setTextColor(getResources().getColor(R.color.gray_666666));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.ll_valid)
    void selectValidDate() {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // Same steps as the end-date picker, writing to tvValid and validMills instead.
                Calendar c = Calendar.getInstance();
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                String date = sdf.format(c.getTime());
                tvValid.setText(date);
                tvValid.setTextColor(getResources().getColor(R.color.gray_666666));
                validMills = DateUtil.stringToLong(date, "yyyy/MM/dd");
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_PIC && resultCode == RESULT_OK) {
            // Each Uri is inserted at index 0, so the order is reversed: picking A then B into
            // [add] gives [B, A, add].
            for (Uri uri : Matisse.obtainResult(data)) {
                CertPic pic = new CertPic();
                pic.filePath = uri;
                pic.type = CertPic.TYPE_PIC;
                certPicList.add(0, pic);
            }
            // Three pictures plus the type-101 entry make 4 items; one more pick makes 5, and
            // remove(4) drops the type-101 entry, leaving four pictures. Whatever lies past the
            // first four goes.
            while (certPicList.size() > 4) {
                certPicList.remove(4);
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_SELECT_GOOD && resultCode == RESULT_OK) {
            // The label shows the SKU count: three SKUs display as 商品3.
            bindedSkus = data.getParcelableArrayListExtra("skus");
            tvSelect.setText("商品" + bindedSkus.size());
            tvSelect.setTextColor(getResources().getColor(R.color.gray_666666));
        }
    }

    @OnClick(R.id.ll_select_good)
    void selectGood() {
        Intent intent = new Intent(this, BindLongTermGoodActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_GOOD);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        if (selectedCertType == null) {
            ToastUtils.displayToast(this, "请先选择类型");
            return;
        }
        // Size 1 means only the add entry is left; once four pictures fill the list, the add entry
        // is gone and the size is 4.
        if (certPicList.size() == 1) {
            ToastUtils.displayToast(this, "请先选择文件");
            return;
        }
        if (bindedSkus == null || bindedSkus.size() == 0) {
            ToastUtils.displayToast(this, "请先选择商品");
            return;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Only picture entries become parts, each named "file" plus its list index; with two
        // pictures at indexes 0 and 1 the parts are file0 and file1.
        for (int i = 0; i < certPicList.size(); i++) {
            CertPic pic = certPicList.get(i);
            if (pic.type == CertPic.TYPE_PIC) {
                // The content Uri is resolved to a filesystem path, and the file behind it is read
                // when the request body is written.
                String     absolutePath = AppUtils.getAbsoluteImagePath(UploadLongTermCertActivity.this, pic.filePath);
                final File imgFile      = new File(absolutePath);
                RequestBody fileBody    = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
                builder.addFormDataPart("file" + i, imgFile.getName(), fileBody);
            }
        }

        // Only the built parts are passed on, so ServiceApi receives each picture as its own part.
        List<MultipartBody.Part> multipartBodyParts = builder.build().parts();
        requestUploadMultiFile(multipartBodyParts);
    }

    void requestUploadMultiFile(List<MultipartBody.Part> parts) {
        ServiceApi        serviceApi = AppClient.billRetrofit().create(ServiceApi.class);
        // The dialog stays up across both requests: on code 0 it is handed to
        // requestCreateLongTermCert, which dismisses it, and every other outcome here dismisses it
        // directly.
        ProgressDialog    dialog     = new ProgressDialog(this);
        dialog.setMessage("正在上传...");
        dialog.show();
        serviceApi.uploadMultiFile(parts).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    // A missing body is routed to onFailure, which shows 提交失败 and dismisses the
                    // dialog.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    String s        = response.body().string();
                    JSONObject jObj = new JSONObject(s);
                    int    code = jObj.optInt("code");
                    String msg  = jObj.optString("msg");
                    if (code == 0) {
                        String    dataJson    = jObj.optJSONArray("data").toString();
                        // The reply's data array is read as one UploadInfo per stored file, and
                        // the list is passed on in the same order.
                        List<UploadInfo> uploadInfos = JSON.parseArray(dataJson, UploadInfo.class);
                        requestCreateLongTermCert(uploadInfos, dialog);
                    } else {
                        ToastUtils.displayToast(UploadLongTermCertActivity.this, msg);
                        dialog.dismiss();
                    }
                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.displayToast(UploadLongTermCertActivity.this, "提交失败");
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the create request from the shared fields; selectedCertType is read without a null
     * check because submit already required it.
     */
    void requestCreateLongTermCert(List<UploadInfo> uploadInfos, ProgressDialog dialog) {
        ServiceApi serviceApi = AppClient.billRetrofit().create(ServiceApi.class);
        CreateLongTermCertRequest req = new CreateLongTermCertRequest();
        req.store_id = store_id;
        req.cert_id = selectedCertType.cert_id;
        req.cert_name = selectedCertType.cert_name;
        ArrayList<CreateCertRequest.Fid> fids = new ArrayList<>();
        // One Fid is added per uploaded file, in the order the upload reply listed them.
        for (UploadInfo info : uploadInfos) {
            CreateCertRequest.Fid fid = new CreateCertRequest.Fid();
            fid.fid = info.fid;
            fids.add(fid);
        }
        req.files = fids;
        req.start_date = validMills;
        req.end_date = invalidMills;
        req.skus = bindedSkus;
        serviceApi.createLongTermCert(req).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    String s        = response.body().string();
                    JSONObject jObj = new JSONObject(s);
                    int    code = jObj.optInt("code");
                    String msg  = jObj.optString("msg");

                    // On code 0 the dialog is dismissed and a MSG_REFRESH_BILL event is posted on
                    // the default EventBus before the screen closes, so subscribers can reload;
                    // any other code shows the server's msg and leaves the screen open.
                    if (code == 0) {
                        ToastUtils.displayToast(UploadLongTermCertActivity.this, "提交成功");
                        dialog.dismiss();
                        MessageEvent event = new MessageEvent();
                        event.msgID = MessageEvent.MSG_REFRESH_BILL;
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        ToastUtils.displayToast(UploadLongTermCertActivity.this, msg);
                        dialog.dismiss();
                    }

                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (IOException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and missing bodies both end here, with the same toast as the
                // upload step.
                ToastUtils.displayToast(UploadLongTermCertActivity.this, "提交失败");
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        // Closes the screen without saving anything entered so far.
        finish();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_long_term_cert;
    }
}
