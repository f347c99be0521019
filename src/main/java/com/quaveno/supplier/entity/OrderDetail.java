/*
 * Describes one sku line of an order for a customer, with sort, print and display flags, purchase
 * and SSU quantities, a note and net weight, plus tmpNetWeight, isChecked and isEditing fields.
 */
package com.quaveno.supplier.entity;

public class OrderDetail {
    public long id;
    public String deliverNo;
    public String orderTypeName;
    public long customerId;
    public String customerNo;
    public String storeNo;
    public String customerName;
    public int sortStatus;
    public String customer_rate_str;
    public int display;
    public String spuName;
    public long skuId;
    public int standardFlag;
    public String purchaseQty;
    public String skuNo;
    public String skuSpec;
    public String skuUnit;
    public String storeName;
    public String short_url;
    public long taskId;
    public int printStatus;
    public String netWeight;
    public String note;

    /**
     * Boxed Double, so it can be null, unlike ssu_purchase_qty_num, which is a primitive double.
     */
    public Double tmpNetWeight;
    public boolean isChecked;
    public boolean isEditing;
    public String ssuPurchaseQty;
    public double ssu_purchase_qty_num;
    public String ssuUnit;

}
