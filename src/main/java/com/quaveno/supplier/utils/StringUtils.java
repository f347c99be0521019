/*
 * Static string helpers that split text at the first slash, mask characters with asterisks, read a
 * raw resource as UTF-8 text, check whether text parses with Gson, and turn text into a byte
 * stream. Each method works only on its arguments and shares no state.
 */
package com.quaveno.supplier.utils;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 字符串工具类
 */

public class StringUtils {
    /**
     * 按第一个/拆分为前后两部分
     */
    public static String[] parseSymbol(String str) {
        // str must contain a slash; with none, indexOf gives -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException. For "a/b/c" the parts are "a" and "b/c".
        String[] result = new String[2];
        int index = str.indexOf("/");
        result[0] = str.substring(0, index);
        result[1] = str.substring(index + 1);

        return result;
    }

    /**
     * 将字符串中指定区间用*代替
     */
    public static String getStarString(String str,int start,int end) {

        // Both bounds must be valid indexes, so end can never reach str.length() and the last
        // character is never masked; any invalid or empty range returns str unchanged.
        if (start >= str.length() || start < 0 || end >= str.length() || end < 0) {
            return str;
        }
        if (start >= end) {
            return str;
        }

        String starStr = "";
        for (int i = start; i < end; i++) {
            starStr = starStr + "*";
        }

        // Masks the half-open range [start, end): "13812345678" with 3 and 7 becomes "138" +
        // "****" + "5678".
        str = str.substring(0, start) + starStr + str.substring(end, str.length());
        return str;
    }

    /**
     * 读取raw目录下的资源文件
     */
    public static String readRawString(Context context, int rawResId) {
        String resultString = null;
        // A null context or an id below 0x0a returns null without opening anything; an exception
        // while reading also leaves the result null.
        if (context == null || rawResId < 0x0a) {
            return resultString;
        }
        try (InputStream inputStream = context.getResources().openRawResource(rawResId)) {
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            resultString = new String(buffer, "utf-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 保留前4位和后3位，其余用*代替
     */
    public static String getStarString(String str) {
        StringBuilder builder = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i=0;i < chars.length;i++) {
            // Masks indexes 4 through length-4. With 11 characters, indexes 4 to 7 become stars,
            // so "13812345678" gives "1381****678"; strings of 7 or fewer characters come back
            // unchanged.
            if (i >= 4 && i <= chars.length - 4) {
                builder.append("*");
            } else {
                builder.append(chars[i]);
            }
        }
        return builder.toString();
    }

    public static boolean isJsonString(String json) {
        try {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(json);
        } catch (JsonParseException e) {
            return false;
        }
        return true;
    }

    public static InputStream getStringStream(String sInputString){
        // Null, empty or whitespace-only input gives null rather than an empty stream; the bytes
        // use the platform default charset.
        if (sInputString != null && !sInputString.trim().equals("")){
            ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(sInputString.getBytes());
            return tInputStringStream;
        }else{
            return null;
        }
    }

    public static String toUtf8(String str) {
        String result = null;
        try {
            result = new String(str.getBytes("UTF-8"),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
