/*
 * Wraps a list of License entries in the field input.
 */
package com.quaveno.supplier.entity.request;

import com.quaveno.supplier.entity.License;

import java.util.ArrayList;

public class SystemLicenseSubmitRequest {
    public ArrayList<License> input;
}
