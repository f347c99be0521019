/*
 * Adds store, delivery date, SKU and sorting filters to the page and size it inherits from
 * PagedRequest.
 */
package com.quaveno.supplier.entity.request;

public class CheckGoodDetailRequest extends PagedRequest{
    public long storeId;
    public long deliverDate;
    public long skuId;
    public int sorting;
}
