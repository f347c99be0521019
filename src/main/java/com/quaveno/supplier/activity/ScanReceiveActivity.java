/*
 * Confirms receipt of a delivery for one store on a chosen day. init fills the date and store
 * labels from the date and store_name extras and keeps the store_id extra. The date label can be
 * changed through a date dialog. submit parses whatever the label shows as yyyy-MM-dd and posts it
 * with the store id to scanToReceive. A response code of 0 shows the server's message and closes
 * the screen; any other code shows the message and stays.
 */
package com.quaveno.supplier.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaveno.supplier.R;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.request.ScanReceiveRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ToastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanReceiveActivity extends BaseActivity {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_store)
    TextView tvStore;
    /**
     * Last date read from the label or picked in the dialog. submit does not use it and parses the
     * label instead.
     */
    long mills;
    /**
     * Read as a string extra and sent unchanged in the request.
     */
    String storeId;

    @Override
    public int setLayout() {
        return R.layout.activity_scan_receive;
    }

    @Override
    public void init() {
        // The date extra is shown as it is, so it must already be in yyyy-MM-dd form for both the
        // dialog and submit to parse it.
        String date=getIntent().getStringExtra("date");
        storeId=getIntent().getStringExtra("store_id");
        tvDate.setText(date);
        String store_name=getIntent().getStringExtra("store_name");
        tvStore.setText(store_name);
    }


    @OnClick(R.id.iv_back)
    void back(){
        this.finish();
    }

    @OnClick(R.id.btn_submit)
    void submit(){
        ServiceApi api=AppClient.retrofit().create(ServiceApi.class);
        ScanReceiveRequest request=new ScanReceiveRequest();
        request.store_id=storeId;
        // The date comes from the label text, parsed by DateUtil with the pattern yyyy-MM-dd.
        request.deliver_date=DateUtil.stringToLong(tvDate.getText().toString(),"yyyy-MM-dd");
        api.scanToReceive(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A missing body is routed to onFailure, which does nothing, so the user gets no
                // message.
                if(response.body()==null){
                    onFailure(call,new IOException("HTTP "+response.code()));
                    return;
                }
                // Read errors and malformed JSON, including a missing code or msg key, are only
                // printed, and the screen stays open.
                try {
                    String  result=response.body().string();
                    JSONObject object=new JSONObject(result);
                    int code=object.getInt("code");
                    String msg=object.getString("msg");
                    if(code==0){
                        ToastUtils.displayToast(ScanReceiveActivity.this,msg);
                        ScanReceiveActivity.this.finish();
                    }else{
                        ToastUtils.displayToast(ScanReceiveActivity.this,msg);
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

    /**
     * Opens the dialog at the label's day. Calendar and DatePickerDialog both use zero-based
     * months, so the values pass through without adjustment.
     */
    @OnClick(R.id.tv_date)
    void selectDate(){
        mills=DateUtil.stringToLong(tvDate.getText().toString(),"yyyy-MM-dd");
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(mills);
        new DatePickerDialog(this, R.style.DialogTheme,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar c = Calendar.getInstance();
                // The date is read back from the picker. set keeps the current time of day, which
                // the yyyy-MM-dd format then drops.
                c.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = sf.format(c.getTime());
                tvDate.setText(dateStr);
                // mills is recomputed from the formatted text rather than from the picker's
                // values.
                mills=DateUtil.stringToLong(dateStr,"yyyy-MM-dd");
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
