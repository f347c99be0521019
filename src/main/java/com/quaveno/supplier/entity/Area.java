/*
 * Wraps a single area name string with no other data.
 */
package com.quaveno.supplier.entity;

public class Area {
    public String area;
}
