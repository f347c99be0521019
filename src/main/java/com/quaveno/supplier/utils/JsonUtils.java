/*
 * Checks whether a backend JSON reply reports success, and loads a raw resource or an asset file
 * into one string. Both readers append lines with no separator, so line breaks are lost. They
 * print and swallow IOException and return whatever text was read before the error.
 */
package com.quaveno.supplier.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ----------------------------------------------------
 * Description : 有关JSON的工具类
 */

public class JsonUtils {
    /**
     * 判断后台的json相应的是不是成功
     *
     * @param json
     * @return
     */
    public static boolean isSucceed(String json) {
        boolean isSucceed = false;
        try {
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            JSONObject object = new JSONObject(json);
            // optString turns a numeric 0 into "0", so {"ret":0} and {"ret":"0"} both succeed. A
            // missing ret gives an empty string and false, and text that is not a JSON object
            // lands in the catch and also gives false.
            isSucceed = "0".equals(object.optString("ret"))  ? true : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isSucceed;
    }

    public static String readFileFromRaw(Context context,int id) {
        // An unknown id throws Resources.NotFoundException here, before the try, so it reaches the
        // caller.
        InputStream inputStream = context.getResources().openRawResource(id);
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();

        try {
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    public static  String getJson(Context context, String mFileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        // A missing asset makes open throw an IOException, which is caught below, so the method
        // returns an empty string.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(mFileName)))) {
            String next = "";
            while (null != (next = br.readLine())) {
                sb.append(next);
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        return sb.toString();
    }
}
