package com.quaveno.supplier.bluetooth;

/**
 * The command language a connected printer speaks. Labels are printed only on TSC.
 */
public enum PrinterCommand {
    ESC, TSC, CPCL
}
