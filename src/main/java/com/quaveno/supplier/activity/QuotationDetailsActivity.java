/*
 * Loads one quotation by its intent id and the store id, lists its SKUs, and lets the supplier
 * price each SKU through a dialog before saving (cmd 0) or submitting (cmd 1) the entries.
 * requestData fills goodsBeans and rebuilds goodsRequests from the SKUs the server already shows
 * as priced. The dialog listener then keeps one pending entry per SKU id, and submitData sends
 * them all and clears them on success. submitData reads baseBean's id and version, so a load must
 * have succeeded first. Leaving the screen asks for confirmation only while entries are pending
 * and the user has confirmed a price on this screen.
 */
package com.quaveno.supplier.activity;

import android.text.TextUtils;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quaveno.supplier.R;
import com.quaveno.supplier.SupplierApp;
import com.quaveno.supplier.adapter.QuotationDetailAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.quotation.QuotationDetailsBaseBean;
import com.quaveno.supplier.entity.quotation.QuotationDetailsGoodsBean;
import com.quaveno.supplier.entity.request.PriceQueryDetailRequest;
import com.quaveno.supplier.entity.request.SaveQuotationBaseRequest;
import com.quaveno.supplier.entity.request.SaveQuotationGoodsRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.QuotationInfoListener;
import com.quaveno.supplier.utils.ToastUtils;
import com.quaveno.supplier.view.ExitPromptDialog;
import com.quaveno.supplier.view.QuotationDialog;
import com.quaveno.supplier.view.SaveSuccessTipDialog;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * 报价单详情
 */
