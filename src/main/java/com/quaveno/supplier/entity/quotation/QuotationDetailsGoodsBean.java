/*
 * One SKU in a quotation: identifiers and names, a BigDecimal price, a status, a quotation state
 * with its text, a price remark, the price source and the survey state, each coded as an int.
 */
package com.quaveno.supplier.entity.quotation;

import java.math.BigDecimal;

public class QuotationDetailsGoodsBean {
    public long id;
    public int version;
    public long sku_id;
    public long survey_task_id; //此处用于采价任务轮次
    public String class_name;
    public String spu_name;
    public String sku_no;
    public String sku_name;
    public String sku_spec;
    public String sku_unit;
    public String sku_pics;
    public String url;
    /**
     * BigDecimal keeps the price exact; as an object field it is null until set, so check it
     * before doing arithmetic.
     */
    public BigDecimal price;
    public int status;
    public String quotation_state_str;
    public int quotation_state; //此处标签值以当前用户为基准
    public int price_remark;
    public int source;//标准价格来源: 0-通过供应商提交获取，1-通过店铺采价获取
    public int survey_state;//调查任务所处的环节 0-进行中（转单） 1-提交中 2-失败 3-暂停 4-成功 5-终止 6-关闭 7-待调查
}
