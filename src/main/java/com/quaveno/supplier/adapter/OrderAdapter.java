/*
 * Binds a list of OrderGood rows to item_good cards in a RecyclerView and opens a per-good detail
 * screen from each card's button. Each row shows the good's name and spec and a total quantity.
 * Whether the total comes from sku_total_qty or purchaseTotalQty depends on source. The waiting
 * flag chooses between a sorting badge with a ship button and a finished view with the outbound
 * quantity. The button's click handler sends the same extras to one of two activities, chosen by
 * the good's double_unit.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quaveno.supplier.R;
import com.quaveno.supplier.SupplierApp;
import com.quaveno.supplier.activity.OrderDetailActivity;
import com.quaveno.supplier.activity.OrderDetailDiffActivity;
import com.quaveno.supplier.entity.OrderGood;
import com.quaveno.supplier.utils.OnClickUtils;
import com.quaveno.supplier.viewholder.OrderHolder;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderHolder> {

    List<OrderGood> mList;
    private Context mContext;
    /**
     * Order time in milliseconds, sent unchanged as the "date" extra to the detail screen.
     */
    long mills;
    private int source;
    /**
     * Fixed per adapter: true lays every row out as waiting to ship, and the "status" extra
     * becomes "0" instead of "1".
     */
    boolean waiting;
    long storeId;

    public OrderAdapter(Context context, List<OrderGood> list, boolean waiting, long mills, long storeId) {
        this.mContext = context;
        this.waiting = waiting;
        this.mList = list;
        this.storeId = storeId;
        this.mills = mills;
    }

    /**
     * Source 2 switches the total to sku_total_qty and hides the detail button on waiting rows.
     * Call this before rows bind: rows already on screen keep their old text and visibility until
     * they are bound again.
     */
    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_good, viewGroup, false);
        OrderHolder orderHolder = new OrderHolder(view);
        return orderHolder;
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int i) {

        OrderGood good = mList.get(i);
        holder.tvName.setText(good.spuName + "  " + good.skuSpec);
        // Source 2 reads sku_total_qty; any other source, including the default 0, reads
        // purchaseTotalQty.
        holder.tvWeight.setText(2 == source ? good.sku_total_qty : good.purchaseTotalQty);
        holder.tvTotal.setText(mContext.getString(R.string.order_total_qty));
        holder.tvOut.setText(mContext.getString(R.string.out_total_qty));

        // A fresh listener is set on every bind so that it captures this position's good; a
        // recycled holder never opens the item it showed before.
        holder.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are filtered by OnClickUtils, keyed on R.id.btn_detail, and that
                // key is the same for every row.
                if (!OnClickUtils.isFastDoubleClick(R.id.btn_detail)) {
                    // double_unit 1 opens OrderDetailDiffActivity; any other value opens
                    // OrderDetailActivity. Both intents carry identical extras.
                    if(good.double_unit == 1){
                        Intent intent = new Intent(mContext, OrderDetailDiffActivity.class);
                        intent.putExtra("good", good);
                        intent.putExtra("date", mills);
                        // Status travels as a string, "0" for a waiting list and "1" otherwise,
                        // rather than as a boolean.
                        intent.putExtra("status", waiting ? "0" : "1");
                        intent.putExtra("store", storeId);
                        intent.putExtra("shop", SupplierApp.getApplication().getShopId());
                        intent.putExtra("sorting", good.sorting);
                        intent.putExtra("source", source);
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, OrderDetailActivity.class);
                        intent.putExtra("good", good);
                        intent.putExtra("date", mills);
                        intent.putExtra("status", waiting ? "0" : "1");
                        intent.putExtra("store", storeId);
                        intent.putExtra("shop", SupplierApp.getApplication().getShopId());
                        intent.putExtra("sorting", good.sorting);
                        intent.putExtra("source", source);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        if (waiting) {
            holder.tvExport.setVisibility(View.GONE);
            holder.tvOut.setVisibility(View.GONE);
            // Default label for waiting rows; the sorting branches below may replace it.
            holder.btnDetail.setText("出货");
            // Sorting 0 marks the good as non-sorted, in red, with the details label; sorting 1
            // marks it as sorted, in green, with the ship label.
            if (good.sorting == 0) {
                holder.tvSorting.setTextColor(mContext.getResources().getColor(R.color.red_B94648));
                holder.tvSorting.setText("非分拣");
                holder.btnDetail.setText("详情");
                holder.tvSorting.setBackgroundResource(R.drawable.btn_sorting_red_bg);
            } else if (good.sorting == 1) {
                holder.tvSorting.setTextColor(mContext.getResources().getColor(R.color.green_118377));
                holder.tvSorting.setText("分拣");
                holder.btnDetail.setText("出货");
                holder.tvSorting.setBackgroundResource(R.drawable.btn_sorting_green_bg);
            }

            // Hides the button whatever the sorting state, so source 2 waiting lists give no way
            // into the detail screen.
            holder.btnDetail.setVisibility(2 == source ? View.GONE : View.VISIBLE);

        } else {
            holder.tvExport.setVisibility(View.VISIBLE);
            holder.tvOut.setVisibility(View.VISIBLE);
            // Unit text is joined with no separator, so a quantity of 12 with unit "kg" shows as
            // "12kg".
            holder.tvExport.setText(good.outTotalQty + good.skuUnit);
            holder.btnDetail.setText("详情");
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
