/*
 * Lets the user pick one business type by checkbox; checkedItem remembers the last type turned on,
 * so the previous one can be turned off.
 */
package com.quaveno.supplier.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.BusinessType;

import java.util.List;

public class BusinessAdapter extends BaseQuickAdapter<BusinessType, BaseViewHolder> {
    private Context mContext;
    private BusinessType checkedItem;  //当前被选中的项目

    public BusinessAdapter(Context context, List<BusinessType> data) {
        super(R.layout.item_category, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessType item) {
        helper.setText(R.id.tv_name, item.businessType);
        CheckBox checkbox = (CheckBox) helper.getView(R.id.checkbox);
        checkbox.setChecked(item.checked);
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning a box on unchecks the previous choice; turning it off leaves none
                // checked but keeps checkedItem. Example: turning on A and then B unchecks A;
                // turning B off and then C on sets B false again and moves checkedItem to C.
                item.checked =! item.checked;
                if (item.checked) {
                    if (checkedItem ==null) {
                        checkedItem = item;
                    }
                    if (checkedItem !=item) {
                        checkedItem.checked = false;
                        checkedItem = item;
                    }
                }
                notifyDataSetChanged();
            }
        });
    }
}
