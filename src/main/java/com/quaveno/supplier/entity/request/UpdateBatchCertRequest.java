/*
 * Targets a batch cert by id, with a batch number, files as CreateCertRequest.Fid and SKUs as
 * BatchInfo.Sku.
 */
package com.quaveno.supplier.entity.request;

import com.quaveno.supplier.entity.BatchInfo;

import java.util.List;

public class UpdateBatchCertRequest {

    public long id;
    public String batch_no; //历史批次号
    public List<CreateCertRequest.Fid> files;
    public List<BatchInfo.Sku> skus;
}
