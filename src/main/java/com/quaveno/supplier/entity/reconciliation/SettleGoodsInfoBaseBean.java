/*
 * One settlement receipt's detail: total and attached money as BigDecimal, the receipt number and
 * id, time text, the attach source, SKU lines as SettleGoodsInfoBean entries, and the settle
 * status code.
 */
package com.quaveno.supplier.entity.reconciliation;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SettleGoodsInfoBaseBean {
    public BigDecimal receipt_total_amount;
    public String receipt_no;
    public long receipt_id;
    public String attach_source;
    public String receipt_time_str;
    public BigDecimal attach_money;
    public ArrayList<SettleGoodsInfoBean> sku_list;
    public int receipt_pay_order_settle_status;
}
