/*
 * Bare item holder that only keeps the item view and binds no child views.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CameraHolder extends RecyclerView.ViewHolder {
    public CameraHolder(View view) {
        super(view);
    }
}
