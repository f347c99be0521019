/*
 * A month's received amount and receipt count, with a kind_receipt_list breakdown made of
 * AnalysisInfoBean entries.
 */
package com.quaveno.supplier.entity.reconciliation;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AnalysisInfoBaseBean {
    public BigDecimal month_received_amount;
    public int receipt_num;
    public ArrayList<AnalysisInfoBean> kind_receipt_list;
}
