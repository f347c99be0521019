/*
 * Public-field holder for a total count and a list of CheckGoodDetail rows.
 */
package com.quaveno.supplier.entity.response;

import com.quaveno.supplier.entity.CheckGoodDetail;

import java.util.ArrayList;

public class CheckGoodDetailResponse {
    public int total;
    public ArrayList<CheckGoodDetail> rows;
}
