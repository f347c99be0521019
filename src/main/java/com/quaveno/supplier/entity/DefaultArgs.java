/*
 * Keeps default settings: store code and name, default order time, a reconciliation month
 * timestamp and a statistics start and end, plus the three push-message counters described below.
 */
package com.quaveno.supplier.entity;

public class DefaultArgs {
    public long id;
    public String storeNo;//门店编码
    public String storeName;//门店名称
    public String defalutOrderTime;//默认订货时间

    public long reconciliation_month_time_stamp;
    public String defalut_statistic_start_time;
    public String defalut_statistic_end_time;
    //未读取并点击打开到达本应用的推送消息数，
    //如果消息里面有多个商品，算作一个和一个商品效果一样，多个商品算作多个推送
    public int un_read_push_msg;
    //未打开到达本应用的消息数。即表示本地还未弹出通知的推送信息，一旦弹出通知，deliver_status就变为更新为已处理
    public int total_push_msg;
    //已打开消息总次数（只要数据库里存在的消息，点击列表查看或者点击通知栏文件打开都视为读取且打开），每点一次+1，
    //同一个商品点击两次开就+2
    public int read_push_msg;

}
