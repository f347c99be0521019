/*
 * A store row holding its id, its shop_id, and its name and number as text.
 */
package com.quaveno.supplier.entity;

public class Store {

    public long id;
    public long shop_id;
    public String store_name;
    public String store_no;
}
