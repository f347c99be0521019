/*
 * Holds a list of nested OneKeyRecord items, each with string fields ct and cu, a storeId and a
 * storeName.
 */
package com.quaveno.supplier.entity.response;

import java.util.ArrayList;

public class OneKeyRecordResponse {
    public ArrayList<OneKeyRecord> rows;

    public static class OneKeyRecord {
        public String ct;
        public String cu;
        public long storeId;
        public String storeName;
    }
}
