/*
 * Handles sign-in with a mobile number and a one-time code, and decides on entry whether sign-in
 * can be skipped. When launched with token_invalid, init() clears the stored token. Otherwise, if
 * a token is already stored, it opens MainActivity at once. sendCode() asks the server for a code
 * for the entered number. login() sends the number, the code and the device model, then stores the
 * returned token and vendor header parameters and moves on. Both requests show the server's
 * failure message as a toast.
 */
package com.quaveno.supplier.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaveno.supplier.R;
import com.quaveno.supplier.base.BaseActivity;
import com.quaveno.supplier.entity.request.LoginRequest;
import com.quaveno.supplier.entity.request.SmsRequest;
import com.quaveno.supplier.entity.response.LoginResponse;
import com.quaveno.supplier.network.AppClient;
import com.quaveno.supplier.network.DataLoaderCallback;
import com.quaveno.supplier.network.ServiceApi;
import com.quaveno.supplier.utils.SharedPrefUtils;
import com.quaveno.supplier.utils.ToastUtils;

/**
 * Log in with the mobile number and the code the platform sends by SMS. A saved session goes
 * straight on to MainActivity; "token_invalid" means the platform ended it.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
        // This is checked before the stored token, so a session the server rejected is cleared
        // rather than used to skip this screen.
        if (getIntent().getBooleanExtra("token_invalid", false)) {
            SharedPrefUtils.setUserToken(null);
            ToastUtils.displayToast(this, "登录已失效，请重新登录");
        } else if (!TextUtils.isEmpty(SharedPrefUtils.getUserToken())) {
            toMain();
        }
    }

    @OnClick(R.id.btn_send_code)
    void sendCode() {
        // Only emptiness after trimming is checked, and the number's format is left to the server.
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.displayToast(this, "请输入手机号");
            return;
        }
        SmsRequest request = new SmsRequest();
        request.mobile = mobile;
        AppClient.retrofit().create(ServiceApi.class).sendSmsCode(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                ToastUtils.displayToast(LoginActivity.this, "验证码已发送");
            }

            @Override
            protected void onError(Throwable t, String msg) {
                ToastUtils.displayToast(LoginActivity.this, msg);
            }
        });
    }

    @OnClick(R.id.btn_login)
    void login() {
        String mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The mobile number is checked before the code, so when both are empty only the mobile
        // prompt shows.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.displayToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.displayToast(this, "请输入验证码");
            return;
        }
        LoginRequest request = new LoginRequest();
        request.mobile = mobile;
        request.code = code;
        request.deviceInfo = Build.MODEL;
        AppClient.retrofit().create(ServiceApi.class).login(request).enqueue(new DataLoaderCallback() {
            @Override
            protected void onLoadFinished(String data) {
                LoginResponse response = JSON.parseObject(data, LoginResponse.class);
                // These values are saved before toMain(), so the next launch finds the token in
                // init() and skips this screen.
                SharedPrefUtils.setUserToken(response.token);
                SharedPrefUtils.setVendorParam(response.vendorHeadParams);
                toMain();
            }

            @Override
            protected void onError(Throwable t, String msg) {
                ToastUtils.displayToast(LoginActivity.this, msg);
            }
        });
    }

    private void toMain() {
        // finish() drops this screen from the back stack, so pressing Back in MainActivity does
        // not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
