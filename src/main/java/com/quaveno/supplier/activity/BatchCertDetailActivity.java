/*
 * init reads the id and starts getDetail, whose reply fills detail, the one object the other
 * methods share: showDetail renders it, modify and onActivityResult change its cert_file and skus
 * in place, and submit reads them back. The adapter is built on that same cert_file list, so each
 * change is followed by notifyDataSetChanged. The edit entry points check detail for null first,
 * because until the reply arrives there is nothing to show or edit. Submitting chains two network
 * calls, the upload and then batchCertUpdate, with one progress dialog handed from the first to
 * the second.
 */
package com.quaveno.supplier.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.vansz.glideimageloader.GlideImageLoader;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.CertDetailPicAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.BatchCertDetail;
import com.quaveno.supplier.entity.BatchInfo;
import com.quaveno.supplier.entity.LongTermCertDetail;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.UploadInfo;
import com.quaveno.supplier.entity.request.CertDetailRequest;
import com.quaveno.supplier.entity.request.CreateCertRequest;
import com.quaveno.supplier.entity.request.UpdateBatchCertRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.AppUtils;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ToastUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * One batch certificate: batch number, name, pictures (tap opens the full-screen viewer or
 * PDFActivity), goods and audit state. While it is pending (0) or refused (2) "修改" lets the user
 * replace pictures (at most four) and goods and send it again: new pictures are uploaded first,
 * then the certificate is updated; on success it posts msgID 10 and closes.
 */
