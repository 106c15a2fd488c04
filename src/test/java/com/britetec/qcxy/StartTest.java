/*
 * Checks the app's start under Robolectric with CampusServer running. The cases are the splash's
 * next screen on a first and a second launch, the main screen's four tabs, its drawer opened by a
 * bus event, the automatic login of a saved account, and the upgrade dialog for a newer published
 * version. Each test drives the screens through AppDriver helpers and then reads views, the
 * fragment manager or Robolectric shadows.
 */
package com.britetec.qcxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beanu.arad.Arad;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy.ui.paotui.PaoTuiFragment;
import com.britetec.qcxy.ui.shuoshuo.ShuoshuoFragment;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.GuideActivity;
import com.britetec.qcxy_old.activity.StartActivity;
import com.britetec.qcxy_old.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import server.CampusServer;

/** The start: splash, guide on the first run, the main screen with its drawer and tabs, the automatic login and the version check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * As a field initializer, CampusServer.start() runs for each test instance, before that
     * instance's test method.
     */
    private final CampusServer server = CampusServer.start();

    @Test
    public void firstRunShowsTheGuideAndLaterRunsTheMainScreen() throws Exception {
        StartActivity splash = AppDriver.launch(StartActivity.class);
        assertEquals(GuideActivity.class.getName(), AppDriver.nextStarted(splash, 15000).getComponent().getClassName());

        // The same splash launched a second time in this test no longer goes to the guide. The
        // cast fails the test if this second start leads anywhere but MainQCXYActivity.
        splash = AppDriver.launch(StartActivity.class);
        MainQCXYActivity main = (MainQCXYActivity) AppDriver.follow(AppDriver.nextStarted(splash, 15000));

        RadioGroup tabs = main.findViewById(R.id.rg_tabs);
        // Four tabs are expected, with the PaoTuiFragment tab showing by default.
        assertEquals(4, tabs.getChildCount());
        assertTrue(shown(main, PaoTuiFragment.class));
        // Checking tab_shuoshuo, followed by AppDriver.settle, must make ShuoshuoFragment visible
        // and leave PaoTuiFragment not visible.
        tabs.check(R.id.tab_shuoshuo);
        AppDriver.settle();
        assertTrue(shown(main, ShuoshuoFragment.class));
        assertFalse(shown(main, PaoTuiFragment.class));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened through the Arad event bus, not by a view click.
        Arad.bus.post(new EventModel.DrawerToggle());
        // the drawer slides while it is drawn: computeScroll stands in for the frames
        assertTrue(AppDriver.waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        }, 5000));
    }

    @Test
    public void savedAccountLogsInByItselfAndShowsInTheDrawer() throws IOException {
        AppDriver.login("13706000001");
        // AppHolder then gets an empty User. The wait below looks for its id to become non-null
        // once the main screen logs the saved account in on its own.
        AppHolder.getInstance().setUser(new User());

        MainQCXYActivity main = AppDriver.launch(MainQCXYActivity.class);
        AppDriver.waitUntil(() -> AppHolder.getInstance().getUser().getId() != null, 15000);

        // The drawer name comes from the server's data for that account, and no alert dialog may
        // have appeared during this login.
        assertEquals("同学0001", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionOnTheServerOffersAnUpgrade() {
        // Version 2 is published so the main screen finds a newer one; the finally block publishes
        // version 1 again whether or not the asserts pass.
        server.publishVersion(2, "http://www.campus-app.example/download/qcxy2.apk");
        try {
            AppHolder.getInstance().setUser(new User());
            AppDriver.launch(MainQCXYActivity.class);
            AppDriver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);

            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(dialog);
            assertEquals("发现新版本,是否升级?", shadowMessage(dialog));
        } finally {
            server.publishVersion(1, "http://www.campus-app.example/download/qcxy.apk");
        }
    }

    /**
     * Answers the visibility of the first fragment of the given class in the support fragment
     * manager, or false when no fragment of that class is present.
     */
    private static boolean shown(MainQCXYActivity main, Class<?> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.isVisible();
            }
        }
        return false;
    }

    /**
     * Reads the message text through the dialog's Robolectric shadow.
     */
    private static String shadowMessage(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }
}
