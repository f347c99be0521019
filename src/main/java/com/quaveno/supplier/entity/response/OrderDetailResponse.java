/*
 * Public-field holder for a total count and a list of OrderDetail rows.
 */
package com.quaveno.supplier.entity.response;

import com.quaveno.supplier.entity.OrderDetail;

import java.util.ArrayList;

public class OrderDetailResponse {
    public int total;
    public ArrayList<OrderDetail> rows;
}
