/*
 * Static checks used before setting push aliases and tags: blank text, allowed characters and
 * network state.
 */
package com.britetec.qcxy_old.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 设置极光推送别名和标签时用的检查
 */
public class JPushUtils {

    /**
     * 别名和标签只能由汉字、字母、数字和 _@!#$&*+=.| 组成
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\\u4e00-\\u9fa5\\w@!#$&*+=.|]+$");

    private JPushUtils() {
    }

    public static boolean isEmpty(String s) {
        // Text made only of whitespace, such as "  ", also counts as empty.
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }

    public static boolean isValidTagAndAlias(String s) {
        // The whole string must match; a null argument throws NullPointerException, so check
        // isEmpty first.
        return TAG_ALIAS.matcher(s).matches();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, reported as not connected.
        return info != null && info.isConnected();
    }
}
