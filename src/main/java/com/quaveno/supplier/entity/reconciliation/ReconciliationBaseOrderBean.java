/*
 * Month-level received, settled and unsettled BigDecimal totals over a list of
 * ReconciliationOrderBean day entries; nothing here checks that the entries sum to the totals.
 */
package com.quaveno.supplier.entity.reconciliation;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ReconciliationBaseOrderBean {
    public BigDecimal month_received_amount;
    public BigDecimal month_settled_amount;
    public BigDecimal month_unsettle_amount;
    public ArrayList<ReconciliationOrderBean> day_receipt_output_list;
}
