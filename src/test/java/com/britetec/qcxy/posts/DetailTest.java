/*
 * Drives the post screen, PlaygroundDetailActivity, through the app's own views and checks the
 * outcome either on screen, in the Intent it starts, or in what the server returns. Most tests
 * follow the same order. A writer is registered and a post is created through FeedTest's static
 * helpers. A different user is logged in through AppDriver, and open launches the screen with the
 * post id. Clicks are followed by AppDriver.settle or waitUntil so the screen's requests finish
 * before anything is asserted. The server field is used only to read results back or to seed
 * comments.
 */
package com.britetec.qcxy.posts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import server.CampusServer;

import com.britetec.qcxy.AppDriver;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.activity.PlaygroundDetailActivity;

/** A post's screen: comments and replies, like, follow, tip, delete, report, the talk, emoji and its photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DetailTest {
    /**
     * Sent as imgPath1 with every post. The photo test downloads it again and compares it byte for
     * byte with the file the app saved, whose name is built from this URL's last segment.
     */
    private static final String PICTURE = "http://qiniu.campus-app.example:9099/ad1.png";
    private final CampusServer server = CampusServer.start();

    @Test
    public void commentWithEmojiButNotEmpty() throws Exception {
        String id = post(register("13701201001"));
        AppDriver.login("13701201002");
        Activity detail = open(id);
        detail.findViewById(R.id.tvSend).performClick();
        assertEquals("您还没说点什么呢", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.ivEmotion).performClick();
        GridView emoji = detail.findViewById(R.id.gvEmotion);
        // Picking grid position 12 puts the emoji code into the box ahead of the typed text, and
        // the server stores it as f012, as the next assertion shows.
        emoji.performItemClick(null, 12, 12);
        ((EditText) detail.findViewById(R.id.etComentContent)).append("同去");
        detail.findViewById(R.id.tvSend).performClick();
        AppDriver.settle();
        assertEquals("f012同去", comments(id, "").get(0).get("content").asText());
        // After settle, the comment must also show up in the screen's own list, not only on the
        // server.
        assertTrue(FeedTest.text(detail.findViewById(R.id.lvFloorTheme)).contains("同去"));
    }

    @Test
    public void privateCommentAReplyAndTheTalk() throws Exception {
        String author = register("13701201003");
        String id = post(author);
        String me = AppDriver.login("13701201004").getId();
        PlaygroundDetailActivity detail = open(id);
        // The layout callback is invoked directly with true, rather than waiting for a real layout
        // pass, before the whisper checkbox is clicked.
        detail.onLayoutChange(true);
        detail.findViewById(R.id.cbWhisper).performClick();
        ((EditText) detail.findViewById(R.id.etComentContent)).setText("悄悄问一句");
        detail.findViewById(R.id.tvSend).performClick();
        AppDriver.settle();
        // A third registered user gets no comments back while the post's author gets one, so the
        // whisper is listed only for the author among these two viewers.
        assertEquals(0, comments(id, register("13701201005")).size());
        assertEquals(1, comments(id, author).size());
        com.britetec.qcxy_old.entity.User writer = AppDriver.login("13701201003");
        // Reopened after logging in as the writer, so the screen loads the comments as the writer
        // sees them.
        detail = open(id);
        // Clicking the comment row opens a dialog, and its tvReply entry turns the next send into
        // a reply to that comment.
        row(detail, "悄悄问一句").findViewById(R.id.llComment).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvReply).performClick();
        ((EditText) detail.findViewById(R.id.etComentContent)).setText("回你了");
        // the screen opened before as another user may still store its own user: the one logged in is the writer
        com.britetec.qcxy_old.AppHolder.getInstance().setUser(writer);
        detail.findViewById(R.id.tvSend).performClick();
        AppDriver.settle();
        // tvCheckDialog on the reply row starts the talk screen. Its uId extra must be the
        // commenter's id, and the talk must list both the whisper and the reply.
        row(detail, "回你了").findViewById(R.id.tvCheckDialog).performClick();
        Intent talk = AppDriver.nextStarted(detail, 1000);
        assertEquals(me, talk.getStringExtra("uId"));
        String shown = FeedTest.text(AppDriver.follow(talk).findViewById(R.id.list));
        assertTrue(shown.contains("悄悄问一句") && shown.contains("回你了"));
    }

    @Test
    public void likeAndFollowTheWriter() throws Exception {
        String id = post(register("13701201006"));
        String me = AppDriver.login("13701201007").getId();
        Activity detail = open(id);
        detail.findViewById(R.id.btn_like).performClick();
        AppDriver.settle();
        // The like count on screen goes from empty to 1 once the like request has settled.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tvLoveNum)).getText().toString());
        detail.findViewById(R.id.btn_follow).performClick();
        AppDriver.settle();
        assertEquals("已关注", ((TextView) detail.findViewById(R.id.btn_follow)).getText().toString());
        // The post detail is read as the liking user, so isLike and follow reflect that user's own
        // state.
        JsonNode seen = server.send("interestingDetail", "id", id, "userId", me).get("dataInfo");
        assertEquals(1, seen.get("isLike").asInt());
        assertEquals(1, seen.get("follow").asInt());
    }

    @Test
    public void tipGoesToPayment() throws Exception {
        String id = post(register("13701201008"));
        AppDriver.login("13701201009");
        FragmentActivity detail = open(id);
        detail.findViewById(R.id.ivShang).performClick();
        AppDriver.settle();
        // The tip dialog is a DialogFragment that the screen adds under the tag "dialog"; its view
        // holds the amount box and the pay button.
        View tip = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        ((EditText) tip.findViewById(R.id.etDashangMoney)).setText("2.5");
        tip.findViewById(R.id.tvPayFor).performClick();
        Intent pay = AppDriver.nextStarted(detail, 1000);
        assertEquals("com.britetec.qcxy_old.activity.PayActivity", pay.getComponent().getClassName());
        // The typed amount reaches PayActivity as a double extra (2.5, compared with zero
        // tolerance), together with the post id.
        assertEquals(2.5, pay.getDoubleExtra("moneyNum", 0), 0);
        assertEquals(id, pay.getStringExtra("id"));
    }

    @Test
    public void writerDeletesThePost() throws Exception {
        // The logged-in user is the post's writer, so the menu offers the delete entry.
        String id = post(AppDriver.login("13701201010").getId());
        Activity detail = open(id);
        detail.findViewById(R.id.ibMenu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvCancelGuangGuang).performClick();
        assertTrue(AppDriver.waitUntil(detail::isFinishing, 3000));
        // After deletion the server still returns the post, but with isDel set to 1.
        assertEquals(1, server.send("interestingDetail", "id", id).get("dataInfo").get("isDel").asInt());
    }

    @Test
    public void reportNeedsAReason() throws Exception {
        String id = post(register("13701201011"));
        AppDriver.login("13701201012");
        Activity detail = open(id);
        detail.findViewById(R.id.ibMenu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvJubao).performClick();
        Activity report = AppDriver.follow(AppDriver.nextStarted(detail, 1000));
        // Submitting before any reason is chosen must only toast; the report screen stays open.
        report.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请填写举报原因", ShadowToast.getTextOfLatestToast());
        AbsListView reasons = report.findViewById(R.id.listivew);
        assertEquals("色情低俗", FeedTest.text(reasons.getChildAt(0)).trim());
        // Choosing the second reason row and submitting starts the request. The screen is still
        // open right after the click and finishes only once the success toast has appeared.
        reasons.getChildAt(1).performClick();
        report.findViewById(R.id.tvSubmit).performClick();
        assertFalse(report.isFinishing());
        assertTrue(AppDriver.waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertTrue(report.isFinishing());
    }

    @Test
    public void pullUpAfterTheLastPageOfComments() throws Exception {
        String writer = register("13701201015");
        String id = post(writer);
        // Twenty comments are written straight through the server before the screen opens. The
        // pull-up is then called directly, so the screen asks for the following page and must
        // answer with the no-more-data toast.
        for (int i = 0; i < 20; i++) {
            server.send("interMessage", "interestingId", id, "userId", writer, "content", "第" + i + "楼");
        }
        AppDriver.login("13701201016");
        PlaygroundDetailActivity detail = open(id);
        detail.onPullUpToRefresh(detail.findViewById(R.id.lvFloorTheme));
        assertTrue(AppDriver.waitUntil(() -> "没有更多数据啦".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void photoOpensFullScreenAndSaves() throws Exception {
        String id = post(register("13701201013"));
        AppDriver.login("13701201014");
        Activity detail = open(id);
        ((ViewGroup) detail.findViewById(R.id.gvImages)).getChildAt(0).findViewById(R.id.ivPlaygroundImage).performClick();
        Activity photos = AppDriver.follow(AppDriver.nextStarted(detail, 1000));
        ((ViewGroup) photos.findViewById(R.id.viewpager)).getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvReply).performClick();
        // The saved file keeps the URL's file name and adds ".jpg": "ad1.png" becomes
        // "qcxy_image/ad1.png.jpg" under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "qcxy_image/ad1.png.jpg");
        assertTrue(AppDriver.waitUntil(saved::exists, 3000));
        try (InputStream in = new URL(PICTURE).openStream()) {
            // Comparing with a fresh download proves the file holds the picture's bytes as served.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
    }

    private static String register(String phone) throws Exception {
        // Every user registered here gets sex "1" and school "1".
        return FeedTest.register(phone, "1", "1");
    }

    private static String post(String userId) throws Exception {
        // Every post in these tests has the same title, type "casual" and the one picture.
        return FeedTest.post(userId, "周末一起去爬山", "casual", "imgPath1", PICTURE);
    }

    /** The post's screen as the feed opens it. */
    private static PlaygroundDetailActivity open(String id) {
        // The screen gets only the post id as its "id" extra; everything else it loads itself.
        return AppDriver.launch(PlaygroundDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlaygroundDetailActivity.class).putExtra("id", id));
    }

    /**
     * Returns the post's comments as the given viewer would get them. The dataInfo array is copied
     * into a list so tests can count it and index it.
     */
    private java.util.List<JsonNode> comments(String id, String viewer) throws Exception {
        java.util.List<JsonNode> list = new java.util.ArrayList<>();
        server.send("interCommentsList", "id", id, "userId", viewer).get("dataInfo").forEach(list::add);
        return list;
    }

    private static View row(Activity detail, String text) {
        // Only rows the list has currently laid out are searched. Lines are short, and the tall
        // qualifier leaves room for every comment these tests write.
        ViewGroup list = ((PullToRefreshListView) detail.findViewById(R.id.lvFloorTheme)).getRefreshableView();
        View[] found = new View[1];
        // Polls for up to 10000 until a row's text contains the given text. The one-element array
        // carries the match out of the lambda.
        AppDriver.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (FeedTest.text(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 10000);
        // If waitUntil gave up, nothing was stored, and the test fails naming the missing comment.
        if (found[0] == null) {
            throw new AssertionError("no comment " + text);
        }
        return found[0];
    }
}
