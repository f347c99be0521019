/*
 * Wraps a list of License entries in the field otherList.
 */
package com.quaveno.supplier.entity.request;

import com.quaveno.supplier.entity.License;

import java.util.ArrayList;

public class OtherLicenseRequest {

    public ArrayList<License> otherList;
}
