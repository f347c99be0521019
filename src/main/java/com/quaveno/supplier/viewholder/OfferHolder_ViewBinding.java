/*
 * Fills OfferHolder's name, format and price text views from an item view and clears them on
 * unbind, which may be called once.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class OfferHolder_ViewBinding implements Unbinder {
    private OfferHolder target;

    public OfferHolder_ViewBinding(OfferHolder target, View source) {
        this.target = target;

        // A failed lookup throws, and the quoted string identifies which field's view was missing
        // or not a TextView.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
        // The price lookup is the one requirement this layout has beyond AddOfferHolder's two ids.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        OfferHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the resets makes a second unbind fail at the check.
        this.target = null;

        target.tvName = null;
        target.tvFormat = null;
        target.tvPrice = null;
    }
}
