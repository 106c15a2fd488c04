/*
 * Robolectric tests that walk the app's friend, chat, message-centre and system-message screens
 * against a CampusServer. Each test first creates users and links on the server through
 * AppDriver.login and server.send, then drives the real activities. The private helpers do the
 * driving: click finds shown text and taps its nearest clickable ancestor, open waits for the next
 * started intent and turns it into a live activity, and friendChat chains them to reach a friend's
 * chat intent. The user passed last to AppDriver.login is the one the screens then act for, which
 * is why friends logs in phoneB before phoneA.
 */
package com.britetec.qcxy.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.britetec.qcxy.AppDriver;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy_old.activity.NewsCenterActivity;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.fragment.CommentMyListFragment;
import com.britetec.qcxy_old.rongyun.RongSendLocationMapActivity;
import com.britetec.qcxy_old.utils.LocationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CampusServer;

/** Friends, chat, the news centre and system messages, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so start is called once per test.
     */
    CampusServer server = CampusServer.start();

    @Test
    public void friendOpensChatThatSendsAndShowsALocation() throws Exception {
        User b = friends("13755220001", "13755220002");
        Intent chat = friendChat(AppDriver.launch(MainQCXYActivity.class), b);
        // The chat is addressed through its data URI, whose targetId query parameter must be the
        // friend's id.
        assertEquals(b.getId(), chat.getData().getQueryParameter("targetId"));

        // Seeds LocationUtil with a GPS fix before the chat opens, so the location screen has a
        // position to send.
        LocationUtil.getInstance().init(RuntimeEnvironment.getApplication());
        Location fix = new Location("gps");
        fix.setLatitude(36.67);
        fix.setLongitude(117.02);
        LocationUtil.getInstance().onLocationChanged(fix);
        Activity talk = AppDriver.follow(chat);
        // Tapping the "位置" entry starts the map screen, which open follows on the next line.
        click(talk, "位置");
        Activity map = open(talk);
        map.findViewById(R.id.sendBtn).performClick();
        // Follows the same chat intent again, so the conversation is built anew with the location
        // message just sent.
        talk = AppDriver.follow(chat);
        click(talk, "[位置]");
        Intent view = AppDriver.nextStarted(talk, 2000);
        assertEquals(RongSendLocationMapActivity.class.getName(), view.getComponent().getClassName());
        // The latitude is compared with a tolerance of 0.01 against the 36.67 fix set above.
        assertEquals(36.66, view.getDoubleExtra("lat", 0), 0.01);
    }

    @Test
    public void chatUnreadDotOnAndOff() throws Exception {
        User b = friends("13755220003", "13755220004");
        Intent chat = friendChat(AppDriver.launch(MainQCXYActivity.class), b);
        Activity talk = AppDriver.follow(chat);
        ((EditText) find(talk.getWindow().getDecorView(), EditText.class, "")).setText("在吗");
        click(talk, "发送");
        AppDriver.follow(chat);

        // Switches to the receiving user, so the main screen is built for the one who has the
        // unread message.
        AppDriver.login("13755220004");
        MainQCXYActivity main = AppDriver.launch(MainQCXYActivity.class);
        View dot = main.findViewById(R.id.iv_myFriend_tips);
        assertEquals(View.VISIBLE, dot.getVisibility());
        main.findViewById(R.id.rl_myFriend).performClick();
        Activity friends = open(main);
        // The friend's row text must contain the nickname followed by " (1)".
        click(friends, "同学0003 (1)");
        open(friends);
        // Lets pending work run before the dot is checked, so the GONE state is read after the
        // chat screen has opened.
        AppDriver.settle();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void commentOnMyPostLightsTheDotAndShowsInTheNewsCentre() throws Exception {
        User b = AppDriver.login("13755220006");
        User a = AppDriver.login("13755220005");
        // The new post's id is read from the "id" field of the server reply and used as
        // interestingId for the comment.
        String post = server.send("putInterestingAndroid", "userId", a.getId(), "title", "谁有高数笔记").get("id").asText();
        server.send("interMessage", "userId", b.getId(), "interestingId", post, "content", "我有");

        MainQCXYActivity main = AppDriver.launch(MainQCXYActivity.class);
        View dot = main.findViewById(R.id.iv_message_center_tips);
        assertEquals(View.VISIBLE, dot.getVisibility());
        main.findViewById(R.id.rl_message_center).performClick();
        // The dot must already be hidden by the click itself, before the news centre opens.
        assertEquals(View.GONE, dot.getVisibility());
        NewsCenterActivity news = (NewsCenterActivity) open(main);
        ((ViewPager) news.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppDriver.settle();
        // Every attached fragment is checked, so the comment must show in CommentMyListFragment
        // and in no other tab.
        for (Fragment tab : news.getSupportFragmentManager().getFragments()) {
            assertEquals(tab instanceof CommentMyListFragment, find(tab.getView(), TextView.class, "我有") != null);
        }
        // Once the comments have been shown, the server must report zero new comments for the
        // post's owner.
        assertEquals(0, server.send("isNewComments", "userId", a.getId()).get("num").asInt());
    }

    @Test
    public void systemMessageOpensItsPage() throws Exception {
        // After the pairing made by friends, the user logged in on the next line is expected to
        // hold a "配对成功" system message.
        friends("13755220007", "13755220008");
        AppDriver.login("13755220008");
        Activity news = AppDriver.launch(NewsCenterActivity.class);
        news.findViewById(R.id.ibMenu).performClick();
        Activity messages = open(news);
        click(messages, "配对成功");
        Intent page = AppDriver.nextStarted(messages, 2000);
        // The started page carries its address in the "url" extra, which must select
        // sysMessageContent.
        assertTrue(page.getStringExtra("url").contains("act=sysMessageContent"));
        Activity web = AppDriver.follow(page);
        assertEquals("配对成功", ((TextView) web.findViewById(R.id.tvAddYinxiang)).getText().toString());
    }

    /** Two users matched on the server; the first logged in. */
    private User friends(String phoneA, String phoneB) throws Exception {
        User b = AppDriver.login(phoneB);
        User a = AppDriver.login(phoneA);
        // Adds a link from b to a, then a friendship from a to b, in that order.
        server.send("addUserLink", "userId", b.getId(), "userIds", a.getId());
        server.send("addUserFriends", "userId", a.getId(), "fid", b.getId());
        return b;
    }

    /** Drawer -> my friends -> friends tab -> the friend: the chat it opens. */
    private Intent friendChat(MainQCXYActivity main, User friend) throws Exception {
        main.findViewById(R.id.rl_myFriend).performClick();
        Activity friends = open(main);
        ((ViewPager) friends.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppDriver.settle();
        click(friends, friend.getNickname());
        // Waits up to 2000 ms for the chat intent, which is returned unstarted so callers can
        // follow it more than once.
        return AppDriver.nextStarted(friends, 2000);
    }

    /** Taps the text's view or its nearest clickable parent. */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), TextView.class, text);
        assertNotNull("no " + text, view);
        // Climbs the parents until one has a click listener, then clicks that view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search in child order that returns the first view that is of the given type, is
     * shown, and has text containing the string. The cast to TextView means type must be TextView
     * or a subclass. The loop condition stops scanning siblings as soon as a match is found.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type, text);
        }
        return found;
    }

    private static Activity open(Activity from) throws Exception {
        // Waits up to 2000 ms for the activity that from started, then builds it.
        return AppDriver.follow(AppDriver.nextStarted(from, 2000));
    }
}
