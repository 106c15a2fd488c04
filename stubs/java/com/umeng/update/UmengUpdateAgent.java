// Stand-in for Umeng's UmengUpdateAgent (update check), not served by any registry: there is no
// Umeng update service, so it finds no update; the app asks its own server for new versions.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
