/*
 * Shows one store's receipt orders for one settlement status, a month at a time, in a
 * pull-to-refresh list. init reads status, time_stamp and store_id from the arguments and turns
 * the timestamp's month into start and end bounds. It then wires the list and calls requestData.
 * Later refreshes and EventBus messages reuse or replace store_id, startTime and endTime before
 * calling requestData again. requestData's callback either hands the returned list to the adapter
 * or shows the empty view, and tapping a row opens SettlementOrderTypeActivity with that order.
 */
package com.quaveno.supplier.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.SettlementOrderTypeActivity;
import com.quaveno.supplier.adapter.ReconiliationOrderAdapter;
import com.quaveno.supplier.base.BaseFragment;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.reconciliation.ReconciliationBaseOrderBean;
import com.quaveno.supplier.entity.reconciliation.ReconciliationOrderBean;
import com.quaveno.supplier.entity.request.ReconciliationMonthRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description 对账管理-订单
 **/
public class ReconciliationOrderFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.loading_view)
    View loading_view;

    /**
     * Backs the adapter when it is built; requestData later points this field at each response's
     * list, and item clicks read from whatever list it holds at that moment.
     */
    private ArrayList<ReconciliationOrderBean> orderBeans = new ArrayList<>();
    private ReconiliationOrderAdapter mAdapter;
    private ServiceApi serviceApi;
    private ReconciliationBaseOrderBean baseOrderBean;
    /**
     * Sent as settlement_status with every request and set only from the arguments, so one
     * fragment instance always queries one status.
     */
    private int status;
    /**
     * store_id, startTime and endTime hold the current query; MSG_SELECT_DATE_AND_COMPANY
     * overwrites them, so pull-to-refresh and settlement messages repeat the last chosen filter.
     */
    private long time_stamp;
    private long store_id;
    private long startTime;
    private long endTime;



    /**
     * init reads getArguments() without a null check, so the fragment must be created with a
     * Bundle holding "status", "time_stamp" and "store_id".
     */
    public ReconciliationOrderFragment(){

    }

    @Override
    public void init() {
        // EventBus throws when an object registers twice, so the check lets init run more than
        // once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        status = getArguments().getInt("status");
        time_stamp = getArguments().getLong("time_stamp");
        store_id = getArguments().getLong("store_id");

        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time_stamp);
        int currentYear = instance.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so a timestamp in March gives 2 and the +1 makes it 3.
        int currentMonth = instance.get(Calendar.MONTH)+1;

        startTime = DateUtil.getMonthBegin(currentYear,currentMonth);
        endTime = DateUtil.getMonthEnd(currentYear,currentMonth);

        mAdapter = new ReconiliationOrderAdapter(R.layout.layout_reconciliation_order_item, orderBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getMContext(), SettlementOrderTypeActivity.class);
                // position indexes orderBeans, which holds the same rows the adapter last received
                // through replaceData.
                intent.putExtra("data",(Serializable) orderBeans.get(position));
                intent.putExtra("store_id",store_id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Besides repeating the current query, the refresh posts
                // MSG_REFRESH_SETTLET_TOTAL_INFO so other subscribers reload their totals together
                // with this list.
                requestData(store_id,startTime,endTime);
                MessageEvent event = new MessageEvent();
                event.msgID = MessageEvent.MSG_REFRESH_SETTLET_TOTAL_INFO;
                EventBus.getDefault().post(event);
            }
        });

        // Only pull-down refresh is offered, because each request returns the whole month's list
        // in one response.
        refreshLayout.setEnableLoadMore(false);
        requestData(store_id,startTime,endTime);


    }

    /**
     * MAIN thread mode lets the handler change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        if (event.msgID == MessageEvent.MSG_SELECT_DATE_AND_COMPANY){
            // For this msgID, data must be a ReconciliationMonthRequest; a null payload is ignored
            // and nothing reloads.
            ReconciliationMonthRequest monthRequest = (ReconciliationMonthRequest) event.data;
            if (monthRequest != null){
                loading_view.setVisibility(View.VISIBLE);
                // Storing the new filter before requesting means later refreshes and settlement
                // messages reuse it.
                store_id = monthRequest.store_id;
                startTime = monthRequest.receipt_start_time;
                endTime = monthRequest.receipt_end_time;
                requestData(monthRequest.store_id, monthRequest.receipt_start_time, monthRequest.receipt_end_time);
            }
        }else if (event.msgID == MessageEvent.MSG_INITIATE_SETTLEMENT_SUCCESS){
            // After a settlement starts, the same query runs again so the list shows the updated
            // orders.
            requestData(store_id,startTime,endTime);
        }
    }


    //获取对账信息
    public void requestData(long companyID,long start_time,long end_time) {
        serviceApi = AppClient.retrofit().create(ServiceApi.class);
        ReconciliationMonthRequest request = new ReconciliationMonthRequest();
        request.receipt_start_time = start_time;
        request.receipt_end_time = end_time;
        request.store_id = companyID;
        request.settlement_status = status;

        serviceApi.getMonthReceiptData(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String response) {
                // Both callbacks hide the loading view first, and every branch below also finishes
                // the pull refresh.
                loading_view.setVisibility(View.GONE);
                baseOrderBean = JSON.parseObject(response, ReconciliationBaseOrderBean.class);
                if (baseOrderBean != null) {
                    refreshLayout.finishRefresh();
                    // The field now refers to the response list, which is then passed to
                    // replaceData.
                    orderBeans = baseOrderBean.day_receipt_output_list;
                    if (orderBeans != null && !orderBeans.isEmpty()) {
                        rl_empty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        mAdapter.replaceData(orderBeans);
                    } else {
                        rl_empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // A response that parses to null is treated the same as an empty list.
                    refreshLayout.finishRefresh();
                    rl_empty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(Throwable t, String message) {
                // On error, only the indicators stop, and the list or empty view stays as it was.
                loading_view.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
            }
        });
    }


    @Override
    public int setLayout() {
        return R.layout.fragment_reconciliation_order;
    }
}
