/*
 * Lists categories by name. When isFirst is set, the checkbox is hidden and rows ignore taps;
 * otherwise tapping a row flips its isChecked flag and redraws, allowing several picks.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.Category;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    private Context mContext;
    /**
     * Fixed at construction, so every row takes the same branch in convert and a recycled row
     * never needs its checkbox shown again.
     */
    private boolean isFirst = false;

    public CategoryAdapter(Context context, List<Category> data, boolean isFirst) {
        super(R.layout.item_category, data);
        mContext = context;
        this.isFirst = isFirst;

    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        helper.setText(R.id.tv_name, item.name);
        CheckBox checkbox = (CheckBox) helper.getView(R.id.checkbox);
        if (isFirst) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setChecked(item.isChecked);
            helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isChecked =! item.isChecked;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
