/*
 * A request naming a store, a vendor, a delivery date, a print type and a shop.
 */
package com.quaveno.supplier.entity.request;

public class PrintLabelsRequest{
    public long storeId;
    public int vendorId;
    public long deliveryDate;
    public int printType;
    public long shop_id;
}
