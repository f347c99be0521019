/*
 * Item holder for a statistics summary line with delivery fee, receive fee, date and time labels
 * plus a detail button, found in the item layout at construction.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaveno.supplier.R;

public class StatisticHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_delivery_fee)
    public TextView tvDeliveryFee;

    @BindView(R.id.tv_receive_fee)
    public TextView tvReceiveFee;

    @BindView(R.id.tv_date)
    public TextView tvDate;

    @BindView(R.id.tv_time)
    public TextView tvTime;

    /**
     * Must be a Button in the layout, unlike the four TextView fields above.
     */
    @BindView(R.id.btn_detail)
    public Button btnDetail;


    public StatisticHolder(View view) {
        super(view);
        // Throws if the layout lacks any of the five ids.
        ButterKnife.bind(this, view);
    }

}
