/*
 * One license's fields: company, legal person, product, license and credentials codes, a
 * credentials period as long start and end values, an image URL, and the record id.
 */
package com.quaveno.supplier.entity.request;

public class LicenseRequest {

    public String companyName;
    public String legalPerson;
    public String productName;
    public String licenseCode;
    public String credentialsCode;
    public long credentialsStartDate;
    public long credentialsEndDate;
    public String imageUrl;
    public long id;
}
