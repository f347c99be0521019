/*
 * Item holder for an order detail line with customer code, note, order quantity and out quantity
 * text views, found in the item layout when it is built.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaveno.supplier.R;

public class OrderDetailHolder extends RecyclerView.ViewHolder {

    /**
     * Bound to tv_customer_code despite the field's name, so search the layout by id rather than
     * by field name.
     */
    @BindView(R.id.tv_customer_code)
    public TextView tvCustomerNo;

    /**
     * Bound to tv_note, and the two quantity fields below bind tv_order_num and tv_out_num.
     */
    @BindView(R.id.tv_note)
    public TextView tvMark;

    @BindView(R.id.tv_order_num)
    public TextView tvOrderQty;

    @BindView(R.id.tv_out_num)
    public TextView tvOutQty;

    public OrderDetailHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
