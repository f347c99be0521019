/*
 * A request for certs by type, vendor and store, with the date given as a long.
 */
package com.quaveno.supplier.entity.request;

public class GetCertRequest {

    public int type;// 1-履约保障
    public long vendor_id;
    public long date;
    public long store_id;
}
