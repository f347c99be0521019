/*
 * A request body that carries one mobile string.
 */
package com.quaveno.supplier.entity.request;

public class SmsRequest {

    public String mobile;
}
