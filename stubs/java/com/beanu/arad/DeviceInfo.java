// Stands in for the Arad framework (com.beanu.arad), which no registry serves: facts of the device.
package com.beanu.arad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceInfo {

    private Context context;

    DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * The SIM's IMSI; where the system does not hand it out, the device's ANDROID_ID.
     */
    public String getDeviceImsi() {
        String imsi = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm.getSubscriberId();
        } catch (SecurityException e) {
            // no READ_PHONE_STATE, or a system that keeps the IMSI to itself
        }
        if (imsi == null) {
            imsi = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imsi;
    }

    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
