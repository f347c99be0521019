/*
 * Lists delivery areas, one row per Area, and passes row taps to a listener that the host sets. An
 * Area with no text shows a gray prompt asking the user to tap to add a delivery range, and a
 * filled one shows its text in the black color. The host decides what a tap does with the position
 * it receives.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.Area;
import com.quaveno.supplier.viewholder.AreaHolder;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaHolder> {
    private Context mContext;
    private List<Area> mList;

    public AreaAdapter(Context mContext, List<Area> list) {
        this.mContext = mContext;
        mList = list;
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_area, parent, false);
        AreaHolder areaHolder = new AreaHolder(view);
        return areaHolder;
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, int position) {
        Area area = mList.get(position);
        // Null and empty text both count as unset; the color is set in both branches so a recycled
        // row never keeps the other state's color.
        if (TextUtils.isEmpty(area.area)) {
            holder.tvArea.setText("点击添加配送范围");
            holder.tvArea.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
        } else {
            holder.tvArea.setText(area.area);
            holder.tvArea.setTextColor(mContext.getResources().getColor(R.color.black_333333));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still receives
                // taps; with none set, taps are ignored.
                if (listener != null) {
                    listener.onClick(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

}
