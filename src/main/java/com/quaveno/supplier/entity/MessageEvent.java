/*
 * Event object posted over the EventBus: msgID holds one of the MSG_ codes, and data and msg carry
 * an optional payload. PriceBidDialog posts MSG_REFRESH_PRICE_BID with only msgID set.
 */
package com.quaveno.supplier.entity;

public class MessageEvent {
    public static final int MSG_EXPORT_SUBMIT = 1;
    public static final int MSG_REPORT_DEIFFERENCE = 2;//上报差异成功
    public static final int MSG_EXCEPTION_SOLVE = 3;//异常处理成功
    public static final int MSG_REFRESH_ORDER = 4;//刷新订货列表
    public static final int MSG_PRINTER_CONNECTED = 5;//打印机连接
    public static final int MSG_PRINTER_DISCONNECTED = 6;//打印机断开连接
    public static final int MSG_PRINTER_NORMAL = 7;//打印机正常
    public static final int MSG_PRINTER_UNNORMAL = 8;//打印机异常（纸张耗尽、照头打开、纸张将要耗尽）
    public static final int MSG_LOGIN_SUCCESS = 9;//登录成功
    public static final int MSG_REFRESH_BILL = 10;//刷新对账
    public static final int MSG_NOTIFY_WAIT = 11;//提醒，待处理订单
    public static final int MSG_NOFITY_ORDER = 12;//提醒，显示订单
    public static final int MSG_REFRESH_PRICE_BID = 13;//刷新询价
    public static final int MSG_QUOTATION_SUCCESS = 14;//报价成功
    public static final int MSG_SELECT_DATE_AND_COMPANY= 15;//详情页选择的期号或者公司
    public static final int MSG_INITIATE_SETTLEMENT_SUCCESS= 16;//发起结算成功
    public static final int MSG_REFRESH_SETTLET_TOTAL_INFO = 17;//刷新货款合计金额详情

    /**
     * Codes are plain ints compared by value; 1 to 17 are all taken, so a new code needs a value
     * outside that range.
     */
    public int msgID;
    public Object data;
    public String msg;
}
