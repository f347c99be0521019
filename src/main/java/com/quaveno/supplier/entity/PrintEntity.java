/*
 * Holds one label's print data as plain public fields: quantities and net weight, delivery and
 * paper codes, SKU and SSU spec and unit text, store and customer identifiers, the delivery date
 * as a number and as text, and extra print fields.
 */
package com.quaveno.supplier.entity;

public class PrintEntity {

    public double purchaseQty;
    public double netWeight;

    public String deliverNo; // 配送单号
    public String paperNo; // 纸码
    public int skuId;     // 商品id
    public int sortStatus; // 分拣
    public String skuSpec;
    public String skuUnit; // 单位
    public String ssuSpec; // 规格
    public String ssuUnit; // 规格单位
    public long id;
    public String spuName;  // 名称
    public String storeNo;
    public long storeId;
    public String storeName;
    public long customerId;
    public String customer_rate_str;
    /**
     * The delivery date is kept twice, as a long here and as text below; nothing in this class
     * keeps the two in step, so set both.
     */
    public long delivery_date;
    public String delivery_date_str;
    // 附加字段
    public String printUser;
    public String note;
    public String short_url;
    /**
     * A second quantity kept apart from purchaseQty; nothing here derives one from the other.
     */
    public double ssuPurchaseQty;
    public String orderTypeName;
}
