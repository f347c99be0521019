/*
 * Bundles one certificate id and name with its uploaded files and skus.
 */
package com.quaveno.supplier.entity;

import java.util.List;

public class CertUpload {
    public String cert_id;
    public String cert_name;
    public List<UploadInfo> files;
    public List<BatchInfo.Sku> skus;
}
