/*
 * Adds a store id and begin and end dates, as long values, to the page and size it inherits from
 * PagedRequest.
 */
package com.quaveno.supplier.entity.request;

public  class OutGoodsRequest extends PagedRequest{
    public long storeId;
    public long beginDate;
    public long endDate;
}
