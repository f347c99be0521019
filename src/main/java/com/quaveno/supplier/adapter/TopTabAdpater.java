/*
 * Shows a list of strings as tabs, each inflated from layout_item_scroll with its text in
 * tv_right_scroll. The list is given later through setDatas, and the item count is zero until
 * then.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaveno.supplier.R;

import java.util.List;

public class TopTabAdpater extends RecyclerView.Adapter<TopTabAdpater.TabViewHolder>{

    private Context context;

    private List<String> datas;

    public TopTabAdpater(Context context) {
        this.context = context;
    }

    /**
     * Swaps in the new list by reference and rebinds every row.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_item_scroll, parent, false);
        TabViewHolder holder = new TabViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        holder.mTabTv.setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row binds before setDatas.
        return datas == null ? 0 : datas.size();
    }

    class TabViewHolder extends RecyclerView.ViewHolder {

        TextView mTabTv;
        
        public TabViewHolder(View itemView) {
            super(itemView);
            // The tab layout reuses the tv_right_scroll id for its text view.
            mTabTv = (TextView) itemView.findViewById(R.id.tv_right_scroll);
        }

    }
}
