package com.quaveno.supplier.network;

import android.content.Intent;

import com.quaveno.supplier.SupplierApp;
import com.quaveno.supplier.activity.LoginActivity;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unwraps the platform's {code, msg, data} envelope. Code 0 hands the data member on as JSON
 * text ("" when absent); code 10000 (session ended) opens the login; anything else, or a failed
 * call, goes to onError with the message. It shows nothing itself.
 */
public abstract class DataLoaderCallback implements Callback<ResponseBody> {

    public static final int CODE_TOKEN_INVALID = 10000;

    protected abstract void onLoadFinished(String data);

    protected abstract void onError(Throwable t, String msg);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        JSONObject object;
        try (ResponseBody body = response.body()) {
            if (body == null) {
                onError(null, "数据异常");
                return;
            }
            object = new JSONObject(body.string());
        } catch (Exception e) {
            onError(e, "数据异常");
            return;
        }
        int code = object.optInt("code", -1);
        if (code == 0) {
            Object data = object.opt("data");
            onLoadFinished(data == null || data == JSONObject.NULL ? "" : data.toString());
        } else if (code == CODE_TOKEN_INVALID) {
            Intent intent = new Intent(SupplierApp.getApplication(), LoginActivity.class);
            intent.putExtra("token_invalid", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SupplierApp.getApplication().startActivity(intent);
        } else {
            onError(null, object.optString("msg"));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        onError(t, t.getMessage());
    }
}
