/*
 * Binds reconciliation receipts into rows whose layout the caller supplies. Each row shows the
 * receipt type, the day's amount, the receipt time, and an icon picked from the order type.
 */
package com.quaveno.supplier.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.reconciliation.ReconciliationOrderBean;

import java.util.List;

public class ReconiliationOrderAdapter extends BaseQuickAdapter<ReconciliationOrderBean, BaseViewHolder> {
    public ReconiliationOrderAdapter(int layoutResId, List<ReconciliationOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReconciliationOrderBean item) {
        helper.setText(R.id.tv_order_name,item.receipt_type)
                .setText(R.id.tv_total_amount,item.receipt_day_amount.doubleValue()+"");
        helper.setText(R.id.tv_date,item.receipt_time_str);
        ImageView iv_type = helper.getView(R.id.iv_type);
        // The order-type codes do not match the numbers in the icon names; for example code 2 uses
        // ic_order_type_3. Codes not listed here, such as 1 or 4, set no image.
        switch (item.order_type){
            case 2:
                iv_type.setImageResource(R.mipmap.ic_order_type_3);
                break;
            case 3:
                iv_type.setImageResource(R.mipmap.ic_order_type_1);
                break;
            case 5:
                iv_type.setImageResource(R.mipmap.ic_order_type_6);
                break;
            case 6:
                iv_type.setImageResource(R.mipmap.ic_order_type_4);
                break;
            case 7:
                iv_type.setImageResource(R.mipmap.ic_order_type_7);
                break;
            case 8:
                iv_type.setImageResource(R.mipmap.ic_order_type_5);
                break;
            case 9:
                iv_type.setImageResource(R.mipmap.ic_order_type_2);
                break;
        }
    }
}
