/*
 * A quantity already formatted as text, paired with an int status and a long id; the class has no
 * logic.
 */
package com.quaveno.supplier.entity;

public class SsuQtyStr {
    public String ssu_qty_str;
    public int status;
    public long id;
}
