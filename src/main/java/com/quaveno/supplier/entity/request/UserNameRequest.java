/*
 * A request body that carries one contact string.
 */
package com.quaveno.supplier.entity.request;

public class UserNameRequest {

    public String contact;
}