public class BatchCertDetailActivity extends BaseActivity {
    /**
     * Handed to CertDetailPicAdapter and matched in onActivityResult, where the picks are read
     * with Matisse.
     */
    public static final int REQUEST_CHOOSE_PIC = 100;
    /**
     * Request code for BindLongTermGoodActivity, started by selectGood.
     */
    public static final int REQUEST_SELECT_GOOD = 101;
    /**
     * Cap on real pictures; countPics ignores the add tile, so the list holds either four pictures
     * and no tile or fewer pictures plus the tile.
     */
    private static final int MAX_PICS = 4;

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.ll_verify)
    LinearLayout llVerify;
    @BindView(R.id.tv_verifier)
    TextView tvVerifier;
    @BindView(R.id.tv_verify_date)
    TextView tvVerifyDate;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_batch_no)
    TextView tvBatchNo;
    @BindView(R.id.tv_cert_name)
    TextView tvCertName;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.ll_good_count)
    LinearLayout llGoodCount;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_modify)
    TextView tvModify;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;

    /**
     * Read from the extra "id"; 0 when the caller sends none, and the request is still made with
     * it.
     */
    private long id;
    /**
     * Set once by modify and never cleared; selectGood does nothing until it is true.
     */
    boolean isEdit;
    /**
     * Null until getDetail's reply parses; after that cert_file and skus are never null, because
     * the reply handler puts empty lists in their place.
     */
    BatchCertDetail detail;
    CertDetailPicAdapter adapter;
    /**
     * Full-screen picture viewer, created in init and destroyed in onDestroy.
     */
    Transferee transfer;
    /**
     * Holds the picture urls the viewer shows; rebuilt by each showDetail.
     */
    TransferConfig config;

    @Override
    public void init() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .init();

        id = getIntent().getLongExtra("id", 0);
        // Pictures scroll in one horizontal row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        transfer = Transferee.getDefault(this);
        getDetail();
    }

    void getDetail() {
        CertDetailRequest request = new CertDetailRequest();
        request.id = id;
        request.type = 1;
        AppClient.billRetrofit().create(ServiceApi.class).getCertDetail(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String json) {
                detail = JSON.parseObject(json, BatchCertDetail.class);
                // An empty or unparsable reply leaves the screen blank with no message.
                if (detail == null) {
                    return;
                }
                // Missing lists become empty so the loops in showDetail, countPics and submit, and
                // skus.size(), never meet null.
                if (detail.cert_file == null) {
                    detail.cert_file = new ArrayList<>();
                }
                if (detail.skus == null) {
                    detail.skus = new ArrayList<>();
                }
                showDetail();
            }

            @Override
            protected void onError(Throwable e, String msg) {
                ToastUtils.displayToast(BatchCertDetailActivity.this, msg);
            }
        });
    }

    void showDetail() {
        // The viewer gets each entry's server furl, in the same order as detail.cert_file.
        List<String> urls = new ArrayList<>();
        for (LongTermCertDetail.CertUrl url : detail.cert_file) {
            urls.add(url.furl);
        }
        config = TransferConfig.build()
                .setSourceUrlList(urls)
                .setProgressIndicator(new ProgressPieIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setImageLoader(GlideImageLoader.with(getApplicationContext()))
                .create();
        // detail.cert_file itself is passed as the adapter's list; modify and onActivityResult
        // change that list and then call notifyDataSetChanged.
        adapter = new CertDetailPicAdapter(this, detail.cert_file, transfer, config, REQUEST_CHOOSE_PIC);
        recyclerView.setAdapter(adapter);

        tvBatchNo.setText(detail.batch_no);
        tvCertName.setText(detail.cert_name);
        showGoods();
        tvCreateTime.setText("提交时间：" + DateUtil.longToString(detail.c_t, "yyyy-MM-dd HH:mm"));
        // 0 pending, 1 approved, 2 refused, 3 revoked; only 0 and 2 can be changed.
        if (detail.audits_status == 0) {
            tvState.setText("待审核");
            tvState.setTextColor(getResources().getColor(R.color.orange_ff7b24));
            ivState.setImageResource(R.mipmap.pending);
            tvModify.setVisibility(View.VISIBLE);
        } else if (detail.audits_status == 1) {
            tvState.setText("审核通过");
            tvState.setTextColor(getResources().getColor(R.color.green_51B765));
            ivState.setImageResource(R.mipmap.approved);
            // Approved certificates show the reviewer and time but never reveal 修改, so they stay
            // read-only.
            showVerify();
        } else if (detail.audits_status == 2) {
            tvState.setText("审核不通过");
            tvState.setTextColor(getResources().getColor(R.color.red_F68587));
            ivState.setImageResource(R.mipmap.denied);
            showVerify();
            tvReason.setVisibility(View.VISIBLE);
            // A null reason shows only the label.
            tvReason.setText("原因：" + (detail.reason == null ? "" : detail.reason));
            tvModify.setVisibility(View.VISIBLE);
        } else if (detail.audits_status == 3) {
            tvState.setText("已撤销");
            tvState.setTextColor(getResources().getColor(R.color.gray_999999));
            // Revoked hides the state icon and shows neither the reviewer block nor 修改; any status
            // outside 0 to 3 leaves the state views as the layout has them.
            ivState.setVisibility(View.GONE);
        }
    }

    private void showVerify() {
        llVerify.setVisibility(View.VISIBLE);
        // Concatenating a null name would print the word null, so it is replaced by an empty
        // string.
        tvVerifier.setText("审核人：" + (detail.u_u == null ? "" : detail.u_u));
        tvVerifyDate.setText("审核时间：" + DateUtil.longToString(detail.u_t, "yyyy-MM-dd HH:mm"));
    }

    private void showGoods() {
        // Builds one line such as 【A1】 Apple  【B2】 Pear  for two goods, each entry followed by two
        // spaces.
        StringBuilder builder = new StringBuilder();
        for (BatchInfo.Sku sku : detail.skus) {
            builder.append("【").append(sku.sku_no).append("】 ").append(sku.spu_name).append("  ");
        }
        tvGoods.setText(builder.toString());
        // The count comes from detail.skus, so calling showGoods after a new pick refreshes both
        // texts.
        tvGoodsCount.setText("商品 " + detail.skus.size());
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // transfer is created in init, so it exists here even if the detail never loaded.
        transfer.destroy();
    }

    /** Edit mode: delete marks and an add tile on the pictures, the goods picker and the submit bar. */
    @OnClick(R.id.tv_modify)
    void modify() {
        // Before the reply there is nothing to edit and adapter is still null.
        if (detail == null) {
            return;
        }
        isEdit = true;
        // Hiding 修改 keeps this from running twice, which would append a second add tile.
        tvModify.setVisibility(View.GONE);
        rlSubmit.setVisibility(View.VISIBLE);
        llGoodCount.setVisibility(View.VISIBLE);
        adapter.setIsEditMode(true);
        // Example: three pictures get an add tile as a fourth row; four pictures get none.
        if (countPics() < MAX_PICS) {
            LongTermCertDetail.CertUrl add = new LongTermCertDetail.CertUrl();
            add.type = LongTermCertDetail.CertUrl.TYPE_ADD;
            detail.cert_file.add(add);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ll_good_count)
    void selectGood() {
        if (!isEdit) {
            return;
        }
        Intent intent = new Intent(this, BindLongTermGoodActivity.class);
        // The current goods go along so the picker starts with them ticked, matched by sku_id.
        intent.putParcelableArrayListExtra("sku", detail.skus);
        startActivityForResult(intent, REQUEST_SELECT_GOOD);
    }

    private int countPics() {
        int n = 0;
        for (LongTermCertDetail.CertUrl url : detail.cert_file) {
            if (url.type == LongTermCertDetail.CertUrl.TYPE_PIC) {
                n++;
            }
        }
        return n;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result that arrives before the detail loaded, changes nothing.
        if (resultCode != RESULT_OK || detail == null) {
            return;
        }
        if (requestCode == REQUEST_CHOOSE_PIC) {
            int count = countPics();
            // Newest first, the add tile stays last; picks beyond four are dropped.
            for (Uri uri : Matisse.obtainResult(data)) {
                // Example: two pictures plus the tile and three picks; the first two picks raise
                // count to four, the third is dropped, and the tile is removed below.
                if (count >= MAX_PICS) {
                    break;
                }
                LongTermCertDetail.CertUrl url = new LongTermCertDetail.CertUrl();
                url.uri = uri;
                url.type = LongTermCertDetail.CertUrl.TYPE_PIC;
                // Each pick is inserted at index 0, so picks a then b end up as b, a at the head
                // of the list.
                detail.cert_file.add(0, url);
                count++;
            }
            // With four pictures the add tile goes; the adapter puts it back when one is deleted.
            int last = detail.cert_file.size() - 1;
            // The type check keeps a real picture from being removed when no tile is last.
            if (count >= MAX_PICS && detail.cert_file.get(last).type == LongTermCertDetail.CertUrl.TYPE_ADD) {
                detail.cert_file.remove(last);
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_SELECT_GOOD && data != null) {
            // A missing extra leaves the old goods in place.
            ArrayList<BatchInfo.Sku> skus = data.getParcelableArrayListExtra("skus");
            if (skus != null) {
                detail.skus = skus;
                showGoods();
            }
        }
    }

    /** Uploads the pictures picked here (if any), then sends the update. */
    @OnClick(R.id.btn_submit)
    void submit() {
        if (detail == null) {
            return;
        }
        // Counts kept and newly picked pictures alike; the add tile does not count.
        if (countPics() == 0) {
            ToastUtils.displayToast(this, "请选择上传的文件");
            return;
        }
        if (detail.skus.isEmpty()) {
            ToastUtils.displayToast(this, "请选择关联商品");
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int n = 0;
        for (LongTermCertDetail.CertUrl url : detail.cert_file) {
            // Entries picked on this screen carry a uri and are uploaded; the others reach the
            // update through their fid.
            if (url.type == LongTermCertDetail.CertUrl.TYPE_PIC && url.uri != null) {
                File file = new File(AppUtils.getAbsoluteImagePath(this, url.uri));
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Parts are named file0, file1 and so on in list order, which puts the newest pick
                // first.
                builder.addFormDataPart("file" + n, file.getName(), body);
                n++;
            }
        }
        // The dialog is shown before branching so that update, on both paths, gets a showing
        // dialog and dismisses it when its call ends.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在上传...");
        dialog.show();
        if (n == 0) {
            // With no new picture nothing is uploaded and update sends only the fids already held.
            update(new ArrayList<>(), dialog);
            return;
        }
        AppClient.billRetrofit().create(ServiceApi.class).uploadMultiFile(builder.build().parts()).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                List<UploadInfo> infos = JSON.parseArray(data, UploadInfo.class);
                // A reply that does not parse goes on as no uploads rather than failing.
                update(infos == null ? new ArrayList<>() : infos, dialog);
            }

            @Override
            protected void onError(Throwable t, String msg) {
                dialog.dismiss();
                ToastUtils.displayToast(BatchCertDetailActivity.this, TextUtils.isEmpty(msg) ? "修改失败" : msg);
            }
        });
    }

    /** New fids first (the new pictures lead the list), then those the certificate already had. */
    void update(List<UploadInfo> uploaded, ProgressDialog dialog) {
        List<CreateCertRequest.Fid> files = new ArrayList<>();
        for (UploadInfo info : uploaded) {
            CreateCertRequest.Fid fid = new CreateCertRequest.Fid();
            fid.fid = info.fid;
            files.add(fid);
        }
        for (LongTermCertDetail.CertUrl url : detail.cert_file) {
            // Entries with a null or empty fid, such as the add tile, are skipped.
            if (!TextUtils.isEmpty(url.fid)) {
                CreateCertRequest.Fid fid = new CreateCertRequest.Fid();
                fid.fid = url.fid;
                files.add(fid);
            }
        }
        UpdateBatchCertRequest request = new UpdateBatchCertRequest();
        // batch_no goes back unchanged; this screen only edits files and goods.
        request.id = detail.id;
        request.batch_no = detail.batch_no;
        request.files = files;
        request.skus = detail.skus;
        AppClient.billRetrofit().create(ServiceApi.class).batchCertUpdate(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                dialog.dismiss();
                ToastUtils.displayToast(BatchCertDetailActivity.this, "提交成功");
                MessageEvent event = new MessageEvent();
                event.msgID = MessageEvent.MSG_REFRESH_BILL;
                // Posted so listeners on the default bus can refresh; this screen closes rather
                // than reloading itself.
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            protected void onError(Throwable t, String msg) {
                // On failure only the dialog closes, so the user stays in edit mode and can submit
                // again.
                dialog.dismiss();
                ToastUtils.displayToast(BatchCertDetailActivity.this, TextUtils.isEmpty(msg) ? "修改失败" : msg);
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_batch_cert_detail;
    }
}
