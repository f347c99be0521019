/*
 * Tags a list row with one of four item kinds, which the multi-type adapter reads through
 * getItemType to choose how to show it.
 */
package com.quaveno.supplier.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BatchUploadItem implements MultiItemEntity{
    public static final int TYPE_FACTORY_CERT = 1;//已有证件
    public static final int TYPE_VENDOR_CERT = 2;
    public static final int TYPE_FACTORY_UPLOAD = 3;//需要企业上传的证件
    public static final int TYPE_VENDOR_UPLOAD = 4;

    /**
     * Fixed at construction; there is no setter.
     */
    private int type;

    public BatchUploadItem(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
