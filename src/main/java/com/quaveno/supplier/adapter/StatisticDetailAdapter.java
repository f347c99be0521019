/*
 * Binds one store's per-goods daily statistics into item_statistic_detail rows. Each row shows
 * price, quantities with units, amounts, name with spec and code. Unit labels come from string
 * resources, and a red or green badge marks whether the goods are sorted. The context given at
 * construction is used for those resource lookups.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.GoodsDayStat;

import java.util.List;

public class StatisticDetailAdapter extends BaseQuickAdapter<GoodsDayStat, BaseViewHolder> {

    private Context mContext;
    private List<GoodsDayStat> mList;
    private long storeId;
    private long mills;
    

    public StatisticDetailAdapter(Context context,List<GoodsDayStat> list,long storeId,long mills) {
        super(R.layout.item_statistic_detail,list);
        this.mContext = context;
        this.mList = list;
        this.storeId = storeId;
        this.mills = mills;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDayStat item) {
        
        // Set on every bind so that recycled rows never keep an older price.
        helper.setText(R.id.tv_price, item.price);

        // 线上报货数量
        helper.setText(R.id.tv_order_amount,item.sumPurchaseQty);

        // 品名，规格
        helper.setText(R.id.tv_name, item.spuName + " " + item.skuSpec);

        // 编码
        helper.setText(R.id.tv_no, item.skuNo);

        // Outbound net weight, joined to the unit with no space between them.
        helper.setText(R.id.tv_out_amount,item.sumNetWeight+item.skuUnit);

        // 门店收货数量
        helper.setText(R.id.tv_receive_amount,item.sumCustomBakQty+item.skuUnit);

        // 门店收货金额
        helper.setText(R.id.tv_receive_fee,item.sumDeliveryAmount);

        // 供应商发货金额
        helper.setText(R.id.tv_delivery_fee,item.sumOutAmount);

        // The labels are fetched again on each bind even though they are the same for every row.
        helper.setText(R.id.tv_receive_unit,mContext.getString(R.string.receive_qty));

        helper.setText(R.id.tv_order_unit,mContext.getString(R.string.order_qty));

        helper.setText(R.id.tv_out_unit,mContext.getString(R.string.out_qty));

        // 分拣
        TextView tv_sort = helper.getView(R.id.tv_sorting);
        // Same rule as the order list: 0 means non-sorting with red styling, and any other value
        // means sorting with green styling.
        if (item.sorting == 0){
            tv_sort.setText("非分拣");
            tv_sort.setBackgroundResource(R.drawable.btn_sorting_red_bg);
            tv_sort.setTextColor(mContext.getResources().getColor(R.color.red_B94648));
        }else {
            tv_sort.setText("分拣");
            tv_sort.setBackgroundResource(R.drawable.btn_sorting_green_bg);
            tv_sort.setTextColor(mContext.getResources().getColor(R.color.green_118377));
        }

        // 核对
        helper.setOnClickListener(R.id.btn_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
