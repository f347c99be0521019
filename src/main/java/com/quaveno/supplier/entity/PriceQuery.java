/*
 * Summarizes one price query: number, creation and cycle times, state, cycle type, validity,
 * vendor class and type, remaining-time text and completion time.
 */
package com.quaveno.supplier.entity;

public class PriceQuery {
    public long id;
    public String quotation_no;
    public long ct;
    public long cycle_data;
    /**
     * 状态：1进行中，2已结束，3服务取消
     */
    public int quotation_state;
    /**
     * 类型：1周期，2一次性
     */
    public int cycle_type;
    public long valid_period;
    public String vendor_class_name;
    /**
     * 供应商类别，1生鲜，2非食
     */
    public int vendor_type;
    public String vendor_type_str;
    public String remain_time_str;
    public long complete_time;
}
