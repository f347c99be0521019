/*
 * A Serializable pair of a receipt number and its settle status code.
 */
package com.quaveno.supplier.entity.reconciliation;

import java.io.Serializable;

public class reconciliationChildInfoBean implements Serializable {
    public String receipt_no;
    public int receipt_pay_order_settle_status;
}
