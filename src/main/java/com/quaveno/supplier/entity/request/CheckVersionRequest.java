/*
 * A request carrying a version string and an app string, both free text.
 */
package com.quaveno.supplier.entity.request;

public class CheckVersionRequest {

    public String version;
    public String app;
}
