/*
 * Lists daily delivery statistics for one store in item_statistic rows, using StatisticHolder for
 * the views. Each row's detail button starts StatisticDetailActivity. It passes the store id and
 * name given at construction, the row's Statistic, and that day's delivery date as a long.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.StatisticDetailActivity;
import com.quaveno.supplier.entity.Statistic;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.viewholder.StatisticHolder;

import java.util.List;

public class StatisticAdapter extends RecyclerView.Adapter<StatisticHolder> {

    private Context mContext;
    List<Statistic> mList;
    private long storeId;
    String storeName;
    /**
     * Shared by every row's listener and written just before each launch, so it always holds the
     * date of the latest click.
     */
    long date;

    public StatisticAdapter(Context mContext, List<Statistic> mList, long storeId, String storeName) {
        this.mContext = mContext;
        this.mList = mList;
        this.storeId = storeId;
        this.storeName = storeName;
    }

    @Override
    public StatisticHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_statistic, parent, false);

        return new StatisticHolder(view);
    }

    @Override
    public void onBindViewHolder(StatisticHolder holder, int position) {
        // final so that the anonymous click listener can capture this row's item.
        final Statistic item = mList.get(position);

        holder.tvDate.setText(item.deliveryDate);
        holder.tvDeliveryFee.setText(item.sumOutAmount);
        // Appending "" turns the amount into text for setText.
        holder.tvReceiveFee.setText(item.sumDeliveryAmount + "");

        holder.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delivery date is parsed only when clicked, using the "yyyy-MM-dd" pattern,
                // e.g. "2020-03-01".
                date = DateUtil.stringToLong(item.deliveryDate, "yyyy-MM-dd");

                Intent intent = new Intent(mContext, StatisticDetailActivity.class);
                intent.putExtra("store_id", storeId);
                intent.putExtra("statistic", item);
                intent.putExtra("store_name", storeName);
                intent.putExtra("date", date);

                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed to the constructor must be non-null.
        return mList.size();
    }
}
