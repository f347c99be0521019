/*
 * Item holder pairing a checkbox with a name label, both found in the item layout when the holder
 * is created.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaveno.supplier.R;

public class CategoryHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.checkbox)
    public CheckBox checkBox;

    @BindView(R.id.tv_name)
    public TextView tvName;


    public CategoryHolder(View view) {
        super(view);
        // Fills checkBox and tvName; the layout must contain both ids or this call throws.
        ButterKnife.bind(this, view);
    }

}
