package com.quaveno.supplier.activity;

import butterknife.OnClick;

import com.quaveno.supplier.R;
import com.quaveno.supplier.base.BaseActivity;

/**
 * The customer service page opened from the 我的 tab: a static help text, no API.
 */
public class CustomerServiceActivity extends BaseActivity {

    @Override
    public int setLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void init() {
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).barColor(R.color.white).init();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
