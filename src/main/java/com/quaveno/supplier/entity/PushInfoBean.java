/*
 * A push payload naming a shop, a store, a date, an order status and a source, all held in public
 * fields with no logic.
 */
package com.quaveno.supplier.entity;

public class PushInfoBean {
    public String order_status;
    public long shop_id;
    public long store_id;
    public long date;
    public int source;
}
