/*
 * One SKU row of an order query, with identifiers, spec and unit, purchase and out totals carried
 * as strings rather than numbers, and a list of SsuQtyStr entries that each pair a formatted
 * quantity with its own status and id.
 */
package com.quaveno.supplier.entity;

import java.util.ArrayList;

public class QueryOrderItem {
    public long sku_id;
    public int sorting;
    public String spu_name;
    public String sku_spec;
    public String sku_unit;
    public String sku_no;
    public String purchase_total_qty;
    public String out_total_qty;
    public ArrayList<SsuQtyStr> ssu_qty_str_list;
}
