/*
 * Wires BluetoothHolder's three text views from its item view, then releases them on unbind. The
 * three lookups and the three resets cover the same fields, so a new bound field needs an entry in
 * both places.
 */
package com.quaveno.supplier.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveno.supplier.R;

public class BluetoothHolder_ViewBinding implements Unbinder {
    private BluetoothHolder target;

    public BluetoothHolder_ViewBinding(BluetoothHolder target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if its id is missing or the view is not a
        // TextView, and a failed lookup aborts construction.
        target.tvBluetoothName = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_name, "field 'tvBluetoothName'", TextView.class);
        target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
        target.tvConnState = Utils.findRequiredViewAsType(source, R.id.tv_conn_state, "field 'tvConnState'", TextView.class);
    }

    @Override
    public void unbind() {
        BluetoothHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the resets so that a second unbind fails at the null check.
        this.target = null;

        target.tvBluetoothName = null;
        target.tvMac = null;
        target.tvConnState = null;
    }
}
