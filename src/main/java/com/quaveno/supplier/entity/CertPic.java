/*
 * Models a list item tagged TYPE_PIC or TYPE_ADD with an optional image Uri; getItemType returns
 * that tag to the adapter.
 */
package com.quaveno.supplier.entity;

import android.net.Uri;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CertPic implements MultiItemEntity {
    public static final int TYPE_PIC  = 100;
    public static final int TYPE_ADD = 101;
    public Uri filePath;
    public int type;
    @Override
    public int getItemType() {
        return type;
    }
}
