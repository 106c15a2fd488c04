// Stands in for the Arad framework (com.beanu.arad), which no registry serves: its log.
package com.beanu.arad.support.log;

import android.util.Log;

public class KLog {

    private static final String TAG = "KLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
