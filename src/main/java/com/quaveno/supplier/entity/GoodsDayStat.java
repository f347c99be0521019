/*
 * Holds one sku's daily statistics; every quantity, price and amount is a string, so any
 * arithmetic needs parsing first.
 */
package com.quaveno.supplier.entity;

public class GoodsDayStat {
    public long skuId;
    public String skuNo;
    public String spuName;
    public String skuUnit;
    public String skuSpec;
    public int sorting;
    public String purchaseQty;
    public String price;
    public String sumPurchaseQty;
    public String sumCustomBakQty;
    public String sumOutAmount;
    public String sumNetWeight;
    public String sumDeliveryAmount;
}
