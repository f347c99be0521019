/*
 * A quotation's header and its SKU list: id and version, the current time as a long and as text,
 * progress and tips text, timing fields, a batch number and the count of priced SKUs.
 */
package com.quaveno.supplier.entity.quotation;

import java.util.ArrayList;

public class QuotationDetailsBaseBean {
    public long id;
    /**
     * SaveQuoteRequest and SaveQuotationGoodsRequest also carry a version, so this value can be
     * sent back with a save.
     */
    public int version;
    public long now_time;
    public String now_time_str;
    public String price_progress;
    public long complete_time;
    public long valid_period;
    public String price_tips;
    public long c_t;
    public ArrayList<QuotationDetailsGoodsBean> skus;
    public int quotation_state; //此处标签值以当前用户为基准
    public int priced_sku_num;
    public String batch_no;
    public long remain_time;
}
