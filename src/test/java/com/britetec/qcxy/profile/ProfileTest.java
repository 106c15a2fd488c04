/*
 * Robolectric tests drive the profile screens against the CampusServer held by each test instance,
 * then check both what the screen shows and what the server stores, read back through the
 * userInfoById request. Each test logs in its own account and reaches screens through AppDriver,
 * either by launching them or by clicking into them with open. The helpers send, pick and served
 * cover submitting a form, handing the image selector's result back to a screen, and downloading
 * an uploaded picture. Before each test, start copies the upload host address from the server's
 * advList reply into AppHolder, and served checks every address against it.
 */
package com.britetec.qcxy.profile;

import static com.britetec.qcxy.AppDriver.launch;
import static com.britetec.qcxy.AppDriver.login;
import static com.britetec.qcxy.AppDriver.settle;
import static com.britetec.qcxy.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import com.beanu.arad.utils.AndroidUtil;
import com.britetec.baselibrary.utils.DeviceUtil;
import com.britetec.qcxy.AppDriver;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy.ui.user_center.information.UserInfoActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.activity.RealNameIdentificationActivity;
import com.fasterxml.jackson.databind.JsonNode;

import server.CampusServer;

/** Profile jobs: my details, school, real name, a user's centre, the drawer's background. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * JUnit builds a new instance for each test method, so this field is set up once per test.
     */
    private final CampusServer server = CampusServer.start();

    /**
     * Reads one field of a user's dataInfo as text. Any exception is wrapped unchecked so the
     * helper can be called inside the lambdas given to waitUntil, as avatarFromTheDrawer does.
     */
    private String user(String id, String key) {
        try {
            return server.send("userInfoById", "userId", id).get("dataInfo").get(key).asText();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Clicks the view and returns the activity built by AppDriver.follow from the intent that
     * AppDriver.nextStarted reports for the click, with a limit of 2000.
     */
    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return AppDriver.follow(AppDriver.nextStarted(from, 2000));
    }

    /** Types the text (none: leaves the field) and taps the button; answers the toast, or null when the screen closed. */
    private static String send(Activity activity, int field, String text, int button) {
        // With null text the field is left as it is, which is why callers can pass field id 0: it
        // is then never looked up.
        if (text != null) {
            ((EditText) activity.findViewById(field)).setText(text);
        }
        // The toast record is cleared first, so a toast from an earlier step can neither end the
        // wait nor be returned.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        // Waits up to 10000 for either outcome. A finishing screen wins in the return, so a save
        // that also shows a toast still yields null.
        waitUntil(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 10000);
        return activity.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds the intent for a user's centre page; callers add extras such as from and isAnonymous.
     */
    private static Intent centre(String userId) {
        return new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("userId", userId);
    }

    /** The image selector hands back a picture on the device. */
    private static byte[] pick(Activity activity, int button) throws Exception {
        // A 40 by 30 RGB image, black since its pixels start at zero, is written as a PNG to a
        // temp file, so the bytes later compared with the server's copy are exactly those of the
        // picked file.
        File file = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        activity.findViewById(button).performClick();
        // The selector's result is delivered to the screen by hand. The request is the intent the
        // click started, and the file path goes in the select_result string list.
        shadowOf(activity).receiveResult(AppDriver.nextStarted(activity, 1000), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(file.getPath()))));
        return Files.readAllBytes(file.toPath());
    }

    /** The picture at an address that the Qiniu stand-in gave, as it serves it. */
    private static byte[] served(String url) throws Exception {
        // Fails unless the address is on the upload host recorded in start, then downloads it over
        // a real URL connection.
        assertEquals(true, url.startsWith(AppHolder.getInstance().getQiniuUrl()));
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The start data, as the splash screen keeps it. */
    @Before
    public void start() throws Exception {
        // served depends on this value, so it must be set before any upload address is checked.
        AppHolder.getInstance().setQiniuUrl(server.send("advList").get("dataInfo").get("qiniuUrl").asText());
    }

    @Test
    public void nicknameShowsInDrawer() throws Exception {
        String id = login("13708000001").getId();
        Activity nick = open(launch(UserInfoActivity.class), R.id.rl_user_info_name);
        // An empty nickname must give a toast and keep the screen open. A real one must close it,
        // reach the server, and show on a freshly launched main screen.
        assertEquals("昵称不能为空", send(nick, R.id.nickname, "", R.id.tvSubmit));
        assertEquals(null, send(nick, R.id.nickname, "小青", R.id.tvSubmit));
        assertEquals("小青", user(id, "nickname"));
        assertEquals("小青", text(launch(MainQCXYActivity.class), R.id.tvName));
    }

    @Test
    public void pickSchool() throws Exception {
        String id = login("13708000002").getId();
        Activity info = launch(UserInfoActivity.class);
        Activity school = open(info, R.id.rl_user_info_school);
        EditText search = (EditText) school.findViewById(R.id.etInputSchoolName);
        search.setText("海洋");
        // The search is fired through the IME search action with the field focused; the list is
        // then expected to narrow to exactly one school.
        shadowOf(school).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AdapterView<?> list = (AdapterView<?>) school.findViewById(R.id.lvSchools);
        waitUntil(() -> list.getCount() == 1, 3000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(school::isFinishing, 3000);
        assertEquals("中国海洋大学", user(id, "schoolName"));
        // The test delivers the finished screen's result to the info screen itself, and only then
        // checks the school label.
        shadowOf(info).receiveResult(school.getIntent(), Activity.RESULT_OK, shadowOf(school).getResultIntent());
        assertEquals("中国海洋大学", text(info, R.id.tv_user_info_school_content));
    }

    @Test
    public void birthdayAndLove() throws Exception {
        String id = login("13708000003").getId();
        Activity info = launch(UserInfoActivity.class);
        info.findViewById(R.id.rl_user_info_birthday).performClick();
        ArrayList<View> ok = new ArrayList<>();
        // The date dialog is confirmed unchanged, so the assertion expects its starting date of 1
        // January 1990, both on screen and on the server.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        waitUntil(() -> text(info, R.id.tv_user_info_birthday_content).startsWith("1990"), 5000);
        assertEquals("1990年01月01日 1990年01月01日", text(info, R.id.tv_user_info_birthday_content) + " " + user(id, "birthDay"));
        Activity love = open(info, R.id.rl_user_info_love);
        ((ViewGroup) love.findViewById(R.id.rgLove)).getChildAt(1).performClick();
        // Choosing the second radio closes the love screen with no separate save, and the server
        // must then report the single state.
        waitUntil(love::isFinishing, 5000);
        assertEquals("单身", user(id, "loveStateCn"));
    }

    @Test
    public void realNameSendsTwoPhotos() throws Exception {
        String id = login("13708000004").getId();
        Activity real = launch(RealNameIdentificationActivity.class);
        // Submitting with nothing typed trips the name check first; with name and student number
        // filled, the next check is the student-card photo.
        assertEquals("请输入您的姓名", send(real, 0, null, R.id.tvSubmit));
        ((EditText) real.findViewById(R.id.realname)).setText("张青");
        assertEquals("学生证照片未填写", send(real, R.id.student_number, "20160001", R.id.tvSubmit));
        pick(real, R.id.upload_card);
        pick(real, R.id.upload_photo);
        // The fetched token is saved and swapped out before a first tap, then restored, so the
        // screen meets a token other than the fetched one and must still accept the later submit.
        String token = RealNameIdentificationActivity.uptoken;
        RealNameIdentificationActivity.uptoken = "YOUR_QINIU_UPLOAD_TOKEN"; // tapped before the upload token came
        real.findViewById(R.id.tvSubmit).performClick();
        settle();
        RealNameIdentificationActivity.uptoken = token;
        // With the fetched token back, a second submit must close the screen.
        assertEquals(null, send(real, 0, null, R.id.tvSubmit));
        // The server's record of the request must hold the typed name and number and two image
        // addresses, each downloading non-empty.
        JsonNode request = server.authentication(id);
        assertEquals("张青 20160001", request.get("realName").asText() + " " + request.get("studentId").asText());
        assertEquals(true, served(request.get("auImgPath1").asText()).length > 0);
        assertEquals(true, served(request.get("auImgPath2").asText()).length > 0);
        assertEquals("1", user(id, "isAuthentication"));
    }

    /**
     * True when userInfoById, asked about other with me as beUserId, reports follow as 1.
     * IOException is rethrown unchecked so the helper works inside waitUntil.
     */
    private boolean followed(String other, String me) {
        try {
            return server.send("userInfoById", "userId", other, "beUserId", me).get("dataInfo").get("follow").asInt() == 1;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void followAUser() throws Exception {
        String other = login("13708000005").getId();
        User meUser = login("13708000006");
        String me = meUser.getId();
        // Gives the other user one post with a single image, so the centre's post list has a photo
        // to measure.
        server.send("putInterestingAndroid", "userId", other, "title", "一张照片", "imgPath1", "http://qiniu.campus-app.example:9099/ad1.png");
        Activity centre = launch(UserCenterActivity.class, centre(other).putExtra("from", "look"));
        assertEquals("同学0005", text(centre, R.id.tv_user_center_username));
        ViewGroup posts = (ViewGroup) centre.findViewById(R.id.rv_user_center_dynamic);
        // waitUntil returns whether the condition came true, and that result is asserted.
        assertTrue(waitUntil(() -> posts.getChildCount() > 0, 5000));
        View photo = ((ViewGroup) posts.getChildAt(0).findViewById(R.id.gvImages)).getChildAt(0).findViewById(R.id.ivPlaygroundImage);
        // a post's only photo takes the row
        assertEquals(DeviceUtil.getDeviceWidth(centre) - AndroidUtil.dp2px(centre, 32.0F), photo.getLayoutParams().width);
        // screens left open by the tests before may still store their own user: the one logged in is me
        AppHolder.getInstance().setUser(meUser);
        centre.findViewById(R.id.txt_guanzhu).performClick();
        // The button label and then the server's follow flag are each polled for up to 15000.
        waitUntil(() -> text(centre, R.id.txt_guanzhu).equals("已关注"), 15000);
        assertEquals("已关注", text(centre, R.id.txt_guanzhu));
        waitUntil(() -> followed(other, me), 15000);
        assertTrue(followed(other, me));
        // An anonymous visit to the same user must show the generic title instead of the username.
        Activity anonymous = launch(UserCenterActivity.class, centre(other).putExtra("from", "look").putExtra("isAnonymous", 1));
        assertTrue(waitUntil(() -> text(anonymous, R.id.txt_user_center_title).equals("某同学"), 5000));
    }

    @Test
    public void avatarFromTheDrawer() throws Exception {
        String id = login("13708000007").getId();
        // The centre is reached from the drawer's avatar. After the pick, the stored headPortrait
        // is polled until it differs from before, and the served bytes must equal the picked file
        // exactly.
        Activity centre = open(launch(MainQCXYActivity.class), R.id.ivPhoto);
        String before = user(id, "headPortrait");
        byte[] picture = pick(centre, R.id.iv_user_center_head);
        waitUntil(() -> !user(id, "headPortrait").equals(before), 10000);
        assertArrayEquals(picture, served(user(id, "headPortrait")));
    }

    @Test
    public void hobbyAndSignature() throws Exception {
        String id = login("13708000008").getId();
        Activity centre = launch(UserCenterActivity.class, centre(id));
        Activity hobby = open(centre, R.id.rl_user_center_hobby);
        ((ViewGroup) hobby.findViewById(R.id.flowtag_hobby)).getChildAt(0).performClick();
        // Tapping the first hobby tag and saving must close the hobby screen; the centre's first
        // shown label is expected to be that tag's text.
        assertEquals(null, send(hobby, 0, null, R.id.tv_hobby_save));
        ViewGroup shown = (ViewGroup) centre.findViewById(R.id.flowtag_user_center_hobby);
        assertEquals("篮球", ((TextView) shown.getChildAt(0).findViewById(R.id.tvLabel)).getText().toString());
        Activity signature = open(centre, R.id.rl_user_center_signature);
        // Saving with the field untouched must show the empty-signature toast.
        assertEquals("请输入个性签名", send(signature, 0, null, R.id.tv_signature_save));
        assertEquals(null, send(signature, R.id.et_signature, "好好学习", R.id.tv_signature_save));
        // The centre's label is checked with no result passed back by hand, unlike pickSchool.
        assertEquals("好好学习", text(centre, R.id.tv_user_center_signature_content));
        assertEquals("好好学习", user(id, "personalizedSignature"));
    }

    @Test
    public void drawerBackground() throws Exception {
        login("13708000009");
        Activity main = launch(MainQCXYActivity.class);
        Activity photos = open(main, R.id.rlUserinfo);
        AdapterView<?> grid = (AdapterView<?>) photos.findViewById(R.id.gv_bg_photo);
        // Clicks the grid cell at position 1. The photo screen's result code is then forwarded to
        // the main screen with no data intent, and the drawer background must come from summer1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        shadowOf(main).receiveResult(photos.getIntent(), shadowOf(photos).getResultCode(), null);
        assertEquals(R.drawable.summer1, shadowOf(main.findViewById(R.id.rlUserinfo).getBackground()).getCreatedFromResId());
    }
}
