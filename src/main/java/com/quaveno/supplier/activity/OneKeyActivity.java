/*
 * Collects a delivery date and a branch store, then submits a one-key order for them. On start it
 * fetches the store list, filling the parallel storeList and names. The store popup shows names,
 * and a tapped tag's position picks the matching entry in storeList. The date picker sets mills.
 * submit rejects zero values for mills or storeId, shows a progress dialog during the request, and
 * on success finishes the screen and posts an export-submit event.
 */
package com.quaveno.supplier.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.quaveno.supplier.R;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.Store;
import com.quaveno.supplier.entity.request.OneKeyRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ToastUtils;
import com.quaveno.supplier.view.CompanyPopView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneKeyActivity extends BaseActivity {
    // 日期时间戳
    long mills;
    /**
     * Both ids stay 0 until a store tag is tapped. Only storeId is checked before submitting.
     */
    long shopId;
    long storeId;

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_company)
    View rlCompany;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    CompanyPopView companyPopView;

    /**
     * names[i] is the store_name of storeList.get(i), so a single tag position indexes both.
     */
    String[] names;
    List<Store> storeList;

    ProgressDialog progressDialog;

    @Override
    public void init() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).barColor(R.color.white).init();
        getStoreInfo();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_one_key;
    }

    @OnClick(R.id.tv_date)
    void chooseDate() {
        Calendar cale = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                Calendar calendar = Calendar.getInstance();
                // DatePicker months are 0-based like Calendar's, so they pass straight through to
                // set.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                //日期格式化
                SimpleDateFormat dft = new SimpleDateFormat("yyyy/MM/dd");
                String date = dft.format(calendar.getTime());
                tvDate.setText(date);
                // mills is parsed back from the formatted yyyy/MM/dd text rather than read from
                // calendar. Only the day fields feed it.
                mills = DateUtil.stringToLong(date, "yyyy/MM/dd");
            }

        }, cale.get(Calendar.YEAR), cale.get(Calendar.MONTH), cale.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    // 获取门店信息
    void getStoreInfo() {
        AppClient.retrofit().create(ServiceApi.class).getStoreList().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    // A response without a body is reported as an IOException carrying the status
                    // code, so the user gets the same toast as for a network failure.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    JSONArray array = object.getJSONArray("data");
                    // Both collections are rebuilt together on each response, which keeps their
                    // indexes aligned.
                    storeList = new ArrayList<>();
                    names = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        Store store = JSON.parseObject(array.getJSONObject(i).toString(), Store.class);
                        storeList.add(store);
                        names[i] = store.store_name;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                ToastUtils.displayToast(OneKeyActivity.this, "数据异常");
            }
        });
    }

    @OnClick(R.id.rl_company)
    void chooseCompany() {
        // A second tap on the company row closes an open popup instead of stacking another.
        if (companyPopView != null && companyPopView.isShow()) {
            companyPopView.dismiss();
        } else {
            companyPopView = (CompanyPopView) new XPopup.Builder(this)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .atView(rlCompany)
                    .asCustom(new CompanyPopView(this, names))
                    .show();
            companyPopView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    tvCompany.setText(names[position]);
                    companyPopView.dismiss();
                    // The store is chosen by tag position, which depends on storeList and names
                    // sharing order.
                    storeId = storeList.get(position).id;
                    shopId = storeList.get(position).shop_id;
                    return true;
                }
            });
        }
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        if (mills == 0) {
            ToastUtils.displayToast(this, "请选择日期");
            return;
        }
        if (storeId == 0) {
            ToastUtils.displayToast(this, "请选择分公司");
            return;
        }
        // A new dialog is created on every submit, and both callback paths dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在提交...");
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        OneKeyRequest oneKeyRequest = new OneKeyRequest();
        oneKeyRequest.deliveryDate = mills;
        oneKeyRequest.storeId = storeId;
        oneKeyRequest.shop_id = shopId;
        progressDialog.show();
        api.oneKeyOrder(oneKeyRequest).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String s) {
                progressDialog.dismiss();
                ToastUtils.displayToast(OneKeyActivity.this, "提交成功");
                // The event is posted after finish is called. Listeners elsewhere still receive
                // it, since EventBus delivery does not depend on this activity.
                finish();
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.msgID = MessageEvent.MSG_EXPORT_SUBMIT;
                EventBus.getDefault().post(messageEvent);
            }

            @Override
            protected void onError(Throwable throwable, String s) {
                progressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_record)
    void record() {
        // Opens the list of earlier one-key submissions.
        startActivity(new Intent(this, OneKeyRecordActivity.class));
    }

}
