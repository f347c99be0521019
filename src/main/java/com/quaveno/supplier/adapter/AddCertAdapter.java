/*
 * Backs a grid of up to four qualification pictures followed by an add tile, using one layout for
 * each of the two item types. Tapping the add tile checks the read and write storage permissions
 * and asks for them if they are missing. It then opens the Matisse picker, limited to the free
 * slots, and the picked images come back to the host activity under the requestCode given here.
 * Tapping a picture's delete icon edits mList in place and redraws the whole grid, and the add
 * tile comes back when one of four pictures is removed.
 */
package com.quaveno.supplier.adapter;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quaveno.supplier.R;
import com.quaveno.supplier.entity.CertPic;
import com.quaveno.supplier.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AddCertAdapter extends BaseMultiItemQuickAdapter<CertPic, BaseViewHolder> {
    /**
     * The list passed to the constructor, which is also handed to the base adapter; the click
     * handlers count and edit it in place.
     */
    private List<CertPic> mList;
    private Activity mActivity;
    /**
     * Passed to forResult so the host activity can tell the picker's result apart from its other
     * results.
     */
    private int requestCode;

    public AddCertAdapter(Activity mActivity, List<CertPic> data, int requestCode) {
        super(data);
        addItemType(CertPic.TYPE_PIC, R.layout.item_cert_pic);   //资质图片
        addItemType(CertPic.TYPE_ADD, R.layout.item_add_pic);    //添加图片
        this.mList = data;
        this.mActivity = mActivity;
        this.requestCode = requestCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CertPic item) {
        // Listeners are set on every bind, since a recycled holder may have shown the other type
        // or another item.
        int type = item.getItemType();
        if (type == CertPic.TYPE_ADD) {
            helper.setOnClickListener(R.id.rl_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxPermissions rxPermissions = new RxPermissions(mActivity);
                    if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Counts pictures only, skipping the add tile, so the picker offers just
                        // the free slots: with three pictures it allows 4 - 3 = 1 more.
                        int num = 0;
                        for (CertPic certPic : mList) {
                            if (certPic.type == CertPic.TYPE_PIC) {
                                num++;
                            }
                        }
                        Matisse.from(mActivity)
                                .choose(MimeType.ofImage())
                                .countable(true)
                                .maxSelectable(4 - num)
                                .thumbnailScale(0.5f)
                                .imageEngine(new GlideEngine())
                                .forResult(requestCode);
                    } else {
                        // RxPermissions emits one Boolean that is true only when both permissions
                        // are granted; the granted branch then runs the same count and picker
                        // launch as above.
                        rxPermissions
                                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (!granted) {
                                            ToastUtils.displayToast(mActivity, "未授权权限，部分功能不能使用");
                                        } else {
                                            int num = 0;
                                            for (CertPic certPic : mList) {
                                                if (certPic.type == CertPic.TYPE_PIC) {
                                                    num++;
                                                }
                                            }
                                            Matisse.from(mActivity)
                                                    .choose(MimeType.ofImage())
                                                    .countable(true)
                                                    .maxSelectable(4 - num)
                                                    .thumbnailScale(0.5f)
                                                    .imageEngine(new GlideEngine())
                                                    .forResult(requestCode);
                                        }
                                    }
                                });
                    }

                }
            });
        } else if (type == CertPic.TYPE_PIC) {
            // filePath loads as a 0.2-scale thumbnail first, and both the original and the resized
            // data are cached on disk.
            ImageView ivCert = helper.getView(R.id.iv_cert);
            Glide.with(mContext)
                    .load(item.filePath)
                    .thumbnail(0.2f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivCert);

            //删除按钮
            helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //达到四张图片加号消失
                    if (mList.size() == 4 && mList.get(3).type == CertPic.TYPE_PIC) {
                        // Size four with a picture in the last slot means the grid is full and
                        // shows no add tile, so removing one picture puts the tile back at index
                        // 3: [p1,p2,p3,p4] minus p2 becomes [p1,p3,p4,add]. Otherwise the add tile
                        // is already present and only the picture goes.
                        mList.remove(item);
                        CertPic addIcon = new CertPic();
                        addIcon.type = CertPic.TYPE_ADD;
                        mList.add(3, addIcon);
                    } else {                                           //不足四张加号保留
                        mList.remove(item);
                    }
                    // The full refresh rebinds every row, so each delete listener captures the
                    // item its row now shows.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
