/*
 * Reads and writes small app settings in private SharedPreferences through the instance returned
 * by MyApplication.getInstance. User info is stored as Gson JSON, and font size and device token
 * are stored as plain strings, all in one preferences file. The first-launch flag lives in a
 * separate file. Each write uses commit.
 */
package com.caldevan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.caldevan.models.UserInfo;

/**
 * Class for handling Shared Preferences
 */

public class MySharedPreference {

    /**
     * Preferences file shared by user info, font size and device token.
     */
    private static final String SHARED_PREF_KEY = "shared_pre_key";
    public  static final String USERINFO_KEY = "user info";
    public static final String KEY_DEVICE_ID_TOKEN = "device id token";

    public static final String FONT_SIZE_KEY = "theme";

    /**
     * Used both as the name of its own preferences file and as the key inside that file.
     */
    public static final String HAVE_LAUNCHED = "have launched";

    /**
     * This function is used to save userinfo object into shared preference
     * @param userInfo user info object to save
     */
    public static void saveUserInfoSharedPre(UserInfo userInfo) {

        SharedPreferences userInfoSharedPref = MyApplication.getInstance().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        Gson userInfoGson = new Gson();
        String userInfo_string = userInfoGson.toJson(userInfo);
        // commit writes to disk synchronously before returning, so a later read sees the value.
        userInfoSharedPref.edit().putString(USERINFO_KEY,userInfo_string).commit();
    }

    /**
     * This function is used to get userinfo object from shared preference
     * @return  return userinfo object or null
     */
    public static UserInfo getUserInfoSharedPre() {

        SharedPreferences userInfoSharedPref = MyApplication.getInstance().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        Gson userInfoGson = new Gson();
        String UserInfoString = userInfoSharedPref.getString(USERINFO_KEY,"");
        // Turns the stored JSON back into UserInfo using Gson's default field mapping, the reverse
        // of saveUserInfoSharedPre.
        return userInfoGson.fromJson(UserInfoString, UserInfo.class);
    }

    public static void saveFontSize(String fontSize){

        SharedPreferences fontSize_preference = MyApplication.getInstance().getSharedPreferences(SHARED_PREF_KEY,Context.MODE_PRIVATE);
        fontSize_preference.edit().putString(FONT_SIZE_KEY,fontSize).commit();
    }

    public static String getFontSize(){
        SharedPreferences fontSizeSharedPref = MyApplication.getInstance().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        // Falls back to Constants.MEDIUM when no size was saved.
        return fontSizeSharedPref.getString(FONT_SIZE_KEY,Constants.MEDIUM);
    }

    public static void saveDeviceToken(String deviceToken){
        SharedPreferences userdevice_sharedPref = MyApplication.getInstance().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        userdevice_sharedPref.edit().putString(KEY_DEVICE_ID_TOKEN,deviceToken).commit();

    }

    public static String getDeviceToken(){
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences(SHARED_PREF_KEY,Context.MODE_PRIVATE);
        // Returns null until a token is saved. MyUtils.saveSettingsApi reads this value.
        return sharedPreferences.getString(KEY_DEVICE_ID_TOKEN,null);
    }

    public static void setHaveLaunched(Boolean haveLaunched){

        SharedPreferences haveLaunched_sharedPref = MyApplication.getInstance().getSharedPreferences(HAVE_LAUNCHED, Context.MODE_PRIVATE);
        // putBoolean takes a primitive, so the Boolean argument is unboxed and must not be null.
        haveLaunched_sharedPref.edit().putBoolean(HAVE_LAUNCHED,haveLaunched).commit();
    }

    public static Boolean getHaveLaunched(){

        SharedPreferences haveLaunched_sharedPref = MyApplication.getInstance().getSharedPreferences(HAVE_LAUNCHED, Context.MODE_PRIVATE);
        // Returns false until setHaveLaunched(true) is called, so a first launch reads false.
        return haveLaunched_sharedPref.getBoolean(HAVE_LAUNCHED,false);

    }


}
