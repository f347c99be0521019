/*
 * Serializable goods summary with order and out totals kept as strings.
 */
package com.quaveno.supplier.entity;

import java.io.Serializable;

public class Good implements Serializable {

    public int goods_id;
    public String goods_no;
    public String goods_name;
    public String order_total_qty;
    public String out_total_qty;
}
