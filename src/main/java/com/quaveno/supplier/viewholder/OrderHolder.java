/*
 * Item holder for an order list entry: id, name, weight, export, out, total and sorting labels
 * plus a detail button, all found in the item layout in the constructor.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaveno.supplier.R;

public class OrderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_id)
    public TextView tvId;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_weight)
    public TextView tvWeight;

    /**
     * Typed as Button, so the layout view with btn_detail must be a Button or a subclass of it.
     */
    @BindView(R.id.btn_detail)
    public Button btnDetail;

    @BindView(R.id.tv_export)
    public TextView tvExport;

    @BindView(R.id.tv_out)
    public TextView tvOut;

    @BindView(R.id.tv_total)
    public TextView tvTotal;

    @BindView(R.id.tv_sorting)
    public TextView tvSorting;


    public OrderHolder(View view) {
        super(view);
        // All eight ids must be present in the item layout, or construction throws.
        ButterKnife.bind(this, view);
    }

}
