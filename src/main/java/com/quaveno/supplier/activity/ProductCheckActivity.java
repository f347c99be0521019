/*
 * Edits a single product check report, with its number, validity dates and photo, and saves it
 * together with any other reports the server returned. load() fills the form from the first report
 * of checkProductLicense and keeps the whole list in reports. report points at that same first
 * entry, so the edits made in save() land inside reports too. A photo upload through the inherited
 * flow ends in onUploaded(), which stores the uploaded url on report. save() validates the form,
 * writes it into report, and picks the add or update call depending on whether the server had any
 * reports.
 */
package com.quaveno.supplier.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaveno.supplier.R;
import com.quaveno.supplier.base.LicenseActivity;
import com.quaveno.supplier.entity.License;
import com.quaveno.supplier.entity.request.ProductCheckRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The product check report (title from OtherLicenseActivity): a report number, its valid dates
 * and one photo. It edits the first report checkProductLicense returns and sends the whole list
 * back through batchAddProductLicense (none saved yet) or batchUpdateProductLicense, so any
 * further reports are kept. iv_photo and ll_choose call the inherited choose().
 */
public class ProductCheckActivity extends LicenseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.et_no)
    EditText etNo;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    /** What the server holds; the first one is the report shown. */
    List<License> reports = new ArrayList<>();
    /**
     * Starts as a fresh License for the case where nothing is saved. After load() it is
     * reports.get(0) itself, not a copy.
     */
    License report = new License();

    @Override
    public int setLayout() {
        return R.layout.activity_product_check;
    }

    @Override
    public void init() {
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).barColor(R.color.white).init();
        tvTitle.setText(getIntent().getStringExtra("title"));
        load();
    }

    void load() {
        AppClient.retrofit().create(ServiceApi.class).checkProductLicense().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                // An empty body is treated like an empty list: the form stays blank and report
                // stays the fresh License.
                List<License> list = TextUtils.isEmpty(data) ? null : JSON.parseArray(data, License.class);
                if (list == null || list.isEmpty()) {
                    return;
                }
                reports = list;
                report = list.get(0);
                etNo.setText(report.licenseCode);
                // A date of 0 counts as unset and leaves the label as it is.
                if (report.credentialsStartDate != 0) {
                    tvStart.setText(DateUtil.longToString(report.credentialsStartDate, DATE_PATTERN));
                }
                if (report.credentialsEndDate != 0) {
                    tvEnd.setText(DateUtil.longToString(report.credentialsEndDate, DATE_PATTERN));
                }
                if (!TextUtils.isEmpty(report.imageUrl)) {
                    showPhoto(report.imageUrl);
                }
            }

            @Override
            protected void onError(Throwable t, String msg) {

            }
        });
    }

    void showPhoto(String image) {
        Glide.with(this).load(image).into(ivPhoto);
        ivPhoto.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        // Once a photo is shown, the picker area is hidden, and nothing in this class shows it
        // again.
        findViewById(R.id.ll_choose).setVisibility(View.GONE);
    }

    @Override
    protected void onUploaded(String path, String url) {
        // The uploaded url is what save() sends, while the photo shown is the local path, so no
        // download is needed.
        report.imageUrl = url;
        showPhoto(path);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_start)
    void startDate() {
        pickDate(tvStart);
    }

    @OnClick(R.id.tv_end)
    void endDate() {
        pickDate(tvEnd);
    }

    @OnClick(R.id.btn_save)
    void save() {
        String no = etNo.getText().toString().trim();
        long start = DateUtil.stringToLong(tvStart.getText().toString(), DATE_PATTERN);
        long end = DateUtil.stringToLong(tvEnd.getText().toString(), DATE_PATTERN);
        // The checks run in this order and stop at the first failure: photo, number, both dates,
        // then start not after end. Equal start and end dates pass.
        if (TextUtils.isEmpty(report.imageUrl)) {
            ToastUtils.displayToast(this, "请上传报告照片");
            return;
        }
        if (TextUtils.isEmpty(no)) {
            ToastUtils.displayToast(this, "请输入报告编号");
            return;
        }
        if (start == 0 || end == 0) {
            ToastUtils.displayToast(this, "请选择有效期");
            return;
        }
        if (start > end) {
            ToastUtils.displayToast(this, "开始日期不能晚于结束日期");
            return;
        }
        report.licenseCode = no;
        report.credentialsStartDate = start;
        report.credentialsEndDate = end;

        // isNew comes from what load() returned. For example, three saved reports give a
        // three-item list whose first item carries the edits, sent to batchUpdate. With none
        // saved, the list holds only report and goes to batchAdd.
        boolean isNew = reports.isEmpty();
        ProductCheckRequest request = new ProductCheckRequest();
        // This is a copy, so adding report below leaves reports itself unchanged if the request
        // fails.
        request.checkList = new ArrayList<>(reports);
        if (isNew) {
            request.checkList.add(report);
        }

        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        DataLoaderCallback callback = new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                ToastUtils.displayToast(ProductCheckActivity.this, "保存成功");
                finish();
            }

            @Override
            protected void onError(Throwable t, String msg) {
                showError(msg);
            }
        };
        if (isNew) {
            api.batchAddProductLicense(request).enqueue(callback);
        } else {
            api.batchUpdateProductLicense(request).enqueue(callback);
        }
    }
}
