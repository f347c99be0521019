/*
 * Shows a certificate's pictures followed by an add tile, loading each picture from its server URL
 * or, when that is empty, from a local uri. Edit mode, set through setIsEditMode, shows delete
 * icons and turns off viewing. Outside edit mode, tapping a picture opens PDFActivity for PDF
 * links or the Transferee preview at that position. The add tile checks storage permissions and
 * opens the Matisse picker for the slots left out of four, returning to the host activity under
 * requestCode. Deleting edits mList in place, restores the add tile when a full grid of four loses
 * one, and redraws everything.
 */
package com.quaveno.supplier.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quaveno.supplier.R;
import com.quaveno.supplier.activity.PDFActivity;
import com.quaveno.supplier.entity.LongTermCertDetail;
import com.quaveno.supplier.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CertDetailPicAdapter extends BaseMultiItemQuickAdapter<LongTermCertDetail.CertUrl, BaseViewHolder> {
    private List<LongTermCertDetail.CertUrl> mList;
    private Activity mActivity;
    private int requestCode;

    /**
     * transferee and config are kept for the full-screen preview; config must list the same
     * pictures in the same order as this adapter, because a tapped row's position is used as its
     * preview index.
     */
    public CertDetailPicAdapter(Activity mActivity, List<LongTermCertDetail.CertUrl> data, Transferee transferee, TransferConfig
            config, int requestCode) {
        super(data);
        addItemType(LongTermCertDetail.CertUrl.TYPE_PIC, R.layout.cert_detail_pic);   //证书
        addItemType(LongTermCertDetail.CertUrl.TYPE_ADD, R.layout.item_add_pic);   //添加按钮
        this.transferee = transferee;
        this.config = config;
        this.mActivity = mActivity;
        this.requestCode = requestCode;
        this.mList = data;
    }

    Transferee transferee;
    TransferConfig config;
    /**
     * False by default, so rows start in view mode.
     */
    boolean isEdit;

    /**
     * Only stores the flag: delete icons change when rows are rebound, so the caller should
     * refresh the list afterwards, while picture taps read the new value at once.
     */
    public void setIsEditMode(boolean edit) {
        isEdit = edit;
    }

    @Override
    protected void convert(BaseViewHolder helper, LongTermCertDetail.CertUrl item) {
        if (item.getItemType() == LongTermCertDetail.CertUrl.TYPE_PIC) {
            ImageView ivCert = helper.getView(R.id.iv_cert);
            ImageView ivDelete = helper.getView(R.id.iv_delete);
            if (isEdit) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            // A server URL wins over a local uri; when both are missing, no image load is started
            // for this row.
            if (!TextUtils.isEmpty(item.furl)) {        //请求返回的图片url值生成
                // Server images use Glide's default disk caching, unlike local files below, which
                // cache both original and resized data.
                Glide.with(mContext)
                        .load(item.furl)
                        .thumbnail(0.2f)
                        .into(ivCert);
            } else {
                if (item.uri != null) {      //本地图片生成
                    Glide.with(mContext)
                            .load(item.uri)
                            .thumbnail(0.2f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivCert);
                }
            }


            //删除按钮
            helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //达到四张图片加号消失
                    if (mList.size() == 4 && mList.get(3).type == LongTermCertDetail.CertUrl.TYPE_PIC) {
                        // The delete listener is attached in both modes, but its icon is visible
                        // only in edit mode. Four items with a picture last means four pictures
                        // and no add tile, so removing one puts the tile back at index 3;
                        // otherwise the tile is already shown and only the picture is removed.
                        mList.remove(item);
                        LongTermCertDetail.CertUrl addIcon = new LongTermCertDetail.CertUrl();
                        addIcon.type = LongTermCertDetail.CertUrl.TYPE_ADD;
                        mList.add(3, addIcon);
                    } else {                                           //不足四张加号保留
                        mList.remove(item);
                    }
                    notifyDataSetChanged();
                }
            });

            //图片详情查看
            ivCert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode, taps on a picture are ignored, leaving only the delete icon
                    // active.
                    if (isEdit) {
                        return;
                    }

                    // Any server URL containing .pdf anywhere in it opens in PDFActivity; local
                    // pictures and other URLs go to the image preview.
                    if (!TextUtils.isEmpty(item.furl) && item.furl.contains(".pdf")) {
                        Intent intent = new Intent(mContext, PDFActivity.class);
                        intent.putExtra("url", item.furl);
                        mContext.startActivity(intent);
                    } else {
                        // With the add tile last, picture rows sit at positions 0 to n-1, which
                        // match the preview's thumbnail indexes.
                        config.setNowThumbnailIndex(helper.getAdapterPosition());
                        transferee.apply(config).show();
                    }
                }
            });
        } else if (item.getItemType() == LongTermCertDetail.CertUrl.TYPE_ADD) {     //添加按钮
            helper.setOnClickListener(R.id.rl_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxPermissions rxPermissions = new RxPermissions(mActivity);
                    if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        int num = 0;
                        for (LongTermCertDetail.CertUrl u : mList) {        //通过计算集合的证书证件数量得出图片的数目
                            if (u.type == LongTermCertDetail.CertUrl.TYPE_PIC) {
                                num++;
                            }
                        }
                        // maxSelectable caps the pick at the free slots: two pictures already
                        // present allow 4 - 2 = 2 more.
                        Matisse.from(mActivity)
                                .choose(MimeType.ofImage())
                                .countable(true)
                                .maxSelectable(4 - num)
                                .thumbnailScale(0.5f)
                                .imageEngine(new GlideEngine())
                                .forResult(requestCode);
                    } else {
                        // The single Boolean is true only when both permissions are granted; on
                        // refusal a toast says some features are unavailable, and otherwise the
                        // same count and picker launch run as above.
                        rxPermissions
                                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (!granted) {
                                            ToastUtils.displayToast(mActivity, "未授权权限，部分功能不能使用");
                                        } else {
                                            int num = 0;
                                            for (LongTermCertDetail.CertUrl u : mList) {
                                                if (u.type == LongTermCertDetail.CertUrl.TYPE_PIC) {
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
        }
    }
}
