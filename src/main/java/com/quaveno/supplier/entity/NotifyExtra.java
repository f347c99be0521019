/*
 * Carries the extra fields of a notification, such as store, order status, push id, source, date,
 * offset and size.
 */
package com.quaveno.supplier.entity;

public class NotifyExtra {
    public long storeId;
    public String storeName;
    public String orderStatus;
    public long pushId;//PUSH_MSG_ID
    public int source;
    public long shopId;
    public long date;
    public int offset;
    public int size;
    public String action;
    public String groundAction;
}
