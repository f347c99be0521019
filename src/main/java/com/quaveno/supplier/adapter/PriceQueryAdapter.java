/*
 * Binds each PriceQuery to a quotation row whose button opens QuotationDetailsActivity with the
 * quotation's id and number. quotation_state 0 shows a quote button, a clock, the date row and the
 * remaining time in orange. States 1, 2 and 3 hide the date row and show the last quotation date
 * in a green-outlined style; they differ only in button label and state icon.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.QuotationDetailsActivity;
import com.quaveno.supplier.entity.PriceQuery;
import com.quaveno.supplier.utils.DateUtil;

import java.util.List;

public class PriceQueryAdapter extends BaseQuickAdapter<PriceQuery, BaseViewHolder> {
    private Context mContext;

    public PriceQueryAdapter(Context context, List<PriceQuery> data) {
        super(R.layout.item_query_price, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceQuery item) {
        helper.setText(R.id.tv_type, item.vendor_class_name);
        // The creation time is shown to the minute, while the completion time in states 1 to 3
        // shows only the day.
        helper.setText(R.id.tv_date, DateUtil.longToString(item.ct, "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.tv_no, item.quotation_no);
        Button button = helper.getView(R.id.btn_bid);
        ImageView iv = helper.getView(R.id.iv_state);
        ImageView clock = helper.getView(R.id.iv_clock);
        // The listener reads item from this binding, so a recycled view always opens the quotation
        // it currently shows.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QuotationDetailsActivity.class);
                intent.putExtra("id", item.id);
                intent.putExtra("order_no", item.quotation_no);
                mContext.startActivity(intent);
            }
        });
        // State 0 is the only one that shows the clock and the date row, and the time field holds
        // the remaining time as text rather than a formatted timestamp.
        if(item.quotation_state == 0) {
            button.setText("报价");
            iv.setImageResource(R.mipmap.bid_waiting);
            clock.setVisibility(View.VISIBLE);
            button.setTextColor(mContext.getResources().getColor(R.color.white));
            button.setBackgroundResource(R.drawable.btn_login_corner_bg);
            helper.setGone(R.id.ll_date, true);
            helper.setText(R.id.tv_time_desc, "剩余时间");
            helper.setText(R.id.tv_time, item.remain_time_str);
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.orange_ff7b24));
            helper.setVisible(R.id.ll_time, true);
        } else if(item.quotation_state == 1) {
            button.setText("查看");
            iv.setImageResource(R.mipmap.bid_confirmed);
            clock.setVisibility(View.INVISIBLE);
            button.setTextColor(mContext.getResources().getColor(R.color.green_0D7E4A));
            button.setBackgroundResource(R.drawable.btn_add_stroke_green_corner_bg);
            helper.setGone(R.id.ll_date, false);
            helper.setText(R.id.tv_time_desc, "上次报价时间");
            helper.setText(R.id.tv_time, DateUtil.longToString(item.complete_time, "yyyy-MM-dd"));
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.black_333333));
            helper.setVisible(R.id.ll_time, true);
        } else if(item.quotation_state ==2) {
            button.setText("重新报价");
            iv.setImageResource(R.mipmap.rebid);
            clock.setVisibility(View.INVISIBLE);
            button.setTextColor(mContext.getResources().getColor(R.color.green_0D7E4A));
            button.setBackgroundResource(R.drawable.btn_add_stroke_green_corner_bg);
            helper.setGone(R.id.ll_date, false);
            helper.setText(R.id.tv_time_desc, "上次报价时间");
            helper.setText(R.id.tv_time, DateUtil.longToString(item.complete_time, "yyyy-MM-dd"));
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.black_333333));
            helper.setVisible(R.id.ll_time, true);
        }else if(item.quotation_state == 3) {
            button.setText("查看");
            iv.setImageResource(R.mipmap.bid_denied);
            clock.setVisibility(View.INVISIBLE);
            button.setTextColor(mContext.getResources().getColor(R.color.green_0D7E4A));
            button.setBackgroundResource(R.drawable.btn_add_stroke_green_corner_bg);
            helper.setGone(R.id.ll_date, false);
            helper.setText(R.id.tv_time_desc, "上次报价时间");
            helper.setText(R.id.tv_time, DateUtil.longToString(item.complete_time, "yyyy-MM-dd"));
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.black_333333));
            helper.setVisible(R.id.ll_time, true);
        }
    }
}
