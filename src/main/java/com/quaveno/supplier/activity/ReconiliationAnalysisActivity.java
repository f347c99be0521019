/*
 * Shows one store's receipts for a month: the total amount, the receipt count and a list per kind,
 * fetched from getAnalysisInfo for the startTime..endTime range and the storeId held in fields.
 * init reads those fields from the intent, then starts the analysis request and a separate
 * store-list request. Picking a month in the time picker or a store in the popup rewrites the
 * matching fields, shows the loading view and calls requestData again, so each reload uses the
 * latest month and store together. The store popup is built from the list that getStoreInfo fills,
 * and the settle button hands the current fields to InitiateSettlementActivity.
 */
package com.quaveno.supplier.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lxj.xpopup.XPopup;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.IncomeAndExpendAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.DefaultArgs;
import com.quaveno.supplier.entity.Store;
import com.quaveno.supplier.entity.reconciliation.AnalysisInfoBaseBean;
import com.quaveno.supplier.entity.reconciliation.AnalysisInfoBean;
import com.quaveno.supplier.entity.request.ReconciliationMonthRequest;
import com.quaveno.supplier.listener.SelectCompanyListener;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ScreenUtils;
import com.quaveno.supplier.view.CompanyPopView;
import com.quaveno.supplier.view.NewCompanySelectWindow;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Month analysis of receipts for one store. Reads the extras mills, select_mills, start_time,
 * end_time, store_id and store_name. A missing long extra becomes 0 and a missing name becomes
 * null. toInitiateSettlement passes on the same keys.
 */
public class ReconiliationAnalysisActivity extends BaseActivity {

    /**
     * Timestamp the month picker opens at. Each pick replaces it, and it is forwarded as
     * select_mills.
     */
    public long selectMills = 0L;
    /**
     * Null until getStoreInfo parses a response, and it stays null if that request fails.
     */
    private ArrayList<Store> storeList;
    private NewCompanySelectWindow companySelectWindow;
    /**
     * Set once in init. It labels the date view at start and anchors the picker's selectable
     * range, and a pick does not change it.
     */
    private long mills;
    /**
     * Request bounds sent as receipt_start_time and receipt_end_time. They are replaced with the
     * picked month's begin and end.
     */
    private long startTime;
    private long endTime;
    /**
     * Store used for requests and handed to the popup. It is replaced when a store is chosen, and
     * it is 0 if the extra is absent.
     */
    private long storeId;
    private String storeName;

