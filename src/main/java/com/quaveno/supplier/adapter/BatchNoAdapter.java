/*
 * Single-choice list of batch numbers: tapping a row or its checkbox moves the checked mark to
 * that batch and redraws the list, and getSelectedBatchNo reports the chosen number.
 */
package com.quaveno.supplier.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.BatchInfo;

import java.util.List;

public class BatchNoAdapter extends BaseQuickAdapter< BatchInfo, BaseViewHolder> {
    public BatchNoAdapter(List< BatchInfo> data) {
        super(R.layout.item_batch_no, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BatchInfo item) {
        helper.setText(R.id.tv_batch_no, item.batch_no);
        helper.setChecked(R.id.checkbox, item.checked);

        helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both click handlers clear the previous pick before marking this one, so taps
                // leave one batch checked.
                if (checkedItem != null) {
                    checkedItem.checked = false;
                }
                checkedItem = item;
                item.checked = true;
                notifyDataSetChanged();
            }
        });

        helper.setOnClickListener(R.id.checkbox, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkedItem != null) {
                    checkedItem.checked = false;
                }
                checkedItem = item;
                item.checked = true;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Null until the first tap, even if items arrive with checked already true, so
     * getSelectedBatchNo does not return such a preset choice.
     */
    BatchInfo checkedItem;    //当前已选择项目

    //获取被选中的项目
    public String getSelectedBatchNo() {
        // Returns an empty string when nothing has been tapped yet.
        if (checkedItem != null) {
            return checkedItem.batch_no;
        }
        return "";
    }
}
