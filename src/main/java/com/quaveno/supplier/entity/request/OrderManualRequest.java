/*
 * Carries a list of manual entries, each with a net weight, a SKU id, a record id and a sort
 * status.
 */
package com.quaveno.supplier.entity.request;

import java.util.ArrayList;

public class OrderManualRequest {

    public static class OrderManualItem {

        /**
         * A boxed Double, so it can be null when not set, unlike the primitive fields beside it.
         */
        public Double netWeight;
        public long skuId;
        public long id;  // 这个是真实的id
        public int sortStatus;  // 分拣 0-正常 ； 1-拆码
    }

    public ArrayList<OrderManualItem> list;
}
