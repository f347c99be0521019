/*
 * Binds settlement goods lines to rows whose labels and fields depend on an order type set through
 * setOrderType. Every row shows the product name. Type 2 fills the return columns and hides the
 * second info block, and types 3, 8 and 9 fill ordered and settled columns. Any other type,
 * including the default 0, fills only the name.
 */
package com.quaveno.supplier.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.reconciliation.SettleGoodsInfoBean;

import java.util.List;

public class DocumentDetailAdapter extends BaseQuickAdapter<SettleGoodsInfoBean, BaseViewHolder> {

    private int orderType;

    public DocumentDetailAdapter(int layoutResId, @Nullable List<SettleGoodsInfoBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, SettleGoodsInfoBean item) {
        // With sku_spec 500g and sku_unit bag, the name reads as the spu name, three spaces, then
        // 500g/bag. An empty spec leaves just the unit.
        helper.setText(R.id.tv_name, item.spu_name + "   " + (TextUtils.isEmpty(item.sku_spec) ? "" : item.sku_spec + "/") + item.sku_unit);
        switch (orderType) {
            case 2:  //退货单
                helper.setVisible(R.id.ll_info_2, false);
                helper.setText(R.id.tv_title_1, "退货数")
                        .setText(R.id.tv_title_3, "退货价")
                        .setText(R.id.tv_title_4, "退货金额");
                // Each numeric field shows 0 when null, otherwise its double value as a string.
                // The return quantity is followed by ssu_unit.
                helper.setText(R.id.tv_qty_1, (item.sku_settled_qty != null ? item.sku_settled_qty.doubleValue() + "" : "0") + item.ssu_unit)
                        .setText(R.id.tv_qty_3, item.sku_settled_price != null ? item.sku_settled_price.doubleValue() + "" : "0")
                        .setText(R.id.t_qty_4, item.sku_settled_amount != null ? item.sku_settled_amount.doubleValue() + "" : "0");
                break;
            case 3:
            case 8:
            case 9:
                helper.setText(R.id.tv_title_1, "订货数").setText(R.id.tv_title_2, "结算数").setText(R.id.tv_title_3, "结算价").setText(R.id.tv_title_4, "结算金额");
                helper.setText(R.id.tv_qty_1, item.ssu_pre_qty)
                        .setText(R.id.tv_qty_2, item.sku_settled_qty != null ? item.sku_settled_qty.doubleValue() + "" : "0")
                        .setText(R.id.tv_qty_3, item.sku_settled_price != null ? item.sku_settled_price.doubleValue() + "" : "0")
                        .setText(R.id.t_qty_4, item.sku_settled_amount != null ? item.sku_settled_amount.doubleValue() + "" : "0");
                helper.setText(R.id.tv_settle_unit, item.sku_unit);
                break;
        }
    }

    /**
     * Set this before the list is shown or refreshed, since convert reads it for every row it
     * binds.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
