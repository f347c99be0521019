/*
 * Fills AddOfferHolder's view fields from an item view and later clears them. The constructor does
 * the lookups, and unbind releases the references; unbind may run only once per instance.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class AddOfferHolder_ViewBinding implements Unbinder {
    private AddOfferHolder target;

    public AddOfferHolder_ViewBinding(AddOfferHolder target, View source) {
        this.target = target;

        // The quoted field description is what the lookup names in its error if the id is absent
        // or the view is not a TextView.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
    }

    @Override
    public void unbind() {
        AddOfferHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field resets makes a second unbind hit the null check above
        // and throw instead of running again.
        this.target = null;

        target.tvName = null;
        target.tvFormat = null;
    }
}
