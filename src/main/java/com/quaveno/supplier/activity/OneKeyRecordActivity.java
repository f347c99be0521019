/*
 * Lists past one-key order submissions with paging. init sets up the refresh and load-more
 * listeners and runs the first refresh. loadData either rebuilds mList and the adapter (refresh)
 * or appends to them (load-more). After each response it advances page, or disables load-more once
 * a page comes back shorter than PAGE_SIZE.
 */
package com.quaveno.supplier.activity;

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
import com.quaveno.supplier.adapter.OneKeyRecordAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.request.PagedRequest;
import com.quaveno.supplier.entity.response.OneKeyRecordResponse;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;

import java.util.ArrayList;
import java.util.List;

public class OneKeyRecordActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    List<OneKeyRecordResponse.OneKeyRecord> mList;
    OneKeyRecordAdapter adapter;
    /**
     * Next page to request. It moves forward only after a successful response that does not end
     * the list.
     */
    int page = 1;

    final int PAGE_SIZE = 10;

    @Override
    public void init() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).barColor(R.color.white).init();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Until a refresh has loaded a first page there is nothing to append to.
                if (adapter == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                loadData(false);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        // Auto load-more fires the load-more listener as the list scrolls near its end.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        loadData(true);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_one_key_record;
    }

    void loadData(boolean refresh) {
        if (refresh) {
            page = 1;
            // Re-enables load-more, which an earlier short page may have turned off.
            smartRefreshLayout.setEnableLoadMore(true);
        }
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        PagedRequest request = new PagedRequest();
        request.page = page;
        request.size = PAGE_SIZE;
        api.oneKeyOrderRecord(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String s) {
                // Response JSON is mapped straight to OneKeyRecordResponse, and rows may be null,
                // which both branches check.
                OneKeyRecordResponse oneKeyRecordResponse = JSON.parseObject(s, OneKeyRecordResponse.class);
                if (refresh) {
                    // Each refresh builds a new list and adapter, so rows from earlier pages are
                    // discarded.
                    mList = new ArrayList<>();
                    if (oneKeyRecordResponse.rows != null) {
                        mList.addAll(oneKeyRecordResponse.rows);
                    }
                    adapter = new OneKeyRecordAdapter(mList);
                    recyclerView.setAdapter(adapter);
                    smartRefreshLayout.finishRefresh();
                } else {
                    if (oneKeyRecordResponse.rows != null) {
                        mList.addAll(oneKeyRecordResponse.rows);
                    }
                    adapter.notifyDataSetChanged();
                    smartRefreshLayout.finishLoadMore();
                }
                // Example: page 1 returns 10 rows, so page becomes 2. Page 2 then returns 4 rows,
                // so load-more is disabled and page stays 2. Null rows fall to the else branch and
                // still advance page.
                if (oneKeyRecordResponse.rows != null && oneKeyRecordResponse.rows.size() < PAGE_SIZE) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    page++;
                }
            }

            @Override
            protected void onError(Throwable throwable, String s) {
                // Both indicators are closed on failure, whichever mode was running. Page is left
                // unchanged, so the same page is requested again.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
