/*
 * A named text box whose float left, top, width and height fix its place and size, while text
 * holds its content.
 */
package com.quaveno.supplier.entity;

public class TextEntity {
    public float left;
    public float top;
    public float width;
    public float height;
    public String text;
    public String name;
}
