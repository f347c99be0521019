/*
 * Adds SKU, store, date, shop, order status, source and sorting filters to the page and size it
 * inherits from PagedRequest.
 */
package com.quaveno.supplier.entity.request;

public class OrderDetailRequest extends PagedRequest{
    public long skuId;
    public long storeId;
    public long date;
    public long shop_id;
    public String orderStatus;
    public int source;
    public int sorting;





}
