package com.quaveno.supplier.network;

import android.os.Handler;
import android.os.Looper;

import com.quaveno.supplier.utils.SharedPrefUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients for ServiceApi. The base URL is the saved domain; every request
 * carries the session (the saved token and vendor params) as headers named by their pref keys.
 */
public class AppClient {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request.Builder builder = chain.request().newBuilder();
                builder.header(SharedPrefUtils.TOKEN, SharedPrefUtils.getUserToken());
                builder.header(SharedPrefUtils.VENDOR_PARAM, SharedPrefUtils.getVendorParam());
                return chain.proceed(builder.build());
            })
            .build();

    public static Retrofit retrofit() {
        String domain = SharedPrefUtils.getDomain();
        return new Retrofit.Builder()
                .baseUrl(domain.endsWith("/") ? domain : domain + "/")
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /** The client for the certificate paths (service/cert/*). */
    public static Retrofit billRetrofit() {
        return retrofit();
    }

    /** The update client (service/app/GetUpdate). */
    public static Retrofit Updateretrofit() {
        return retrofit();
    }
}
