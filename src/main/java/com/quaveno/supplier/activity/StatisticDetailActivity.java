/*
 * Lists the day statistics of goods for one store and one delivery date, in pages, with
 * pull-to-refresh and load-more. init reads the statistic, store id, date and store name from the
 * intent, fills the header, wires the SmartRefreshLayout listeners and starts a refresh.
 * loadData(refresh) shares page, mList and adapter across calls. A refresh resets to page 1 and
 * rebuilds the list and adapter, while load-more appends to the existing list. A page shorter than
 * PAGE_SIZE turns load-more off; otherwise page moves forward.
 */
package com.quaveno.supplier.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.StatisticDetailAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.GoodsDayStat;
import com.quaveno.supplier.entity.Statistic;
import com.quaveno.supplier.entity.request.GoodsDayDetailRequest;
import com.quaveno.supplier.entity.response.GoodsDayStatResponse;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;

import java.util.ArrayList;

public class StatisticDetailActivity extends BaseActivity{
    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.tv_company) TextView tvCompany;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.refreshLayout)SmartRefreshLayout smartRefreshLayout;
    /**
     * Replaced with a new list on each successful refresh and appended to on load-more. It is null
     * until the first refresh succeeds.
     */
    ArrayList<GoodsDayStat> mList;
    StatisticDetailAdapter adapter;
    Statistic statistic;
    long storeId;
    String storeName;
    long date;
    /**
     * The next page number to request. It only advances after a response that does not end paging.
     */
    int page = 1;
    /**
     * Each request asks for up to 1000 rows. That count is also the threshold that decides whether
     * more pages remain.
     */
    final int PAGE_SIZE = 1000;

    @OnClick(R.id.iv_back) void back(){
        finish();
    }
    @Override
    public int setLayout() {
        return R.layout.activity_statistic_detail;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true,0.2f).barColor(R.color.white).init();
        statistic = (Statistic) getIntent().getSerializableExtra("statistic");
        storeId = getIntent().getLongExtra("store_id",0);
        // This date fills the header and is passed to the adapter. The request itself takes its
        // date from statistic.deliveryDate.
        date = getIntent().getLongExtra("date",0);
        tvDate.setText(DateUtil.longToString(date,"yyyy年MM月dd日"));
        storeName = getIntent().getStringExtra("store_name");
        tvCompany.setText(storeName);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more fires automatically near the end of the list, so onLoadMore can run before the
        // first refresh returns.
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
                // Until a refresh has loaded a first page there is nothing to append to.
                if(adapter == null){
                    refreshLayout.finishLoadMore();
                    return;
                }
                loadData(false);
            }
        });
        loadData(true);
    }

    void loadData(boolean refresh){
        // A refresh restarts at page 1 and turns load-more back on, undoing a disable left by an
        // earlier short page.
        if(refresh){
            page=1;
            smartRefreshLayout.setEnableLoadMore(true);
        }
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        GoodsDayDetailRequest request = new GoodsDayDetailRequest();
        // The "statistic" extra must be present, since its deliveryDate string is parsed as
        // yyyy-MM-dd into the request date.
        request.deliverDate = DateUtil.stringToLong(statistic.deliveryDate,"yyyy-MM-dd");
        request.page = page;
        request.size = PAGE_SIZE;
        request.storeId = storeId;
        api.getGoodsDayDetail(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String json) {
                GoodsDayStatResponse response = JSON.parseObject(json,GoodsDayStatResponse.class);
                // A refresh builds a fresh list and a new adapter. Null rows give an empty list
                // with the adapter still attached.
                if(refresh){
                    mList = new ArrayList<>();
                    if(response.rows != null){
                        mList.addAll(response.rows);
                    }
                    adapter = new StatisticDetailAdapter(StatisticDetailActivity.this,mList,storeId,date);
                    recyclerView.setAdapter(adapter);
                    smartRefreshLayout.finishRefresh();
                }else {
                    // Load-more appends to the list the adapter already holds, then notifies it of
                    // the change.
                    if(response.rows != null){
                        mList.addAll(response.rows);
                    }
                    adapter.notifyDataSetChanged();
                    smartRefreshLayout.finishLoadMore();
                }
                // With PAGE_SIZE 1000, a page of 1000 rows moves page from 1 to 2. A page of 350
                // rows disables load-more, so page 2 is never requested. Null rows also take the
                // else branch and advance page.
                if(response.rows != null && response.rows.size()<PAGE_SIZE){
                    smartRefreshLayout.setEnableLoadMore(false);
                }else {
                    page++;
                }
            }

            @Override
            protected void onError(Throwable t, String errorMsg) {
                // Both indicators are ended because this callback serves refresh and load-more
                // alike. page stays unchanged, so the next attempt requests the same page.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }
}
