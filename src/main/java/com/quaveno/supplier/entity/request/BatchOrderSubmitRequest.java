/*
 * A request body for one shop, store and delivery date with a list of tasks, where each OrderTask
 * pairs an id with a net weight held as a double.
 */
package com.quaveno.supplier.entity.request;

import java.util.List;

public class BatchOrderSubmitRequest {
    public long delivery_date;
    public long shop_id;
    public long store_id;
    public List<OrderTask> tasks;

    public static class OrderTask {
        public long id;
        public double net_weight;
    }
}
