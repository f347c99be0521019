/*
 * Public-field holder for three strings: token, storeNO and vendorHeadParams.
 */
package com.quaveno.supplier.entity.response;

public class LoginResponse {
    public String token;
    public String storeNO;
    public String vendorHeadParams;
}
