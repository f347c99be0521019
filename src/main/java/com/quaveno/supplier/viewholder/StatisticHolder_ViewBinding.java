/*
 * Fills StatisticHolder's five views from the item view and clears them in unbind. The constructor
 * and unbind cover the same five fields, and unbind works only once per instance.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class StatisticHolder_ViewBinding implements Unbinder {
    private StatisticHolder target;

    public StatisticHolder_ViewBinding(StatisticHolder target, View source) {
        this.target = target;

        // Lookups run top to bottom, and the first missing or wrongly typed view throws, naming
        // its field, before later fields are set.
        target.tvDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_delivery_fee, "field 'tvDeliveryFee'", TextView.class);
        target.tvReceiveFee = Utils.findRequiredViewAsType(source, R.id.tv_receive_fee, "field 'tvReceiveFee'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // Requires a Button, while the four lookups before it require TextViews.
        target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", Button.class);
    }

    @Override
    public void unbind() {
        StatisticHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the resets so a second call fails the check.
        this.target = null;

        target.tvDeliveryFee = null;
        target.tvReceiveFee = null;
        target.tvDate = null;
        target.tvTime = null;
        target.btnDetail = null;
    }
}
