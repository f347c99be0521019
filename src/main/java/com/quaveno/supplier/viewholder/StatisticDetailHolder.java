/*
 * Item holder for a statistics detail line: a check button and text views for id, receive fee,
 * delivery fee, name, price, order amount and out amount, found in the item layout when the holder
 * is created.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaveno.supplier.R;

public class StatisticDetailHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.btn_check)
    public Button btnCheck;

    /**
     * Named tvID, which differs in case from OrderHolder's tvId, though both bind tv_id.
     */
    @BindView(R.id.tv_id)
    public TextView tvID;

    @BindView(R.id.tv_receive_fee)
    public TextView tvReceiveFee;

    @BindView(R.id.tv_delivery_fee)
    public TextView tvDeliveryFee;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_price)
    public TextView tvPrice;

    @BindView(R.id.tv_order_amount)
    public TextView tvOrderAmount;

    @BindView(R.id.tv_out_amount)
    public TextView tvOutAmount;

    public StatisticDetailHolder(View view) {
        super(view);
        // Fails if any of the eight ids is missing from the layout.
        ButterKnife.bind(this, view);
    }

}
