package com.raldeno.workershome.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ImageView;

import com.raldeno.workershome.config.ProjectConstant;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;
import com.sdsanmi.framework.util.BaseUtil;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

import java.util.Locale;

/**
 * The stored login and location, and small formatting helpers.
 */
public class CommonUtil {

    private static final String[] USER_KEYS = {ProjectConstant.USER_KEY, ProjectConstant.PRIVATE_KEY,
            ProjectConstant.PHONE, ProjectConstant.AGENT, ProjectConstant.CATEGORY, ProjectConstant.CLIENT_ID,
            ProjectConstant.ES_USERNAME, ProjectConstant.ES_PWD, ProjectConstant.ES_NICKNAME,
            ProjectConstant.ES_ICON, ProjectConstant.ES_SHOPNAME, ProjectConstant.ES_SHOPICON};

    /**
     * Logged in while a userKey is stored.
     */
    public static boolean isLogin(Context context) {
        return SharedPreferencesUtil.get(context, ProjectConstant.USER_KEY).length() > 0;
    }

    public static void saveUserInfo(Context context, String userKey, String privateKey, String phone,
                                    String agent, String category, String clientId) {
        SharedPreferencesUtil.save(context, ProjectConstant.USER_KEY, userKey);
        SharedPreferencesUtil.save(context, ProjectConstant.PRIVATE_KEY, privateKey);
        SharedPreferencesUtil.save(context, ProjectConstant.PHONE, phone);
        SharedPreferencesUtil.save(context, ProjectConstant.AGENT, agent);
        SharedPreferencesUtil.save(context, ProjectConstant.CATEGORY, category);
        SharedPreferencesUtil.save(context, ProjectConstant.CLIENT_ID, clientId);
    }

    /**
     * Removes the stored login and chat profile. The saved user name and password stay; callers
     * remove them where they mean to.
     */
    public static void cearUserInfo(Context context) {
        for (String key : USER_KEYS) {
            SharedPreferencesUtil.remove(context, key);
        }
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and 3 to 9.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * An amount with two decimals, e.g. 15.7 gives "15.70".
     */
    public static String formatDouble(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /**
     * Calls the number; the caller has the CALL_PHONE permission.
     */
    public static void makePhone(String phone, Context context) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    public static void saveLocation(Context context, String lat, String lng, String cityCode) {
        SharedPreferencesUtil.save(context, ProjectConstant.LOCATION_LAT, lat);
        SharedPreferencesUtil.save(context, ProjectConstant.LOCATION_LNG, lng);
        SharedPreferencesUtil.save(context, ProjectConstant.LOCATION_CODE, cityCode);
    }

    public static void cearLocation(Context context) {
        SharedPreferencesUtil.remove(context, ProjectConstant.LOCATION_LAT);
        SharedPreferencesUtil.remove(context, ProjectConstant.LOCATION_LNG);
        SharedPreferencesUtil.remove(context, ProjectConstant.LOCATION_CODE);
    }

    public static int getAppVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return BaseUtil.getAppVersionCode(context);
    }

    /**
     * The 1-based ordinal of a 0-based position in Chinese numerals: 0 gives "一", 9 "十", 20
     * "二十一". From 100 on, Arabic digits.
     */
    public static String getChineseOrdinal(int position) {
        int n = position + 1;
        if (n >= 100) {
            return String.valueOf(n);
        }
        String digits = "一二三四五六七八九";
        int ten = n / 10;
        int one = n % 10;
        String s = ten == 0 ? "" : (ten == 1 ? "" : digits.charAt(ten - 1)) + "十";
        return one == 0 ? s : s + digits.charAt(one - 1);
    }

    /**
     * Loads a local path or a URL into the view.
     */
    public static void loadImage(String path, ImageView imageView) {
        new ImageWorker(imageView.getContext()).loadImage(new ImageTask(imageView, path, imageView.getContext()));
    }
}
