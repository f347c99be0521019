/*
 * Item holder for a device list entry with name, MAC and connection-state text views, all found in
 * the item layout in the constructor.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaveno.supplier.R;

public class BluetoothHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_bluetooth_name)
    public TextView tvBluetoothName;

    @BindView(R.id.tv_mac)
    public TextView tvMac;

    @BindView(R.id.tv_conn_state)
    public TextView tvConnState;

    public BluetoothHolder(View view) {
        super(view);
        // Construction fails if any of the three ids is missing from the item layout.
        ButterKnife.bind(this, view);
    }
}
