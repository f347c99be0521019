/*
 * Six public int fields, one per license kind, each named existXLicense; this class places no
 * limits on their values.
 */
package com.quaveno.supplier.entity.response;

public class OtherLicensResponse {
    public int existProductIOCheckLicense;
    public int existGreenFoodLicense;
    public int existSystemLicense;
    public int existOtherLicense;
    public int existProductCheckLicense;
    public int existPollutionFreeLicense;
}
