/*
 * Fills a fresh DisplayMetrics from the activity's default display and returns the width in
 * pixels.
 */
package com.britetec.baselibrary.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * 屏幕宽度，单位 px
     */
    public static int getDeviceWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
