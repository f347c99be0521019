/*
 * Item holder exposing one area text view, looked up from the item layout when the holder is
 * constructed.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaveno.supplier.R;

public class AreaHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_area)
    public TextView tvArea;

    public AreaHolder(View view) {
        super(view);
        // Binding here means tvArea is non-null by the time the adapter fills the item.
        ButterKnife.bind(this, view);
    }

}
