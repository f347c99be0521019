/*
 * Looks up CategoryHolder's checkbox and name views in its item view and nulls them on unbind,
 * which is allowed once per binding instance.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class CategoryHolder_ViewBinding implements Unbinder {
    private CategoryHolder target;

    public CategoryHolder_ViewBinding(CategoryHolder target, View source) {
        this.target = target;

        // Requires R.id.checkbox to be a CheckBox; any other view with that id fails the typed
        // lookup with an error naming checkBox.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first means a second unbind throws rather than clearing the fields
        // again.
        this.target = null;

        target.checkBox = null;
        target.tvName = null;
    }
}
