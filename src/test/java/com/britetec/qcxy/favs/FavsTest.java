/*
 * Checks the drawer's favourites and my-posts screens and the app's handling of JPush broadcasts.
 * A favourite test logs in a second account and then the test user, has the second account publish
 * a record titled 收藏的, and has the test user like it. It then opens the drawer screen and acts on
 * that row. My-post tests publish as the test user instead. Push tests broadcast a JPush action
 * carrying a JSON extras string and read back the intent started within 500 ms, checking its
 * screen class and one extra.
 */
package com.britetec.qcxy.favs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.britetec.qcxy.AppDriver;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CampusServer;

/** Favourites and my posts from the drawer; pushes as the JPush broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class FavsTest {
    /**
     * Started for each test instance as a field initializer.
     */
    CampusServer server = CampusServer.start();
    /**
     * Set by favourite or by a test's own login; read wherever the server is queried for the
     * current user.
     */
    String me;

    @Test
    public void favouritePostUnlikedAway() throws Exception {
        favourite("13700160001", "putInterestingAndroid", "title", "updateInLike", "id");
        // Tab 0 leaves the screen on its default tab.
        Activity coll = drawer(R.id.paotui_bt, 0);
        // Tapping the like control on a favourite removes it from the screen and drops the
        // server's follow count to 0.
        coll.findViewById(R.id.rlLike).performClick();
        AppDriver.settle();
        assertNull(find(coll.getWindow().getDecorView(), "收藏的"));
        assertEquals(0, server.send("myInterFollow", "userId", me).get("total").asInt());
    }

    @Test
    public void favouritePostReported() throws Exception {
        String post = favourite("13700160002", "putInterestingAndroid", "title", "updateInLike", "id");
        Activity coll = drawer(R.id.paotui_bt, 0);
        coll.findViewById(R.id.ivItemMenu).performClick();
        Activity menu = AppDriver.follow(AppDriver.nextStarted(coll, 2000));
        menu.findViewById(R.id.handle).performClick();
        Intent report = AppDriver.nextStarted(menu, 2000);
        // Id and type are checked in one string; a post id of 17 with type 2 gives 172.
        assertEquals(post + 2, report.getStringExtra("id") + report.getIntExtra("type", 0));
        Activity form = AppDriver.follow(report);
        ((TextView) form.findViewById(R.id.et_content)).setText("广告");
        form.findViewById(R.id.tvSubmit).performClick();
        AppDriver.settle();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteErrandOpens() throws Exception {
        String task = favourite("13700160003", "putTaskAndroid", "title", "updateTaskLike", "taskId");
        Activity coll = drawer(R.id.paotui_bt, R.id.tv_paotui);
        View row = find(coll.getWindow().getDecorView(), "收藏的");
        // The matched text view has no click listener of its own, so the walk climbs parents up to
        // the row that handles clicks.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertOpens(AppDriver.nextStarted(coll, 2000), PaotuiDetailsActivity.class, "taskId", task);
    }

    @Test
    public void favouriteItemOpens() throws Exception {
        String item = favourite("13700160004", "putFleaMarketAndroid", "name", "updateFleaMarketLike", "fid");
        Activity coll = drawer(R.id.paotui_bt, R.id.tvLookAround);
        assertNotNull(find(coll.getWindow().getDecorView(), "收藏的"));
        coll.findViewById(R.id.parent_layout).performClick();
        assertOpens(AppDriver.nextStarted(coll, 2000), ProductDetailActivity.class, "fealMarketId", item);
    }

    @Test
    public void myPostLiked() throws Exception {
        me = AppDriver.login("13700160005").getId();
        String post = server.send("putInterestingAndroid", "userId", me, "title", "我的说说").get("id").asText();
        Activity theme = drawer(R.id.my_theme, 0);
        theme.findViewById(R.id.rlLike).performClick();
        AppDriver.settle();
        assertNotNull(find(theme.findViewById(R.id.tvLoveNum), "1"));
        assertEquals(1, server.send("interestingDetail", "id", post).at("/dataInfo/likeTimes").asInt());
    }

    @Test
    public void myPostsLeftWhileTheyReload() throws Exception {
        AppDriver.login("13700160020");
        // Runs the screen's full setup, then pauses, resumes, stops and destroys it while its
        // first load may still be under way. The test passes if nothing throws.
        ActivityController<MyThemeActivity> theme = Robolectric.buildActivity(MyThemeActivity.class).setup();
        AppDriver.settle();
        theme.pause().resume().pause().stop().destroy();
        AppDriver.settle();
    }

    @Test
    public void myItemDeleted() throws Exception {
        me = AppDriver.login("13700160006").getId();
        server.send("putFleaMarketAndroid", "userId", me, "name", "我的旧书", "sellingPrice", "9");
        Activity theme = drawer(R.id.my_theme, R.id.tvLookAround);
        find(theme.getWindow().getDecorView(), "我的旧书").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppDriver.settle();
        assertNull(find(theme.getWindow().getDecorView(), "我的旧书"));
        assertEquals(0, server.send("myFealMarketList", "userId", me).get("total").asInt());
    }

    @Test
    public void pushErrand() {
        // Types 3 and 55 both open the errand detail with the id as taskId. The following tests
        // map 7, 9, 52 and 20 to their own detail screens and keys.
        assertOpens(opened("{\"type\":3,\"id\":\"5\"}"), PaotuiDetailsActivity.class, "taskId", "5");
    }

    @Test
    public void pushErrandType55() {
        assertOpens(opened("{\"type\":55,\"id\":\"5\"}"), PaotuiDetailsActivity.class, "taskId", "5");
    }

    @Test
    public void pushLostAndFound() {
        assertOpens(opened("{\"type\":7,\"id\":\"5\"}"), FindInDetailActivity.class, "taskId", "5");
    }

    @Test
    public void pushPost() {
        assertOpens(opened("{\"type\":9,\"id\":\"5\"}"), PlaygroundDetailActivity.class, "id", "5");
    }

    @Test
    public void pushItem() {
        assertOpens(opened("{\"type\":52,\"id\":\"5\"}"), ProductDetailActivity.class, "fealMarketId", "5");
    }

    @Test
    public void pushSystemMessage() {
        assertOpens(opened("{\"type\":20,\"id\":\"5\"}"), ProgressWebActivity.class, "url",
                "http://app.campus.example:8988/phoneMobile.do?act=sysMessageContent&id=5");
    }

    @Test
    public void pushUser() throws Exception {
        AppDriver.login("13700160007");
        // Type 51 opens the user centre with from set to look. Without userId the screen still
        // opens, with a null userId extra.
        Intent centre = opened("{\"type\":51,\"userId\":\"5\"}");
        assertOpens(centre, UserCenterActivity.class, "userId", "5");
        assertEquals("look", centre.getStringExtra("from"));
        assertOpens(opened("{\"type\":51}"), UserCenterActivity.class, "userId", null);
    }

    @Test
    public void pushWithoutIdOnlyTells() {
        // A post push without an id starts nothing and only shows a toast.
        assertNull(opened("{\"type\":9}"));
        assertEquals("说说信息错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushAuthenticated() throws Exception {
        AppDriver.login("13700160008");
        // A received type 8 notification starts no screen and sets the stored user's
        // authentication value to 2.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":8,\"isAuthentication\":\"2\"}"));
        assertEquals(2, AppHolder.getInstance().getUser().getIsAuthentication());
    }

    @Test
    public void pushMessageToTheMainScreen() {
        // With the main screen running, a received message must be broadcast again under
        // MESSAGE_RECEIVED_ACTION, carrying the same extras string.
        AppDriver.launch(MainQCXYActivity.class);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":1}");
        assertEquals("{\"type\":1}", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.britetec.qcxy.MESSAGE_RECEIVED_ACTION".equals(i.getAction())).findFirst().get().getStringExtra("extras"));
    }

    /** The logged-in user's favourite of another's record (named 收藏的…); its id. */
    private String favourite(String phone, String put, String name, String like, String key) throws Exception {
        // The second account's number comes from the given one with its prefix replaced, so each
        // test gets its own pair. It logs in first so the test user is the one logged in
        // afterwards.
        String other = AppDriver.login(phone.replace("1370016", "1370116")).getId();
        me = AppDriver.login(phone).getId();
        // Title, reward and price are sent for every record type, under the name key each type
        // uses, so one call serves posts, errands and items.
        String id = server.send(put, "userId", other, name, "收藏的", "rewardMoney", "5", "sellingPrice", "9").get("id").asText();
        server.send(like, "userId", me, key, id);
        return id;
    }

    /** The drawer item's screen, switched to a tab by its title menu when one is given. */
    private static Activity drawer(int item, int tab) throws Exception {
        // Clicks the drawer item on a freshly launched main screen and builds the activity it
        // starts within 2000 ms. A tab of 0 skips the rlMytheme menu.
        MainQCXYActivity main = AppDriver.launch(MainQCXYActivity.class);
        main.findViewById(item).performClick();
        Activity screen = AppDriver.follow(AppDriver.nextStarted(main, 2000));
        if (tab != 0) {
            screen.findViewById(R.id.rlMytheme).performClick();
            screen.findViewById(tab).performClick();
            AppDriver.settle();
        }
        return screen;
    }

    private static Intent opened(String extras) {
        return push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
    }

    /** A push as JPush delivers it: the screen it started, if any. */
    private static Intent push(String action, String extras) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // A one-slot array lets the lambda keep the intent it polled. When a push starts nothing,
        // the slot is still null after the 500 ms wait.
        Intent[] next = new Intent[1];
        AppDriver.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 500);
        return next[0];
    }

    private static void assertOpens(Intent intent, Class<?> screen, String key, String value) {
        // A null intent fails here with a NullPointerException rather than an assertion message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
    }

    private static View find(View view, String text) {
        // Depth-first search for the first shown TextView whose text contains the given part; a
        // search for 1 would also match 10. Views that are not shown are skipped, and null is
        // returned when nothing matches.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
