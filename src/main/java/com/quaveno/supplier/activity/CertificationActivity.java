/*
 * Serves two licence kinds on one form, chosen by business: check and submit return the matching
 * service call, and load and save both go through them. load fills id and the fields from any
 * saved licence. The photo url comes from load or from onUploaded, and save validates the form
 * before sending id, photo url, code and dates. A non-zero id turns the save into an update, and a
 * successful save closes the screen.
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
import com.quaveno.supplier.entity.VendorFile;
import com.quaveno.supplier.entity.request.LicenseRequest;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.DateUtil;
import com.quaveno.supplier.utils.ToastUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * One licence: a photo, its number and valid dates, keyed by the extra "title". TITLE_BUSINESS
 * (sent by FileActivity) edits the business licence, which also has the company name and legal
 * person (checkLicense, addLicense / updateLicense); any other title (OtherLicenseActivity sends
 * "上传无公害认证证书") edits the no-harm certificate (checkNoHarmLicense, addNoHarmLicense /
 * updateNoHarmLicense). GreenFoodLicenseActivity is this form on the green food calls.
 */
public class CertificationActivity extends LicenseActivity {

    /**
     * Compared with the "title" extra; only an exact match selects the business form.
     */
    public static final String TITLE_BUSINESS = "营业执照";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.ll_choose)
    View vChoose;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_business)
    View llBusiness;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_people)
    EditText etPeople;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;

    /**
     * Set once in init from the title and read by check, submit and save.
     */
    boolean business;
    /** The saved licence's id; 0 while there is none, and save() then adds. */
    long id;
    /**
     * Server url of the photo; save refuses to send without it.
     */
    String imgUrl;

    @Override
    public int setLayout() {
        return R.layout.activity_certification;
    }

    @Override
    public void init() {
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).barColor(R.color.white).init();

        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // A null title fails equals and selects the no-harm form.
        business = TITLE_BUSINESS.equals(title);
        // Company name and legal person show only for the business licence.
        llBusiness.setVisibility(business ? View.VISIBLE : View.GONE);

        load();
    }

    protected Call<ResponseBody> check(ServiceApi api) {
        return business ? api.checkLicense() : api.checkNoHarmLicense();
    }

    protected Call<ResponseBody> submit(ServiceApi api, LicenseRequest request) {
        if (business) {
            // Example: a business form with id 0 calls addLicense; once load has found a saved
            // one, it calls updateLicense.
            return id == 0 ? api.addLicense(request) : api.updateLicense(request);
        }
        return id == 0 ? api.addNoHarmLicense(request) : api.updateNoHarmLicense(request);
    }

    void load() {
        check(AppClient.retrofit().create(ServiceApi.class)).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                VendorFile.BusDto dto = JSON.parseObject(data, VendorFile.BusDto.class);
                // With no saved licence (null or id 0) the form stays empty and id stays 0, so
                // save adds.
                if (dto == null || dto.id == 0) {
                    return;
                }
                id = dto.id;
                etName.setText(dto.companyName);
                etPeople.setText(dto.legalPerson);
                etCode.setText(dto.licenseCode);
                // A zero date means none was stored, and the field keeps what the layout shows.
                if (dto.credentialsStartDate != 0) {
                    tvStart.setText(DateUtil.longToString(dto.credentialsStartDate, DATE_PATTERN));
                }
                if (dto.credentialsEndDate != 0) {
                    tvEnd.setText(DateUtil.longToString(dto.credentialsEndDate, DATE_PATTERN));
                }
                imgUrl = dto.imageUrl;
                // Without a stored url the choose area stays visible.
                if (!TextUtils.isEmpty(imgUrl)) {
                    showPhoto(imgUrl);
                }
            }

            @Override
            protected void onError(Throwable t, String msg) {

            }
        });
    }

    void showPhoto(String image) {
        // Loads a url or a local path alike, then swaps the choose area for the photo and the tip.
        Glide.with(this).load(image).into(ivPhoto);
        ivPhoto.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        vChoose.setVisibility(View.GONE);
    }

    @Override
    protected void onUploaded(String path, String url) {
        // imgUrl takes the uploaded url for save, while the screen shows the local file at path.
        imgUrl = url;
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
        String code = etCode.getText().toString().trim();
        // The dates are parsed back from the shown text, so save knows only what the two text
        // views display.
        long start = DateUtil.stringToLong(tvStart.getText().toString(), DATE_PATTERN);
        long end = DateUtil.stringToLong(tvEnd.getText().toString(), DATE_PATTERN);
        // Checks run in order and stop at the first failure: photo, then name and legal person
        // (business only), code, both dates, date order; equal start and end dates pass.
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtils.displayToast(this, "请上传证件照片");
            return;
        }
        if (business && TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.displayToast(this, "请输入企业名称");
            return;
        }
        if (business && TextUtils.isEmpty(etPeople.getText().toString().trim())) {
            ToastUtils.displayToast(this, "请输入法人");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.displayToast(this, "请输入证件编号");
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

        LicenseRequest request = new LicenseRequest();
        request.id = id;
        request.imageUrl = imgUrl;
        request.licenseCode = code;
        request.credentialsStartDate = start;
        request.credentialsEndDate = end;
        // For business the company name is sent twice, as companyName and productName, and the
        // code as both licenseCode and credentialsCode; the no-harm request leaves these unset.
        if (business) {
            request.companyName = etName.getText().toString().trim();
            request.productName = request.companyName;
            request.legalPerson = etPeople.getText().toString().trim();
            request.credentialsCode = code;
        }

        submit(AppClient.retrofit().create(ServiceApi.class), request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                ToastUtils.displayToast(CertificationActivity.this, "保存成功");
                finish();
            }

            @Override
            protected void onError(Throwable t, String msg) {
                // On failure the screen stays open with the form filled, so the user can save
                // again.
                showError(msg);
            }
        });
    }
}
