/*
 * Login fields for mobile, code, password and device info, all held as strings.
 */
package com.quaveno.supplier.entity.request;

public class LoginRequest {
    public String mobile;
    public String code;
    public String password;
    public String deviceInfo;
}
