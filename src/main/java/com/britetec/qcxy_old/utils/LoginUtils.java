/*
 * Checks whether a user is logged in by reading the User held in AppHolder, where a non-null user
 * with a non-empty id counts as logged in; otherwise it returns false and, when goLogin is set,
 * first opens LoginActivity from the given context.
 */
package com.britetec.qcxy_old.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.LoginActivity;
import com.britetec.qcxy_old.entity.User;

public class LoginUtils {

    private LoginUtils() {
    }

    /**
     * 是否已登录（AppHolder 里有带 id 的用户；退出登录时放入的是空 User）。
     * 未登录且 goLogin 为 true 时打开登录界面。
     */
    public static boolean checkLogin(Context context, boolean goLogin) {
        User user = AppHolder.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            return true;
        }
        if (goLogin) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        return false;
    }
}
