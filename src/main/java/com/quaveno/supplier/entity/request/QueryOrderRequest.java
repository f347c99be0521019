/*
 * An order query by store, date, shop and status, with its own page and size fields.
 */
package com.quaveno.supplier.entity.request;

public class QueryOrderRequest {
    public long store_id;
    public long date;
    public long shop_id;
    public String order_status;
    public int page;
    public int size;

}
