/*
 * Binds settlement receipts into rows whose layout the caller supplies, showing type, date, total
 * amount and a checkbox icon that reflects the item's selection flag.
 */
package com.quaveno.supplier.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.reconciliation.SettlementInfoBean;

import java.util.List;

public class SettlementInfoAdapter extends BaseQuickAdapter<SettlementInfoBean, BaseViewHolder> {
    public SettlementInfoAdapter(int layoutResId, List<SettlementInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementInfoBean item) {
        // The total goes through doubleValue, so 250 shows as "250.0".
        helper.setText(R.id.tv_order_type,item.receipt_type)
                .setText(R.id.tv_date,item.receipt_time_str)
                .setText(R.id.tv_total_amount,item.receipt_total_amount.doubleValue()+"");

        // Only a value of 1 shows the checked icon; 0 or any other value shows the unchecked one.
        helper.setImageResource(R.id.iv_select,1 == item.isSelected ? R.mipmap.checkbox_checked_bg : R.mipmap.checkbox_unchecked_bg);
    }
}
