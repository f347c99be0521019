/*
 * Binds each one-key record to an item_one_key_record row, showing its ct value as the date and
 * its store name as the company.
 */
package com.quaveno.supplier.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.response.OneKeyRecordResponse;

import java.util.List;

public class OneKeyRecordAdapter extends BaseQuickAdapter<OneKeyRecordResponse.OneKeyRecord, BaseViewHolder> {


    /**
     * BaseQuickAdapter keeps the given list as its data and calls convert once for each bound row.
     */
    public OneKeyRecordAdapter(List<OneKeyRecordResponse.OneKeyRecord> list) {
        super(R.layout.item_one_key_record, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OneKeyRecordResponse.OneKeyRecord item) {
        helper.setText(R.id.tv_date, item.ct);
        helper.setText(R.id.tv_company, item.storeName);
    }


}
