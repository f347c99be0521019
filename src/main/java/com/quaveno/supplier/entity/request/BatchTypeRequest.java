/*
 * A request body that carries a single int type.
 */
package com.quaveno.supplier.entity.request;

public class BatchTypeRequest {

    public int type;
}
