/*
 * Lists a store's unsettled receipts for a period, lets the user tick rows, and sends the ticked
 * receipts as one settlement request. init() reads the period and store, sets up the adapter and
 * its tap-to-toggle handler, then calls requestData(), which fills the list and the header totals
 * from getSettleDetailInfo. The ticked state lives in each bean's isSelected field, and
 * showSelected() recounts it from the adapter's data after every toggle and reload. initiate()
 * collects the same ticked rows, and on success it posts an EventBus event and closes the screen.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.SettlementInfoAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.reconciliation.SettlementBaseInfoBean;
import com.quaveno.supplier.entity.reconciliation.SettlementInfoBean;
import com.quaveno.supplier.entity.request.InitiateSettlementInfoRequest;
import com.quaveno.supplier.entity.request.InitiateSettlementRequest;
import com.quaveno.supplier.entity.request.ReconciliationMonthRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Puts one store's unsettled receipts of a month into settlement. Reads the extras start_time,
 * end_time, store_id and store_name sent by ReconiliationAnalysisActivity. The user ticks receipts
 * and sends them; on success msgID 16 is posted so the reconciliation pages reload.
 */
public class InitiateSettlementActivity extends BaseActivity {

    /**
     * The value of SettlementInfoBean.isSelected that SettlementInfoAdapter shows as checked.
     * (The entity's comment names 2 for "selected", but the adapter checks only 1.)
     */
    private static final int SELECTED = 1;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_store)
    TextView tv_store;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_unsettle_amount)
    TextView tv_unsettle_amount;
    @BindView(R.id.tv_unsettle_num)
    TextView tv_unsettle_num;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    @BindView(R.id.tv_select_amount)
    TextView tv_select_amount;
    @BindView(R.id.tv_initiate)
    TextView tv_initiate;

    /**
     * Each value defaults to 0 when its extra is missing. startTime and endTime are used only by
     * requestData(), while storeId goes into both requests.
     */
    private long startTime;
    private long endTime;
    private long storeId;
    private SettlementInfoAdapter mAdapter;
    private ArrayList<SettlementInfoBean> infoBeans = new ArrayList<>();

    @Override
    public int setLayout() {
        return R.layout.activity_initiate_settlement;
    }

    @Override
    public void init() {
        mImmersionBar.statusBarDarkFont(true).titleBar(ll_title).init();
        startTime = getIntent().getLongExtra("start_time", 0);
        endTime = getIntent().getLongExtra("end_time", 0);
        storeId = getIntent().getLongExtra("store_id", 0);
        tv_store.setText(getIntent().getStringExtra("store_name"));
        // Only the year and month of the start are shown, and endTime is not displayed at all.
        tv_date.setText(DateUtil.longToString(startTime, "yyyy-MM"));

        mAdapter = new SettlementInfoAdapter(R.layout.item_settlement_info, infoBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // A tap ticks or unticks the row.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SettlementInfoBean bean = mAdapter.getData().get(position);
                // Any value other than SELECTED, including 0 or 2, becomes SELECTED, and SELECTED
                // goes back to 0.
                bean.isSelected = bean.isSelected == SELECTED ? 0 : SELECTED;
                // Only the tapped row is redrawn, but showSelected() then recounts every row,
                // because the totals depend on all of the beans.
                mAdapter.notifyItemChanged(position);
                showSelected();
            }
        });
        // This runs before the data arrives, so the footer shows 0 rows and 0.0 instead of the
        // layout's own text.
        showSelected();
        requestData();
    }

    /**
     * Loads the unsettled receipts of the store and month into the list.
     */
    private void requestData() {
        ReconciliationMonthRequest request = new ReconciliationMonthRequest();
        request.store_id = storeId;
        request.receipt_start_time = startTime;
        request.receipt_end_time = endTime;
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        api.getSettleDetailInfo(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                // The loading view is hidden on both success and error, so the spinner never stays
                // up.
                loading_view.setVisibility(View.GONE);
                SettlementBaseInfoBean bean = JSON.parseObject(data, SettlementBaseInfoBean.class);
                // A null parse leaves the header totals and the list as they were and only shows
                // the empty view.
                if (bean == null) {
                    rl_empty.setVisibility(View.VISIBLE);
                    return;
                }
                // doubleValue() turns a BigDecimal such as 1250.50 into the text 1250.5, and a
                // missing amount shows 0.
                tv_unsettle_amount.setText(bean.receipt_unsettle_amount == null ? "0"
                        : bean.receipt_unsettle_amount.doubleValue() + "");
                tv_unsettle_num.setText("共 " + bean.receipt_unsettle_num + "笔");
                // A missing list becomes an empty one, so replaceData and isEmpty() never receive
                // null.
                infoBeans = bean.receipt_initiate_list == null
                        ? new ArrayList<SettlementInfoBean>() : bean.receipt_initiate_list;
                mAdapter.replaceData(infoBeans);
                rl_empty.setVisibility(infoBeans.isEmpty() ? View.VISIBLE : View.GONE);
                // The rows are recounted because rows from the server may already carry isSelected
                // == SELECTED.
                showSelected();
            }

            @Override
            protected void onError(Throwable t, String msg) {
                loading_view.setVisibility(View.GONE);
                rl_empty.setVisibility(View.VISIBLE);
                ToastUtils.displayToast(InitiateSettlementActivity.this, msg);
            }
        });
    }

    /**
     * Shows how many rows are ticked and their total amount.
     */
    private void showSelected() {
        int count = 0;
        BigDecimal amount = BigDecimal.ZERO;
        // Reads the adapter's data rather than infoBeans, so it counts the rows the list actually
        // shows. For example, ticked rows of 100.50 and 20 give 2 rows and 120.5. A ticked row
        // with a null amount adds to the count but not to the sum.
        for (SettlementInfoBean bean : mAdapter.getData()) {
            if (bean.isSelected == SELECTED) {
                count++;
                if (bean.receipt_total_amount != null) {
                    amount = amount.add(bean.receipt_total_amount);
                }
            }
        }
        tv_select_num.setText("已选 " + count + "笔");
        tv_select_amount.setText(amount.doubleValue() + "");
    }

    /**
     * Sends the ticked receipts. The button stays disabled while the request runs.
     */
    @OnClick(R.id.tv_initiate)
    void initiate() {
        // Only ticked rows are sent, and each one is reduced to its receipt number and order type.
        ArrayList<InitiateSettlementInfoRequest> list = new ArrayList<>();
        for (SettlementInfoBean bean : mAdapter.getData()) {
            if (bean.isSelected == SELECTED) {
                InitiateSettlementInfoRequest item = new InitiateSettlementInfoRequest();
                item.receipt_no = bean.receipt_no;
                item.order_type = bean.order_type;
                list.add(item);
            }
        }
        // When nothing is ticked, no request is made.
        if (list.isEmpty()) {
            ToastUtils.displayToast(this, "请选择要结算的单据");
            return;
        }
        InitiateSettlementRequest request = new InitiateSettlementRequest();
        request.store_id = storeId;
        request.receipt_initiate_list = list;
        // The button is disabled before enqueueing, so repeated taps cannot send the same receipts
        // twice. Only onError enables it again, because success closes the screen.
        tv_initiate.setEnabled(false);
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        api.initiateSettlement(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                ToastUtils.displayToast(InitiateSettlementActivity.this, "发起结算成功");
                MessageEvent event = new MessageEvent();
                event.msgID = MessageEvent.MSG_INITIATE_SETTLEMENT_SUCCESS;
                // The event goes to the default bus and carries only msgID.
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            protected void onError(Throwable t, String msg) {
                tv_initiate.setEnabled(true);
                ToastUtils.displayToast(InitiateSettlementActivity.this, msg);
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
