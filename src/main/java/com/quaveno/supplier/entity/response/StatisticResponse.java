/*
 * Public-field holder for a total count and a list of Statistic rows.
 */
package com.quaveno.supplier.entity.response;

import com.quaveno.supplier.entity.Statistic;

import java.util.ArrayList;

public class StatisticResponse {
    public int total;
    public ArrayList<Statistic> rows;
}
