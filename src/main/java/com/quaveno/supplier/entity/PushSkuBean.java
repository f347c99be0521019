/*
 * One SKU line inside a push, with its id, product name, spec, unit and a quantity already
 * formatted as text.
 */
package com.quaveno.supplier.entity;

public class PushSkuBean {
    public long sku_id;
    public String spu_name;
    public String ssu_qty_str;
    public String sku_spec;
    public String sku_unit;
}
