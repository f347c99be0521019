/*
 * Holds the path string of one certification image.
 */
package com.quaveno.supplier.entity;

public class CertificationImg {
    public String path;
}
