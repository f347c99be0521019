/*
 * Shows one row per receipt type in an income and expense breakdown, with total, settled and
 * unsettled amounts and a progress bar for the rate.
 */
package com.quaveno.supplier.adapter;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.reconciliation.AnalysisInfoBean;

import java.util.List;

public class IncomeAndExpendAdapter extends BaseQuickAdapter<AnalysisInfoBean, BaseViewHolder> {


    public IncomeAndExpendAdapter(int layoutResId, @Nullable List<AnalysisInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AnalysisInfoBean item) {
        helper.setText(R.id.tv_order_type, item.receipt_type)
                .setText(R.id.tv_total_amount, "¥ " + item.month_kind_receipt_received_amount.doubleValue())
                .setText(R.id.tv_finished_amount, "已结算  ¥" + item.month_kind_receipt_settled_amount.doubleValue())
                .setText(R.id.tv_unfinished_amount, "未结算  ¥" + item.month_kind_receipt_unsettle_amount)
                .setText(R.id.tv_percentage, item.rate + "%");
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        // rate is a string parsed as a float and rounded to the nearest whole number, so 66.6
        // gives progress 67. Text that is not a number makes Float.valueOf throw
        // NumberFormatException.
        float rate = Float.valueOf(item.rate);
        int progress = Math.round(rate);
        progressBar.setProgress(progress);

    }
}
