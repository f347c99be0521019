/*
 * Describes one batch certificate with its audit state, reason, file entries and the batch skus it
 * covers; cert_file reuses the long-term certificate's file entry type.
 */
package com.quaveno.supplier.entity;

import java.util.ArrayList;
import java.util.List;

public class BatchCertDetail {
    public long id;
    public long cert_id;
    public String cert_name;
    public int cert_type;
    //0：待审核;1：待认证；2：认证成功；3：认证失败
    public int audits_status;
    public String reason;
    public long u_t;
    public long c_t;
    public String u_u;
    public List<LongTermCertDetail.CertUrl> cert_file;//精简版。only fid and furl
    public String certFile;//冗余字段，完整版
    public String batch_no;
    public ArrayList<BatchInfo.Sku> skus;

}
