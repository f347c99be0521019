/*
 * Shows the system certificates held by the server as editable cards and writes them back. init()
 * starts load(), which turns each returned License into a card through addRow(). rows and the
 * children of llList stay in step because addRow and the delete button always change both
 * together. A photo tap records the card in picking and calls choose(); the base class uploads the
 * picture and calls onUploaded(), which stores the URL in that card's License. save() copies each
 * card's texts into its License, checks the cards in order, and sends all of them to the add or
 * update call that isNew selects.
 */
package com.quaveno.supplier.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaveno.supplier.R;
import com.quaveno.supplier.base.LicenseActivity;
import com.quaveno.supplier.entity.License;
import com.quaveno.supplier.entity.request.SystemLicenseSubmitRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The system certifications (ISO and the like): one card per certificate with its name, number,
 * valid dates and a photo slot. Cards can be added and deleted; save sends every card through
 * addSystemLicense (none saved yet) or updateSystemLicense, which replaces the server's list.
 */
public class SystemValidationActivity extends LicenseActivity {

    @BindView(R.id.ll_list)
    LinearLayout llList;

    /**
     * Cards in screen order; save() sends their licences in this same order.
     */
    List<Row> rows = new ArrayList<>();
    /** The card whose photo slot was tapped; the upload lands there. */
    Row picking;
    /** True while the server holds none; save() then adds. */
    boolean isNew = true;

    /** One certificate card and the licence it edits. */
    static class Row {
        License license;
        View view;
        EditText etName;
        EditText etCode;
        TextView tvStart;
        TextView tvEnd;
        ImageView ivPhoto;
        View vChoose;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_system_validation;
    }

    @Override
    public void init() {
        // Dark status bar text on a white bar, with the content kept below the bar.
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).barColor(R.color.white).init();
        load();
    }

    void load() {
        AppClient.retrofit().create(ServiceApi.class).checkSystemLicense().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                // Missing data, empty data and an empty list are all treated alike: one blank card
                // is shown and isNew stays true, so the first save adds.
                List<License> list = TextUtils.isEmpty(data) ? null : JSON.parseArray(data, License.class);
                if (list == null || list.isEmpty()) {
                    addRow(new License());
                    return;
                }
                isNew = false;
                for (License license : list) {
                    addRow(license);
                }
            }

            @Override
            protected void onError(Throwable t, String msg) {
                ToastUtils.displayToast(SystemValidationActivity.this, TextUtils.isEmpty(msg) ? "加载失败" : msg);
            }
        });
    }

    void addRow(License license) {
        final Row row = new Row();
        row.license = license;
        // Inflated against llList for its layout params but not attached; addRow attaches it at
        // the end, after the listeners are set.
        row.view = LayoutInflater.from(this).inflate(R.layout.item_system_validation, llList, false);
        row.etName = row.view.findViewById(R.id.et_name);
        row.etCode = row.view.findViewById(R.id.et_code);
        row.tvStart = row.view.findViewById(R.id.tv_start);
        row.tvEnd = row.view.findViewById(R.id.tv_end);
        row.ivPhoto = row.view.findViewById(R.id.iv_photo);
        row.vChoose = row.view.findViewById(R.id.ll_choose);

        row.etName.setText(license.licenseName);
        row.etCode.setText(license.licenseCode);
        // Zero means no date, so the text is left empty.
        if (license.credentialsStartDate != 0) {
            row.tvStart.setText(DateUtil.longToString(license.credentialsStartDate, DATE_PATTERN));
        }
        if (license.credentialsEndDate != 0) {
            row.tvEnd.setText(DateUtil.longToString(license.credentialsEndDate, DATE_PATTERN));
        }
        if (!TextUtils.isEmpty(license.imageUrl)) {
            showPhoto(row, license.imageUrl);
        }

        // The pick is written only to the text; save() reads it back into the License.
        row.tvStart.setOnClickListener(v -> pickDate(row.tvStart));
        row.tvEnd.setOnClickListener(v -> pickDate(row.tvEnd));
        // Both the empty slot and the shown photo reopen choose(); picking tells onUploaded which
        // card gets the result.
        View.OnClickListener photo = v -> {
            picking = row;
            choose();
        };
        row.vChoose.setOnClickListener(photo);
        row.ivPhoto.setOnClickListener(photo);
        // Deleting drops the card from both rows and llList, so its licence is left out of the
        // next save.
        row.view.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            rows.remove(row);
            llList.removeView(row.view);
        });

        rows.add(row);
        llList.addView(row.view);
    }

    void showPhoto(Row row, String image) {
        Glide.with(this).load(image).into(row.ivPhoto);
        // Once a photo is shown, the choose slot is hidden and the photo itself takes the taps.
        row.ivPhoto.setVisibility(View.VISIBLE);
        row.vChoose.setVisibility(View.GONE);
    }

    @Override
    protected void onUploaded(String path, String url) {
        // The card may have been deleted while the upload ran, and then the URL is dropped. The
        // License keeps the server URL while the view shows the local file.
        if (picking != null && rows.contains(picking)) {
            picking.license.imageUrl = url;
            showPhoto(picking, path);
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_add)
    void add() {
        addRow(new License());
    }

    @OnClick(R.id.btn_save)
    void save() {
        // Only a first save with no cards is refused; when the server already holds licences, an
        // empty list still goes to updateSystemLicense.
        if (isNew && rows.isEmpty()) {
            ToastUtils.displayToast(this, "请添加体系认证证书");
            return;
        }
        SystemLicenseSubmitRequest request = new SystemLicenseSubmitRequest();
        request.input = new ArrayList<>();
        // Each License is overwritten from its card before it is checked. A card that fails a
        // check stops the save, leaving the earlier cards' licences already updated and nothing
        // sent.
        for (Row row : rows) {
            License license = row.license;
            license.licenseName = row.etName.getText().toString().trim();
            license.licenseCode = row.etCode.getText().toString().trim();
            license.credentialsStartDate = DateUtil.stringToLong(row.tvStart.getText().toString(), DATE_PATTERN);
            license.credentialsEndDate = DateUtil.stringToLong(row.tvEnd.getText().toString(), DATE_PATTERN);
            if (TextUtils.isEmpty(license.licenseName)) {
                ToastUtils.displayToast(this, "请输入证书名称");
                return;
            }
            if (TextUtils.isEmpty(license.licenseCode)) {
                ToastUtils.displayToast(this, "请输入" + license.licenseName + "的证书编号");
                return;
            }
            // A zero from either date counts as no date chosen.
            if (license.credentialsStartDate == 0 || license.credentialsEndDate == 0) {
                ToastUtils.displayToast(this, "请选择" + license.licenseName + "的有效期");
                return;
            }
            // Start and end on the same day pass; only a start later than the end is refused.
            if (license.credentialsStartDate > license.credentialsEndDate) {
                ToastUtils.displayToast(this, license.licenseName + "的开始日期不能晚于结束日期");
                return;
            }
            if (TextUtils.isEmpty(license.imageUrl)) {
                ToastUtils.displayToast(this, "请上传" + license.licenseName + "的证书照片");
                return;
            }
            request.input.add(license);
        }

        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        DataLoaderCallback callback = new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                ToastUtils.displayToast(SystemValidationActivity.this, "保存成功");
                finish();
            }

            @Override
            protected void onError(Throwable t, String msg) {
                showError(msg);
            }
        };
        // After a successful add the screen finishes, so isNew needs no reset here.
        if (isNew) {
            api.addSystemLicense(request).enqueue(callback);
        } else {
            api.updateSystemLicense(request).enqueue(callback);
        }
    }
}
