/*
 * A Serializable record of one date's sums, with the date and both amounts held as strings, not
 * numbers.
 */
package com.quaveno.supplier.entity;

import java.io.Serializable;

public class Statistic implements Serializable {

    public String deliveryDate;
    public String sumOutAmount;
    public String sumDeliveryAmount;
}
