/*
 * Copies CheckHolder's three text views out of its item view in the constructor and nulls them in
 * unbind. The constructor's assignments and unbind's resets list the same fields and must stay
 * matched.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class CheckHolder_ViewBinding implements Unbinder {
    private CheckHolder target;

    public CheckHolder_ViewBinding(CheckHolder target, View source) {
        this.target = target;

        // Each typed lookup throws with the quoted field name when its id is absent or the view is
        // not a TextView.
        target.tvOutNum = Utils.findRequiredViewAsType(source, R.id.tv_out_num, "field 'tvOutNum'", TextView.class);
        target.tvCheckNum = Utils.findRequiredViewAsType(source, R.id.tv_check_num, "field 'tvCheckNum'", TextView.class);
        target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first turns a second unbind into an IllegalStateException.
        this.target = null;

        target.tvOutNum = null;
        target.tvCheckNum = null;
        target.tvCustomer = null;
    }
}
