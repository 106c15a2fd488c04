// Stand-in for Umeng's DeviceConfig (social sharing), not served by any registry: context is the
// running application.
package com.umeng.socialize.utils;

import android.app.ActivityThread;
import android.content.Context;

public class DeviceConfig {

    public static Context context = ActivityThread.currentApplication();
}
