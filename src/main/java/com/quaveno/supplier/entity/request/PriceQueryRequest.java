/*
 * A paged request for a store, filtered by a quotation_state code.
 */
package com.quaveno.supplier.entity.request;

public class PriceQueryRequest {
    public int page;
    public int size;
    public long store_id;
    public int quotation_state;
}
