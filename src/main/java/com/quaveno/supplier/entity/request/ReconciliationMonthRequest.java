/*
 * Filters one store's receipts by an optional time window, given as two long values, and by a
 * settlement status code.
 */
package com.quaveno.supplier.entity.request;

public class ReconciliationMonthRequest {

    public long store_id;
    //1起始时间和2中的结束时间：如果时间段未选择则不传；如果只需要筛选一个开始（结束）时间，则可以只传开始时间或者结束时间，比如：只需要筛选开票时间是7月6日之后（含）的对账单，则传入2001年01月1日0时0分0秒——7月6日0时0分0秒即可
    public long receipt_start_time;
    public long receipt_end_time;
    public int settlement_status; //结算状态 0-未结算 1-已结算 2--待确认 3-挂起（初审不通过）不传Int>2,则查所有
}
