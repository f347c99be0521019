/*
 * Shows six rows of the item_add_offer layout; the count is fixed and no row data is bound, so
 * every row appears exactly as inflated.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quaveno.supplier.R;
import com.quaveno.supplier.viewholder.AddOfferHolder;

public class AddOfferAdapter extends RecyclerView.Adapter<AddOfferHolder> {
    private Context mContext;

    public AddOfferAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public AddOfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so its layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_offer, parent, false);
        AddOfferHolder addOfferHolder = new AddOfferHolder(view);
        return addOfferHolder;
    }

    @Override
    public void onBindViewHolder(AddOfferHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 6;
    }
}
