/*
 * Wires OrderHolder's eight views, seven text views and one button, from the item view, and nulls
 * all eight on unbind. Lookups run in field order and stop at the first failure with an exception
 * naming that field. Adding a bound field means adding both a lookup here and a reset in unbind.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class OrderHolder_ViewBinding implements Unbinder {
    private OrderHolder target;

    public OrderHolder_ViewBinding(OrderHolder target, View source) {
        this.target = target;

        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        // The only Button lookup; a plain TextView at btn_detail fails this typed check even
        // though Button extends TextView.
        target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", Button.class);
        target.tvExport = Utils.findRequiredViewAsType(source, R.id.tv_export, "field 'tvExport'", TextView.class);
        target.tvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tvOut'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvSorting = Utils.findRequiredViewAsType(source, R.id.tv_sorting, "field 'tvSorting'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind throws instead of running the resets
        // again.
        this.target = null;

        target.tvId = null;
        target.tvName = null;
        target.tvWeight = null;
        target.btnDetail = null;
        target.tvExport = null;
        target.tvOut = null;
        target.tvTotal = null;
        // After this, every view field of the holder is null, so adapter code must not touch them.
        target.tvSorting = null;
    }
}
