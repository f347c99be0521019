/*
 * Sets StatisticDetailHolder's eight view fields from its item view and nulls them on unbind,
 * which is permitted once per instance. The constructor checks both the presence and the type of
 * each view, so layout and holder must agree on ids and widget classes.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class StatisticDetailHolder_ViewBinding implements Unbinder {
    private StatisticDetailHolder target;

    public StatisticDetailHolder_ViewBinding(StatisticDetailHolder target, View source) {
        this.target = target;

        // The button lookup requires a Button at btn_check; the seven lookups after it require
        // TextViews.
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", Button.class);
        // The quoted description tvID is the name that appears in the error if tv_id is missing.
        target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvID'", TextView.class);
        target.tvReceiveFee = Utils.findRequiredViewAsType(source, R.id.tv_receive_fee, "field 'tvReceiveFee'", TextView.class);
        target.tvDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_delivery_fee, "field 'tvDeliveryFee'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
        target.tvOutAmount = Utils.findRequiredViewAsType(source, R.id.tv_out_amount, "field 'tvOutAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        StatisticDetailHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the resets turns a second unbind into an IllegalStateException.
        this.target = null;

        target.btnCheck = null;
        target.tvID = null;
        target.tvReceiveFee = null;
        target.tvDeliveryFee = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvOrderAmount = null;
        // This is the last of the eight resets, so every field the constructor set ends up
        // cleared.
        target.tvOutAmount = null;
    }
}
