/*
 * Binds quotation goods into rows whose layout the caller supplies. Each row shows name, SKU
 * number with spec and unit, a Glide picture with a placeholder, and the price or a remark label.
 * The quotation button's visibility and text depend on the item's own quotation_state. A status
 * set from outside can then hide the button for every row. Taps on the button reach the caller's
 * child-click listener, not a listener set in this class.
 */
package com.quaveno.supplier.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.quotation.QuotationDetailsGoodsBean;

import java.util.List;

public class QuotationDetailAdapter extends BaseQuickAdapter<QuotationDetailsGoodsBean, BaseViewHolder> {

    // 查询的状态
    public int status;

    public QuotationDetailAdapter(int layoutResId, List<QuotationDetailsGoodsBean> data) {
        super(layoutResId, data);
    }

    // 查询的状态
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final QuotationDetailsGoodsBean item) {

        // Registers the button so that BaseQuickAdapter's item-child click listener receives its
        // taps.
        helper.addOnClickListener(R.id.tv_quotation);

        helper.setText(R.id.tv_goods_name, item.spu_name)
                .setText(R.id.tv_no_spec, item.sku_no + "     " + (TextUtils.isEmpty(item.sku_spec) ? item.sku_unit : (item.sku_spec + "/" + item.sku_unit)));

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_img);
        Glide.with(mContext).load(item.sku_pics).apply(options).into((ImageView) helper.getView(R.id.iv_pic));

        TextView tv_price = helper.getView(R.id.tv_price);
        // Same precedence as elsewhere: a positive price or a positive remark code counts as
        // quoted.
        if (item.price != null && item.price.doubleValue() >0 || item.price_remark>0) {
            // setGone(id, true) makes the view visible and false makes it gone. State 2 shows
            // "re-quote", state 1 hides the button, and any other state shows "change".
            if (2 == item.quotation_state) {
                helper.setGone(R.id.tv_quotation, true);
                helper.setText(R.id.tv_quotation,"重新报价");
            } else if (1 == item.quotation_state) {
                helper.setGone(R.id.tv_quotation, false);
            } else {
                helper.setGone(R.id.tv_quotation, true);
                helper.setText(R.id.tv_quotation,"更改");
            }

            tv_price.setVisibility(View.VISIBLE);
            if (item.price != null && item.price.doubleValue()>0)  {// 价格
                tv_price.setText("¥" + item.price.doubleValue());
                tv_price.setTextColor(Color.parseColor("#333333"));
            }else { //备注
                tv_price.setTextColor(Color.parseColor("#E18B20"));
                // Codes 1 to 3 give out of stock, seasonal and other reasons; any other code
                // leaves the text unset.
                switch (item.price_remark) {
                    case 1: tv_price.setText("市场缺货");break;
                    case 2:tv_price.setText("季节原因");break;
                    case 3:tv_price.setText("其他原因");break;
                }
            }
        } else {
            // For unquoted rows the states map the same way, except that the default label is
            // "quote".
            if (2 == item.quotation_state) {
                helper.setGone(R.id.tv_quotation, true);
                helper.setText(R.id.tv_quotation,"重新报价");
            } else if (1 == item.quotation_state) {
                helper.setGone(R.id.tv_quotation, false);
            } else {
                helper.setGone(R.id.tv_quotation, true);
                helper.setText(R.id.tv_quotation,"报价");
            }
            tv_price.setVisibility(View.GONE);
        }

        // 状态为3时隐藏按钮
        if (3 == status){
            // This runs after the per-item branches, so status 3 overrides whatever they chose.
            helper.setGone(R.id.tv_quotation,false);
        }
    }

}
