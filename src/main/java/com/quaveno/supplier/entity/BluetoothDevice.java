package com.quaveno.supplier.entity;

import com.quaveno.supplier.bluetooth.DeviceConnFactoryManager;

public class BluetoothDevice {
    public String deviceName;
    public String mac;
    /**
     * Starts at CONN_STATE_DISCONNECT until another state is assigned.
     */
    public int state = DeviceConnFactoryManager.CONN_STATE_DISCONNECT;
}
