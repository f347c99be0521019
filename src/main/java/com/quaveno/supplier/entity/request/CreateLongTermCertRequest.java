/*
 * A long-term cert request for one store, with a cert id and name, start and end dates as long
 * values, files as CreateCertRequest.Fid and SKUs as BatchInfo.Sku.
 */
package com.quaveno.supplier.entity.request;

import com.quaveno.supplier.entity.BatchInfo;

import java.util.ArrayList;

public class CreateLongTermCertRequest {

    public long store_id;
    /**
     * Nothing here checks that end_date falls after start_date.
     */
    public long end_date;
    public ArrayList<CreateCertRequest.Fid> files;
    public ArrayList<BatchInfo.Sku> skus;
    public int cert_id;
    public String cert_name;
    public long start_date;
}
