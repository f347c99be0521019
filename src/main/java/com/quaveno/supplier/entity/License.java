/*
 * Holds a license code and name, an image URL and validity start and end values.
 */
package com.quaveno.supplier.entity;

public class License {
    public Long id;
    public String licenseCode;
    public String licenseName;
    public long credentialsStartDate;
    public long credentialsEndDate;
    public String imageUrl;
}
