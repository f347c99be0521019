/*
 * Three push message counters: total, unread and read; nothing here checks that unread plus read
 * equals total.
 */
package com.quaveno.supplier.entity;

/*消息*/
public class PushMessageInfo {
    public int total_push_msg;
    public int un_read_push_msg;
    public int read_push_msg;
}
