/*
 * Public-field holder for version, url and description strings plus an int force_update value.
 */
package com.quaveno.supplier.entity.response;

public class CheckUpdateResponse {
    public String version;
    public String url;
    public String description;
    public int force_update;
}
