/*
 * A request naming a store, a delivery date and a shop, all as long values.
 */
package com.quaveno.supplier.entity.request;

public class OneKeyRequest {
    public long storeId;
    public long deliveryDate;
    public long shop_id;
}
