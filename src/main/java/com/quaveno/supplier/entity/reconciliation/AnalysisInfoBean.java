/*
 * One kind's monthly totals as BigDecimal received, settled and unsettled amounts, plus a rate
 * kept as text, an order type code and a receipt type string.
 */
package com.quaveno.supplier.entity.reconciliation;

import java.math.BigDecimal;

public class AnalysisInfoBean {
    public BigDecimal month_kind_receipt_received_amount;
    public BigDecimal month_kind_receipt_settled_amount;
    public BigDecimal month_kind_receipt_unsettle_amount;
    public String rate;
    public int order_type;
    public String receipt_type;
}
