/*
 * Keeps small per-user settings and session values in one private SharedPreferences file named by
 * NAME, opened once when the class loads from the application returned by
 * SupplierApp.getApplication(). Typed setters write through one shared Editor and commit at once.
 * Each getter reads the same preferences with its own default: an empty string for text, 0 for
 * user type, true for the guide flags and false for the policy flag.
 */
package com.quaveno.supplier.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaveno.supplier.SupplierApp;

public class SharedPrefUtils {

    /**
     * A value must always be read with the type it was written with, or SharedPreferences throws
     * ClassCastException; for example, get(USER_TYPE) fails once setUserType has stored an int
     * there.
     */
    public static final String DOMAIN = "domain";
    public static final String USER_NAME = "user_name";
    public static final String USER_TYPE = "user_type";
    /**
     * USER_COUNT, EXPAND, DEVICE_TOKEN, HAS_ASSET, SEARCH_HISTORY and HIDE_SMALL have no typed
     * accessor in this class, so string values for them go through put and get.
     */
    public static final String USER_COUNT = "user_count";
    public static final String PHONE = "phone";
    public static final String CUST_NNAME = "cust_name";
    public static final String USER_AVATOR = "user_avator";
    public static final String EXPAND = "expand"; // 是否展开
    public static final String DEVICE_TOKEN = "device_token"; // 设备令牌
    public static final String HAS_ASSET = "has_asset"; //是否有资产
    public static final String POLICY_DISPLAY = "policy_display"; //是否显示服务协议和隐私政策
    public static final String VENDOR_PARAM = "vendor-header-params"; //厂商接入参数
    /**
     * Name of the preferences file; it has package visibility, so other classes in this package
     * can open the same file.
     */
    static final String NAME = "hiwa";

    public static final String FIRST_TIME = "first_time"; //是否第一次进入
    public static final String CART_GUIDE = "cart_guide";
    public static final String CREATE_GUIDE = "create_guide";
    public static final String TEMP_GUIDE = "temp_guide";
    public static final String TEMP_GUIDE_2 = "temp_guide_2";
    public static final String FIND_TEMPLATE = "find_template";
    public static final String UID = "uid";
    public static final String TOKEN = "token";
    public static final String SEARCH_HISTORY = "search_history";
    public static final String HIDE_SMALL = "hide_small";

    /**
     * This is set during class loading, so the application instance must already exist when any
     * member here is first touched; otherwise the static initializer fails and the class cannot be
     * used.
     */
    private static SharedPreferences sharedPreferences = SupplierApp.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    /**
     * One Editor serves every setter, and each setter commits right after its put, so no edit
     * waits behind another; commit writes to disk synchronously before returning.
     */
    private static SharedPreferences.Editor editor = sharedPreferences.edit();

    public static void setVendorParam(String param) {
        editor.putString(VENDOR_PARAM, param);
        editor.commit();
    }

    public static String getVendorParam() {
        // Returns an empty string when no vendor parameters have been saved.
        return sharedPreferences.getString(VENDOR_PARAM, "");
    }

    public static void setUserType(int userType) {

        editor.putInt(USER_TYPE, userType);
        editor.commit();
    }

    public static int getUserType() {

        // Returns 0 when no user type has been stored.
        return sharedPreferences.getInt(USER_TYPE, 0);
    }

    public static void setUID(String uid) {

        editor.putString(UID, uid);
        editor.commit();
    }

    public static String getUID() {

        return sharedPreferences.getString(UID, "");
    }

    /**
     * A generic string slot for any key; it overwrites whatever is stored under that key, even a
     * value of another type, which then makes typed getters for that key throw.
     */
    public static void put(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public static String get(String key) {
        // A missing key reads as an empty string, so callers cannot tell an unset key from a saved
        // empty value.
        return sharedPreferences.getString(key, "");
    }

    //第一次进入guide
    public static boolean getFirst(){return sharedPreferences.getBoolean(FIRST_TIME,true);}

    /**
     * The guide flags default to true, so each guide counts as pending until its setter stores
     * false.
     */
    public static void setFist(boolean value) {
        editor.putBoolean(FIRST_TIME, value);
        editor.commit();
    }

    //购物车guide
    public static boolean getCartGuide(){return sharedPreferences.getBoolean(CART_GUIDE,true);}

    public static void setCartGuide(boolean value) {
        editor.putBoolean(CART_GUIDE, value);
        editor.commit();
    }

    //createtemp guide
    public static boolean getCreateGuide(){return sharedPreferences.getBoolean(CREATE_GUIDE,true);}

    public static void setCreateGuide(boolean value) {
        editor.putBoolean(CREATE_GUIDE, value);
        editor.commit();
    }

    //模板guide1
    public static boolean getTempGuide(){return sharedPreferences.getBoolean(TEMP_GUIDE,true);}

    public static void setTempGuide(boolean value) {
        editor.putBoolean(TEMP_GUIDE, value);
        editor.commit();
    }

    //模板guide2
    public static boolean getTempGuide_2(){return sharedPreferences.getBoolean(TEMP_GUIDE_2,true);}

    public static void setTempGuide_2(boolean value) {
        editor.putBoolean(TEMP_GUIDE_2, value);
        editor.commit();
    }

    //查找模板guide
    public static boolean getFindTemplate(){return sharedPreferences.getBoolean(FIND_TEMPLATE,true);}

    public static void setFindTemplate(boolean value) {
        editor.putBoolean(FIND_TEMPLATE, value);
        editor.commit();
    }


    public static void setUserToken(String token) {
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public static String getUserToken() {
        // An empty string here means no token has been saved.
        return sharedPreferences.getString(TOKEN, "");
    }

    public static void setUserAvator(String avator) {
        editor.putString(USER_AVATOR, avator);
        editor.commit();
    }

    public static String getUserAvator() {
        return sharedPreferences.getString(USER_AVATOR, "");
    }

    public static void setUserName(String userName) {
        editor.putString(USER_NAME, userName);
        editor.commit();
    }

    public static void setDomain(String domain) {
        editor.putString(DOMAIN, domain);
        editor.commit();
    }

    public static String getDomain() {
        // Falls back to a fixed test host when no domain is saved; saving null through setDomain
        // removes the entry, because putString treats a null value as a removal, so this default
        // comes back.
        return sharedPreferences.getString(DOMAIN, "http://api-test.example");
    }

    public static String getUserName() {
        return sharedPreferences.getString(USER_NAME, "");
    }

    public static void setUserPhone(String phone) {
        editor.putString(PHONE, phone);
        editor.commit();
    }

    public static String getUserPhone() {
        return sharedPreferences.getString(PHONE, "");
    }

    public static void setCustName(String custName) {
        editor.putString(CUST_NNAME, custName);
        editor.commit();
    }

    public static String getCustName() {
        return sharedPreferences.getString(CUST_NNAME, "");
    }

    public static void setPolicyDisplay(boolean policyDisplay) {
        editor.putBoolean(POLICY_DISPLAY, policyDisplay);
        editor.commit();
    }

    public static boolean getPolicyDisplay() {
        // Defaults to false, unlike the guide flags, which default to true.
        return sharedPreferences.getBoolean(POLICY_DISPLAY, false);
    }

}
