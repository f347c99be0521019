/*
 * A cert request for one store, holding a cert type, a batch number and a list of Cert entries.
 * Each Cert names a cert and holds its files as Fid wrappers and its SKUs as BatchInfo.Sku.
 */
package com.quaveno.supplier.entity.request;

import com.quaveno.supplier.entity.BatchInfo;

import java.util.ArrayList;

public class CreateCertRequest {

    public long store_id;
    public String batch_no; //历史批次号
    public ArrayList<Cert> certs;
    public int cert_type;

    public static class Cert {

        public long cert_id;
        public String cert_name;
        public ArrayList<Fid> files;
        public ArrayList<BatchInfo.Sku> skus;
    }

    /**
     * Wraps one fid string; CreateLongTermCertRequest, UpdateBatchCertRequest and
     * UpdateLongTermCertRequest reuse this type for their file lists.
     */
    public static class Fid {

        public String fid;
    }
}
