/*
 * Serializable sku totals for orders, with purchased, out and sku totals as strings and
 * double_unit as an int.
 */
package com.quaveno.supplier.entity;

import java.io.Serializable;

public class OrderGood implements Serializable {
    public int sorting;
    public long skuId;
    public String spuName;
    public String purchaseTotalQty;
    public String skuNo;
    public String skuSpec;
    public String skuUnit;
    public String outTotalQty;
    public String sku_total_qty;
    public int double_unit;
}
