package com.quaveno.supplier.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaveno.supplier.R;
import com.quaveno.supplier.adapter.CertificationAdapter;
import com.quaveno.supplier.base.LicenseActivity;
import com.quaveno.supplier.entity.License;
import com.quaveno.supplier.entity.VendorFile;
import com.quaveno.supplier.entity.request.EntryExitRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry/exit inspection reports: a 3-column grid of photos like OtherCertificationActivity.
 * CertificationAdapter's camera tile calls choose(); a photo joins the grid once uploaded, and
 * save sends the whole grid through addEntryExitLicense (none saved yet) or
 * updateEntryExitLicense.
 */
public class EntryExitCheckActivity extends LicenseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /** Saved photos keep their id; uploaded ones have none until saved. */
    List<VendorFile.BusDto> mList = new ArrayList<>();
    CertificationAdapter adapter;
    /** True while the server holds none; save() then adds. */
    boolean isNew = true;

    @Override
    public int setLayout() {
        return R.layout.activity_entry_exit_check;
    }

    @Override
    public void init() {
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).barColor(R.color.white).init();

        adapter = new CertificationAdapter(this, mList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        load();
    }

    void load() {
        AppClient.retrofit().create(ServiceApi.class).checkEntryExitLicense().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                List<VendorFile.BusDto> list = TextUtils.isEmpty(data) ? null : JSON.parseArray(data, VendorFile.BusDto.class);
                if (list == null || list.isEmpty()) {
                    return;
                }
                isNew = false;
                mList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(Throwable t, String msg) {

            }
        });
    }

    @Override
    protected void onUploaded(String path, String url) {
        VendorFile.BusDto item = new VendorFile.BusDto();
        item.imageUrl = url;
        mList.add(item);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_save)
    void save() {
        if (isNew && mList.isEmpty()) {
            ToastUtils.displayToast(this, "请上传报告照片");
            return;
        }
        EntryExitRequest request = new EntryExitRequest();
        request.ioCheckList = new ArrayList<>();
        for (VendorFile.BusDto dto : mList) {
            License license = new License();
            license.id = dto.id == 0 ? null : dto.id;
            license.imageUrl = dto.imageUrl;
            request.ioCheckList.add(license);
        }

        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        DataLoaderCallback callback = new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                ToastUtils.displayToast(EntryExitCheckActivity.this, "保存成功");
                finish();
            }

            @Override
            protected void onError(Throwable t, String msg) {
                showError(msg);
            }
        };
        if (isNew) {
            api.addEntryExitLicense(request).enqueue(callback);
        } else {
            api.updateEntryExitLicense(request).enqueue(callback);
        }
    }
}
