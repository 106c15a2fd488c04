/*
 * Each method passes a fixed pair to overridePendingTransition: the first animates the incoming
 * screen, the second the outgoing one.
 */
package com.britetec.baselibrary.utils;

import android.app.Activity;

import com.britetec.qcxy.R;

/**
 * 界面切换动画，在 startActivity 或 finish 之后调用
 */
public class AnimUtil {

    private AnimUtil() {
    }

    /**
     * 淡入淡出
     */
    public static void alphaIn(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 看大图：新界面由小放大进入
     */
    public static void pictureIn(Activity activity) {
        activity.overridePendingTransition(R.anim.picture_in, R.anim.anim_none);
    }
}
