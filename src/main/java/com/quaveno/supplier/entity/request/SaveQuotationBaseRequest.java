package com.quaveno.supplier.entity.request;

import java.util.ArrayList;

public class SaveQuotationBaseRequest {
    public long id;
    /**
     * version is an int here but a long in SaveQuoteRequest.
     */
    public int version;
    public long store_id;
    public ArrayList<SaveQuotationGoodsRequest> save_list;
    public int cmd;//操作指令：0 保存、1 待审核、2 驳回、3 审核不通过、4 无从采价、6 获取采价列表、7 终止
}
