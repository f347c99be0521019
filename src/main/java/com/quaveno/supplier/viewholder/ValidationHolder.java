/*
 * Item holder exposing one view found by the ll_choose id in the item layout when the holder is
 * constructed.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaveno.supplier.R;

public class ValidationHolder extends RecyclerView.ViewHolder {

    /**
     * Typed as plain View, so any widget class with id ll_choose satisfies the binding.
     */
    @BindView(R.id.ll_choose)
    public View vChoose;

    public ValidationHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
