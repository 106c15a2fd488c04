/*
 * Checks that JPushInterface's stop and resume calls are read back by isPushStopped and
 * getConnectionState within the same process.
 */
package cn.jpush.android.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screens read the push state back after switching it.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushInterfaceTest {

    @Test
    public void stoppedStateIsReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh application starts with push running.
        assertFalse(JPushInterface.isPushStopped(context));

        JPushInterface.stopPush(context);
        assertTrue(JPushInterface.isPushStopped(context));
        // Stopping also reports the connection as down, and resuming reports it as up again.
        assertFalse(JPushInterface.getConnectionState(context));

        JPushInterface.resumePush(context);
        assertFalse(JPushInterface.isPushStopped(context));
        assertTrue(JPushInterface.getConnectionState(context));
    }
}
