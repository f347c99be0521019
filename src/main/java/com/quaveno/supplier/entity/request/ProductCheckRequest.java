/*
 * Wraps a list of License entries in the field checkList.
 */
package com.quaveno.supplier.entity.request;

import com.quaveno.supplier.entity.License;

import java.util.ArrayList;

public class ProductCheckRequest {

    public ArrayList<License> checkList;
}
