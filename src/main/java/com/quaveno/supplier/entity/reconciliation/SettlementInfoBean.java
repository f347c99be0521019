/*
 * One receipt row holding its number, its time held twice as text, a BigDecimal total, the order
 * type, the receipt type and an isSelected state int.
 */
package com.quaveno.supplier.entity.reconciliation;

import java.math.BigDecimal;

public class SettlementInfoBean {
    public String receipt_no;
    public String receipt_time;
    public String receipt_time_str;
    public BigDecimal receipt_total_amount;
    public int order_type;
    public String receipt_type;
    public int isSelected; //0-未滑动 1-滑动 2-选择
}
