/*
 * Holds an address as province, city and district plus free address text.
 */
package com.quaveno.supplier.entity;

public class Address {
    public String province;
    public String city;
    public String district;
    public String address;


}
