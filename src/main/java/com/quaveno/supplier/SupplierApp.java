package com.quaveno.supplier;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The application. It holds itself for the static helpers (SharedPrefUtils reads it in a static
 * initializer) and the shop and store that the screens pick, in memory.
 */
public class SupplierApp extends Application {

    private static SupplierApp application;

    private long shopId;
    private long storeId;

    public static SupplierApp getApplication() {
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    /**
     * Screens start activities from the application context, which needs a new task.
     */
    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
