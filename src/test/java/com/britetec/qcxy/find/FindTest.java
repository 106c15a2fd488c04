/*
 * Exercises the lost-and-found tab of the main screen under Robolectric against a CampusServer. It
 * covers browsing with paging and the school filter, tag search, and publishing lost, found and
 * thanks posts with a photo. It also covers commenting, replying, liking, reporting and deleting a
 * post. findTab opens main and switches to the tab, storing main, the FindFragment and its view in
 * fields. publish and the tests use those fields, so findTab must run first. Posts are seeded
 * straight on the server with post and read back with stored. The screen is compared through rows,
 * and until fails the test when a wait passes 8000 ms.
 */
package com.britetec.qcxy.find;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.britetec.qcxy.AppDriver;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.FindInListAdapter;
import com.britetec.qcxy.ui.find.FindFragment;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.activity.PublishSeekActivity;
import com.britetec.qcxy_old.activity.PublishThankToActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.CampusServer;

/** Lost and found (招领), from the main screen's second tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    private final CampusServer server = CampusServer.start();
    private MainQCXYActivity main;
    private Fragment find;
    private View tab;

    private RecyclerView findTab() {
        // Each call relaunches the main screen and replaces main, find and tab, so references
        // taken earlier belong to the old screen.
        main = AppDriver.launch(MainQCXYActivity.class);
        main.findViewById(R.id.tab_find).performClick();
        AppDriver.settle();
        // Keeps the last FindFragment found in the manager; if none is found, find keeps its
        // previous value.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            find = f instanceof FindFragment ? f : find;
        }
        tab = find.getView();
        RecyclerView list = tab.findViewById(R.id.recycle_view);
        // Waits up to 5000 ms for the list to show its first rows.
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 0, 5000);
        return list;
    }

    private static void until(BooleanSupplier condition) {
        // Turns a wait that times out into a failed assertion.
        assertTrue(AppDriver.waitUntil(condition, 8000));
    }

    private static BooleanSupplier shows(Activity a, int id, String text) {
        return () -> text.equals(((TextView) a.findViewById(id)).getText().toString());
    }

    private static String rows(RecyclerView list) {
        FindInListAdapter a = (FindInListAdapter) list.getAdapter();
        String rows = "";
        // Leaves out the adapter's last position and ends each content with "|". For example, 21
        // adapter items give 20 contents.
        for (int i = 0; i < a.getItemCount() - 1; i++) {
            rows += a.getItem(i).getContent() + "|";
        }
        return rows;
    }

    private String post(String userId, String title, String content) throws Exception {
        // Creates a type 0 post straight on the server. findValue finds "aid" at any depth of the
        // reply.
        return server.send("putLostFoundAndroid", "userId", userId, "type", "0", "title", title,
                "content", content).findValue("aid").asText();
    }

    private JsonNode stored(String id) throws Exception {
        // Returns the dataInfo node, which holds the post as the server stores it.
        return server.send("nearLostFoundThanksDetail", "id", id).get("dataInfo");
    }

    private static Activity type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
        return a;
    }

    private Activity publish(int entry) throws Exception {
        tab.findViewById(R.id.ibMenu).performClick();
        // settle lets the menu's dialog fragment be added before it is looked up by the tag
        // "dialog".
        AppDriver.settle();
        ((DialogFragment) find.getChildFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(entry).performClick();
        // The dialog entry starts a screen; it is waited for up to 1000 ms and then opened.
        return AppDriver.follow(AppDriver.nextStarted(main, 1000));
    }

    @Test
    public void browseNearbyOrMySchoolAndLoadMore() throws Exception {
        // Another account at school 2 posts 21 entries, which fills more than the 20 rows of the
        // first page.
        String other = server.send("register", "account", "13703000001", "password", "x", "schoolId", "2").get("dataInfo").asText();
        for (int i = 0; i < 21; i++) {
            post(other, "伞", "外校捡到雨伞" + i);
        }
        // With an empty User the tab is browsed while logged out.
        AppHolder.getInstance().setUser(new User());
        RecyclerView list = findTab();
        // split drops the trailing empty piece, so "a|b|" counts as 2. Twenty pieces means the
        // first page is full.
        assertEquals(20, rows(list).split("\\|").length);
        // Scrolling far past the end must load more rows.
        list.scrollBy(0, 100000);
        until(() -> rows(list).split("\\|").length > 20);
        list.scrollToPosition(0);
        AppDriver.settle();
        // Opens the first row's detail, then waits until its content has been filled in.
        list.getChildAt(0).findViewById(R.id.rlDetail).performClick();
        Activity detail = AppDriver.follow(AppDriver.nextStarted(main, 1000));
        until(() -> ((TextView) detail.findViewById(R.id.tvContent)).getText().length() > 0);

        // A logged-in account sees the latest 外校 post. After switching to my school, no 外校 row may
        // remain and the list must sit at the top.
        AppDriver.login("13703000002");
        RecyclerView mine = findTab();
        assertTrue(rows(mine).contains("外校捡到雨伞20"));
        tab.findViewById(R.id.radio_myschool).performClick();
        assertTrue(AppDriver.stepUntil(() -> !rows(mine).contains("外校") && mine.getTop() == 0, 8000));
    }

    @Test
    public void searchByHotTag() throws Exception {
        // Seeds the post that the tag search must find.
        post(AppDriver.login("13703000003").getId(), "钥匙", "丢了一串钥匙");
        RecyclerView list = findTab();
        tab.findViewById(R.id.ibMenu2).performClick();
        Intent intent = AppDriver.nextStarted(main, 1000);
        Activity search = AppDriver.follow(intent);
        // Submitting with no keyword must toast before a tag is chosen.
        search.findViewById(R.id.tvSubmit).performClick();
        assertEquals("关键字不能为空", getTextOfLatestToast());
        ((ViewGroup) search.findViewById(R.id.flowlayout)).getChildAt(1).performClick();
        search.findViewById(R.id.tvSubmit).performClick();
        // The search result is handed back to main by hand, because under Robolectric a finishing
        // activity does not deliver its result to the one that started it.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The filtered list must hold the key post and no 雨伞 row.
        until(() -> rows(list).contains("丢了一串钥匙") && !rows(list).contains("雨伞"));
    }

    @Test
    public void publishLostItemWithLabelAndPhoto() throws Exception {
        AppDriver.login("13703000004");
        findTab();
        Activity seek = type(publish(R.id.find), R.id.etObjectId, "钥匙扣");
        ((AdapterView<?>) seek.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        type(seek, R.id.etDescription, "图书馆三楼丢了钥匙扣");
        pickPhoto(seek);
        // Waits until the static uptoken no longer starts with "YOUR", so the upload can use a
        // real token.
        until(() -> !PublishSeekActivity.uptoken.startsWith("YOUR"));
        seek.findViewById(R.id.tvConfirm).performClick();
        // Publishing starts the detail screen, and its "id" extra names the new post on the
        // server.
        Intent shown = AppDriver.nextStarted(seek, 8000);
        JsonNode post = stored(shown.getStringExtra("id"));
        assertEquals("钥匙", post.at("/labels/0/name").asText());
        assertEquals(1, post.get("imgList").size());

        Activity detail = AppDriver.follow(shown);
        ((RecyclerView) detail.findViewById(R.id.rcvTest)).getChildAt(0).performClick();
        Activity photos = AppDriver.follow(AppDriver.nextStarted(detail, 1000));
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    /** Picks one photo on a publish screen; the Qiniu address as the start screen leaves it, from advList. */
    private void pickPhoto(Activity screen) throws Exception {
        ((ViewGroup) screen.findViewById(R.id.gridview)).getChildAt(0).performClick();
        // The grid click started the picker. Its intent is kept so the result can be delivered
        // against it.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // Writes a real 40x30 PNG, so the returned path points to a decodable file.
        File photo = new File("target/find-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // Returns the path in the same way as ImageSelectorActivity, under "select_result".
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // findValue finds qiniuUrl at any depth of the advList reply.
        AppHolder.getInstance().setQiniuUrl(server.send("advList").findValue("qiniuUrl").asText());
    }

    @Test
    public void publishFoundItemShowsTheSimilarLostOne() throws Exception {
        // A lost post with the same distinctive name is seeded first, so the new found post can be
        // matched to it.
        String lost = post(AppDriver.login("13703000005").getId(), "学生证A9", "丢了学生证A9");
        findTab();
        Activity found = type(publish(R.id.getlost), R.id.etObjectId, "学生证A9");
        type(found, R.id.etDescription, "食堂捡到学生证").findViewById(R.id.tvConfirm).performClick();
        Intent shown = AppDriver.nextStarted(found, 5000);
        // The detail screen receives the matched lost post's id as "rid".
        assertEquals(lost, shown.getStringExtra("rid"));
        Activity detail = AppDriver.follow(shown);
        until(shows(detail, R.id.tvContent, "食堂捡到学生证"));
        // Accepting the dialog switches the detail to the matched lost post.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(shows(detail, R.id.tvContent, "丢了学生证A9"));
    }

    @Test
    public void publishThanksNeedsContent() throws Exception {
        AppDriver.login("13703000006");
        findTab();
        Activity thanks = publish(R.id.thank);
        // Confirming with no text must toast before anything is sent.
        thanks.findViewById(R.id.tvConfirm).performClick();
        until(() -> "您还没有说点什么呢".equals(getTextOfLatestToast()));
        pickPhoto(type(thanks, R.id.etDescription, "谢谢帮我找回钱包的同学"));
        until(() -> !PublishThankToActivity.uptoken.startsWith("YOUR"));
        // Keeps the fetched token so it can be put back after the failing attempt.
        String token = PublishThankToActivity.uptoken;
        PublishThankToActivity.uptoken = "YOUR_QINIU_UPLOAD_TOKEN"; // the upload is refused
        thanks.findViewById(R.id.tvConfirm).performClick();
        until(() -> "图片上传失败".equals(getTextOfLatestToast()));
        // With the token restored, the same confirm must now publish.
        PublishThankToActivity.uptoken = token;
        thanks.findViewById(R.id.tvConfirm).performClick();
        Intent shown = AppDriver.nextStarted(thanks, 8000);
        JsonNode post = stored(shown.getStringExtra("id"));
        // Type 2 marks a thanks post, and the one photo must be stored with it.
        assertEquals(2, post.get("type").asInt());
        assertEquals(1, post.get("imgList").size());
    }

    @Test
    public void commentReplyLikeReportAndDeleteMine() throws Exception {
        // The owner posts and a second account comments, so the visitor view and the owner view
        // are both covered.
        String owner = AppDriver.login("13703000007").getId();
        String id = post(owner, "水杯", "丢了蓝色水杯");
        AppDriver.login("13703000008");
        RecyclerView list = findTab();
        int row = 0;
        // Finds the row of the seeded post by id.
        while (!((FindInListAdapter) list.getAdapter()).getItem(row).getId().equals(id)) {
            row++;
        }
        // Scrolling the row into view and settling gives it a view holder to click.
        list.scrollToPosition(row);
        AppDriver.settle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rlDetail).performClick();
        Intent intent = AppDriver.nextStarted(main, 1000);
        Activity detail = AppDriver.follow(intent);
        until(shows(detail, R.id.tvContent, "丢了蓝色水杯"));
        detail.findViewById(R.id.tvSend).performClick();
        assertEquals("您还没说点什么呢", getTextOfLatestToast());
        type(detail, R.id.etComentContent, "在操场见过").findViewById(R.id.tvSend).performClick();
        ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.lvFloorTheme)).getRefreshableView();
        // Waits until the comments adapter has an item at position 2, then taps it to reply.
        until(() -> comments.getAdapter().getItem(2) != null);
        comments.performItemClick(comments.getAdapter().getView(2, null, comments), 2, 2);
        // The dialog's reply entry turns the next send into a reply to that comment.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.tvReply).performClick();
        type(detail, R.id.etComentContent, "蓝色的").findViewById(R.id.tvSend).performClick();
        detail.findViewById(R.id.rlLike).performClick();
        // Both the like count and the comment count must update to the new totals.
        until(shows(detail, R.id.tvLoveNum, "1"));
        until(shows(detail, R.id.tvFloorNum, "2"));
        JsonNode said = server.send("lfCommentsList", "id", id).get("dataInfo");
        assertEquals("蓝色的", said.at("/0/content").asText());
        // The newest comment comes first, and its replyId must equal the id of the earlier
        // comment.
        assertEquals(said.at("/1/id").asText(), said.at("/0/replyId").asText());
        comments.performItemClick(comments.getAdapter().getView(3, null, comments), 3, 3);
        // Copying from position 3 must put the first comment's text on the clipboard.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.tvCopyContent).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("在操场见过", clip.getPrimaryClip().getItemAt(0).getText().toString());
        detail.findViewById(R.id.ibMenu).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.tvJubao).performClick();
        Intent report = AppDriver.nextStarted(detail, 1000);
        // The report screen must get the post id and type 2, compared together as "id/2".
        assertEquals(id + "/2", report.getStringExtra("id") + "/" + report.getIntExtra("type", 0));

        AppDriver.login("13703000007");
        // Back as the owner, the same detail intent is reopened; deleting from the menu must close
        // it and set isDel to 1.
        Activity mine = AppDriver.follow(intent);
        until(shows(mine, R.id.tvContent, "丢了蓝色水杯"));
        mine.findViewById(R.id.ibMenu).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.tvCancelGuangGuang).performClick();
        until(mine::isFinishing);
        assertEquals(1, stored(id).get("isDel").asInt());
        // Reopening the deleted post must toast, and commenting on it must be refused.
        Activity gone = AppDriver.follow(intent);
        until(() -> "此条招领已删除".equals(getTextOfLatestToast()));
        type(gone, R.id.etComentContent, "还在吗").findViewById(R.id.tvSend).performClick();
        assertEquals("该招领已删除，不能执行此操作", getTextOfLatestToast());
    }
}
