/*
 * Sets and later clears AreaHolder's single text view field; construct it with the holder and its
 * item view, then call unbind at most once.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class AreaHolder_ViewBinding implements Unbinder {
    private AreaHolder target;

    public AreaHolder_ViewBinding(AreaHolder target, View source) {
        this.target = target;

        // Throws an error naming tvArea when the layout lacks tv_area or that view is not a
        // TextView.
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    }

    @Override
    public void unbind() {
        AreaHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw at the check above.
        this.target = null;

        target.tvArea = null;
    }
}
