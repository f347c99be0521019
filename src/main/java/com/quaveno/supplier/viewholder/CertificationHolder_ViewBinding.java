/*
 * Assigns CertificationHolder's two ImageView fields from the item view and clears them on unbind,
 * which may run only once per instance.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class CertificationHolder_ViewBinding implements Unbinder {
    private CertificationHolder target;

    public CertificationHolder_ViewBinding(CertificationHolder target, View source) {
        this.target = target;

        // Both lookups demand an ImageView; a missing id or another view type throws, naming the
        // field given in the quoted text.
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        CertificationHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Set to null before the field resets so that a repeated unbind trips the null check.
        this.target = null;

        target.ivPhoto = null;
        target.ivDelete = null;
    }
}
