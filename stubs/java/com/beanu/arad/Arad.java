// Stands in for the Arad framework (com.beanu.arad), which no registry serves: its entry point.
package com.beanu.arad;

import android.preference.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The framework's shared objects, set up once by the app's Application through init().
 */
public class Arad {

    public static AradApplication app;
    public static Preferences preferences;
    public static EventBus bus;
    public static Database db;

    public static void init(AradApplication application) {
        app = application;
        app.deviceInfo = new DeviceInfo(application);
        preferences = new Preferences(PreferenceManager.getDefaultSharedPreferences(application));
        bus = EventBus.builder().build();
        db = new Database(application);
    }
}
