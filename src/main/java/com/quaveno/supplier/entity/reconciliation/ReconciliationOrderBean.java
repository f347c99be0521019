/*
 * One reconciliation receipt: the day amount, its date, receipt number and type, its time as a
 * long and as text, an order type and a settle status code; the class is Serializable.
 */
package com.quaveno.supplier.entity.reconciliation;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReconciliationOrderBean implements Serializable {
    public BigDecimal receipt_day_amount; //总额
    public String date; //对账日期（精确到日，用于标识某一天对账）
    public String receipt_no;
    public String receipt_type;
    public long receipt_time;
    public String receipt_time_str;
    public int order_type;
    public int receipt_pay_order_settle_status;
}
