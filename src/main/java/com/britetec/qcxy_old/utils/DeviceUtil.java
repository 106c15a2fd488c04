/*
 * Static device helpers: dp to pixel conversion, a device identifier and the app's version code.
 */
package com.britetec.qcxy_old.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtil {

    private DeviceUtil() {
    }

    public static float dp2px(Context context, float dp) {
        // Multiplies by screen density, e.g. 16dp on a density 3.0 screen gives 48px; the result
        // is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 设备号；系统不给 IMEI 时用 ANDROID_ID
     */
    public static String getImei(Context context) {
        try {
            // Only a SecurityException leads to ANDROID_ID; a null from getDeviceId is returned as
            // is.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * Throws NameNotFoundException if the package is not found, which callers must handle.
     */
    public static int getLocalVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }
}
