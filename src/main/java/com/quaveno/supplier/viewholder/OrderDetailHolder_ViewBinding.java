/*
 * Assigns OrderDetailHolder's four text views from the item view and nulls them on unbind. Field
 * names differ from their ids, so each line pairs a field with its id explicitly.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class OrderDetailHolder_ViewBinding implements Unbinder {
    private OrderDetailHolder target;

    public OrderDetailHolder_ViewBinding(OrderDetailHolder target, View source) {
        this.target = target;

        // The error text uses the field name, so a missing tv_customer_code is reported as
        // tvCustomerNo.
        target.tvCustomerNo = Utils.findRequiredViewAsType(source, R.id.tv_customer_code, "field 'tvCustomerNo'", TextView.class);
        // In the same way, tvMark comes from tv_note, and on the next line tvOrderQty comes from
        // tv_order_num.
        target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvMark'", TextView.class);
        target.tvOrderQty = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderQty'", TextView.class);
        target.tvOutQty = Utils.findRequiredViewAsType(source, R.id.tv_out_num, "field 'tvOutQty'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the resets so that a repeated unbind throws.
        this.target = null;

        target.tvCustomerNo = null;
        target.tvMark = null;
        target.tvOrderQty = null;
        target.tvOutQty = null;
    }
}
