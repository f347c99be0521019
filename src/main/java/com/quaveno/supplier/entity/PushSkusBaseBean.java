/*
 * Wraps a push's SKU list together with its int push type code, an order query result of type
 * NotifyExtra, and two text fields, ctStr and c_t_str.
 */
package com.quaveno.supplier.entity;

import java.util.ArrayList;

public class PushSkusBaseBean {
    public ArrayList<PushSkuBean> sku_list;
    public NotifyExtra order_query_output;
    public int push_type;  //1-库存更新 2-老板要货

    public String ctStr;
    public String c_t_str;
}
