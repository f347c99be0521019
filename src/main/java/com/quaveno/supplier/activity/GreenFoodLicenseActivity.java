package com.quaveno.supplier.activity;

import com.quaveno.supplier.entity.request.LicenseRequest;
import com.quaveno.supplier.network.ServiceApi;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * The green food certificate: CertificationActivity's form (layout and view binding, which
 * ButterKnife finds through the superclass) on checkGreenFoodLicense and addGreenFoodLicense /
 * updateGreenFoodLicense. OtherLicenseActivity sends the "title".
 */
public class GreenFoodLicenseActivity extends CertificationActivity {

    @Override
    protected Call<ResponseBody> check(ServiceApi api) {
        return api.checkGreenFoodLicense();
    }

    @Override
    protected Call<ResponseBody> submit(ServiceApi api, LicenseRequest request) {
        return id == 0 ? api.addGreenFoodLicense(request) : api.updateGreenFoodLicense(request);
    }
}
