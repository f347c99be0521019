package com.quaveno.supplier.entity;

import java.math.BigDecimal;
import java.util.List;

public class PriceQueryDetail {
    public long id;
    /**
     * 报价肚当前状态：1未报价，2已报价，3暂无报价
     */
    public int quotation_state;
    public long c_t;
    public long version;
    public long complete_time;
    public long remain_time;
    public long now_time;
    public List<Sku> skus;

    public static class Sku{
        public long id;
        public long sku_id;
        public String spu_name;
        public String class_name;
        public String sku_spec;
        public String sku_unit;
        public String sku_no;
        public String sku_pics;
        /**
         * 状态：1待报价，2报价成功
         */
        public int status;
        public long version;
        /**
         * 供应商商品报价：1已报价，2待报价，3暂无报价
         */
        public int quotation_state;
        public String quotation_state_str;
        /**
         * PriceBidDialog prefills only a positive price and sets it to null when a picked no-bid
         * reason is confirmed.
         */
        public BigDecimal price;
        /**
         * 0 means no reason was picked; 1 to 3 each select one no-bid reason in PriceBidDialog.
         */
        public int price_remark;
        public int source;
    }
}
