/*
 * Registers four batch upload item types: factory and vendor certificates use the attachment
 * layout, and their upload entries use the upload layout. convert binds nothing, so rows show
 * these layouts as inflated.
 */
package com.quaveno.supplier.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.BatchUploadItem;

import java.util.List;

public class BatchCertUploadAdapter extends BaseMultiItemQuickAdapter< BatchUploadItem, BaseViewHolder> {
    public BatchCertUploadAdapter(List< BatchUploadItem> data) {
        super(data);
        addItemType(BatchUploadItem.TYPE_FACTORY_CERT, R.layout.item_attachment);   //上传批次
        addItemType(BatchUploadItem.TYPE_FACTORY_UPLOAD, R.layout.item_upload_good);   //关联商品
        addItemType(BatchUploadItem.TYPE_VENDOR_CERT, R.layout.item_attachment);   //长期资质
        addItemType(BatchUploadItem.TYPE_VENDOR_UPLOAD, R.layout.item_upload_good);
    }

    @Override
    protected void convert(BaseViewHolder helper,  BatchUploadItem item) {

    }
}
