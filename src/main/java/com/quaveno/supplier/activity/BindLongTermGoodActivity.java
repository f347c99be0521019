/*
 * Loads the vendor's goods, marks those whose sku_id came in the extra "sku", and lets
 * BindGoodAdapter toggle each entry's checked flag. init fills preChecked before getGoods starts,
 * because the reply handler reads it to set checked. The goods list is created once and handed to
 * the adapter, so each reply refills it in place and then notifies. confirm gathers the checked
 * entries in list order.
 */
package com.quaveno.supplier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.BindGoodAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.BatchInfo;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks the goods a certificate covers from the vendor's goods (BindGoodAdapter, multi-check).
 * The optional extra "sku" (ArrayList of BatchInfo.Sku) is ticked at start. Confirming returns
 * RESULT_OK with "skus" (the ticked goods, ArrayList of BatchInfo.Sku) and "count" (their number).
 */
public class BindLongTermGoodActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Shared with the adapter; cleared and refilled on each load, never replaced.
     */
    private final List<BatchInfo.Sku> goods = new ArrayList<>();
    private BindGoodAdapter adapter;
    /** sku_id of the goods passed in "sku"; empty when the caller sends none. */
    private final Set<String> preChecked = new HashSet<>();

    @Override
    public void init() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .init();

        ArrayList<BatchInfo.Sku> passed = getIntent().getParcelableArrayListExtra("sku");
        if (passed != null) {
            for (BatchInfo.Sku sku : passed) {
                // Matching is by sku_id only, so duplicates in the extra collapse into one.
                preChecked.add(sku.sku_id);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BindGoodAdapter(goods);
        recyclerView.setAdapter(adapter);
        getGoods();
    }

    void getGoods() {
        AppClient.billRetrofit().create(ServiceApi.class).getLongTermGoods().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                List<BatchInfo.Sku> list = JSON.parseArray(data, BatchInfo.Sku.class);
                goods.clear();
                if (list != null) {
                    for (BatchInfo.Sku sku : list) {
                        // A passed good missing from the reply never enters goods, so confirm
                        // cannot return it.
                        sku.checked = preChecked.contains(sku.sku_id);
                        goods.add(sku);
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty text also shows when the reply does not parse.
                tvEmpty.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onError(Throwable t, String msg) {
                ToastUtils.displayToast(BindLongTermGoodActivity.this, msg);
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    void confirm() {
        ArrayList<BatchInfo.Sku> checked = new ArrayList<>();
        for (BatchInfo.Sku sku : goods) {
            if (sku.checked) {
                checked.add(sku);
            }
        }
        // Confirming with nothing ticked keeps the screen open, so the caller never receives an
        // empty list.
        if (checked.isEmpty()) {
            ToastUtils.displayToast(this, "请选择关联商品");
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("skus", checked);
        data.putExtra("count", checked.size());
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.iv_back)
    void back() {
        // Leaving by back sets no result, which callers see as RESULT_CANCELED.
        finish();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_bind_good;
    }
}
