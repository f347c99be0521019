/*
 * A request naming a shop, a store and a delivery date, plus a list of ids that stays null unless
 * it is set.
 */
package com.quaveno.supplier.entity.request;

import java.util.ArrayList;

public class BatchOrderRequest {
    public long shop_id;
    public long store_id;
    public long delivery_date;
    public ArrayList<Long> ids;
}
