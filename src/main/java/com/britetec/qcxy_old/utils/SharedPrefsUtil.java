/*
 * Thin wrappers over the app's default SharedPreferences, where each put writes one key and
 * commits it at once and each get returns the stored value, or defValue when the key is absent.
 */
package com.britetec.qcxy_old.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 本地设置（登录名、推送开关等）；与 Arad.preferences 同一个文件，启动时自动登录读的就是这里存的用户名和密码
 */
public class SharedPrefsUtil {

    private SharedPrefsUtil() {
    }

    public static void putValue(Context context, String key, String value) {
        // commit() writes synchronously on the calling thread, so the value is on disk before the
        // method returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putValue(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static String getValue(Context context, String key, String defValue) {
        // Reading a key that was stored with the other type throws ClassCastException instead of
        // returning defValue.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }
}
