/*
 * Pairs a long-term certificate type id with its display name.
 */
package com.quaveno.supplier.entity;

public class LongTermCertType {
    public int cert_id;
    public String cert_name;
}
