package com.quaveno.supplier.entity.request;

public class TemplateRequest {
    /**
     * Both printType and storeId are strings holding numeric codes.
     */
    public String printType; // 1:标签  ； 2:采购单   3: 出货单
    public String storeId;
    public String tag; // 一般|后 厨|加工   后续根据接口
}
