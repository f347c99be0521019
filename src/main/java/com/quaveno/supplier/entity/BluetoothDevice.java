package com.quaveno.supplier.entity;

public class BluetoothDevice {
    public String deviceName;
    public String mac;
    /**
     * Starts at 144 until another state is assigned.
     */
    public int state = 144;
}
