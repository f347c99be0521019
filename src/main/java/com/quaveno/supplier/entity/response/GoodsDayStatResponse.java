/*
 * Public-field holder for a total count and a list of GoodsDayStat rows.
 */
package com.quaveno.supplier.entity.response;

import com.quaveno.supplier.entity.GoodsDayStat;

import java.util.ArrayList;

public class GoodsDayStatResponse {
    public int total;
    public ArrayList<GoodsDayStat> rows;
}