public class QuotationDetailsActivity extends BaseActivity {


    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_left_time)
    LinearLayout ll_countdown;
    @BindView(R.id.countdown_time)
    CountdownView countdownView;
    @BindView(R.id.tv_price_tip)
    TextView tv_price_tip;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private QuotationDetailAdapter mAdapter;
    /**
     * Backs the adapter and is replaced by baseBean.skus on each load, so its size is the SKU
     * total used in the progress text and the submit check.
     */
    private ArrayList<QuotationDetailsGoodsBean> goodsBeans = new ArrayList<>();
    /**
     * Pending price entries sent by submitData; confirm drops any older entry with the same id
     * before adding, so there is one entry per SKU.
     */
    private ArrayList<SaveQuotationGoodsRequest> goodsRequests = new ArrayList<>();
    private ServiceApi serviceApi;
    /**
     * Defaults to 0 when the intent carries no "id" extra.
     */
    private long detailId;
    private String orderNo;//订单号
    /**
     * Null until the first successful load.
     */
    private QuotationDetailsBaseBean baseBean;
    private QuotationDetailsGoodsBean detailsGoodsBean;
    /**
     * Set only in confirm, so price entries rebuilt from server data alone never trigger the exit
     * prompt.
     */
    private boolean isOperated;

    @Override
    public int setLayout() {
        return R.layout.activity_price_detail;
    }

    @Override
    public void init() {
        // ll_title is given to the immersion bar as the title bar so the header is laid out below
        // the status bar.
        mImmersionBar.statusBarDarkFont(false).titleBar(ll_title).init();
        serviceApi = AppClient.retrofit().create(ServiceApi.class);
        detailId = getIntent().getLongExtra("id", 0);
        orderNo = getIntent().getStringExtra("order_no");
        //初始化RecyclerView
        mAdapter = new QuotationDetailAdapter(R.layout.layout_quotation_details_list_item, goodsBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Only a tap on an item's tv_quotation child opens the price dialog, which reports back
        // through quotationInfoListener.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.tv_quotation) {
                detailsGoodsBean = mAdapter.getData().get(position);
                QuotationDialog dialog = new QuotationDialog(QuotationDetailsActivity.this, detailsGoodsBean, quotationInfoListener);
                dialog.show();
            }
        });

        // Pull to refresh refetches the whole quotation.
        refreshLayout.setOnRefreshListener(refreshLayout -> requestData(true));
        // Load more ends at once with no more data, because requestData asks for everything in one
        // page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.finishLoadMoreWithNoMoreData());

        requestData(true);
    }


    private void requestData(boolean isRefresh) {
        PriceQueryDetailRequest request = new PriceQueryDetailRequest();
        request.id = detailId;
        request.store_id = SupplierApp.getApplication().getStoreId();
        // One page of up to 1000 items is requested; no later page is ever asked for.
        request.page = 1;
        request.size = 1000;
        serviceApi.priceDetail(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String response) {
                baseBean = JSON.parseObject(response, QuotationDetailsBaseBean.class);
                if (baseBean != null) {
                    goodsBeans = baseBean.skus;
                    // The adapter gets the new status and rows only when the SKU list is
                    // non-empty.
                    if (!goodsBeans.isEmpty()) {
                        mAdapter.setStatus(baseBean.quotation_state);
                        mAdapter.replaceData(goodsBeans);
                        switch (baseBean.quotation_state) {
                            case 1:
                            case 2:
                                break;
                            case 0:
                                break;
                        }
                    }
                    // Falls back to a fixed tip when the server sends no price_tips.
                    tv_price_tip.setText(TextUtils.isEmpty(baseBean.price_tips) ? "此报价为净重报价,且含发票" : baseBean.price_tips);
                    // The date is used only in the title for state 0.
                    String createTime = DateUtil.longToString(baseBean.c_t, "yyyy年MM月dd日");
                    tv_order_no.setText("单号:  " + orderNo);

                    // States: 1 completed and 3 voided hide the bottom bar; 2 rejected and 0 open
                    // show it with progress; only 0 shows the countdown.
                    if (baseBean.quotation_state == 1) {
                        ll_bottom.setVisibility(View.GONE);
                        tv_title.setText("报价已完成");
                    }
                    if (baseBean.quotation_state == 3) {
                        ll_bottom.setVisibility(View.GONE);
                        tv_title.setText("报价已作废");
                    }
                    if (baseBean.quotation_state == 2) {
                        tv_title.setText("报价已驳回");
                        ll_bottom.setVisibility(View.VISIBLE);
                        tv_progress.setVisibility(View.VISIBLE);
                        // For example, priced_sku_num 3 with 10 SKUs shows "已保存进度: 3/10".
                        tv_progress.setText("已保存进度: " + baseBean.priced_sku_num + "/" + goodsBeans.size());
                    }
                    if (baseBean.quotation_state == 0) {
                        ll_countdown.setVisibility(View.VISIBLE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        tv_title.setText(createTime + "商品报价");
                        // remain_time is passed straight to the countdown view.
                        countdownView.start(baseBean.remain_time);
                        tv_progress.setVisibility(View.VISIBLE);
                        tv_progress.setText("已保存进度: " + baseBean.priced_sku_num + "/" + goodsBeans.size());
                    } else {
                        ll_countdown.setVisibility(View.GONE);
                    }
                    // Rebuilds pending entries from server data: a SKU counts as priced when its
                    // price is above 0 or its price_remark is above 0. Without this, a save after
                    // reload would send nothing for SKUs already priced.
                    goodsRequests.clear();
                    for (int i = 0; i < goodsBeans.size(); i++) {
                        // This local shadows the detailsGoodsBean field, which stays unchanged
                        // here.
                        QuotationDetailsGoodsBean detailsGoodsBean = goodsBeans.get(i);
                        if ((detailsGoodsBean.price != null && detailsGoodsBean.price.doubleValue() > 0) || detailsGoodsBean.price_remark > 0) {
                            SaveQuotationGoodsRequest goodsRequest = new SaveQuotationGoodsRequest();
                            goodsRequest.id = detailsGoodsBean.id;
                            goodsRequest.price = detailsGoodsBean.price;
                            goodsRequest.price_remark = detailsGoodsBean.price_remark;
                            goodsRequest.sku_id = detailsGoodsBean.sku_id;
                            goodsRequest.version = detailsGoodsBean.version;
                            goodsRequest.source = 1;
                            goodsRequests.add(goodsRequest);
                        }
                    }
                }
                // Called on both paths so the refresh spinner always stops.
                refreshLayout.finishRefresh();
            }

            @Override
            protected void onError(Throwable throwable, String errorMsg) {
                ToastUtils.displayToast(QuotationDetailsActivity.this, TextUtils.isEmpty(errorMsg) ? "数据异常" : errorMsg);
                refreshLayout.finishRefresh();
            }
        });
    }

    @OnClick(R.id.tv_save)
    void save() {
        // Saving needs at least one pending entry.
        if (goodsRequests.isEmpty()) {
            ToastUtils.displayToast(QuotationDetailsActivity.this, "请先报价");
            return;
        }
        submitData(0);
    }

    /**
     * 报价信息回调
     */
    private QuotationInfoListener quotationInfoListener = new QuotationInfoListener() {
        @Override
        public void confirm(QuotationDetailsGoodsBean bean) {
            // Replaces the pending entry for this SKU id with one built from the confirmed bean,
            // so repeated edits of one SKU never add to the count that submit compares.
            detailsGoodsBean = bean;
            // Redraws the list so the row shows the entered price.
            mAdapter.notifyDataSetChanged();
            if (!goodsRequests.isEmpty()) {
                Iterator<SaveQuotationGoodsRequest> iterator = goodsRequests.iterator();
                while (iterator.hasNext()) {
                    SaveQuotationGoodsRequest goodsRequest = iterator.next();
                    if (bean.id == goodsRequest.id) {
                        iterator.remove();
                    }
                }
            }
            SaveQuotationGoodsRequest goodsRequest = new SaveQuotationGoodsRequest();
            goodsRequest.id = bean.id;
            goodsRequest.price = bean.price;
            goodsRequest.price_remark = bean.price_remark;
            goodsRequest.sku_id = bean.sku_id;
            goodsRequest.version = bean.version;
            goodsRequest.source = 1;
            goodsRequests.add(goodsRequest);
            isOperated = true;
        }

        @Override
        public void cancel() {

        }
    };

    @OnClick(R.id.tv_submit)
    void submit() {
        if (goodsRequests.isEmpty()) {
            ToastUtils.displayToast(QuotationDetailsActivity.this, "请先报价");
            return;
        }
        // Submit needs an entry for every SKU: with 8 of 10 priced the toast shows and nothing is
        // sent.
        if (goodsRequests.size() < goodsBeans.size()) {
            ToastUtils.displayToast(QuotationDetailsActivity.this, "所有类目都编辑完成才能提交");
            return;
        }
        submitData(1);
    }

    /**
     * type becomes cmd: 0 for save, 1 for submit.
     */
    private void submitData(int type) {
        SaveQuotationBaseRequest request = new SaveQuotationBaseRequest();
        request.cmd = type;
        // Depends on baseBean having been loaded.
        request.id = baseBean.id;
        request.save_list = goodsRequests;
        request.store_id = SupplierApp.getApplication().getStoreId();
        request.version = baseBean.version;
        serviceApi.saveQuote(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String response) {
                // On success the pending entries are dropped, so back no longer prompts until
                // another price is confirmed.
                goodsRequests.clear();
                if (type == 0) {
                    new SaveSuccessTipDialog(QuotationDetailsActivity.this).show();
                } else {
                    // After a submit, listeners subscribed on the default EventBus get
                    // MSG_QUOTATION_SUCCESS before the screen closes.
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.msgID = MessageEvent.MSG_QUOTATION_SUCCESS;
                    EventBus.getDefault().post(messageEvent);
                    ToastUtils.displayToast(QuotationDetailsActivity.this, "提交成功");
                    finish();
                }
            }

            @Override
            protected void onError(Throwable throwable, String errorMsg) {
                // Entries are kept on failure so the user can retry.
                ToastUtils.displayToast(QuotationDetailsActivity.this, type == 0 ? "保存失败" : "提交失败");
            }
        });
    }


    @OnClick(R.id.iv_back)
    void back() {
        // Prompts only when unsent entries exist and the user confirmed a price here.
        if (goodsRequests.isEmpty() || !isOperated) {
            finish();
        } else {
            new ExitPromptDialog(this).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no pending edits the activity finishes and the key still goes to super. Otherwise
        // the exit dialog shows and returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (goodsRequests.isEmpty() || !isOperated) {
                finish();
            } else {
                new ExitPromptDialog(this).show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
