/*
 * Binds each SKU of a price query into a query_price_sku row: code, name, spec with unit, and a
 * Glide-loaded picture with a placeholder. The row then shows either the price or a remark label,
 * plus a bid button. The button label depends on whether a price or remark exists. Whether the
 * button shows at all depends on the state fixed when the adapter is built. Tapping it opens a
 * PriceBidDialog for that row's SKU.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.dialog.PriceBidDialog;
import com.quaveno.supplier.entity.PriceQueryDetail;

import java.util.List;

public class QueryPriceSkuAdapter extends BaseQuickAdapter<PriceQueryDetail.Sku, BaseViewHolder> {

    /**
     * Page state, read on every bind; only 0 and 2 show the bid button.
     */
    private int state;

    /**
     * The mContext that convert uses is the one inherited from BaseQuickAdapter, not this
     * parameter.
     */
    public QueryPriceSkuAdapter(Context context, List<PriceQueryDetail.Sku> skuList, int state) {
        super(R.layout.query_price_sku, skuList);
        this.state = state;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PriceQueryDetail.Sku item) {
        helper.setText(R.id.tv_code, item.sku_no); //编码
        helper.setText(R.id.tv_sku_name, item.spu_name);   // 商品
        // An empty spec shows just the unit, e.g. "bag"; otherwise it shows "500g/bag".
        helper.setText(R.id.tv_spec, (TextUtils.isEmpty(item.sku_spec) ? "" : item.sku_spec + "/") + item.sku_unit); // 规格

        final ImageView iv_sku = helper.getView(R.id.iv_sku);
        Glide.with(mContext)
                .load(item.sku_pics)
                .placeholder(R.mipmap.default_img)
                .into(iv_sku);

        TextView tv_price = helper.getView(R.id.tv_price);
        // && binds tighter than ||, so this means "positive price, or positive remark code". Such
        // rows get the "change" label; the others get "quote" and hide the price.
        if (item.price != null && item.price.doubleValue()>0 || item.price_remark>0){
            helper.setText(R.id.tv_bid,"更改");
            tv_price.setVisibility(View.VISIBLE);
            // A positive price wins over a remark. Remark codes 1 to 3 map to out of stock,
            // seasonal and other reasons, and any other code sets no text.
            if (item.price != null && item.price.doubleValue()>0)  {// 价格
                // The price prints via doubleValue, so 12 shows as "¥12.0" and 12.5 as "¥12.5".
                tv_price.setText("¥"+item.price.doubleValue());
                tv_price.setTextColor(Color.parseColor("#333333"));
            }else { //备注
                tv_price.setTextColor(Color.parseColor("#E18B20"));
                switch (item.price_remark) {
                    case 1: tv_price.setText("市场缺货");break;
                    case 2:tv_price.setText("季节原因");break;
                    case 3:tv_price.setText("其他原因");break;
                }
            }
        }else {
            helper.setText(R.id.tv_bid,"报价");
            tv_price.setVisibility(View.GONE);
        }

        if (state == 0 || state == 2){
            helper.setVisible(R.id.tv_bid,true);
        }else {
            helper.setVisible(R.id.tv_bid,false); // 其他状态隐藏按钮
        }

        // The listener is set again on every bind so that it captures this row's item and not one
        // from a recycled row.
        helper.setOnClickListener(R.id.tv_bid, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PriceBidDialog(mContext,item).show();
            }
        });
    }


}
