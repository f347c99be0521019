/*
 * Inflates item_offer_good rows for a RecyclerView. It holds no data list, so every row is bound
 * with the same fixed name, unit and price.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaveno.supplier.R;
import com.quaveno.supplier.viewholder.OfferHolder;

public class OfferAdapter extends RecyclerView.Adapter<OfferHolder> {

    private Context mContext;
    public OfferAdapter(Context context){
        mContext = context;
    }
    @Override
    public OfferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_offer_good,parent,false);
        return new OfferHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OfferHolder holder, int position) {
        holder.tvFormat.setText("斤");
        holder.tvName.setText("大白菜");
        holder.tvPrice.setText("1.6");
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 12 whatever the data, so exactly twelve identical rows are shown.
        return 12;
    }
}
