/*
 * A request for one receipt, keyed by receipt number, store, settle status, time text and order
 * type.
 */
package com.quaveno.supplier.entity.request;

public class DocumentDetailsRequest {

    public String receipt_no;
    public long store_id;
    public int receipt_pay_order_settle_status; //0-表示付款对账单 1-表示结算对账单
    public String receipt_time_str;
    public int order_type;
}
