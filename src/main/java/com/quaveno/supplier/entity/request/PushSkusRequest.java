/*
 * A request body that carries a single push_id.
 */
package com.quaveno.supplier.entity.request;

public class PushSkusRequest {
    public long push_id;
}
