/*
 * Gathers a purchase batch, a certificate type and pictures, then files the certificates in two
 * server calls. init() reads store_id from the intent and loads the batch list and the types.
 * selectType() builds one picture strip per kind of the chosen type and keeps its list and adapter
 * at the same index in kindPics and kindAdapters. Each strip's adapter starts the picker with a
 * request code that onActivityResult() maps back to that index. submit() uploads every picture in
 * kind order, and createCert() hands the returned fids out again by recounting kindPics in that
 * same order.
 */
package com.quaveno.supplier.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.AddCertAdapter;
import com.quaveno.supplier.adapter.BatchNoAdapter;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.BatchCertType;
import com.quaveno.supplier.entity.BatchInfo;
import com.quaveno.supplier.entity.CertPic;
import com.quaveno.supplier.entity.MessageEvent;
import com.quaveno.supplier.entity.UploadInfo;
import com.quaveno.supplier.entity.request.BatchListRequest;
import com.quaveno.supplier.entity.request.BatchTypeRequest;
import com.quaveno.supplier.entity.request.CreateCertRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.AppUtils;
import com.quaveno.supplier.utils.ToastUtils;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment;
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem;

/**
 * Form for batch certificates: one purchase batch of the store (BatchNoAdapter), a certificate
 * type, and up to four pictures for each kind of that type (one AddCertAdapter per kind).
 * Submitting uploads every picture in one request, then creates one certificate per kind that has
 * pictures, covering the batch's goods; on success it posts msgID 10 and closes.
 */
public class UploadBatchCertActivity extends BaseActivity {
    /** The picker of kind i answers with REQUEST_CHOOSE_PIC + i. */
    private static final int REQUEST_CHOOSE_PIC = 1000;
    /**
     * Cap on pictures per kind, checked when picks come back.
     */
    private static final int MAX_PICS = 4;

