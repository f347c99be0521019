/*
 * An unsettled BigDecimal total and an int count, alongside a receipt_initiate_list of
 * SettlementInfoBean entries.
 */
package com.quaveno.supplier.entity.reconciliation;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SettlementBaseInfoBean {
    public BigDecimal receipt_unsettle_amount;
    public int receipt_unsettle_num;
    public ArrayList<SettlementInfoBean> receipt_initiate_list;
}