    private String[] names;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.ll_company)
    RelativeLayout ll_company;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_total_qty)
    TextView tv_total_qty;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private IncomeAndExpendAdapter mAdapter;
    /**
     * Backs the adapter at first. requestData later points this field at the list from the
     * response.
     */
    private ArrayList<AnalysisInfoBean> infoBeans=new ArrayList<>();
    private Store store;
    private DefaultArgs defaultArgs;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    private TimePickerView timePickerView;
    private CompanyPopView companyPopView;

    @Override
    public int setLayout() {
        return R.layout.activity_reconiliation_analysis;
    }

    @Override
    public void init() {
        mImmersionBar.statusBarDarkFont(true).titleBar(ll_title).init();
        mills = getIntent().getLongExtra("mills", 0);
        selectMills=getIntent().getLongExtra("select_mills",0);
        startTime=getIntent().getLongExtra("start_time",0);
        endTime=getIntent().getLongExtra("end_time",0);
        storeId=getIntent().getLongExtra("store_id",0);
        storeName=getIntent().getStringExtra("store_name");
        // The adapter and layout manager are attached before requestData starts, so the callback's
        // replaceData has a bound list to fill.
        mAdapter=new IncomeAndExpendAdapter(R.layout.layout_income_and_expend_item,infoBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        tv_company.setText(storeName);
        // The label is formatted from mills, not from start_time, so it shows whatever month the
        // caller encoded in mills.
        tv_date.setText(DateUtil.longToString(mills,"yyyy-MM"));
        // Both requests are asynchronous and independent: one fills the summary views, the other
        // only prepares the store popup.
        requestData();
        getStoreInfo();
    }

    /**
     * Loads the store list into storeList and builds a popup anchored at ll_company, without
     * showing it. Parse problems, including a null body, land in the catch blocks and leave the
     * popup unbuilt. A network failure leaves both fields unchanged.
     */
    void getStoreInfo(){
        AppClient.retrofit().create(ServiceApi.class).getStoreListWithoutShop().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    JSONArray data=object.getJSONArray("data");
                    storeList=new ArrayList<>();
                    for(int i=0;i<data.length();i++){
                        Store item=JSON.parseObject(data.getJSONObject(i).toString(), Store.class);
                        storeList.add(item);
                    }
                    // Popup height is capped at 214 dp converted to pixels. The current storeId
                    // and storeName are passed in, and a choice comes back through
                    // selectCompanyListener.
                    companySelectWindow=(NewCompanySelectWindow) new XPopup.Builder(ReconiliationAnalysisActivity.this)
                            .dismissOnBackPressed(true)
                            .dismissOnTouchOutside(true)
                            .maxHeight(ScreenUtils.dp2px(ReconiliationAnalysisActivity.this,214))
                            .atView(ll_company)
                            .asCustom(new NewCompanySelectWindow(ReconiliationAnalysisActivity.this,storeList,storeId,storeName,selectCompanyListener));
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Posts the current startTime, endTime and storeId, so callers must update those fields first.
     * On success the loading view is hidden. A null parse result changes nothing else, and an
     * empty or missing kind list swaps in the empty view; otherwise the totals are written and the
     * adapter's data is replaced. On error only the loading view is hidden, which leaves the
     * previous figures on screen.
     */
    private void requestData() {
        ServiceApi api=AppClient.retrofit().create(ServiceApi.class);
        ReconciliationMonthRequest request=new ReconciliationMonthRequest();
        request.receipt_start_time=startTime;
        request.receipt_end_time=endTime;
        request.store_id=storeId;
        api.getAnalysisInfo(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String result) {
                loading_view.setVisibility(View.GONE);
                AnalysisInfoBaseBean bean=JSON.parseObject(result,AnalysisInfoBaseBean.class);
                if(bean!=null){
                    infoBeans=bean.kind_receipt_list;
                    if(infoBeans==null||infoBeans.isEmpty()){
                        ll_info.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                    }else{
                        ll_info.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.GONE);
                        // Concatenating doubleValue() uses Java's double formatting, so 100 shows
                        // as "100.0" and 1234.5 as "1234.5".
                        tv_total_amount.setText(bean.month_received_amount.doubleValue()+"");
                        // The receipt count sits between a fixed prefix and suffix, so 7 becomes
                        // "共 7笔".
                        tv_total_qty.setText("共 "+bean.receipt_num+"笔");
                        infoBeans=bean.kind_receipt_list;
                        mAdapter.replaceData(infoBeans);
                    }
                }
            }

            @Override
            protected void onError(Throwable t, String errMsg) {
                loading_view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a picker with only the year and month columns enabled. Its range is computed from
     * mills, and its initial value is selectMills.
     */
    private void showSelectDateDialog(){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(mills);
        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);
        int day=calendar.get(Calendar.DAY_OF_MONTH);
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int minute=calendar.get(Calendar.MINUTE);
        Calendar rangeEnd=Calendar.getInstance();
        Calendar rangeStart=Calendar.getInstance();
        // rangeEnd keeps mills' day and time three months later, with Calendar rolling past
        // December. Month index 10 plus 3 is 13, which resolves to February of the next year.
        rangeEnd.set(year,month+3,day,hour,minute);
        // Month index 1 with day 0 is resolved by the lenient Calendar to the last day of January,
        // two years before mills' year. Seconds and milliseconds keep the values that getInstance
        // gave.
        rangeStart.set(year-2,1,0,0,0);
        Calendar selectDate=Calendar.getInstance();
        selectDate.setTimeInMillis(selectMills);
        timePickerView=new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM");
                tv_date.setText(format.format(date));
                Calendar selectTime=Calendar.getInstance();
                selectTime.setTime(date);
                // selectMills moves to the pick so the next dialog opens there. mills is left
                // alone, so the picker's range does not shift.
                selectMills=selectTime.getTimeInMillis();
                int year=selectTime.get(Calendar.YEAR);
                int month=selectTime.get(Calendar.MONTH);
                // Calendar.MONTH is zero-based, so a pick in March gives 2 and DateUtil receives
                // 3.
                startTime=DateUtil.getMonthBegin(year,month+1);
                endTime=DateUtil.getMonthEnd(year,month+1);
                // The loading view is shown before the reload, and requestData hides it in both
                // callbacks.
                loading_view.setVisibility(View.VISIBLE);
                requestData();

            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setDate(selectDate)
                .setRangDate(rangeStart,rangeEnd)
                .setSubmitColor(Color.parseColor("#008145"))
                .setCancelColor(Color.parseColor("#7b7b7b"))
                .setOutSideCancelable(true)
                .build();
        timePickerView.show();
    }

    @OnClick(R.id.ll_date)
    void selectDate(){
        showSelectDateDialog();
    }

    /**
     * Toggles the store popup. A showing popup is dismissed; otherwise a new one is built with the
     * current storeId and storeName and shown. storeList is passed as it is, which is still null
     * until getStoreInfo has succeeded. The unshown popup from getStoreInfo fails isShow and is
     * replaced here.
     */
    @OnClick(R.id.ll_company)
    void select(){
        if(companySelectWindow!=null&&companySelectWindow.isShow()){
            companySelectWindow.dismiss();
        }else {
            companySelectWindow=(NewCompanySelectWindow) new XPopup.Builder(this)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .maxHeight(ScreenUtils.dp2px(this,214))
                    .atView(ll_company)
                    .asCustom(new NewCompanySelectWindow(this,storeList,storeId,storeName,selectCompanyListener)).show();
        }
    }
    /**
     * Applies a chosen store: it updates the label, storeId and storeName, then reloads with the
     * existing month bounds.
     */
    SelectCompanyListener selectCompanyListener=new SelectCompanyListener(){
        @Override
        public void selectCompany(Store store) {
            tv_company.setText(store.store_name);
            storeId=store.id;
            storeName=store.store_name;
            loading_view.setVisibility(View.VISIBLE);
            requestData();
        }

    };
    @OnClick(R.id.iv_back)
    void back(){
        this.finish();
    }
    /**
     * mills is forwarded as received in init, while select_mills, the time bounds and the store
     * reflect the latest picks.
     */
    @OnClick(R.id.ll_initiate)
    void toInitiateSettlement(){
        Intent intent=new Intent(this,InitiateSettlementActivity.class);
        intent.putExtra("start_time",startTime);
        intent.putExtra("end_time",endTime);
        intent.putExtra("store_id",storeId);
        intent.putExtra("store_name",storeName);
        intent.putExtra("select_mills",selectMills);
        intent.putExtra("mills", mills);
        startActivity(intent);
    }
}
