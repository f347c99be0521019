/*
 * One validation item with a code, a name, start and end dates as text, an image URL and an
 * uploaded flag.
 */
package com.quaveno.supplier.entity;

public class SystemValidation{
    public String code;
    public String name;
    public String endDate;
    public String startDate;
    public String imgUrl;
    public boolean uploaded;
}
