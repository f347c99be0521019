/*
 * Item holder for name, format and price text views, found in the item layout at construction; it
 * uses the same name and format ids as AddOfferHolder, plus a price view.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaveno.supplier.R;

public class OfferHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_format)
    public TextView tvFormat;

    @BindView(R.id.tv_price)
    public TextView tvPrice;


    public OfferHolder(View view) {
        super(view);
        // The layout must also contain tv_price, or this call throws.
        ButterKnife.bind(this, view);
    }

}
