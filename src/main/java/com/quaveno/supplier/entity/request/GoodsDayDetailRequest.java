/*
 * Adds a delivery date and a store id to the page and size it inherits from PagedRequest.
 */
package com.quaveno.supplier.entity.request;

public class GoodsDayDetailRequest extends PagedRequest{
    public long deliverDate;
    public long storeId;
}
