/*
 * Binds each PushSkuBean to a row showing its name and spec joined by three spaces, and its
 * quantity text; the caller's layout must contain tv_name and tv_qty.
 */
package com.quaveno.supplier.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.PushSkuBean;

import java.util.List;

public class PushSkusAdapter extends BaseQuickAdapter<PushSkuBean, BaseViewHolder> {

    public PushSkusAdapter(int layoutResId, List<PushSkuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushSkuBean item) {
        helper.setText(R.id.tv_name, item.spu_name + "   " + item.sku_spec);
        helper.setText(R.id.tv_qty, item.ssu_qty_str);
    }
}
