/*
 * Describes a long-term certificate with its validity range, audit state, reason, attached files
 * and covered skus. CertUrl is a multi-type list item that is either a file entry (fid, furl or a
 * local uri) or an add entry.
 */
package com.quaveno.supplier.entity;

import android.net.Uri;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class LongTermCertDetail {
    public long id;
    public long cert_id;
    public String cert_name;
    public int audits_status;//0：待审核;1：待认证；2：认证成功；3：认证失败
    public String reason;
    public long u_t;
    public long c_t;
    public String u_u;
    public long start_date;
    public long end_date;
    public List<CertUrl> cert_file;
    public ArrayList<BatchInfo.Sku> skus;

    public static class CertUrl implements MultiItemEntity{
        public static final int TYPE_PIC = 100;
        public static final int TYPE_ADD = 101;
        //fid和furl为冗余字段
        public String fid;
        public String furl;
        public Uri uri;
        /**
         * Defaults to TYPE_PIC, so only add entries need the type set explicitly.
         */
        public int type = TYPE_PIC;

        @Override
        public int getItemType() {
            return type;
        }
    }


}
