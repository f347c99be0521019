/*
 * A paged order query by vendor, store, date, shop, status and source; vendorId is a String here,
 * while PrintLabelsRequest holds it as an int.
 */
package com.quaveno.supplier.entity.request;

public class OrderRequest extends PagedRequest {


    public String vendorId;
    public long storeId;
    public long date;
    public long shop_id;
    public String orderStatus;  // 【pending，purchase，picking，picked，done，finished】
    public int source;
}
