/*
 * Item holder with three text views for out number, check number and customer, found in the item
 * layout when the holder is created.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaveno.supplier.R;

public class CheckHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_out_num)
    public TextView tvOutNum;

    @BindView(R.id.tv_check_num)
    public TextView tvCheckNum;

    @BindView(R.id.tv_customer)
    public TextView tvCustomer;


    public CheckHolder(View view) {
        super(view);
        // Throws if the item layout lacks any of tv_out_num, tv_check_num or tv_customer.
        ButterKnife.bind(this, view);
    }
}
