/*
 * Item holder with a photo image and a delete icon image, both found in the item layout when the
 * holder is built.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaveno.supplier.R;

public class CertificationHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_photo)
    public ImageView ivPhoto;

    @BindView(R.id.iv_delete)
    public ImageView ivDelete;

    public CertificationHolder(View view) {
        super(view);
        // After this call ivPhoto and ivDelete are both set, so adapter code can use them without
        // null checks.
        ButterKnife.bind(this, view);
    }
}
