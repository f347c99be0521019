/*
 * A request for one record by id within a store, with its own page and size fields.
 */
package com.quaveno.supplier.entity.request;

public class PriceQueryDetailRequest {
    public int page;
    public int size;
    public long store_id;
    public long id;
}
