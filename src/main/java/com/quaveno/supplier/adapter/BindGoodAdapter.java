/*
 * Multi-select list of SKUs to bind: tapping a row or its checkbox flips that SKU's checked flag
 * and redraws, so the flags in the data list hold the selection.
 */
package com.quaveno.supplier.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.BatchInfo;

import java.util.List;

public class BindGoodAdapter extends BaseQuickAdapter<BatchInfo.Sku, BaseViewHolder> {
    public BindGoodAdapter(List<BatchInfo.Sku> data) {
        super(R.layout.item_bind_good, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BatchInfo.Sku item) {
        helper.setChecked(R.id.checkbox, item.checked);
        // The label is the product name, three spaces and the unit in full-width brackets: name X
        // with unit Y shows "X   【Y】".
        helper.setText(R.id.tv_good, item.spu_name + "   【" + item.sku_unit + "】");
        helper.setOnClickListener(R.id.rl_good, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.checked =! item.checked;
                notifyDataSetChanged();
            }
        });
        helper.setOnClickListener(R.id.checkbox, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.checked =! item.checked;
                notifyDataSetChanged();
            }
        });
    }
}
