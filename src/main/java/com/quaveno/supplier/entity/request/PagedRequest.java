/*
 * The base for paged requests; CheckGoodDetailRequest, GoodsDayDetailRequest, OrderDetailRequest,
 * OrderRequest and OutGoodsRequest inherit these page and size ints.
 */
package com.quaveno.supplier.entity.request;

public class PagedRequest {

    public int page;
    public int size;
}
