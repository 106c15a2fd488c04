// Stand-in for Baidu map's SDKInitializer, not served by any registry: the stand-in map needs no
// key or engine, so there is nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
