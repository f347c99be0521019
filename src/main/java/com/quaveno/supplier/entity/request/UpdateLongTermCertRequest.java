/*
 * Targets a long-term cert by id, with a cert id and name, start and end dates as long values,
 * files as CreateCertRequest.Fid and SKUs as BatchInfo.Sku.
 */
package com.quaveno.supplier.entity.request;

import com.quaveno.supplier.entity.BatchInfo;

import java.util.List;

public class UpdateLongTermCertRequest {

    public long id;
    public long end_date;
    public long cert_id;
    public String cert_name;
    public long start_date;
    public List<CreateCertRequest.Fid> files;
    public List<BatchInfo.Sku> skus;
}
