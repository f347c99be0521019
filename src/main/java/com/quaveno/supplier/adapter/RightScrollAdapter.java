/*
 * Shows a list of strings, one per item_day_weight row, in its tv_right_scroll text view. The list
 * is given after construction through setDatas. Until then the adapter reports zero items, so
 * onBindViewHolder is never reached with a null list.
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

public class RightScrollAdapter extends RecyclerView.Adapter<RightScrollAdapter.ScrollViewHolder>{
    
    private Context context;
    
    /**
     * Held by reference, so changes made by the caller show up on the next refresh.
     */
    private List<String> rightDatas;
    
    public RightScrollAdapter(Context context){
        this.context = context;
    }
    
    /**
     * notifyDataSetChanged rebinds every visible row, because no finer change information is kept.
     */
    public void setDatas(List<String> headDatas) {
        this.rightDatas = headDatas;
        notifyDataSetChanged();
    }
    
    @Override
    public ScrollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_day_weight, parent, false);
        ScrollViewHolder holder = new ScrollViewHolder(v);
        return holder;
    }
    
    @Override
    public void onBindViewHolder(ScrollViewHolder holder, int position) {
        holder.mTvScrollItem.setText(rightDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which guards the get in onBindViewHolder.
        return rightDatas == null ? 0 : rightDatas.size();
    }
    
    /**
     * Caches the single text view so that binding skips findViewById.
     */
    class ScrollViewHolder extends RecyclerView.ViewHolder {

        TextView mTvScrollItem;
        
        public ScrollViewHolder(View itemView) {
            super(itemView);
            mTvScrollItem = (TextView) itemView.findViewById(R.id.tv_right_scroll);
        }
    }
}
