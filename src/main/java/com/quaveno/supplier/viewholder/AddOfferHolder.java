/*
 * Holds a list item's name and format text views for a RecyclerView adapter, filling them from the
 * item layout when the holder is created.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaveno.supplier.R;

public class AddOfferHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_format)
    public TextView tvFormat;

    public AddOfferHolder(View view) {
        super(view);
        // Runs in the constructor, so both fields are set before any adapter code reads them; a
        // layout missing either id makes this call throw.
        ButterKnife.bind(this, view);
    }

}
