/*
 * Lists outgoing-goods statistics for one store over a date range, with pull-to-refresh and paged
 * load-more. init requests default arguments and the store list in parallel. The default-arguments
 * callback sets the store, both dates and their labels, then runs the first loadData(true).
 * Picking a date or a store updates startMills, endMills or store and reloads from page 1 once
 * both dates are set. loadData sends an OutGoodsRequest for page and PAGE_SIZE. A refresh rebuilds
 * mList and the adapter, while a load-more appends to them, so a load-more depends on an earlier
 * successful refresh.
 */
package com.quaveno.supplier.fragment;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.StatisticAdapter;
import com.quaveno.supplier.base.BaseFragment;
import com.quaveno.supplier.entity.DefaultArgs;
import com.quaveno.supplier.entity.Statistic;
import com.quaveno.supplier.entity.Store;
import com.quaveno.supplier.entity.request.OutGoodsRequest;
import com.quaveno.supplier.entity.response.StatisticResponse;
import com.quaveno.supplier.listener.SelectCompanyListener;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ScreenUtils;
import com.quaveno.supplier.utils.ToastUtils;
import com.quaveno.supplier.view.CompanyPopView;
import com.quaveno.supplier.view.NewCompanySelectWindow;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatisticFragment extends BaseFragment {

    private NewCompanySelectWindow companySelectWindow;
    CompanyPopView companyPopView;
    StatisticAdapter adapter;
    ArrayList<Statistic> mList;
    /**
     * Stays null until default arguments arrive or a store is picked, and loadData returns early
     * while it is null.
     */
    public Store store;
    String[] names;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.tv_store)
    TextView tvStore;

    @BindView(R.id.data_start)
    TextView tvDateStart;
    @BindView(R.id.data_end)
    TextView tvDateEnd;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;




    /**
     * 0 means no date has been chosen yet; the date pickers and the store listener reload only
     * when both values are non-zero.
     */
    long startMills = 0;
    long endMills = 0;

    /**
     * The next page to request: reset to 1 by a refresh and advanced only after a full page.
     */
    int page = 1;
    long mills = 0;
    final int PAGE_SIZE = 10;

    /**
     * Stays null until getDefaultArgs succeeds; select() retries that request while it is null.
     */
    DefaultArgs defaultArgs;
    @BindView(R.id.loading_view)
    View loading_view;

    @Override
    public int setLayout() {
        return R.layout.fragment_statistic;
    }

    @Override
    public void init() {
        // ImmersionBar offsets ll_title so it sits below the status bar.
        ImmersionBar.setTitleBar(getActivity(),ll_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both requests run at once; the popup built in getStoreInfo reads store.id, so it needs
        // store to be set by then.
        getDefaultArgs();
        getStoreInfo();
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);

            }
        });
    }

    @OnClick(R.id.data_start)
    void startDate(){
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the current start date, or at the epoch while startMills is still 0.
        calendar.setTimeInMillis(startMills);
        DatePickerDialog dialog = new DatePickerDialog(getContext(), R.style.DialogTheme,new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                Calendar calendar = Calendar.getInstance();
                // Calendar.getInstance carries the current time of day. Formatting to a date
                // string and parsing it back drops that time, so startMills marks the start of the
                // chosen day.
                calendar.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());

                // The start label uses slashes and the end label uses dashes; each is parsed with
                // its own pattern, so both values are day starts.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                String dateStr = sdf.format(calendar.getTime());
                startMills = DateUtil.stringToLong(dateStr,"yyyy/MM/dd");
                tvDateStart.setText(dateStr);


                // The list reloads only once an end date exists too; otherwise only the label
                // changes.
                if (endMills!=0){
                    loadData(true);
                }

            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }


    @OnClick(R.id.data_end)
    void endDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endMills);
        DatePickerDialog dialog = new DatePickerDialog(getContext(), R.style.DialogTheme,new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = sdf.format(calendar.getTime());
                // Parsed the same way as the start date, so both bounds use the same time of day.
                endMills = DateUtil.stringToLong(dateStr,"yyyy-MM-dd");
                tvDateEnd.setText(dateStr);
                if (startMills!=0){
                    loadData(true);
                }
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Updates the label and the store but does not reload, unlike selectCompanyListener.
     */
    public void setStore(Store store) {
        this.store = store;
        tvStore.setText(store.store_name);
    }

    //获取订单内出库商品明细
    void loadData(boolean refresh) {
        if (store == null) {
            return;
        }

        // A refresh turns load-more back on, since a short last page switched it off.
        if (refresh) {
            page = 1;
            smartRefreshLayout.setEnableLoadMore(true);
        }

        //订单内出库商品列表
        ServiceApi serviceApi = AppClient.retrofit().create(ServiceApi.class);
        OutGoodsRequest request = new OutGoodsRequest();
        request.beginDate = startMills;
        request.endDate = endMills;
        request.storeId = store.id;
        request.page = page;
        request.size = PAGE_SIZE;
        serviceApi.getOutGoods(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String response) {
                loading_view.setVisibility(View.GONE);
                StatisticResponse statisticResponse = JSON.parseObject(response,StatisticResponse.class);
                if (refresh) {
                    if (statisticResponse.rows!=null && !statisticResponse.rows.isEmpty()){
                        rl_empty.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        // Each refresh builds a new list and adapter with the store's id and name;
                        // a later load-more appends to this mList and notifies this adapter.
                        mList = new ArrayList<>();
                        mList.addAll(statisticResponse.rows);
                        adapter = new StatisticAdapter(getContext(),mList,store.id, store.store_name);
                        recyclerView.setAdapter(adapter);
                        smartRefreshLayout.finishRefresh();

                    }else {
                        // An empty first page hides the whole refresh layout, and tapping rl_empty
                        // runs refresh() to try again.
                        rl_empty.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                        smartRefreshLayout.finishRefresh();
                    }
                }
                else {
                    // Null rows append nothing, but the adapter is still notified and load-more is
                    // still finished.
                    if (statisticResponse.rows!=null) {
                        mList.addAll(statisticResponse.rows);
                    }
                    adapter.notifyDataSetChanged();
                    smartRefreshLayout.finishLoadMore();
                }

                // A page shorter than PAGE_SIZE, or no rows at all, ends paging; a full page
                // advances page. For example, 10 rows on page 1 makes page 2, while 7 rows disable
                // load-more.
                if (statisticResponse.rows==null || statisticResponse.rows.size()<PAGE_SIZE){
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                else {
                    page++;
                }

            }

            @Override
            protected void onError(Throwable t, String message) {
                // Either indicator may be running, so finish both. A retry from rl_empty hid the
                // list, so rl_empty comes back to be tapped again.
                loading_view.setVisibility(View.GONE);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (smartRefreshLayout.getVisibility() != View.VISIBLE) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    List<Store>storeList;
    /**
     * Uses a plain Retrofit Callback so it can read the raw body and walk the "data" array itself.
     */
    void getStoreInfo() {
        ServiceApi serviceApi = AppClient.retrofit().create(ServiceApi.class);
        Call<ResponseBody> call = serviceApi.getStoreListWithoutShop();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    // Retrofit leaves body() null for unsuccessful responses, so the HTTP code is
                    // passed to onFailure as an IOException.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    // The body must be a JSON object with a "data" array, and each element is
                    // parsed as a Store. An unreadable body fails like the request; any other
                    // exception is only printed. Either leaves the popup unbuilt.
                    String value = response.body().string();
                    JSONObject object = new JSONObject(value);
                    JSONArray data = object.getJSONArray("data");
                    storeList = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject sObject = data.getJSONObject(i);
                        Store store = JSON.parseObject(sObject.toString(), Store.class);
                        storeList.add(store);
                    }

                    // The popup is built here but not shown; select() builds and shows a new one
                    // on each open and keeps the reference so a later tap can dismiss it.
                    companySelectWindow = (NewCompanySelectWindow)new XPopup.Builder(getContext())
                            .dismissOnBackPressed(true)
                            .dismissOnTouchOutside(true)
                            .maxHeight(ScreenUtils.dp2px(getMContext(),214))
                            .atView(rl_top)
                            .asCustom(new NewCompanySelectWindow(getContext(),storeList,store.id,"",selectCompanyListener));

                }catch (JSONException e){
                    e.printStackTrace();
                    onFailure(call, e);
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // While storeList is null, the next tap on the store label asks again.
                ToastUtils.displayToast(getMContext(), "初始配置获取失败,请点击重试");
            }
        });
    }


    @OnClick(R.id.tv_store)
    void select() {
        // Each tap retries the first missing piece: default arguments, then the store list, then
        // the popup. A tap that starts a retry does not open the popup.
        if (defaultArgs == null) {
            getDefaultArgs();
            return;
        }
        if (storeList == null) {
            getStoreInfo();
            return;
        }
        // Tapping the store label while the popup is showing closes it; otherwise a new popup
        // opens with the current store marked by store.id.
        if (companySelectWindow!=null && companySelectWindow.isShow()){
            companySelectWindow.dismiss();
        }else {
            companySelectWindow = (NewCompanySelectWindow)new XPopup.Builder(getContext())
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(true)
                    .maxHeight(ScreenUtils.dp2px(getMContext(),214))
                    .atView(rl_top)
                    .asCustom(new NewCompanySelectWindow(getContext(),storeList,store.id,"",selectCompanyListener)).show();

        }
    }

    /**
     * On success, sets both dates, the labels and the store from one response, then loads page 1.
     * onError is empty, so a failure only leaves defaultArgs null for select() to retry.
     */
    void getDefaultArgs() {
        ServiceApi serviceApi = AppClient.retrofit().create(ServiceApi.class);
        Call<ResponseBody> call = serviceApi.getDefaultArgs();
        call.enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String response) {
                defaultArgs = JSON.parseObject(response, DefaultArgs.class);
                // The defaults arrive as yyyy-MM-dd strings; they are parsed for the request and
                // shown unchanged in both date labels.
                startMills = DateUtil.stringToLong(defaultArgs.defalut_statistic_start_time,"yyyy-MM-dd");
                endMills = DateUtil.stringToLong(defaultArgs.defalut_statistic_end_time,"yyyy-MM-dd");
                tvStore.setText(defaultArgs.storeName);
                tvDateStart.setText(defaultArgs.defalut_statistic_start_time);
                tvDateEnd.setText(defaultArgs.defalut_statistic_end_time);
                store = new Store();
                store.id = defaultArgs.id;
                store.store_name = defaultArgs.storeName;
                store.store_no = defaultArgs.storeNo;
                loadData(true);
            }

            @Override
            protected void onError(Throwable t, String message) {

            }
        });
    }

    /**
     * Hides both the list and the empty view and shows loading_view; onLoadFinished hides
     * loading_view again and shows the list or the empty view.
     */
    @OnClick(R.id.rl_empty)
    void refresh() {
        smartRefreshLayout.setVisibility(View.GONE);
        rl_empty.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);
        loadData(true);
    }




    /**
     * Passed into every NewCompanySelectWindow. Choosing a store replaces store and its label, and
     * reloads only when both dates are set.
     */
    public SelectCompanyListener selectCompanyListener = new SelectCompanyListener() {
        @Override
        public void selectCompany(Store store) {
            StatisticFragment.this.store = store;
            tvStore.setText(store.store_name);
            if (startMills!=0 && endMills!=0){
                loadData(true);
            }
        }
    };

}
