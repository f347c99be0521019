package com.quaveno.supplier.utils;

import android.bluetooth.BluetoothAdapter;

import com.quaveno.supplier.bluetooth.DeviceConnFactoryManager;

/**
 * Bluetooth checks for printing: is there an adapter, is it on, is the printer in slot 0
 * connected.
 */
public class BluetoothUtils {

    public static boolean isSupportBluetooth() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the adapter to switch on.
     *
     * @return false when there is no adapter or it refused (newer Android versions refuse apps)
     */
    public static boolean turnOnBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        try {
            return adapter.enable();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean isConnectedPrinter() {
        DeviceConnFactoryManager manager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0];
        return manager != null && manager.getConnState();
    }
}
