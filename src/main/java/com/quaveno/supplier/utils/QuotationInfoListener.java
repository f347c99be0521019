/*
 * A callback with two outcomes: cancel with no data, or confirm with a goods bean.
 */
package com.quaveno.supplier.utils;

import com.quaveno.supplier.entity.quotation.QuotationDetailsGoodsBean;

/**
 * 报价详情确定时的监听
 */
public interface QuotationInfoListener {

    void cancel();

    void confirm(QuotationDetailsGoodsBean goodsBean);

}
