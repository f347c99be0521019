/*
 * Shows one tab of quotations, filtered by a state code and store id read from its arguments. init
 * registers for bus events, sets up the list, item clicks and pull-to-refresh, then makes the
 * first load. Each load asks for page 1 with up to 1000 rows and swaps in the whole result,
 * showing the list or an empty view. A reload comes from a pull, a tap on the empty view, a
 * quotation-success event, or the parent calling loadData after a store change.
 */
package com.quaveno.supplier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.QuotationDetailsActivity;
import com.quaveno.supplier.adapter.PriceQueryAdapter;
import com.quaveno.supplier.base.BaseFragment;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.PriceQuery;
import com.quaveno.supplier.entity.request.PriceQueryRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceQueryFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    /**
     * Reassigned on each successful load; item clicks look up rows here by position.
     */
    List<PriceQuery> mList = new ArrayList<>();
    PriceQueryAdapter mAdapter;
    /**
     * Sent as quotation_state in every request; fixed once init reads it.
     */
    int state;
    private long storeId;

    @Override
    public void init() {
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires arguments set before init, as PriceFragment does; without them getInt would be
        // called on null.
        Bundle bundle = getArguments();
        state = bundle.getInt("state");
        storeId = bundle.getLong("store_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PriceQueryAdapter(getActivity(), mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getMContext(), QuotationDetailsActivity.class);
                // The tapped row's id and quotation number are handed to the details screen.
                intent.putExtra("id", mList.get(position).id);
                intent.putExtra("order_no", mList.get(position).quotation_no);
                startActivity(intent);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reads the storeId field, so it uses the latest store set through
                // setStoreId.
                loadData(true, storeId);
            }
        });
        // Load-more is off because one request fetches every row the page shows.
        smartRefreshLayout.setEnableLoadMore(false);
        loadData(true, storeId);
    }

    /**
     * Only records the id; the caller must call loadData to fetch for it.
     */
    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_query_price;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Other message ids are ignored; a successful quotation reloads this tab, and every live
        // tab does the same.
        if (event.msgID == MessageEvent.MSG_QUOTATION_SUCCESS) {
            loadData(true, storeId);
        }
    }

    /**
     * The store_id argument, not the field, goes into the request, so callers pass the id they
     * want.
     */
    void loadData(boolean isRefresh, long store_id) {
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        PriceQueryRequest request = new PriceQueryRequest();
        // Always page 1 with size 1000: one request returns at most 1000 rows, and no later page
        // is requested.
        request.page = 1;
        request.size = 1000;
        request.quotation_state = state;
        request.store_id = store_id;
        api.priceQuery(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                loading_view.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The "rows" array becomes the new list; an empty array shows rl_empty
                    // instead.
                    mList = JSON.parseArray(jsonObject.getJSONArray("rows").toString(), PriceQuery.class);
                    if (!mList.isEmpty()) {
                        mAdapter.replaceData(mList);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.GONE);
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.setVisibility(View.GONE);
                        // rl_empty is clickable, so an empty result can be retried by a tap.
                        rl_empty.setVisibility(View.VISIBLE);
                        smartRefreshLayout.finishRefresh();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(Throwable error, String errorMsg) {
                loading_view.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
                // If earlier rows are on screen they stay visible; otherwise the empty view
                // appears so a tap can retry.
                if (smartRefreshLayout.getVisibility() != View.VISIBLE) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.rl_empty)
    void refresh() {
        // Shows only the loading view while the request runs; the callbacks hide it again.
        loading_view.setVisibility(View.VISIBLE);
        smartRefreshLayout.setVisibility(View.GONE);
        rl_empty.setVisibility(View.GONE);
        loadData(true, storeId);
    }
}
