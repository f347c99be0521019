/*
 * Shows the products in one pushed notification and lets the user jump to the related order. init
 * reads the pushId extra, attaches an adapter to the list and requests the push's SKUs. The
 * response callback parses the JSON into baseBean, sets the header text and bottom bar for the
 * push type, and fills the list. toMainOrder later reads baseBean, stores the shop id, posts an
 * EventBus message and opens MainActivity, so it relies on a load having succeeded first.
 */
package com.quaveno.supplier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaveno.supplier.R;
import com.quaveno.supplier.SupplierApp;
import com.quaveno.supplier.adapter.PushSkusAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.PushSkuBean;
import com.quaveno.supplier.entity.PushSkusBaseBean;
import com.quaveno.supplier.entity.request.PushSkusRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PushGoodsDetailActivity extends BaseActivity {
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Starts empty and is handed to the adapter in init; a successful load replaces it with the
     * list from the response.
     */
    private ArrayList<PushSkuBean> skuBeans = new ArrayList<>();
    private PushSkusAdapter mAdapter;
    private PushSkusBaseBean baseBean;
    private String groundAction;
    /**
     * Stays 0 when the launching intent carries no pushId extra.
     */
    private long pushId;

    @Override
    public int setLayout() {
        return R.layout.activity_push_goods_detail;
    }

    @Override
    public void init() {
        // Switches the status bar to dark icons and uses ll_title as the title bar, so the header
        // sits clear of the status bar.
        mImmersionBar.statusBarDarkFont(true).titleBar(ll_title).init();
        groundAction = getIntent().getStringExtra("groundAction");
        pushId = getIntent().getLongExtra("pushId", 0L);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PushSkusAdapter(R.layout.layout_push_skus_item, skuBeans);
        recyclerView.setAdapter(mAdapter);
        // Runs after the adapter is attached, so the callback can fill the list straight away.
        requestData();
    }

    private void requestData() {
        ServiceApi mServiceApi = AppClient.retrofit().create(ServiceApi.class);
        PushSkusRequest request = new PushSkusRequest();
        request.push_id = pushId;
        mServiceApi.getPushSkus(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String result) {
                baseBean = JSON.parseObject(result, PushSkusBaseBean.class);
                if (baseBean != null) {
                    skuBeans = baseBean.sku_list;
                    // An empty SKU list leaves the title, tip, date and list untouched.
                    if (!skuBeans.isEmpty()) {
                        // The push type chooses the header text and whether the bottom bar shows:
                        // types 0 and 5 show it, 9 hides it, and any other value, such as 3,
                        // changes neither the text nor the bar.
                        switch (baseBean.push_type) {
                            case 0:
                                tv_title.setText("新订单提醒");
                                tv_tip.setText("客户新增订单,请检查未上单页面数据,以免遗漏");
                                ll_bottom.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                tv_title.setText("加单提醒");
                                tv_tip.setText("客户加单,请检查未上单页面数据,以免遗漏");
                                ll_bottom.setVisibility(View.VISIBLE);
                                break;
                            case 9:
                                tv_title.setText("取消订单提醒");
                                tv_tip.setText("这个客户的商品已经分拣,请拿出,并检查这个客户是否新订货数量");
                                ll_bottom.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                        tv_date.setText(baseBean.c_t_str);
                        // Passes the response list to the adapter's replaceData so the list shows
                        // the loaded SKUs.
                        mAdapter.replaceData(skuBeans);
                    }
                }
            }

            @Override
            protected void onError(Throwable t, String message) {

            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.ll_bottom)
    void toMainOrder(){
        // Stores the order's shop id before posting the event, so subscribers that handle the
        // event see the new shop id.
        SupplierApp.getApplication().setShopId(baseBean.order_query_output.shopId);
        MessageEvent event = new MessageEvent();
        event.data = baseBean.order_query_output;
        event.msgID = MessageEvent.MSG_NOTIFY_WAIT;
        // EventBus delivers the event only to subscribers registered at this moment, which is
        // before MainActivity is started below.
        EventBus.getDefault().post(event);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("msg", true);
        intent.putExtra("fromType", "detail");
        // CLEAR_TOP returns to an existing MainActivity in the task and finishes the activities
        // above it, including this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
