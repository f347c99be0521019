/*
 * A request body that carries only a store_id.
 */
package com.quaveno.supplier.entity.request;

public class BatchListRequest {

    public long store_id;
}
