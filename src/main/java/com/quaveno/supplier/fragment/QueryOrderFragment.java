/*
 * Shows one page of orders for a date and store as a list with pull-to-refresh, switching between
 * a loading view, the list and an empty-state view. loadData builds the request, remembers its
 * arguments and updates the views from the network callback. The refresh gesture and a tap on the
 * empty view both replay the last remembered arguments through loadData.
 */
package com.quaveno.supplier.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.QueryOrderAdapter;
import com.quaveno.supplier.base.BaseFragment;
import com.quaveno.supplier.entity.request.QueryOrderRequest;
import com.quaveno.supplier.entity.response.QueryOrderResponse;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;

public class QueryOrderFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout smartRefreshLayout;
    QueryOrderAdapter mAdapter;
    @BindView(R.id.rl_empty) RelativeLayout rl_empty;
    @BindView(R.id.loading_view) View loading_view;
    /**
     * Last arguments accepted by loadData. They stay 0 until the first accepted call, so replays
     * before then return early.
     */
    long date;
    long storeId;
    long shopId;
    @Override
    public int setLayout() {
        return R.layout.fragment_query_order;
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only pull-down refresh is used, because the single request already asks for up to 1000
        // rows and there is no paging.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(date,storeId,shopId);
            }
        });
    }

    public void loadData(long date, long storeId, long shopId) {
        // A zero date or store id is ignored and leaves the remembered values unchanged, but a
        // zero shopId still goes through.
        if(date==0||storeId==0)return;
        this.date=date;
        this.storeId=storeId;
        this.shopId=shopId;
        QueryOrderRequest request=new QueryOrderRequest();
        request.date=date;
        request.page=1;
        // Page 1 with size 1000 fetches everything in one call, and rows beyond 1000 are not
        // requested.
        request.size=1000;
        request.store_id=storeId;
        request.order_status="2";
        request.shop_id=shopId;
        AppClient.retrofit().create(ServiceApi.class).queryOrders(request)
                .enqueue(new DataLoaderCallback(){
                    @Override
                    protected void onLoadFinished(String response) {
                        // Both loading indicators are cleared first, so they stop whichever branch
                        // below is taken.
                        loading_view.setVisibility(View.GONE);
                        smartRefreshLayout.finishRefresh();
                        // A null parse result and a missing or empty rows list both fall through
                        // to the empty-state view, which the user can tap to retry.
                        QueryOrderResponse queryOrderResponse= JSON.parseObject(response,QueryOrderResponse.class);
                        if(queryOrderResponse!=null){
                            if(queryOrderResponse.rows!=null&&!queryOrderResponse.rows.isEmpty()){
                                smartRefreshLayout.setVisibility(View.VISIBLE);
                                rl_empty.setVisibility(View.GONE);
                                // A fresh adapter replaces the old one on every successful load
                                // rather than updating it in place.
                                mAdapter=new QueryOrderAdapter(getActivity(),queryOrderResponse.rows);
                                recyclerView.setAdapter(mAdapter);
                            }else {
                                smartRefreshLayout.setVisibility(View.GONE);
                                rl_empty.setVisibility(View.VISIBLE);
                            }
                        }else {
                            smartRefreshLayout.setVisibility(View.GONE);
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, String errorMsg) {
                        // The loading states end here; the list stays as it was, and while it is
                        // hidden the empty view shows again so the user can retry.
                        loading_view.setVisibility(View.GONE);
                        smartRefreshLayout.finishRefresh();
                        if(smartRefreshLayout.getVisibility()!=View.VISIBLE){
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @OnClick(R.id.rl_empty) void refresh(){
        // Hides the list and the empty view so only the spinner shows until a callback sets the
        // outcome.
        loading_view.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.GONE);
        loadData(date,storeId,shopId);
    }
}
