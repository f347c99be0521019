/*
 * Summarizes one certificate: ids, validity range, audit status, creation time, type, and the
 * batch number with the spu names of its skus.
 */
package com.quaveno.supplier.entity;

import java.util.ArrayList;

public class CertInfo {
    public long id;
    public long cert_id;
    public String cert_name;
    public long start_date;
    public long end_date;
    //0待审核，1，审核通过；2，审核未通过
    public int audits_status;
    public long c_t;
    public int cert_type;

    public String batch_no;
    public ArrayList<Sku> skus;

    public class Sku{
        public String spu_name;
    }

}
