/*
 * Shows the details of one reconciliation receipt: order number, date, amount, settlement status
 * and the list of goods. init reads a ReconciliationOrderBean from the "data" extra and the store
 * id, sets the title, and attaches an empty DocumentDetailAdapter. It then calls requestData,
 * which sends that bean's identifying fields plus the store id. On success, the parsed
 * SettleGoodsInfoBaseBean fills the header, the bean's order type decides which amount and tip
 * appear, and sku_list replaces the adapter's rows. orderBean must be set before requestData,
 * because both the request and the response handler read it.
 */
package com.quaveno.supplier.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.DocumentDetailAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.reconciliation.ReconciliationOrderBean;
import com.quaveno.supplier.entity.reconciliation.SettleGoodsInfoBaseBean;
import com.quaveno.supplier.entity.reconciliation.SettleGoodsInfoBean;
import com.quaveno.supplier.entity.request.DocumentDetailsRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;

import java.util.ArrayList;

//对账
public class SettlementOrderTypeActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_attach_tip)
    TextView tv_attach_tip;


    /**
     * Set once in init from the intent, then read again inside the response callback to choose the
     * amount layout.
     */
    private ReconciliationOrderBean orderBean;
    private long store_id;
    private DocumentDetailAdapter mAdapter;
    /**
     * The starting empty list handed to the adapter. The response later replaces this reference
     * with sku_list.
     */
    private ArrayList<SettleGoodsInfoBean> infoBeans = new ArrayList<>();

    @Override
    public int setLayout() {
        return R.layout.activity_settlement_order_type;
    }

    @Override
    public void init() {
        // Light status bar with non-dark icons. titleBar lets ImmersionBar offset the ll_title row
        // below the status bar.
        mImmersionBar
                .statusBarDarkFont(false)
                .titleBar(ll_title)
                .init();

        // Expects the caller to put a ReconciliationOrderBean under "data". Every later step
        // dereferences orderBean.
        orderBean = (ReconciliationOrderBean) getIntent().getExtras().get("data");
        // A missing store_id is sent to the server as 0.
        store_id = getIntent().getLongExtra("store_id", 0L);

        tv_title.setText(orderBean.receipt_type);
        mAdapter = new DocumentDetailAdapter(R.layout.layout_settle_goods_detail_item, infoBeans);
        // The adapter gets the order type before any rows exist, so rows can be laid out per type
        // from the first replaceData.
        mAdapter.setOrderType(orderBean.order_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        requestData();
    }

    private void requestData() {
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        DocumentDetailsRequest documentDetailsRequest = new DocumentDetailsRequest();
        // The detail request copies the receipt's type, time string, number and settle status from
        // the list entry, plus the store id.
        documentDetailsRequest.order_type = orderBean.order_type;
        documentDetailsRequest.receipt_time_str = orderBean.receipt_time_str;
        documentDetailsRequest.store_id = store_id;
        documentDetailsRequest.receipt_no = orderBean.receipt_no;
        documentDetailsRequest.receipt_pay_order_settle_status = orderBean.receipt_pay_order_settle_status;
        api.getReceiptDetail(documentDetailsRequest).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String json) {
                SettleGoodsInfoBaseBean bean = JSON.parseObject(json, SettleGoodsInfoBaseBean.class);
                // If parsing yields null, the header and list keep their layout defaults.
                if (bean == null) return;
                tv_date.setText(bean.receipt_time_str);
                tv_order_no.setText("单号:  " + bean.receipt_no);
                // Types 2, 3, 8 and 9 hide the tip and show receipt_total_amount. Types 5, 6 and 7
                // show attach_source as the tip and attach_money as the amount. Any other type
                // leaves both untouched. For example, type 6 with attach_money 12.5 shows the tip
                // and the amount "12.5".
                switch (orderBean.order_type) {
                    case 2:
                    case 3:
                    case 8:
                    case 9:
                        tv_attach_tip.setVisibility(View.GONE);
                        // Converting through doubleValue and string concatenation shows a whole
                        // amount with one decimal: 100 becomes "100.0".
                        tv_total_amount.setText("" + bean.receipt_total_amount.doubleValue());
                        break;
                    case 5:
                    case 6:
                    case 7:
                        tv_attach_tip.setVisibility(View.VISIBLE);
                        tv_attach_tip.setText(bean.attach_source);
                        tv_total_amount.setText("" + bean.attach_money.doubleValue());
                        break;
                    default:
                }
                // The status comes from the response, not from orderBean. Codes 0, 1 and 2 map to
                // fixed labels, and any other code leaves the text as it was.
                switch (bean.receipt_pay_order_settle_status) {
                    case 0:
                        tv_status.setText("未结算");
                        break;
                    case 1:
                        tv_status.setText("已结算");
                        break;
                    case 2:
                        tv_status.setText("已发起");
                        break;
                    default:
                        break;
                }
                // A null or empty sku_list leaves the adapter's current rows (initially none) in
                // place rather than clearing them.
                infoBeans = bean.sku_list;
                if (infoBeans != null && !infoBeans.isEmpty()) {
                    mAdapter.replaceData(infoBeans);
                }
            }

            @Override
            protected void onError(Throwable t, String errorMsg) {

            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
