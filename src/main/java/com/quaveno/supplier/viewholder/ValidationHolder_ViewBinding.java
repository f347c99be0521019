/*
 * Sets ValidationHolder's single view field from the item view and clears it on unbind, which may
 * run once.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class ValidationHolder_ViewBinding implements Unbinder {
    private ValidationHolder target;

    public ValidationHolder_ViewBinding(ValidationHolder target, View source) {
        this.target = target;

        // The lookup is untyped because the field is a View, so only a missing ll_choose throws,
        // never the widget class.
        target.vChoose = Utils.findRequiredView(source, R.id.ll_choose, "field 'vChoose'");
    }

    @Override
    public void unbind() {
        ValidationHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw.
        this.target = null;

        target.vChoose = null;
    }
}
