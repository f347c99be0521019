/*
 * Shows one price-quote order. init reads the quote id and order number from the launching intent,
 * then getDetail fetches the quote with its SKUs and rebuilds the list, countdown and title from
 * the response. The first load and pull-to-refresh both go through getDetail, and each response
 * replaces the stored detail that the save, submit and back handlers read. savePrice and
 * submitPrice both go through submitPrice(boolean), which does nothing before the first detail
 * arrives. The done flag is cleared by refresh events from the event bus and decides whether
 * leaving an open or drafted quote first shows an exit prompt.
 */
package com.quaveno.supplier.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quaveno.supplier.R;
import com.quaveno.supplier.SupplierApp;
import com.quaveno.supplier.adapter.QueryPriceSkuAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.PriceQueryDetail;
import com.quaveno.supplier.entity.request.PriceQueryDetailRequest;
import com.quaveno.supplier.entity.request.SaveQuoteRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.view.ExitPromptDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PriceDetailActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null until the first successful load and replaced by a new adapter on every load, which is
     * why onReceiveMsg checks it before use.
     */
    QueryPriceSkuAdapter mAdapter;
    @BindView(R.id.countdown_time)
    CountdownView countdownView;
    @BindView(R.id.ll_left_time)
    View llLeftTime;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_bottom)
    View bottomView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Quote id from the intent extra "id", or 0 when that extra is absent; it is sent unchanged on
     * every detail request.
     */
    private long id;

    /**
     * Used only in the header text; if the extra is missing it is null, and string concatenation
     * then shows the word null.
     */
    private String orderNo;

    /**
     * Last parsed response, null until one arrives; every handler that reads it checks for null
     * first.
     */
    PriceQueryDetail detail;

    @Override
    public int setLayout() {
        return R.layout.activity_price_detail;
    }

    @Override
    public void init() {
        mImmersionBar.statusBarDarkFont(false).titleBar(ll_title).init();
        // Registered here so that onReceiveMsg receives MSG_REFRESH_PRICE_BID events while this
        // screen is alive.
        EventBus.getDefault().register(this);
        id = getIntent().getLongExtra("id", 0);
        orderNo = getIntent().getStringExtra("order_no");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDetail();
            }
        });
        // Only refresh is offered, because the detail request asks for every SKU in a single page
        // and there is nothing more to load.
        smartRefreshLayout.setEnableLoadMore(false);
        getDetail();
    }

    /**
     * Decides how leaving an open or drafted quote is handled: when false, back shows
     * ExitPromptDialog instead of finishing, and each refresh event sets it back to false.
     */
    boolean done = false;

    void getDetail() {
        PriceQueryDetailRequest request = new PriceQueryDetailRequest();
        request.id = id;
        request.store_id = SupplierApp.getApplication().getStoreId();
        // One page of up to 1000 SKUs, so the whole list arrives in one response.
        request.page = 1;
        request.size = 1000;
        AppClient.retrofit().create(ServiceApi.class)
                .priceDetail(request)
                .enqueue(new DataLoaderCallback() {
                    @Override
                    protected void onLoadFinished(String result) {
                        // The spinner is stopped on success and on error alike; otherwise a failed
                        // refresh would keep spinning.
                        smartRefreshLayout.finishRefresh();
                        detail = JSON.parseObject(result, PriceQueryDetail.class);
                        tvOrderNo.setText("单号：" + orderNo);
                        // A new adapter is built on each load, so the rows reflect the freshly
                        // parsed SKUs and the current quotation_state.
                        mAdapter = new QueryPriceSkuAdapter(PriceDetailActivity.this, detail.skus, detail.quotation_state);
                        recyclerView.setAdapter(mAdapter);
                        long remainTime = detail.remain_time;
                        // Restarted from the server's remaining time on every load, whatever the
                        // state; only the visibility of its row depends on the state.
                        countdownView.start(remainTime);
                        String createTime = DateUtil.longToString(detail.c_t, "yyyy年MM月dd日");
                        // States 1 (completed) and 3 (voided) hide the bottom action row; this
                        // method only ever hides that row and never shows it again.
                        if (detail.quotation_state == 1) {
                            bottomView.setVisibility(View.GONE);
                            tvTitle.setText("报价已完成");
                        }

                        if(detail.quotation_state == 3){
                            bottomView.setVisibility(View.GONE);
                            tvTitle.setText("报价已作废");
                        }

                        if (detail.quotation_state == 2) {
                            tvTitle.setText(createTime + "商品报价");
                        }

                        // Only state 0 shows the countdown row, and states 1, 2 and 3 hide it. For
                        // example, state 2 gets the same dated title as state 0 but keeps the
                        // bottom row and shows no countdown.
                        if (detail.quotation_state == 0) {
                            llLeftTime.setVisibility(View.VISIBLE);
                            tvTitle.setText(createTime + "商品报价");
                        } else {
                            llLeftTime.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onError(Throwable t, String errorMsg) {
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        // Other message ids are ignored; before the first load there is no adapter to redraw.
        if (event.msgID == MessageEvent.MSG_REFRESH_PRICE_BID) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
                // Cleared so that the next back press on an open or drafted quote asks before
                // leaving.
                done = false;
            }
        }
    }

    @OnClick(R.id.tv_save)
    void savePrice() {
        submitPrice(true);
    }

    @OnClick(R.id.tv_submit)
    void submitPrice() {
        submitPrice(false);
    }

    /**
     * cmd is 0 for save and 1 for submit; the quote's version and each SKU's version are copied
     * from the last loaded detail. Does nothing until a detail has loaded.
     */
    void submitPrice(boolean save) {
        if (detail == null) {
            return;
        }
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        SaveQuoteRequest request = new SaveQuoteRequest();
        request.cmd = save ? 0 : 1;
        request.id = detail.id;
        request.store_id = SupplierApp.getApplication().getStoreId();
        request.version = detail.version;
        List<SaveQuoteRequest.SavedSku> saveList = new ArrayList<>();
        // One SavedSku is built for each loaded SKU, in list order, and source is set to 1 for
        // every one.
        for (PriceQueryDetail.Sku sku : detail.skus) {
            SaveQuoteRequest.SavedSku savedSku = new SaveQuoteRequest.SavedSku();
            savedSku.sku_id = sku.sku_id;
            savedSku.price = sku.price;
            savedSku.source = 1;
            savedSku.version = sku.version;
            savedSku.id = sku.id;
            savedSku.price_remark = sku.price_remark;
            saveList.add(savedSku);
        }
        request.save_list = saveList;


    }

    @OnClick(R.id.iv_back)
    void back() {
        // Unsaved quotes (open or drafted) ask before leaving
        if (detail != null && (detail.quotation_state == 0 || detail.quotation_state == 2)) {
            // When done is true, the quote can be left without a prompt.
            if (done) {
                finish();
            } else {
                ExitPromptDialog dialog = new ExitPromptDialog(this);
                dialog.show();
            }
        } else {
            // Completed or voided quotes, and quotes that have not loaded yet, close at once.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is handled here; other keys, and other quote states,
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (detail != null && (detail.quotation_state == 0 || detail.quotation_state == 2)) {
                if (!done) {
                    ExitPromptDialog dialog = new ExitPromptDialog(this);
                    dialog.show();
                    // Returning true consumes the event, so the default back handling does not
                    // close the screen behind the dialog.
                    return true;
                } else {
                    // After finish, the event still goes on to super.onKeyDown below.
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
