/*
 * Opens the dialer with the number filled in through ACTION_DIAL, so the user presses call and no
 * call permission is needed.
 */
package com.britetec.qcxy_old.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SystemUtils {

    private SystemUtils() {
    }

    /**
     * 打开拨号界面并填好号码，由用户按拨出
     */
    public static void oneDial(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
