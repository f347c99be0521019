/*
 * Groups certificate types under a named category, each child giving an id and name.
 */
package com.quaveno.supplier.entity;

import java.util.List;

public class BatchCertType {
    public String name;
    public int cert_type;
    public List<ChildType> child;

    public class ChildType{
        public int cert_id;
        public String cert_name;
    }

}
