/*
 * Holds a category id and name plus a checked selection flag.
 */
package com.quaveno.supplier.entity;

public class Category {
    public long id;
    public String name;
    public boolean isChecked;
}
