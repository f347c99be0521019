/*
 * Pairs a business type id and name with a selection flag.
 */
package com.quaveno.supplier.entity;

public class BusinessType {
    public int id;
    public String businessType;
    public boolean checked;
}
