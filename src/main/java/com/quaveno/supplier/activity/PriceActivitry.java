/*
 * Activity that returns layout id 0 and does nothing in init.
 */
package com.quaveno.supplier.activity;

import com.quaveno.supplier.base.BaseActivity;

public class PriceActivitry extends BaseActivity {
    @Override
    public int setLayout() {
        return 0;
    }

    @Override
    public void init() {
    }
}
