/*
 * A request holding a store_id string and a delivery date as a long.
 */
package com.quaveno.supplier.entity.request;

public class ScanReceiveRequest {

    public String store_id;
    public long deliver_date;
}
