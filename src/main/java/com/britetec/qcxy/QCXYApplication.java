package com.britetec.qcxy;

import com.beanu.arad.Arad;
import com.beanu.arad.AradApplication;

/**
 * The app's Application: sets up Arad (preferences, event bus, database, device info) at start.
 */
public class QCXYApplication extends AradApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created.
        Arad.init(this);
    }
}
