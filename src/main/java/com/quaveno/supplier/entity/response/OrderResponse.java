/*
 * Public-field holder for a total count and a list of OrderGood rows.
 */
package com.quaveno.supplier.entity.response;

import com.quaveno.supplier.entity.OrderGood;

import java.util.ArrayList;

public class OrderResponse {
    public int total;
    public ArrayList<OrderGood> rows;
}
