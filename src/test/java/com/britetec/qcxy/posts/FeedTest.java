/*
 * Tests the posts tab of the main screen by logging in, creating users and posts through the
 * server, then opening the tab and driving its list and dialogs. openFeed launches
 * MainQCXYActivity, switches to the posts tab and stores both the activity and the tab's fragment
 * in fields. Later steps use main to catch started Intents and feed to reach the tab's views and
 * child dialogs, so openFeed has to run first. register, post and text are static and are also
 * used by DetailTest.
 */
package com.britetec.qcxy.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import server.CampusServer;

import com.britetec.qcxy.AppDriver;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy.ui.shuoshuo.ShuoshuoFragment;

/** The posts tab of the main screen: the feed, its filters, a label's posts and the all-server horn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FeedTest {
    private final CampusServer server = CampusServer.start();
    /**
     * Set by openFeed and used to read the next Intent the main screen starts.
     */
    private MainQCXYActivity main;
    /**
     * Set by openFeed to the posts tab's fragment. Its view and child fragment manager hold the
     * filter and horn dialogs.
     */
    private Fragment feed;

    @Test
    public void feedShowsNoticesAndPostsAndTakesALike() throws Exception {
        String id = post(AppDriver.login("13701200001").getId(), "食堂新开了窗口", "casual");
        RecyclerView list = openFeed();
        // The first row is the community notice "说说社区公约", which is shown above the posts.
        assertTrue(text(list.getChildAt(0)).contains("说说社区公约"));
        View row = row(list, "食堂新开了窗口");
        row.findViewById(R.id.rlLike).performClick();
        AppDriver.settle();
        assertEquals("1", ((TextView) row.findViewById(R.id.tvLoveNum)).getText().toString());
        // The like is checked on screen and on the server, where likeTimes is 1.
        assertEquals(1, server.send("interestingDetail", "id", id).get("dataInfo").get("likeTimes").asInt());
        row.findViewById(R.id.rlDetail).performClick();
        // The row's detail area starts the post screen with the post id as its "id" extra.
        assertEquals(id, AppDriver.nextStarted(main, 1000).getStringExtra("id"));
    }

    @Test
    public void feedLoadsTheNextPage() throws Exception {
        String me = AppDriver.login("13701200002").getId();
        // Twenty-one posts are more than the first load shows. Ten scrolls of 2000 pixels, each
        // settled, reach the end of the list, so the adapter must grow when the next page arrives.
        for (int i = 0; i < 21; i++) {
            post(me, "第" + i + "条", "casual");
        }
        RecyclerView list = openFeed();
        int first = list.getAdapter().getItemCount();
        for (int i = 0; i < 10; i++) {
            list.scrollBy(0, 2000);
            AppDriver.settle();
        }
        assertTrue(list.getAdapter().getItemCount() > first);
    }

    @Test
    public void filterAndMySchoolNarrowTheFeed() throws Exception {
        String me = AppDriver.login("13701200003").getId();
        // Both extra users have sex "1", which the girl filter matches. The second is at school
        // "2", which the my-school switch later excludes.
        String girl = register("13701200004", "1", "1");
        String otherSchool = register("13701200005", "1", "2");
        post(girl, "女生提问 找自习室", "ask");
        post(girl, "女生说说 找自习室", "casual");
        post(me, "男生提问 找自习室", "ask");
        post(otherSchool, "外校提问 找自习室", "ask");
        RecyclerView list = openFeed();
        feed.getView().findViewById(R.id.ibMenu2).performClick();
        AppDriver.settle();
        View dialog = ((DialogFragment) feed.getChildFragmentManager().findFragmentByTag("dialog")).getView();
        dialog.findViewById(R.id.radio_filter_type_question).performClick();
        dialog.findViewById(R.id.radio_filter_sex_girl).performClick();
        ((EditText) dialog.findViewById(R.id.edit_search)).setText("自习室");
        // Type question, girl and the text "自习室" together keep both asks by sex-"1" users. They
        // drop the casual post and the logged-in user's ask.
        dialog.findViewById(R.id.txt_sure).performClick();
        AppDriver.settle();
        String shown = text(list);
        assertTrue(shown.contains("女生提问") && shown.contains("外校提问"));
        assertFalse(shown.contains("女生说说") || shown.contains("男生提问"));
        // the host's clock stands still while the looper runs: the pull header must jump, not scroll
        PtrFrameLayout pull = feed.getView().findViewById(R.id.arad_content);
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        // The my-school switch applies on top of the filter: the ask from school 2 disappears
        // while the same-school ask stays.
        feed.getView().findViewById(R.id.radio_myschool).performClick();
        AppDriver.settle();
        shown = text(list);
        assertTrue(shown.contains("女生提问"));
        assertFalse(shown.contains("外校提问"));
    }

    @Test
    public void aLabelOpensItsPosts() throws Exception {
        String me = AppDriver.login("13701200006").getId();
        post(me, "没贴标签的说说", "casual");
        // Label "4" makes the post text carry a clickable span. Clicking the first span starts a
        // search screen titled "#活动" that lists only labelled posts.
        post(me, "图书馆占座", "casual", "labels", "4");
        TextView content = row(openFeed(), "图书馆占座").findViewById(R.id.tvContent);
        Spanned spanned = (Spanned) content.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(content);
        Intent search = AppDriver.nextStarted(main, 1000);
        assertEquals("#活动", search.getStringExtra("title"));
        String shown = text(AppDriver.follow(search).findViewById(R.id.recycle_view));
        assertTrue(shown.contains("图书馆占座"));
        assertFalse(shown.contains("没贴标签的说说"));
    }

    @Test
    public void hornIsPaidFromTheBalanceAndListed() throws Exception {
        String me = AppDriver.login("13701200007").getId();
        openFeed();
        feed.getView().findViewById(R.id.ibMenu).performClick();
        AppDriver.settle();
        ((DialogFragment) feed.getChildFragmentManager().findFragmentByTag("dialog")).getDialog()
                .findViewById(R.id.goal_message).performClick();
        Activity horn = AppDriver.follow(AppDriver.nextStarted(main, 1000));
        ((EditText) horn.findViewById(R.id.et_global_message)).setText("周末有人去爬山吗");
        // The anonymous box is ticked, so the listed horn must show the name "匿名同学" instead of the
        // user's nickname.
        horn.findViewById(R.id.cb_global_message_niming).performClick();
        horn.findViewById(R.id.tv_global_message_publish).performClick();
        AppDriver.settle();
        // A new user has no balance, so the first publish is refused with a toast and the horn
        // screen stays open.
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        // A top-up of 1 is ordered and marked paid once, which gives the balance the horn needs.
        // The second publish then finishes the screen.
        server.paid(server.send("preAlipayCZ", "userId", me, "payAmount", "1").get("orderCode").asText(), 1);
        horn.findViewById(R.id.tv_global_message_publish).performClick();
        assertTrue(AppDriver.waitUntil(horn::isFinishing, 3000));
        // txt_ad opens the list of horn messages, and the new message must be in it.
        feed.getView().findViewById(R.id.txt_ad).performClick();
        String shown = text(AppDriver.follow(AppDriver.nextStarted(main, 1000)).findViewById(R.id.recycle_view));
        assertTrue(shown.contains("周末有人去爬山吗") && shown.contains("匿名同学"));
    }

    /**
     * Registers with a fixed password and logs in to get the new user's id. The nickname is "同学"
     * plus the last four digits: "13701200004" gives "同学0004".
     */
    static String register(String phone, String sex, String schoolId) throws Exception {
        CampusServer server = CampusServer.start();
        server.send("register", "account", phone, "password", "secret", "schoolId", schoolId, "sex", sex, "nickName", "同学" + phone.substring(7));
        return server.send("login", "account", phone, "password", "secret").get("dataInfo").get("id").asText();
    }

    /**
     * Sends the fixed fields as name/value pairs, with more appended as further pairs. For
     * example, more = {"labels", "4"} makes twelve entries. The new post's id comes back at the
     * top level of the answer.
     */
    static String post(String userId, String title, String type, String... more) throws Exception {
        String[] args = {"userId", userId, "title", title, "type", type, "isAnonymous", "0", "num", "0"};
        String[] all = java.util.Arrays.copyOf(args, args.length + more.length);
        System.arraycopy(more, 0, all, args.length, more.length);
        return CampusServer.start().send("putInterestingAndroid", all).get("id").asText();
    }

    /** The main screen on its fourth tab: the feed's list. */
    private RecyclerView openFeed() {
        main = AppDriver.launch(MainQCXYActivity.class);
        main.findViewById(R.id.tab_shuoshuo).performClick();
        AppDriver.settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShuoshuoFragment) {
                feed = fragment;
            }
        }
        return feed.getView().findViewById(R.id.recycle_view);
    }

    private static View row(RecyclerView list, String title) {
        // Only laid-out rows are searched. The failure message includes the whole list's text so a
        // missing title can be told apart from an empty feed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + text(list));
    }

    /** Every text the view shows. */
    static String text(View view) {
        if (view instanceof TextView) {
            return view.isShown() ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
