/*
 * A request body of two fields: a long id and an int type code.
 */
package com.quaveno.supplier.entity.request;

public class CertDetailRequest {
    public long id;//资质id
    public int type;// 1-履约保障
}
