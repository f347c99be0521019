/*
 * Shows one long-term certificate fetched by id, lets the user edit its pictures, validity dates
 * and bound goods, and submits the update. init reads the id from the intent and calls getDetail,
 * whose callback stores the parsed certificate in detail and builds the picture adapter and viewer
 * config; most later handlers read detail. modify switches the screen to edit mode, which the date
 * pickers check before opening, and may append an add slot to the picture list. onActivityResult
 * merges picked pictures and goods back into detail, and submit uploads any local pictures first,
 * then sends the update with the returned file ids plus the ids already held, posting a refresh
 * event on success.
 */
package com.quaveno.supplier.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.vansz.glideimageloader.GlideImageLoader;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.CertDetailPicAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.BatchInfo;
import com.quaveno.supplier.entity.LongTermCertDetail;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.UploadInfo;
import com.quaveno.supplier.entity.request.CertDetailRequest;
import com.quaveno.supplier.entity.request.CreateCertRequest;
import com.quaveno.supplier.entity.request.UpdateLongTermCertRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LongTermCertDetailActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_verifier)
    TextView tvVerifier;
    @BindView(R.id.tv_verify_date)
    TextView tvVerifyDate;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_invalid_date)
    TextView tvInvalidDate;
    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;
    @BindView(R.id.tv_modify)
    TextView tvModify;

    @BindView(R.id.ll_good_count)
    LinearLayout llGoodCount;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.tv_batch_no)
    TextView tvCertName;
    @BindView(R.id.ll_verify)
    LinearLayout llVerify;

    /**
     * Certificate id read from the "id" intent extra, 0 when the extra is absent; sent as the key
     * of the detail request.
     */
    private long id;
    /**
     * Set only by modify; both date pickers return at once while it is false, so dates can be
     * changed only after edit mode is entered.
     */
    boolean isEdit;//是否是编辑状态
    /**
     * Sent as the type field of every detail request from this screen; nothing here changes it
     * from 2.
     */
    private int type = 2;

    /**
     * Image viewer bound to this activity in init, handed to the adapter, and released in
     * onDestroy.
     */
    Transferee transfer;
    /**
     * Rebuilt on each successful load from the furl of every loaded certificate file, in list
     * order.
     */
    TransferConfig config;
    /**
     * Handed to the adapter and matched in onActivityResult, where the result is read through
     * Matisse.
     */
    public static final int REQUEST_CHOOSE_PIC = 100;
    public static final int REQUEST_SELECT_GOOD = 101;
    /**
     * Null until the detail request succeeds; modify and onActivityResult change its cert_file and
     * skus in place, and submit builds the update from it.
     */
    LongTermCertDetail detail;
    CertDetailPicAdapter adapter;
    /**
     * Epoch millis of dates picked in edit mode; 0 means no date was picked, and submit then sends
     * the loaded start_date or end_date instead.
     */
    long validMills, invalidMills;

    @Override
    public void init() {
        // Light status bar with dark icons over a white bar, with content laid out below the
        // system bars.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .init();

        // Defaults to 0 when the caller put no "id" extra.
        id = getIntent().getLongExtra("id", 0);
        tvName.setText("报告名称");
        // The request is asynchronous, so its callback, which uses transfer and the layout
        // manager, runs after the rest of init has set them.
        getDetail();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        transfer = Transferee.getDefault(this);
    }

    /**
     * Loads the certificate and fills every view from it. An error is shown as a toast; the screen
     * keeps its layout defaults and detail stays null.
     */
    void getDetail() {
        ServiceApi api = AppClient.billRetrofit().create(ServiceApi.class);
        CertDetailRequest request = new CertDetailRequest();
        request.id = id;
        request.type = type;
        api.getCertDetail(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String json) {
                // The whole response is parsed into one object; cert_file and skus are iterated
                // below.
                detail = JSON.parseObject(json, LongTermCertDetail.class);
                List<String> list = new ArrayList<>();
                // Collects the remote picture urls so the full-screen viewer can page through them
                // in the order the list shows them.
                for (LongTermCertDetail.CertUrl url : detail.cert_file) {
                    list.add(url.furl);
                }
                config = TransferConfig.build()
                        .setSourceUrlList(list)
                        .setProgressIndicator(new ProgressPieIndicator())
                        .setIndexIndicator(new NumberIndexIndicator())
                        .setImageLoader(GlideImageLoader.with(getApplicationContext()))
                        .create();
                // Both validity dates use the yyyy/MM/dd pattern, the same one the date pickers
                // write.
                tvCertName.setText(detail.cert_name);
                tvInvalidDate.setText(DateUtil.longToString(detail.end_date,"yyyy/MM/dd"));
                tvValidDate.setText(DateUtil.longToString(detail.start_date,"yyyy/MM/dd"));
                // One entry per bound sku, each as the sku number in brackets, a space, the
                // product name and two spaces; for skus A1 "Tea" and B2 "Rice" the text is "【A1】
                // Tea  【B2】 Rice  ".
                StringBuilder builder = new StringBuilder();
                for(BatchInfo.Sku sku:detail.skus){
                    builder.append("【"+sku.sku_no+"】"+" "+sku.spu_name+"  ");
                }
                // The adapter is given detail.cert_file; modify and onActivityResult change that
                // list and then call notifyDataSetChanged on this adapter.
                adapter = new CertDetailPicAdapter(LongTermCertDetailActivity.this, detail.cert_file, transfer, config, REQUEST_CHOOSE_PIC);
                recyclerView.setAdapter(adapter);
                tvGoods.setText(builder.toString());
                tvCreateTime.setText("提交时间：" + DateUtil.longToString(detail.c_t, "yyyy-MM-dd HH:mm"));
                // Status 0 is pending and shows the modify button, 1 is approved and hides it, 2
                // is rejected and shows the reviewer, review time, reason and the modify button, 3
                // is revoked and only sets the label; other values leave the layout defaults.
                if (detail.audits_status == 0) {
                    tvState.setText("待审核");
                    ivState.setImageResource(R.mipmap.pending);
                    tvState.setTextColor(getResources().getColor(R.color.orange_ff7b24));
                    tvModify.setVisibility(View.VISIBLE);

                } else if (detail.audits_status == 1) {
                    // On approval the reviewer and review time carry label prefixes; the rejected
                    // branch below sets the same fields without them.
                    tvState.setText("审核通过");
                    tvState.setTextColor(getResources().getColor(R.color.green_51B765));
                    ivState.setImageResource(R.mipmap.approved);
                    tvVerifier.setText("审核人：" + detail.u_u);
                    tvVerifyDate.setText("审核时间：" + DateUtil.longToString(detail.u_t, "yyyy-MM-dd HH:mm"));
                    tvModify.setVisibility(View.GONE);
                } else if (detail.audits_status == 2) {
                    tvState.setText("审核不通过");
                    tvState.setTextColor(getResources().getColor(R.color.red_F68587));
                    ivState.setImageResource(R.mipmap.denied);
                    tvVerifier.setText(detail.u_u);
                    tvReason.setVisibility(View.VISIBLE);
                    tvReason.setText(detail.reason);
                    tvModify.setVisibility(View.VISIBLE);
                    tvVerifyDate.setText(DateUtil.longToString(detail.u_t, "yyyy-MM-dd HH:mm"));
                } else if (detail.audits_status == 3) {
                    tvState.setText("已撤销");
                }
            }


            // A failed load leaves detail null; modify checks for that, so pressing modify then
            // changes only the layout.
            @Override
            protected void onError(Throwable e, String message) {
                ToastUtils.displayToast(LongTermCertDetailActivity.this, message);
            }
        });
    }

    /**
     * Closes the screen without saving any edit.
     */
    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * Releases the viewer created in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        transfer.destroy();
    }

    /**
     * Swaps the read-only view for the edit form: the submit button and goods count appear, and
     * the review block, goods text, creation time and the modify button itself are hidden.
     */
    @OnClick(R.id.tv_modify)
    void modify() {
        rlSubmit.setVisibility(View.VISIBLE);
        llVerify.setVisibility(View.GONE);
        tvGoods.setVisibility(View.GONE);
        tvCreateTime.setVisibility(View.GONE);
        llGoodCount.setVisibility(View.VISIBLE);
        // Hiding the button keeps it from being pressed twice, which would append a second add
        // slot.
        tvModify.setVisibility(View.GONE);
        isEdit = true;
        // Without a loaded certificate there is no list or adapter to switch into edit mode.
        if (detail != null) {
            tvGoodsCount.setText("商品 " + detail.skus.size());
            adapter.setIsEditMode(true);
            // The list holds at most four entries: with three pictures the slot makes four, and
            // with four pictures no slot is added.
            if (detail.cert_file.size() < 4) {
                // slot for adding a picture
                LongTermCertDetail.CertUrl url = new LongTermCertDetail.CertUrl();
                url.type = LongTermCertDetail.CertUrl.TYPE_ADD;
                detail.cert_file.add(url);
            }
            adapter.notifyDataSetChanged();
        }


    }

    @OnClick(R.id.ll_valid_date)
    void selectValidDate() {
        // Dates are read-only until modify has run.
        if (!isEdit) {
            return;
        }
        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // The chosen day is taken from the picker itself; the time of day still comes from
                // getInstance.
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                // The date is formatted for display and then parsed back from that text, so
                // validMills holds only what the yyyy/MM/dd text carries and the time of day is
                // dropped.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                String text = sdf.format(calendar.getTime());
                tvValidDate.setText(text);
                // The darker text colour marks a date the user has chosen.
                tvValidDate.setTextColor(getResources().getColor(R.color.gray_666666));
                validMills = DateUtil.stringToLong(text, "yyyy/MM/dd");
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    @OnClick(R.id.ll_invalid_date)
    void selectInvalidDate() {
        // Same edit-mode check as the start date.
        if (!isEdit) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // Same steps as the start-date picker, storing the result in invalidMills for
                // submit.
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                String text = sdf.format(calendar.getTime());
                tvInvalidDate.setText(text);
                invalidMills = DateUtil.stringToLong(text, "yyyy/MM/dd");
                tvInvalidDate.setTextColor(getResources().getColor(R.color.gray_666666));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    @OnClick(R.id.ll_select_good)
    void selectGood() {
        // The current skus go out under "sku"; the result comes back under "skus" with a "count"
        // extra and is handled in onActivityResult.
        Intent intent = new Intent(this, BindLongTermGoodActivity.class);
        intent.putParcelableArrayListExtra("sku", detail.skus);
        startActivityForResult(intent, REQUEST_SELECT_GOOD);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_PIC && resultCode == RESULT_OK) {
            // Each uri the user picked becomes a local picture entry with no fid yet; submit
            // uploads these.
            List<Uri> images = Matisse.obtainResult(data);
            for (Uri uri : images) {
                // locally picked picture, uploaded on submit
                LongTermCertDetail.CertUrl url = new LongTermCertDetail.CertUrl();
                url.uri = uri;
                url.type = LongTermCertDetail.CertUrl.TYPE_PIC;
                // Each insert goes to index 0, so picks U1 then U2 give [U2, U1, earlier
                // entries...] and the add slot stays last.
                detail.cert_file.add(0, url);
            }
            while (detail.cert_file.size() > 4) {
                // Picked pictures go in at the front, so the add slot stays last. Example: 3
                // pictures plus the slot make 4; picking 1 more makes 5, and index 4 is the slot,
                // which is removed here. Whatever lies past the first four goes.
                detail.cert_file.remove(4);
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_SELECT_GOOD && resultCode == RESULT_OK) {
            // Count defaults to 0 if the result carries no "count" extra.
            int count = data.getIntExtra("count", 0);
            tvGoodsCount.setText("商品" + count);
            tvGoodsCount.setTextColor(getResources().getColor(R.color.gray_666666));
            // Replaces the bound goods wholesale; submit sends this list.
            detail.skus = data.getParcelableArrayListExtra("skus");
        }
    }

    @OnClick(R.id.rl_submit)
    void submit() {
        //判断本地照片是否选择了
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Counts entries still to upload; only local picture entries with a uri qualify, while
        // loaded entries are later sent by their fid.
        int count=0;
        for (int i = 0; i < detail.cert_file.size(); i++) {
            LongTermCertDetail.CertUrl url = detail.cert_file.get(i);
            if (url.type == LongTermCertDetail.CertUrl.TYPE_PIC&&url.uri!=null) {
                count++;
                String absPath = AppUtils.getAbsoluteImagePath(this, url.uri);
                File file = new File(absPath);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Each part is named by the entry's list index; new pictures sit at the front, so
                // two picks give "file0" and "file1".
                builder.addFormDataPart("file" + i, file.getName(), requestBody);
            }
        }
        // With new pictures the upload runs first and the update is sent from its callback; with
        // none the update is sent at once.
        if(count>0){
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在上传...");
            progressDialog.show();
            // Only the parts of the multipart body are passed to the upload call.
            List<MultipartBody.Part> parts = builder.build().parts();
            ServiceApi api = AppClient.billRetrofit().create(ServiceApi.class);
            api.uploadMultiFile(parts).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A response without a body is treated as a failure carrying the HTTP code.
                    if (response.body() == null) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    try {
                        String json = response.body().string();
                        JSONObject obj = new JSONObject(json);
                        int code = obj.optInt("code");
                        String msg = obj.optString("msg");
                        // Code 0 means the upload was accepted; any other code shows the server's
                        // message.
                        if (code == 0) {

                            // The upload returns one UploadInfo per file, whose fid goes first in
                            // the file list.
                            JSONArray array = obj.optJSONArray("data");
                            String s = array.toString();
                            List<UploadInfo> files =JSON.parseArray(s,UploadInfo.class);
                            List<CreateCertRequest.Fid> list = new ArrayList<>();
                            for (UploadInfo info : files) {
                                CreateCertRequest.Fid fid = new CreateCertRequest.Fid();
                                fid.fid = info.fid;
                                list.add(fid);
                            }
                            // Entries made in this activity never get a fid set here, so this loop
                            // adds only files loaded from the server; one upload plus two loaded
                            // files gives [new, old1, old2].
                            for (LongTermCertDetail.CertUrl url : detail.cert_file) {
                                if (!TextUtils.isEmpty(url.fid)) {
                                    CreateCertRequest.Fid fid = new CreateCertRequest.Fid();
                                    fid.fid = url.fid;
                                    list.add(fid);
                                }
                            }
                            UpdateLongTermCertRequest request = new UpdateLongTermCertRequest();
                            request.id = detail.id;
                            request.cert_id = detail.cert_id;
                            request.files = list;
                            request.skus = detail.skus;
                            request.cert_name = detail.cert_name;
                            // A picked date wins; otherwise the loaded date is resent unchanged.
                            if (validMills != 0) {
                                request.start_date = validMills;
                            } else {
                                request.start_date = detail.start_date;
                            }
                            if (invalidMills != 0) {
                                request.end_date = invalidMills;
                            } else {
                                request.end_date = detail.end_date;
                            }
                            // An update without any file is refused with a toast asking the user
                            // to choose files to upload.
                            if (request.files == null || request.files.size() == 0) {
                                ToastUtils.displayToast(LongTermCertDetailActivity.this, "请选择上传的文件");
                                return;
                            }
                            // The update reuses the same service instance as the upload.
                            api.longTermCertUpdate(request).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.body() == null) {
                                        onFailure(call, new IOException("HTTP " + response.code()));
                                        return;
                                    }
                                    try {
                                        String json = response.body().string();
                                        JSONObject obj = new JSONObject(json);
                                        int code = obj.optInt("code");
                                        String msg = obj.optString("msg");
                                        // On success a MSG_REFRESH_BILL event is posted so
                                        // subscribers can reload, then the screen closes.
                                        if (code == 0) {
                                            ToastUtils.displayToast(LongTermCertDetailActivity.this, "提交成功");
                                            progressDialog.dismiss();
                                            MessageEvent event = new MessageEvent();
                                            event.msgID = MessageEvent.MSG_REFRESH_BILL;
                                            EventBus.getDefault().post(event);
                                            finish();
                                        } else {
                                            ToastUtils.displayToast(LongTermCertDetailActivity.this, msg);
                                            progressDialog.dismiss();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Any failure of the update call, including a missing body, shows
                                // the generic modify-failed toast.
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    progressDialog.dismiss();
                                    ToastUtils.displayToast(LongTermCertDetailActivity.this, "修改失败");
                                }
                            });

                        } else {
                            // The server rejected the upload, so no update is sent.
                            ToastUtils.displayToast(LongTermCertDetailActivity.this, msg);
                            progressDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    } catch (IOException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }

                }

                // A failed upload only dismisses the dialog; the user stays in edit mode and can
                // submit again.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();

                }
            });
        }else{
            // No new pictures: the update is built from the fids already held, using the same date
            // fallback as the upload path.
            ServiceApi api = AppClient.billRetrofit().create(ServiceApi.class);
            UpdateLongTermCertRequest request = new UpdateLongTermCertRequest();
            List<CreateCertRequest.Fid> list = new ArrayList<>();
            for (LongTermCertDetail.CertUrl url : detail.cert_file) {
                if (!TextUtils.isEmpty(url.fid)) {
                    CreateCertRequest.Fid fid = new CreateCertRequest.Fid();
                    fid.fid = url.fid;
                    list.add(fid);
                }
            }
            request.id = detail.id;
            request.cert_id = detail.cert_id;
            request.files = list;
            request.skus = detail.skus;
            request.cert_name = detail.cert_name;
            if (validMills != 0) {
                request.start_date = validMills;
            } else {
                request.start_date = detail.start_date;
            }
            if (invalidMills != 0) {
                request.end_date = invalidMills;
            } else {
                request.end_date = detail.end_date;
            }
            // The check runs before the dialog is shown, so a refused update leaves no dialog
            // open.
            if (request.files == null || request.files.size() == 0) {
                ToastUtils.displayToast(LongTermCertDetailActivity.this, "请选择上传的文件");
                return;
            }
            // The dialog stays up until the update callback dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在上传...");
            progressDialog.show();
            api.longTermCertUpdate(request).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.body() == null) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    try {
                        String json = response.body().string();
                        JSONObject obj = new JSONObject(json);
                        int code = obj.optInt("code");
                        String msg = obj.optString("msg");
                        // Same handling of the response as the update sent after an upload.
                        if (code == 0) {
                            ToastUtils.displayToast(LongTermCertDetailActivity.this, "提交成功");
                            progressDialog.dismiss();
                            MessageEvent event = new MessageEvent();
                            event.msgID = MessageEvent.MSG_REFRESH_BILL;
                            EventBus.getDefault().post(event);
                            finish();
                        } else {
                            progressDialog.dismiss();
                            ToastUtils.displayToast(LongTermCertDetailActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    ToastUtils.displayToast(LongTermCertDetailActivity.this, "修改失败");
                }
            });
        }


    }

    /**
     * Layout whose view ids the bindings above refer to.
     */
    @Override
    public int setLayout() {
        return R.layout.activity_cert_detail;
    }

}
