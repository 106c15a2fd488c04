package com.britetec.qcxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import server.CampusServer;

import com.beanu.arad.Arad;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.User;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the app under Robolectric as a user's device would: the main looper runs while real time passes for the network. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Runs the main looper (and its delayed posts) until the condition holds or the time is up; returns the condition. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Each round moves the looper clock on by 50 ms, so delayed posts fire. Real time
            // passes as well, for replies from the network.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            // The condition is checked before the deadline, so a condition that holds at the last
            // round still returns true.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets requests in flight come back. */
    public static void settle() {
        // The condition never holds, so this always runs the full 1500 ms.
        waitUntil(() -> false, 1500);
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume. settle() then lets the
        // requests it sent on start come back.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The next screen that the activity (or the application) started, or null when none came within the time. */
    public static Intent nextStarted(Activity from, long millis) {
        // A one-element array, because the lambda cannot assign a local. getNextStartedActivity
        // removes the intent it returns, so a later call will not return that intent again.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** Starts the screen that the app asked for. */
    public static Activity follow(Intent intent) throws ClassNotFoundException {
        // The intent must name a component. An implicit intent has no component, and this line
        // throws.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(cls, intent);
    }

    /**
     * A user registered on the server stand-in (password "secret") and logged in as the main
     * screen's presenter leaves it: saved account, userId, and the user in AppHolder.
     */
    public static User login(String phone) throws IOException {
        CampusServer server = CampusServer.start();
        server.send("register", "account", phone, "password", "secret", "schoolId", "1", "sex", "0",
                "nickName", "同学" + phone.substring(phone.length() - 4));
        User user = JsonUtil.node2pojo(server.send("login", "account", phone, "password", "secret").get("dataInfo"), User.class);
        AppHolder.getInstance().setUser(user);
        Arad.preferences.putString("username", phone);
        Arad.preferences.putString("password", "secret");
        Arad.preferences.putString("userId", user.getId());
        // Written out so that the app's own saved-login code finds the account.
        Arad.preferences.flush();
        return user;
    }

    /**
     * waitUntil for screens with a pull-to-refresh header: its scroll (PtrFrameLayout.autoRefresh,
     * refreshComplete) posts itself again at once until the clock has moved, which idling the
     * looper never lets happen; so this runs one task at a time and moves the clock on.
     */
    public static boolean stepUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // When nothing is queued, a short sleep lets network replies arrive. Otherwise exactly
            // one task runs, so the clock moves between two posts of the header's scroll.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // 5 ms per step is the time the scroll sees passing.
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        }
        return true;
    }
}
