/*
 * One settled SKU line, with quantity, price and amount as BigDecimal, plus name, id, spec, unit,
 * SSU quantity and unit text, and a remark.
 */
package com.quaveno.supplier.entity.reconciliation;

import java.math.BigDecimal;

public class SettleGoodsInfoBean {
    public BigDecimal sku_settled_qty;
    public BigDecimal getSku_settled_qty;
    public BigDecimal sku_settled_price;
    public String spu_name;
    public long sku_id;
    public String sku_spec;
    public String sku_unit;
    /**
     * ssu_pre_qty is text while the settled quantity is BigDecimal, so it must be parsed before
     * any arithmetic.
     */
    public String ssu_pre_qty;
    public String ssu_unit;
    public BigDecimal sku_settled_amount;
    public String sku_remark;
}
