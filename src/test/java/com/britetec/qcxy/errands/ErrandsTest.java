/*
 * Drives the errand screens end to end against CampusServer. Tasks are set up by direct server
 * calls (publish, grab, status changes), then the app's activities are launched and clicked
 * through with AppDriver. Outcomes are checked in views and toasts and in what the server answers
 * afterwards. The private helpers cover the common moves: publishing a paid errand, bringing one
 * to its end, reading a task's status, opening the detail screen, clicking and settling, following
 * the next screen and reading row text. Several tests switch the current user with AppDriver.login
 * or AppHolder.setUser between steps, so the screens act as publisher or runner in turn.
 */
package com.britetec.qcxy.errands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.britetec.qcxy.AppDriver;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PaotuiDetailsActivity;
import com.britetec.qcxy_old.activity.TaskAddressActivity;
import com.britetec.qcxy_old.entity.User;
import com.fasterxml.jackson.databind.JsonNode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import server.CampusServer;

/** The errand jobs (跑腿) through their screens, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ErrandsTest {
    /**
     * Started for each test instance as a field initializer; every helper below sends its requests
     * through it.
     */
    private final CampusServer server = CampusServer.start();

    /** A paid errand (新发布) of the user; answers its id. */
    private String publish(String userId, String title) throws Exception {
        // Publishes with type 1 and reward 5, using the title followed by 楼 as the address. For
        // example, the title 图书馆 gives the address 图书馆楼, which savedAddressesArePickedAndDeleted
        // reads back. The orderCode from the answer is then passed to server.paid before the id is
        // returned.
        JsonNode r = server.send("putTaskAndroid", "userId", userId, "taskTypeId", "1", "isAnonymous", "0", "mapx", "0",
                "mapy", "0", "rewardMoney", "5", "title", title, "isSave", "1", "address", title + "楼", "limitGender", "0");
        server.paid(r.get("orderCode").asText(), 1);
        return r.get("id").asText();
    }

    /**
     * Brings a new errand to its end in a fixed order: the runner grabs it, then the runner's
     * updateTaskStatus is sent, then the publisher's. This mirrors the served and complete steps
     * that grabDeliverAndReceive takes through the screens.
     */
    private String finished(User publisher, User runner) throws Exception {
        String task = publish(publisher.getId(), "取快递");
        server.send("grabSingle", "userId", runner.getId(), "taskId", task);
        server.send("updateTaskStatus", "userId", runner.getId(), "taskId", task);
        server.send("updateTaskStatus", "userId", publisher.getId(), "taskId", task);
        return task;
    }

    private String status(String task) throws Exception {
        // Reads dataInfo.taskInfo.status from taskDetail; the tests expect values such as
        // grab_single, served, complete or cancel_ob.
        return server.send("taskDetail", "taskId", task).at("/dataInfo/taskInfo/status").asText();
    }

    /**
     * Launches PaotuiDetailsActivity with the task id as the taskId extra. Tests switch
     * AppHolder's user before calling it, so each call opens the screen as the current user.
     */
    private static Activity detail(String task) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaotuiDetailsActivity.class);
        return AppDriver.launch(PaotuiDetailsActivity.class, intent.putExtra("taskId", task));
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Each click is followed by AppDriver.settle before callers read toasts or server state.
        AppDriver.settle();
    }

    private static Activity next(Activity screen) throws Exception {
        // Waits up to 2000 ms for the screen's next started intent and hands it to
        // AppDriver.follow.
        return AppDriver.follow(AppDriver.nextStarted(screen, 2000));
    }

    private static String text(View view, int id) {
        // A missing view, such as a row not yet laid out, reads as an empty string. Polling loops
        // can therefore compare the text without a null check.
        return view == null ? "" : ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ListView list(View pullToRefresh) {
        return ((PullToRefreshListView) pullToRefresh).getRefreshableView();
    }

    private static String row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition answers null for a position that is not laid out, and
        // text turns that into an empty string.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return text(holder == null ? null : holder.itemView, R.id.content);
    }

    @Test
    public void browseNearbyAndMySchoolWithBannerRefreshAndMore() throws Exception {
        String publisher = AppDriver.login("13709001001").getId();
        // Twenty errands from the publisher's school fill one page.
        for (int i = 0; i < 20; i++) {
            publish(publisher, "本校跑腿" + i);
        }
        // The second account registers with schoolId 2 and publishes one more errand. That errand,
        // 外校跑腿, is expected at row 1 of the nearby list, right after the banner.
        server.send("register", "account", "13709001002", "password", "secret", "schoolId", "2", "sex", "0");
        publish(server.send("login", "account", "13709001002", "password", "secret").at("/dataInfo/id").asText(), "外校跑腿");
        AppDriver.login("13709001003");
        Activity main = AppDriver.launch(MainQCXYActivity.class);
        RecyclerView list = main.findViewById(R.id.recycle_view);
        assertTrue(((ViewPager) main.findViewById(R.id.header_viewpager)).getAdapter().getCount() > 0);
        assertEquals(22, list.getAdapter().getItemCount()); // banner, a page of 20, more
        assertEquals("外校跑腿", row(list, 1));
        // Scrolling far down reaches the more row and must load a second page, so the count grows
        // past 22.
        list.scrollBy(0, 100000);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 22, 5000));
        list.scrollToPosition(0);

        main.findViewById(R.id.radio_myschool).performClick();
        // Switching to my school must show 本校跑腿19, the last of the twenty published, at row 1.
        assertTrue(AppDriver.stepUntil(() -> row(list, 1).equals("本校跑腿19"), 8000));
        publish(publisher, "新跑腿");
        PtrFrameLayout pull = main.findViewById(R.id.arad_content);
        // Waits for any running refresh to end and the content to sit at top 0 before autoRefresh.
        // The forced pull then fetches 新跑腿, which was published just before.
        assertTrue(AppDriver.stepUntil(() -> !pull.isRefreshing() && pull.getContentView().getTop() == 0, 5000));
        pull.autoRefresh();
        assertTrue(AppDriver.stepUntil(() -> row(list, 1).equals("新跑腿"), 8000));
    }

    @Test
    public void publishChecksFieldsThenGoesToPay() throws Exception {
        String me = AppDriver.login("13709002001").getId();
        // AppHolder gets the qiniuUrl from advList first; the last assertion expects the uploaded
        // photo's path to start with it.
        AppHolder.getInstance().setQiniuUrl(server.send("advList", "userId", me).at("/dataInfo/qiniuUrl").asText());
        Activity main = AppDriver.launch(MainQCXYActivity.class);
        // The menu button opens a dialog whose food entry starts the publish screen.
        click(main, R.id.ibMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.food).performClick();
        Activity publish = next(main);
        // Confirming an empty form must toast the content prompt. After that, a reward of 1 fails
        // the 3.0 minimum.
        click(publish, R.id.tvConfirm);
        assertEquals("请输入跑腿内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.etTitle)).setText("带份午饭");
        ((EditText) publish.findViewById(R.id.etReward)).setText("1");
        click(publish, R.id.tvConfirm);
        assertEquals("悬赏金额不能少于3.0元", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.etReward)).setText("6");
        ((EditText) publish.findViewById(R.id.etAddress)).setText("三号楼");
        // The girl and anonymous choices show on the server as limitGender 2 and isAnonymous 1 in
        // the joined string below.
        publish.findViewById(R.id.rbGirl).performClick();
        publish.findViewById(R.id.cbNiming).performClick();
        ((ViewGroup) publish.findViewById(R.id.gridview)).getChildAt(0).performClick();
        ArrayList<String> photos = new ArrayList<>();
        // A one-byte temp file with a .png suffix serves as the picked photo.
        photos.add(Files.write(File.createTempFile("errand", ".png").toPath(), new byte[]{1}).toString());
        shadowOf(publish).receiveResult(AppDriver.nextStarted(publish, 1000), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", photos));
        publish.findViewById(R.id.tvConfirm).performClick();
        // Confirming with valid fields must start PayActivity within 8000 ms.
        Intent pay = AppDriver.nextStarted(publish, 8000);
        assertEquals("com.britetec.qcxy_old.activity.PayActivity", pay.getComponent().getClassName());
        // The first entry of myTaskList is the errand just published.
        JsonNode task = server.send("myTaskList", "userId", me, "type").at("/dataInfo/0");
        // Joins title, type name, address, limitGender, isAnonymous and status: 带份午饭 + 餐饮 + 三号楼 +
        // 2 + 1 + 未支付. The two flags are concatenated as JsonNode values, so numeric fields print
        // as bare digits.
        assertEquals("带份午饭餐饮三号楼21未支付", task.get("title").asText() + task.get("typeCN").asText()
                + task.get("address").asText() + task.get("limitGender") + task.get("isAnonymous") + task.get("statusCn").asText());
        assertTrue(task.get("imgPath1").asText().startsWith(AppHolder.getInstance().getQiniuUrl()));
    }

    @Test
    public void savedAddressesArePickedAndDeleted() throws Exception {
        String me = AppDriver.login("13709003001").getId();
        publish(me, "图书馆");
        Activity screen = AppDriver.launch(TaskAddressActivity.class);
        ListView addresses = list(screen.findViewById(R.id.lvAddress));
        // Clicking position 2 must finish with 图书馆楼, the address saved by publish, as the
        // taskAddress result.
        addresses.performItemClick(addresses.getChildAt(2), 2, 0);
        assertEquals("图书馆楼", shadowOf(screen).getResultIntent().getStringExtra("taskAddress"));

        // A second launch of the screen is used for the delete. A long press on position 2 and a
        // confirm in the dialog must drop one row and leave the server with no saved addresses.
        ListView again = list(AppDriver.launch(TaskAddressActivity.class).findViewById(R.id.lvAddress));
        int rows = again.getAdapter().getCount();
        again.getOnItemLongClickListener().onItemLongClick(again, again.getChildAt(2), 2, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.waitUntil(() -> again.getAdapter().getCount() == rows - 1, 5000));
        assertEquals(0, server.send("addressList", "userId", me).get("dataInfo").size());
    }

    @Test
    public void myErrandsFromTheDrawer() throws Exception {
        // The test user has one errand of their own and grabs another user's. The main screen must
        // report this as one errand in progress.
        String grabbed = publish(AppDriver.login("13709004001").getId(), "帮我取书");
        String me = AppDriver.login("13709004002").getId();
        publish(me, "我发的跑腿");
        server.send("grabSingle", "userId", me, "taskId", grabbed);
        Activity main = AppDriver.launch(MainQCXYActivity.class);
        assertEquals("你有1个跑腿任务正在进行中", text(main.getWindow().getDecorView(), R.id.tv_order));
        click(main, R.id.rlPaotui);
        // The pager's first page lists the user's own errands and the second the grabbed one;
        // child 2 of each list holds the expected title.
        ViewPager pager = next(main).findViewById(R.id.viewpager);
        assertEquals("我发的跑腿", text(list(pager.getChildAt(0).findViewById(R.id.listview)).getChildAt(2), R.id.content));
        pager.setCurrentItem(1);
        // Settles after the page change so the second list has been filled before it is read.
        AppDriver.settle();
        assertEquals("帮我取书", text(list(pager.getChildAt(1).findViewById(R.id.listview)).getChildAt(2), R.id.content));
    }

    @Test
    public void grabDeliverAndReceive() throws Exception {
        User publisher = AppDriver.login("13709011001");
        String task = publish(publisher.getId(), "取快递");
        AppDriver.login("13709011002");
        Activity screen = detail(task);
        // Acting as the runner, grabbing moves the status to grab_single, and sent plus its
        // confirm button moves it to served.
        click(screen, R.id.grabSingle_bt);
        assertEquals("grab_single", status(task));
        click(screen, R.id.sent);
        click(screen, R.id.bt_confirm2);
        assertEquals("served", status(task));
        // With AppHolder back on the publisher, a reopened screen offers received, whose confirm
        // completes the task.
        AppHolder.getInstance().setUser(publisher);
        screen = detail(task);
        click(screen, R.id.received);
        click(screen, R.id.bt_confirm1);
        assertEquals("complete", status(task));
    }

    @Test
    public void anErrandGrabbedMeanwhileIsNotGrabbedAgain() throws Exception {
        String task = publish(AppDriver.login("13709012001").getId(), "取快递");
        String first = AppDriver.login("13709012002").getId();
        AppDriver.login("13709012003");
        Activity screen = detail(task);
        // Another user grabs the errand on the server after the screen has loaded, so the screen
        // still offers grabbing. The click must toast that the errand is taken and leave the first
        // runner as obtainUser.
        server.send("grabSingle", "userId", first, "taskId", task);
        click(screen, R.id.grabSingle_bt);
        assertEquals("手慢了，该任务已被抢", ShadowToast.getTextOfLatestToast());
        assertEquals(first, server.send("taskDetail", "taskId", task).at("/dataInfo/obtainUser/id").asText());
    }

    @Test
    public void complainRateThenSeeBothRatings() throws Exception {
        // The runner logs in before the publisher, so the publisher is the current user when the
        // finished errand is opened.
        User runner = AppDriver.login("13709013002");
        User publisher = AppDriver.login("13709013001");
        String task = finished(publisher, runner);
        Activity screen = detail(task);
        click(screen, R.id.txt_comment_runner);
        Activity rate = next(screen);
        // The right title button on the rating screen leads to the complaint screen.
        click(rate, R.id.tv_right);
        Activity complain = next(rate);
        click(complain, R.id.tvSubmit);
        assertEquals("请填写投诉原因", ShadowToast.getTextOfLatestToast());
        ListView reasons = complain.findViewById(R.id.listivew);
        // The reason list fills in after the screen opens, so it is polled for children before the
        // first reason is clicked.
        assertTrue(AppDriver.waitUntil(() -> reasons.getChildCount() > 0, 5000));
        reasons.getChildAt(0).performClick();
        click(complain, R.id.tvSubmit);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());

        click(rate, R.id.tvCommit);
        assertEquals("请选择或输入评价信息!", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) rate.findViewById(R.id.gvlables)).getChildAt(0).performClick();
        click(rate, R.id.tvCommit);
        // A valid rating finishes the rating screen with result code 230.
        assertEquals(230, shadowOf(rate).getResultCode());
        // The runner's rating of the publisher is sent on the server. Reopening the ratings must
        // then show a first tag on each side.
        server.send("mutualEvaluation", "userId", runner.getId(), "taskId", task, "labels", "2", "onTime", "2", "neat", "2", "politeness", "2");
        screen = detail(task);
        click(screen, R.id.txt_comment_runner);
        Activity both = next(screen);
        assertEquals("准时", text(((ViewGroup) both.findViewById(R.id.toMyImpressTags)).getChildAt(0), R.id.tvLabel));
        assertEquals("靠谱", text(((ViewGroup) both.findViewById(R.id.toHisImpressTags)).getChildAt(0), R.id.tvLabel));
    }

    @Test
    public void runnerCancels() throws Exception {
        String grabbed = publish(AppDriver.login("13709015001").getId(), "取快递");
        // The second login grabs the errand on the server and stays the current user, so the
        // detail screen is opened as the runner.
        server.send("grabSingle", "userId", AppDriver.login("13709015002").getId(), "taskId", grabbed);
        Activity screen = detail(grabbed);
        click(screen, R.id.txt_cancel2);
        Activity cancel = next(screen);
        click(cancel, R.id.tvSubmit);
        // Submitting without a reason must toast; once a reason is picked, the task moves to
        // cancel_ob.
        assertEquals("请至少选择一种取消订单原因", ShadowToast.getTextOfLatestToast());
        ListView reasons = cancel.findViewById(R.id.listivew);
        assertTrue(AppDriver.waitUntil(() -> reasons.getChildCount() > 0, 5000));
        reasons.getChildAt(0).performClick();
        click(cancel, R.id.tvSubmit);
        assertEquals("cancel_ob", status(grabbed));
    }

    @Test
    public void likeReportShareCommentReplyAndTalk() throws Exception {
        User publisher = AppDriver.login("13709016001");
        String task = publish(publisher.getId(), "取快递");
        AppDriver.login("13709016002");
        Activity screen = detail(task);
        click(screen, R.id.iv_like);
        // Liking must add one followed errand for the current user.
        assertEquals(1, server.send("myTaskFollow", "userId", AppHolder.getInstance().getUser().getId()).get("total").asInt());
        click(screen, R.id.tv_report);
        // Report starts a screen with the task id under id. Share starts a chooser whose wrapped
        // intent's text ends with the task's share path.
        assertEquals(task, AppDriver.nextStarted(screen, 1000).getStringExtra("id"));
        click(screen, R.id.tv_share);
        Intent share = AppDriver.nextStarted(screen, 1000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("share?id=" + task));
        // The comment is written and sent as the second user, before switching to the publisher.
        click(screen, R.id.leave_msg_bt);
        ((EditText) screen.findViewById(R.id.etComentContent)).setText("几点要？");
        click(screen, R.id.tvSend);
        AppHolder.getInstance().setUser(publisher);
        screen = detail(task);
        ListView comments = list(screen.findViewById(R.id.pull_listview));
        // Row 2 is built directly with the adapter's getView and clicked. This opens a dialog
        // whose reply entry aims the input at that comment.
        comments.performItemClick(comments.getAdapter().getView(2, null, comments), 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReply).performClick();
        ((EditText) screen.findViewById(R.id.etComentContent)).setText("十点");
        click(screen, R.id.tvSend);
        // The reply shows in row 2, and its conversation link opens a screen with both messages,
        // the question first.
        View reply = comments.getAdapter().getView(2, null, comments);
        assertEquals("十点", text(reply, R.id.tvContent));
        reply.findViewById(R.id.tvCheckDialog).performClick();
        ListView talk = next(screen).findViewById(R.id.list);
        assertEquals(2, talk.getAdapter().getCount());
        assertEquals("几点要？", text(talk.getChildAt(0), R.id.tvContent));
    }
}
