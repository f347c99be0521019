/*
 * A request for one SKU in a store and shop on a date, with order status, source and sorting; it
 * has its own page and size fields instead of extending PagedRequest.
 */
package com.quaveno.supplier.entity.request;

public class DoubleUnitDetailRequest  {

    public long store_id;
    public long shop_id;
    public long date;
    public long sku_id;
    public String order_status;
    public int source;
    public int page;
    public int sorting;
    public int size;
}
