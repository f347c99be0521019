/*
 * One receipt for settlement, given by its number and order type; InitiateSettlementRequest holds
 * a list of these.
 */
package com.quaveno.supplier.entity.request;

public class InitiateSettlementInfoRequest {

    public String receipt_no;
    public int order_type;
}
