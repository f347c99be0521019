/*
 * A request holding an id and a store_id, both as strings.
 */
package com.quaveno.supplier.entity.request;

public class ScanCheckRequest {

    public String id;
    public String store_id;
}
