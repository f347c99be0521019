/*
 * Carries one sku line of a delivery for a customer; quantities and weight arrive as strings,
 * except acceptQty, which is an int.
 */
package com.quaveno.supplier.entity;

public class CheckGoodDetail {
    public long skuId;
    public String deliverNo;
    public int customerId;
    public String customerName;
    public String customerNo;
    public int acceptQty;
    public String skuNo;
    public String spuName;
    public String skuUnit;
    public String skuSpec;
    public String purchaseQty;
    public String customBakQty;
    public String netWeight;
}
