/*
 * Shows a vendor's six optional license categories, each with an added or not-added label, and
 * opens the matching screen when a row is tapped. loadData runs in onResume, so the labels are
 * fetched again each time the user returns from one of those screens. The fetched flags are parsed
 * into response and each one sets its label's text and color; a failed request leaves the labels
 * as they were.
 */
package com.quaveno.supplier.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.quaveno.supplier.R;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.response.OtherLicensResponse;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;

public class OtherLicenseActivity extends BaseActivity {

    @BindView(R.id.tv_green_food)
    TextView tvGreenFood;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_no_harm)
    TextView tvNoHarm;
    @BindView(R.id.tv_product_check)
    TextView tvProductCheck;
    @BindView(R.id.tv_export_report)
    TextView tvExportReport;
    @BindView(R.id.tv_system)
    TextView tvSystem;

    /**
     * Replaced on every loadData success.
     */
    OtherLicensResponse response;

    @Override
    public void init() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).barColor(R.color.white).init();
    }

    @Override
    public void onResume() {
        // Fetching here rather than in init refreshes the labels after an opened screen is closed.
        super.onResume();
        loadData();
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    @OnClick(R.id.rl_system)
    void systemValidation(){
        startActivity(new Intent(this, SystemValidationActivity.class));
    }

    @OnClick(R.id.rl_no_harm)
    void noHarm(){
        Intent intent = new Intent(this, CertificationActivity.class);
        // The title extra gives the opened screen its heading; the green food and product check
        // screens get one the same way, while the system, entry-exit and other rows send none.
        intent.putExtra("title", "上传无公害认证证书");
        startActivity(intent);
    }

    @OnClick(R.id.rl_green_food)
    void greenFood(){
        Intent intent = new Intent(this, GreenFoodLicenseActivity.class);
        intent.putExtra("title", "上传绿色食品认证");
        startActivity(intent);
    }

    @OnClick(R.id.rl_quality)
    void quality(){
        Intent intent = new Intent(this, ProductCheckActivity.class);
        intent.putExtra("title", "上传产品检测报告");
        startActivity(intent);
    }

    @OnClick(R.id.rl_in_out)
    void entryExit(){
        startActivity(new Intent(this, EntryExitCheckActivity.class));
    }

    @OnClick(R.id.rl_other)
    void otherCertification(){
        startActivity(new Intent(this, OtherCertificationActivity.class));
    }

    @Override
    public int setLayout() {
        return R.layout.activity_other_license;
    }

    /**
     * Each category follows one rule: a flag equal to 1 shows "已添加" in gray, and any other value,
     * such as 0 or a field missing from the JSON, shows "未添加" in orange.
     */
    void loadData() {
        ServiceApi api = AppClient.retrofit().create(ServiceApi.class);
        api.vendorOtherLicense().enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String json) {
                // fastjson fills the flags by field name, so a flag absent from the reply keeps
                // its default and shows as not added.
                response = JSON.parseObject(json, OtherLicensResponse.class);
                if(response.existGreenFoodLicense == 1) {
                    tvGreenFood.setText("已添加");
                    tvGreenFood.setTextColor(getResources().getColor(R.color.gray_666666));
                }else{
                    tvGreenFood.setText("未添加");
                    tvGreenFood.setTextColor(getResources().getColor(R.color.orange_FF8F33));
                }

                if(response.existOtherLicense == 1) {
                    tvOther.setText("已添加");
                    tvOther.setTextColor(getResources().getColor(R.color.gray_666666));
                }else{
                    tvOther.setText("未添加");
                    tvOther.setTextColor(getResources().getColor(R.color.orange_FF8F33));
                }

                if(response.existPollutionFreeLicense == 1) {
                    tvNoHarm.setText("已添加");
                    tvNoHarm.setTextColor(getResources().getColor(R.color.gray_666666));
                }else{
                    tvNoHarm.setText("未添加");
                    tvNoHarm.setTextColor(getResources().getColor(R.color.orange_FF8F33));
                }

                if(response.existProductCheckLicense == 1) {
                    tvProductCheck.setText("已添加");
                    tvProductCheck.setTextColor(getResources().getColor(R.color.gray_666666));
                }else{
                    tvProductCheck.setText("未添加");
                    tvProductCheck.setTextColor(getResources().getColor(R.color.orange_FF8F33));
                }

                if(response.existProductIOCheckLicense == 1) {
                    tvExportReport.setText("已添加");
                    tvExportReport.setTextColor(getResources().getColor(R.color.gray_666666));
                }else{
                    tvExportReport.setText("未添加");
                    tvExportReport.setTextColor(getResources().getColor(R.color.orange_FF8F33));
                }

                if(response.existSystemLicense == 1) {
                    tvSystem.setText("已添加");
                    tvSystem.setTextColor(getResources().getColor(R.color.gray_666666));
                }else{
                    tvSystem.setText("未添加");
                    tvSystem.setTextColor(getResources().getColor(R.color.orange_FF8F33));
                }
            }

            // On error the labels keep the text from the layout or from the last successful load.
            @Override
            protected void onError(Throwable error, String message) {

            }
        });
    }
}
