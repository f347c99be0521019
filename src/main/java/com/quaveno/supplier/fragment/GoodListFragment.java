/*
 * Lists the order goods for one date and store: either the waiting orders (status 0, with three
 * source tabs) or the rest (status 1, tabs hidden). loadData stores the date, store and source it
 * is given, then queries one page. The refresh gesture, the source tabs, the empty view and the
 * export-submit event all call it again with those stored values. init registers for EventBus and
 * sets up the list but requests nothing, so the first request comes from an outside loadData call
 * or one of those triggers. A successful refresh installs a new OrderAdapter. An empty result
 * shows the empty view, and so does an error while the list is hidden.
 */
package com.quaveno.supplier.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quaveno.supplier.R;
import com.quaveno.supplier.SupplierApp;
import com.quaveno.supplier.adapter.OrderAdapter;
import com.quaveno.supplier.base.BaseFragment;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.OrderGood;
import com.quaveno.supplier.entity.request.OrderRequest;
import com.quaveno.supplier.entity.response.OrderResponse;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodListFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    @BindView(R.id.tv_purchase)
    TextView tv_purchase;
    @BindView(R.id.tv_stock_up)
    TextView tv_stock_up;
    @BindView(R.id.tv_direct_delivery)
    TextView tv_direct_delivery;

    OrderAdapter adapter;
    long mills;
    long storeId;
    ArrayList<OrderGood> goodList;
    /**
     * From the "waiting" argument; it decides status and whether the source tabs are shown.
     */
    boolean isWaiting;
    /**
     * 0 for the waiting list and 1 otherwise, sent as the order status string.
     */
    int status;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced after each full page that is
     * applied.
     */
    int page = 1;
    /**
     * A load-more page shorter than this size is treated as the last one.
     */
    final int PAGE_SIZE = 1000;

    /**
     * Source 1, 2 or 3, set by the tabs and by loadData and kept so every reload uses the last
     * selection.
     */
    private int source = 1;

    /**
     * Used only to delay the reload that follows an export submit.
     */
    Handler mHandler = new Handler();

    @Override
    public int setLayout() {
        return R.layout.fragment_good;
    }

    @Override
    public void init() {
        Bundle bundle = getArguments();
        isWaiting = bundle.getBoolean("waiting");
        status = isWaiting ? 0 : 1;
        ll_select.setVisibility(isWaiting ? View.VISIBLE : View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(mills, storeId, true, source);
            }
        });
        // Load-more is switched off, and every call within this class passes refresh as true.
        smartRefreshLayout.setEnableLoadMore(false);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Overwrites the stored date, store and source before requesting, so later refreshes repeat
     * this call's parameters.
     */
    public void loadData(long mills, long storeId, final boolean refresh, int source) {
        if (refresh) {
            page = 1;
        }
        this.mills = mills;
        this.storeId = storeId;
        this.source = source;
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        OrderRequest request = new OrderRequest();
        request.date = this.mills;
        request.orderStatus = status + "";
        request.storeId = storeId;
        request.page = page;
        request.size = PAGE_SIZE;

        request.shop_id = SupplierApp.getApplication().getShopId();
        request.source = source;

        api.queryOrder(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String result) {
                loading_view.setVisibility(View.GONE);
                // rows may be null, and both branches check for that before using it.
                OrderResponse response = JSON.parseObject(result, OrderResponse.class);

                if (refresh) {
                    goodList = new ArrayList<>();
                    if (response.rows != null && response.rows.size() > 0) {
                        goodList.addAll(response.rows);
                    }
                    // On an empty first page the list is hidden, the empty view is shown and page
                    // stays at 1.
                    if (goodList.isEmpty()) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        rl_empty.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        // A fresh adapter is built per refresh and receives the date, store and
                        // source used for this load.
                        adapter = new OrderAdapter(getContext(), goodList, isWaiting, GoodListFragment.this.mills, storeId);
                        adapter.setSource(source);
                        recyclerView.setAdapter(adapter);
                        smartRefreshLayout.finishRefresh();
                        // Example: a refresh returning 1000 rows leaves page at 2 for a following
                        // load-more.
                        page++;
                    }
                } else {
                    // A page with fewer than 1000 rows ends loading: load-more is turned off and
                    // page is not advanced. A full page advances page instead.
                    if (response.rows != null && response.rows.size() < PAGE_SIZE) {
                        smartRefreshLayout.setEnableLoadMore(false);
                        smartRefreshLayout.finishLoadMore();
                        goodList.addAll(response.rows);
                        adapter.notifyDataSetChanged();
                    } else if (response.rows != null) {
                        page++;
                        smartRefreshLayout.finishLoadMore();
                        goodList.addAll(response.rows);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onError(Throwable t, String errorMsg) {
                loading_view.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // The empty view appears only if the list is not on screen, so a failed refresh
                // keeps the old rows visible.
                if (smartRefreshLayout.getVisibility() != View.VISIBLE) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent msgEvent) {
        if (msgEvent.msgID == MessageEvent.MSG_EXPORT_SUBMIT) {
            // The reload runs 500 ms later through mHandler, using the last stored date, store and
            // source.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData(mills, storeId, true, source);
                }
            }, 500);
        }
    }

    /**
     * Each tab sets source, restyles the tabs, shows the loading view and reloads from page 1.
     */
    @OnClick(R.id.tv_purchase)
    void selectPurchase() {
        source = 1;
        checkButtonStatus(source);
        loading_view.setVisibility(View.VISIBLE);
        loadData(mills, storeId, true, source);
    }

    @OnClick(R.id.tv_stock_up)
    void selectStockUp() {
        source = 2;
        checkButtonStatus(source);
        loading_view.setVisibility(View.VISIBLE);
        loadData(mills, storeId, true, source);
    }

    @OnClick(R.id.tv_direct_delivery)
    void selectDirectDelivery() {
        source = 3;
        checkButtonStatus(source);
        loading_view.setVisibility(View.VISIBLE);
        loadData(mills, storeId, true, source);
    }

    /**
     * Tapping the empty view (暂无数据 点击刷新) retries the load with the last parameters.
     */
    @OnClick(R.id.rl_empty)
    void refresh() {
        // Hides both the list and the empty view, so only the loading view shows until the reply
        // arrives.
        loading_view.setVisibility(View.VISIBLE);
        rl_empty.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.GONE);
        loadData(mills, storeId, true, source);
    }

    /**
     * The tab whose number equals source gets the green filled background and white text, and the
     * other two get the gray border and dark text. Any other value leaves all three gray.
     */
    public void checkButtonStatus(int source) {
        tv_purchase.setBackgroundResource(source == 1 ? R.drawable.btn_full_green_corner_14 : R.drawable.btn_gray_border_corner_14);
        tv_purchase.setTextColor(source == 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_333333));
        tv_stock_up.setBackgroundResource(source == 2 ? R.drawable.btn_full_green_corner_14 : R.drawable.btn_gray_border_corner_14);
        tv_stock_up.setTextColor(source == 2 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_333333));
        tv_direct_delivery.setBackgroundResource(source == 3 ? R.drawable.btn_full_green_corner_14 : R.drawable.btn_gray_border_corner_14);
        tv_direct_delivery.setTextColor(source == 3 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_333333));
    }
}
