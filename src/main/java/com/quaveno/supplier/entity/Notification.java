/*
 * Holds one push notification record: id, date, action, content, title, read state and extra
 * parameters.
 */
package com.quaveno.supplier.entity;

public class Notification {
    public long push_id;
    public String date;
    public String ground_action;
    public String content;
    //消息一级类型和二级类型 1_0_1 消息0待读取，1表示已读，2表示消息删除，但本身查询条件里面不包含此项（规定好如何去掉已删除）
    public int msg_read;
    public String extras_prams; //消息关联字段，根据 消息一级类型、消息二级类型展示文案
    public String title;

}
