/*
 * Wraps a list of License entries in the field ioCheckList.
 */
package com.quaveno.supplier.entity.request;

import com.quaveno.supplier.entity.License;

import java.util.ArrayList;

public class EntryExitRequest {

    public ArrayList<License> ioCheckList;
}
