/*
 * Binds each CheckGoodDetail to an item_check row through BaseQuickAdapter, which calls convert
 * once for each bound item.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.CheckGoodDetail;

import java.util.List;

public class CheckAdapter extends BaseQuickAdapter<CheckGoodDetail, BaseViewHolder> {

    private Context mContext;
    List<CheckGoodDetail> mList;

    public CheckAdapter(Context context, List<CheckGoodDetail> list) {
        super(R.layout.item_check,list);
        mContext = context;
        mList = list;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CheckGoodDetail item) {
        // Quantities are joined to the unit with no space, so a customBakQty of 5 with skuUnit kg
        // shows as 5kg. The empty string forces string concatenation.
        helper.setText(R.id.tv_check_num,item.customBakQty+""+item.skuUnit);
        helper.setText(R.id.tv_customer,item.deliverNo);
        helper.setText(R.id.tv_out_num,item.netWeight+""+item.skuUnit);
    }
}