    @BindView(R.id.recycler_batch)
    RecyclerView rvBatch;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_cert_type)
    TextView tvCertType;
    @BindView(R.id.ll_kinds)
    LinearLayout llKinds;

    /**
     * 0 when the intent carries no store_id; it is still sent as is.
     */
    private long store_id;
    private final List<BatchInfo> batchList = new ArrayList<>();
    private BatchNoAdapter batchAdapter;
    private List<BatchCertType> typeList;
    private BatchCertType selectedType;
    /** Pictures of each kind of selectedType, in child order; each list keeps its add tile last. */
    private final List<List<CertPic>> kindPics = new ArrayList<>();
    /**
     * Same index as kindPics and as the kinds in selectedType.child.
     */
    private final List<AddCertAdapter> kindAdapters = new ArrayList<>();

    @Override
    public void init() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init();

        store_id = getIntent().getLongExtra("store_id", 0L);

        rvBatch.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list scrolls with its parent instead of on its own.
        rvBatch.setNestedScrollingEnabled(false);
        batchAdapter = new BatchNoAdapter(batchList);
        rvBatch.setAdapter(batchAdapter);

        getBatchList();
        // The two loads run in parallel, and either may finish first.
        getCertType();
    }

    void getBatchList() {
        BatchListRequest req = new BatchListRequest();
        req.store_id = store_id;
        AppClient.billRetrofit().create(ServiceApi.class).getBatchList(req).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                // A null parse leaves the list empty and the empty text shown.
                List<BatchInfo> list = JSON.parseArray(data, BatchInfo.class);
                batchList.clear();
                if (list != null) {
                    batchList.addAll(list);
                }
                batchAdapter.notifyDataSetChanged();
                tvEmpty.setVisibility(batchList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onError(Throwable t, String msg) {
                // Errors only show a toast; the list keeps what it had.
                ToastUtils.displayToast(UploadBatchCertActivity.this, msg);
            }
        });
    }

    void getCertType() {
        BatchTypeRequest req = new BatchTypeRequest();
        req.type = 1;
        AppClient.billRetrofit().create(ServiceApi.class).getCertType(req).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                // When parsing gives null, chooseType() fetches the types again instead of opening
                // the menu.
                typeList = JSON.parseArray(data, BatchCertType.class);
                // A single type needs no choosing.
                if (typeList != null && typeList.size() == 1) {
                    selectType(typeList.get(0));
                }
            }

            @Override
            protected void onError(Throwable t, String msg) {
                ToastUtils.displayToast(UploadBatchCertActivity.this, msg);
            }
        });
    }

    @OnClick(R.id.ll_cert_type)
    void chooseType() {
        // Without types the tap only refetches; the menu opens on a later tap.
        if (typeList == null || typeList.isEmpty()) {
            getCertType();
            return;
        }
        BottomMenuFragment menu = new BottomMenuFragment(this);
        menu.setTitle("选择证件类型");
        for (BatchCertType type : typeList) {
            // Menu rows follow typeList order, which the position offset below relies on.
            menu.addMenuItems(new MenuItem(type.name));
        }
        menu.setOnItemClickListener(new BottomMenuFragment.OnItemClickListener() {
            @Override
            public void onItemClick(TextView t, int position) {
                // The title is row 0, so the first type is position 1.
                selectType(typeList.get(position - 1));
            }
        });
        menu.show();
    }

    /** Shows the type's kinds, each with an empty picture strip (pictures of another type are dropped). */
    void selectType(BatchCertType type) {
        // Reference comparison: picking the same type object again keeps its strips and pictures.
        if (type == selectedType) {
            return;
        }
        selectedType = type;
        tvCertType.setText(type.name);
        tvCertType.setTextColor(getResources().getColor(R.color.gray_666666));

        // All three structures are cleared together so their indexes keep matching.
        llKinds.removeAllViews();
        kindPics.clear();
        kindAdapters.clear();
        // A type without children shows no strips, so submit() finds no pictures.
        if (type.child == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < type.child.size(); i++) {
            View view = inflater.inflate(R.layout.item_batch_cert_kind, llKinds, false);
            ((TextView) view.findViewById(R.id.tv_kind_name)).setText(type.child.get(i).cert_name);
            RecyclerView recycler = view.findViewById(R.id.recycler);
            recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            List<CertPic> pics = new ArrayList<>();
            // Each strip starts with only the add tile.
            CertPic add = new CertPic();
            add.type = CertPic.TYPE_ADD;
            pics.add(add);
            // Kind i's request code is REQUEST_CHOOSE_PIC + i; for example, the third kind gets
            // 1002.
            AddCertAdapter adapter = new AddCertAdapter(this, pics, REQUEST_CHOOSE_PIC + i);
            recycler.setAdapter(adapter);
            kindPics.add(pics);
            kindAdapters.add(adapter);
            llKinds.addView(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes below REQUEST_CHOOSE_PIC or past the last strip are ignored; for example, 1002
        // maps to kind 2.
        int kind = requestCode - REQUEST_CHOOSE_PIC;
        if (resultCode != RESULT_OK || kind < 0 || kind >= kindPics.size()) {
            return;
        }
        List<CertPic> pics = kindPics.get(kind);
        // Counts only pictures, not the add tile. With three pictures already there and two
        // picked, one is added and count reaches four.
        int count = countPics(pics);
        // Newest first, the add tile stays last; picks beyond four are dropped.
        for (Uri uri : Matisse.obtainResult(data)) {
            if (count >= MAX_PICS) {
                break;
            }
            CertPic pic = new CertPic();
            pic.type = CertPic.TYPE_PIC;
            pic.filePath = uri;
            pics.add(0, pic);
            count++;
        }
        // With four pictures the add tile goes; AddCertAdapter puts it back when one is deleted.
        if (count >= MAX_PICS && pics.get(pics.size() - 1).type == CertPic.TYPE_ADD) {
            pics.remove(pics.size() - 1);
        }
        kindAdapters.get(kind).notifyDataSetChanged();
    }

    /**
     * Number of real pictures in a strip, skipping the add tile.
     */
    private static int countPics(List<CertPic> pics) {
        int n = 0;
        for (CertPic pic : pics) {
            if (pic.type == CertPic.TYPE_PIC) {
                n++;
            }
        }
        return n;
    }

    /** The chosen batch, or null. */
    private BatchInfo selectedBatch() {
        // An empty selection matches nothing, so null comes back.
        String batchNo = batchAdapter.getSelectedBatchNo();
        for (BatchInfo info : batchList) {
            if (!TextUtils.isEmpty(batchNo) && batchNo.equals(info.batch_no)) {
                return info;
            }
        }
        return null;
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        BatchInfo batch = selectedBatch();
        if (batch == null) {
            ToastUtils.displayToast(this, "请先选择采购批次");
            return;
        }
        if (selectedType == null) {
            ToastUtils.displayToast(this, "请先选择证件类型");
            return;
        }
        // Every picture of every kind in one request, kind by kind, so the answer's fids can be
        // handed back in the same order.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // n counts the parts and names them file0, file1 and so on; it becomes total, the fewest
        // answer entries accepted.
        int n = 0;
        for (List<CertPic> pics : kindPics) {
            for (CertPic pic : pics) {
                if (pic.type == CertPic.TYPE_PIC) {
                    // The content Uri is turned into a file path so the file can be sent as a
                    // part.
                    File file = new File(AppUtils.getAbsoluteImagePath(this, pic.filePath));
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("file" + n, file.getName(), body);
                    n++;
                }
            }
        }
        // A type with no pictures at all sends nothing.
        if (n == 0) {
            ToastUtils.displayToast(this, "请先选择文件");
            return;
        }
        final int total = n;
        // The dialog is passed on to createCert(), which closes it; every failure path closes it
        // too.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在上传...");
        dialog.show();
        AppClient.billRetrofit().create(ServiceApi.class).uploadMultiFile(builder.build().parts()).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                List<UploadInfo> infos = JSON.parseArray(data, UploadInfo.class);
                // Fewer entries than parts would leave kinds without fids, so the request stops
                // here. With at least total entries, every index createCert() reads exists.
                if (infos == null || infos.size() < total) {
                    dialog.dismiss();
                    ToastUtils.displayToast(UploadBatchCertActivity.this, "上传失败");
                    return;
                }
                createCert(batch, infos, dialog);
            }

            @Override
            protected void onError(Throwable t, String msg) {
                dialog.dismiss();
                ToastUtils.displayToast(UploadBatchCertActivity.this, TextUtils.isEmpty(msg) ? "提交失败" : msg);
            }
        });
    }

    /** One certificate per kind with pictures, taking its fids from the upload answer in order. */
    void createCert(BatchInfo batch, List<UploadInfo> infos, ProgressDialog dialog) {
        // store_id, batch and type apply to all certificates in the request.
        CreateCertRequest req = new CreateCertRequest();
        req.store_id = store_id;
        req.batch_no = batch.batch_no;
        req.cert_type = selectedType.cert_type;
        req.certs = new ArrayList<>();
        // next walks through infos across kinds. For example, with kind 0 holding two pictures,
        // kind 1 none and kind 2 one, kind 0 gets fids 0 and 1, kind 1 is skipped, and kind 2 gets
        // fid 2.
        int next = 0;
        // Counts are recomputed from kindPics, so they match the upload only while the strips hold
        // the same pictures as at submit().
        for (int i = 0; i < kindPics.size(); i++) {
            int count = countPics(kindPics.get(i));
            if (count == 0) {
                continue;
            }
            CreateCertRequest.Cert cert = new CreateCertRequest.Cert();
            // Child index i is the same as the strip index set up in selectType().
            cert.cert_id = selectedType.child.get(i).cert_id;
            cert.cert_name = selectedType.child.get(i).cert_name;
            cert.files = new ArrayList<>();
            for (int k = 0; k < count; k++) {
                CreateCertRequest.Fid fid = new CreateCertRequest.Fid();
                fid.fid = infos.get(next++).fid;
                cert.files.add(fid);
            }
            // Every certificate lists all the batch's SKUs, each in its own copy; a batch without
            // SKUs gets an empty list.
            cert.skus = batch.skus == null ? new ArrayList<>() : new ArrayList<>(batch.skus);
            req.certs.add(cert);
        }
        AppClient.billRetrofit().create(ServiceApi.class).createCert(req).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                dialog.dismiss();
                ToastUtils.displayToast(UploadBatchCertActivity.this, "提交成功");
                MessageEvent event = new MessageEvent();
                // Posted before finish() so subscribers can refresh.
                event.msgID = MessageEvent.MSG_REFRESH_BILL;
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            protected void onError(Throwable t, String msg) {
                dialog.dismiss();
                ToastUtils.displayToast(UploadBatchCertActivity.this, TextUtils.isEmpty(msg) ? "提交失败" : msg);
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_upload_batch_cert;
    }
}
