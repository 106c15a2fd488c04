// Stands in for the Arad framework (com.beanu.arad), which no registry serves: its Application.
package com.beanu.arad;

import android.app.Application;

/**
 * The Application that Arad.app holds; the app's own Application extends it and calls Arad.init.
 */
public class AradApplication extends Application {

    public DeviceInfo deviceInfo;
}
