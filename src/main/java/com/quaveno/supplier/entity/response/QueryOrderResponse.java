/*
 * Holds only a list of QueryOrderItem rows, with no total count.
 */
package com.quaveno.supplier.entity.response;

import com.quaveno.supplier.entity.QueryOrderItem;

import java.util.ArrayList;

public class QueryOrderResponse {
    public ArrayList<QueryOrderItem> rows;
}
