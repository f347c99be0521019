/*
 * A quotation save for one store, holding a cmd code, the quotation id and version, and a list of
 * SavedSku entries. Each SavedSku holds an id, a version, a SKU id, a source, a price remark and a
 * BigDecimal price.
 */
package com.quaveno.supplier.entity.request;

import java.math.BigDecimal;
import java.util.List;

public class SaveQuoteRequest {
    public int cmd;//操作指令：0 保存、1 待审核、2 驳回、3 审核通过、4 无从采价、6 获取采价列表
    public long id;
    public long store_id;
    /**
     * Held as a long, while QuotationDetailsBaseBean holds version as an int, so an int value
     * copied in widens without loss.
     */
    public long version;
    public List<SavedSku> save_list;

    public static class SavedSku {
        public long id;
        public long version;
        public long sku_id;
        public int source;
        public int price_remark;
        public BigDecimal price;
    }
}
