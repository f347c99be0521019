/*
 * One SKU for a quotation save: id, version, SKU id, source, price remark and a BigDecimal price.
 */
package com.quaveno.supplier.entity.request;

import java.math.BigDecimal;

public class SaveQuotationGoodsRequest {
    public long id;
    public int version;
    public long sku_id;
    public int source;
    public int price_remark;
    public BigDecimal price;
}
