/*
 * Drives the account screens end to end under Robolectric against a CampusServer started for each
 * test instance. The flows covered are logging in from the drawer, registering through the school
 * list, resetting and changing a password, switching notifications off, the settings actions and
 * the about pages. Each test starts either from an empty User or from AppDriver's login. It then
 * opens screens, reaches the screen a click starts through next, fills fields with type, and waits
 * for toasts or for a screen to finish. Credentials are checked straight against the server
 * through signIn, which compares the server's code field with "000".
 */
package com.britetec.qcxy.account;

import static com.britetec.qcxy.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import server.CampusServer;

/** The account jobs from the drawer and the login screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit makes one instance per test method, so each test gets its own server. Each test also
     * uses its own phone number.
     */
    private final CampusServer server = CampusServer.start();

    @Test
    public void logInFromTheDrawer() throws Exception {
        // The account is registered on the server directly, so only the login screen is driven.
        // School id 2 is what the tags check expects.
        server.send("register", "account", "13700701001", "password", "secret", "schoolId", "2", "sex", "0", "nickName", "小明");
        // The empty User and the RongIM logout put the app in a logged-out state before the main
        // screen opens.
        AppHolder.getInstance().setUser(new User());
        RongIM.getInstance().logout();
        MainQCXYActivity main = launch(MainQCXYActivity.class);
        Activity login = next(main, R.id.tvSettings);
        click(login, R.id.tvLogin); // shows the inputs
        // The first click only reveals the inputs, so validation is reached on this second click,
        // with both fields still empty.
        click(login, R.id.tvLogin);
        assertTrue(toast("请输入用户名"));
        type(login, R.id.etUserName, "13700701001", R.id.etPassword, "wrong1");
        click(login, R.id.tvLogin);
        assertTrue(toast("账号或密码错误"));
        type(login, R.id.etPassword, "secret");
        click(login, R.id.tvLogin);
        // Success is shown by the login screen finishing. settle then lets the main screen refresh
        // before the name is read.
        assertTrue(waitUntil(login::isFinishing, 5000));
        settle();
        assertEquals("小明", text(main, R.id.tvName));
        SharedPreferences push = main.getSharedPreferences("jpush", 0); // the JPush stand-in's alias and tags
        // Login must set the push alias to the new user's id and the tags to the school id used at
        // registration.
        assertEquals(AppHolder.getInstance().getUser().getId(), push.getString("alias", null));
        assertEquals(Collections.singleton("2"), push.getStringSet("tags", null));
        // A non-null client shows that login started the chat connection.
        assertNotNull(RongIM.getInstance().getRongIMClient());
    }

    @Test
    public void registerFromTheLoginScreen() throws Exception {
        AppHolder.getInstance().setUser(new User());
        MainQCXYActivity main = launch(MainQCXYActivity.class);
        // A fresh LoginActivity opens over main, and its register link leads to the school list.
        Activity schools = next(launch(LoginActivity.class), R.id.tvRegist);
        shadowOf((ListView) schools.findViewById(R.id.lvSchools)).performItemClick(0);
        // Picking the first school starts the registration form, which is waited for up to 3000
        // ms.
        Activity form = follow(nextStarted(schools, 3000));
        type(form, R.id.etPhoneNumber, "13700701002");
        // Requesting a code gives the server one to check. settle lets that request complete.
        click(form, R.id.tvGetCode);
        settle();
        click(form, R.id.rbSexFemale);
        // The wrong code "x" must be rejected first; the real one from server.lastCode is typed
        // afterwards.
        type(form, R.id.etCode, "x", R.id.etNickName, "小红", R.id.etPassword, "secret1");
        click(form, R.id.tvConfirm);
        assertTrue(toast("验证码不正确"));
        type(form, R.id.etCode, server.lastCode("13700701002"));
        click(form, R.id.tvConfirm);
        assertTrue(waitUntil(form::isFinishing, 5000));
        settle();
        // The school list must close along with the form, and main must show the new nickname.
        assertTrue(schools.isFinishing());
        assertEquals("小红", text(main, R.id.tvName));
        // The new credentials are proven by signing in on the server.
        assertEquals("000", signIn("13700701002", "secret1"));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        login("13700701003");
        Activity reset = next(launch(LoginActivity.class), R.id.tvForgetPassword);
        type(reset, R.id.etPhoneNumber, "13700701999");
        click(reset, R.id.tvGetCode);
        // An unregistered number is refused, and the get-code button stays enabled, so no
        // countdown begins.
        assertTrue(toast("该手机号未注册"));
        assertTrue(reset.findViewById(R.id.tvGetCode).isEnabled());
        type(reset, R.id.etPhoneNumber, "13700701003");
        click(reset, R.id.tvGetCode);
        settle();
        // Both new-password fields match, so only the wrong code can cause the rejection.
        type(reset, R.id.etCode, "x", R.id.etNewPassword, "newpass", R.id.etConfirmNewPassword, "newpass");
        click(reset, R.id.tvConfirmReset);
        assertTrue(toast("输入的验证码不正确"));
        type(reset, R.id.etCode, server.lastCode("13700701003"));
        click(reset, R.id.tvConfirmReset);
        assertTrue(waitUntil(reset::isFinishing, 5000));
        assertEquals("000", signIn("13700701003", "newpass"));
    }

    @Test
    public void changeThePassword() throws Exception {
        login("13700701004");
        Activity change = next(launch(SettingsActivity.class), R.id.rlChagePsd);
        // A wrong original password with matching new ones checks only the original-password rule.
        type(change, R.id.etOriginalPassword, "wrong1", R.id.etNewPassword, "secret2", R.id.etReNewPassword, "secret2");
        click(change, R.id.tvConfirm);
        assertTrue(toast("原密码不正确"));
        // Only the original is retyped; the new fields keep secret2. The test expects "secret" to
        // be the password of accounts made by login.
        type(change, R.id.etOriginalPassword, "secret");
        click(change, R.id.tvConfirm);
        assertTrue(waitUntil(change::isFinishing, 5000));
        assertEquals("000", signIn("13700701004", "secret2"));
    }

    @Test
    public void turnNotificationsOff() throws Exception {
        login("13700701005");
        Activity settings = launch(SettingsActivity.class);
        AudioManager audio = (AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate is set before the screen opens, so the assertion below shows that opening it
        // does not change the ringer mode.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Switch notify = next(settings, R.id.rlNotification).findViewById(R.id.swNotification);
        assertTrue(notify.isChecked());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode()); // opening the screen leaves the ringer
        // Switching off must stop push, and a freshly launched notification screen must show the
        // switch off, so the choice persists.
        notify.performClick();
        assertTrue(JPushInterface.isPushStopped(notify.getContext()));
        assertFalse(((Switch) launch(NewNotificationActivity.class).findViewById(R.id.swNotification)).isChecked());
    }

    @Test
    public void settingsCheckUpdateClearCacheAndLogOut() throws Exception {
        login("13700701006");
        Activity settings = launch(SettingsActivity.class);
        assertEquals("个人资料", text(next(settings, R.id.rlUserInfo), R.id.tvAddYinxiang));
        click(settings, R.id.rlCheckUpdate);
        assertTrue(toast("已是最新版本"));
        click(settings, R.id.rlClearCache);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(toast("缓存已清理"));
        // Quit must open LoginActivity, clear the user id, stop push and drop the chat client.
        assertTrue(next(settings, R.id.rlQuit) instanceof LoginActivity);
        assertNull(AppHolder.getInstance().getUser().getId());
        assertTrue(JPushInterface.isPushStopped(settings));
        assertNull(RongIM.getInstance().getRongIMClient());
    }

    @Test
    public void aboutFeedbackAndWebPages() throws Exception {
        login("13700701007");
        Activity about = launch(AboutActivity.class);
        // The version label must read "V1.0".
        assertEquals("V1.0", text(about, R.id.tvVersion));
        Activity feedback = next(about, R.id.rlFeedback);
        // Publishing with an empty description must give the toast below.
        click(feedback, R.id.tvPublish);
        assertTrue(toast("您还没说点什么呢"));
        type(feedback, R.id.etDescription, "希望增加夜间模式");
        click(feedback, R.id.tvPublish);
        assertTrue(waitUntil(feedback::isFinishing, 5000));
        assertTrue(toast("已提交"));
        Activity web = next(about, R.id.rlLaw);
        // page downloads the URL the WebView last loaded, so these checks look at the served
        // content, not the rendered view.
        assertEquals("使用条款和隐私政策", text(web, R.id.tvAddYinxiang));
        assertTrue(page(web).contains("法律声明"));
        assertTrue(page(next(about, R.id.rlWebSite)).contains("青橙校园"));
    }

    /** Clicks the view and opens the screen that it starts. */
    private static Activity next(Activity from, int id) throws Exception {
        click(from, id);
        // Waits up to 3000 ms for the started intent, then follow brings that screen up and
        // returns it.
        return follow(nextStarted(from, 3000));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Types each text into the view of the id before it. */
    private static void type(Activity activity, Object... idsAndTexts) {
        // Arguments alternate id and text. For example, type(a, R.id.etCode, "x", R.id.etPassword,
        // "p") sets two fields, and an odd count throws at i + 1.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) {
        // Polls for up to 5000 ms, because toasts often follow an asynchronous server reply.
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private String signIn(String phone, String password) throws Exception {
        // Sends a login request straight to the server and returns its code field as text.
        return server.send("login", "account", phone, "password", password).get("code").asText();
    }

    private static String page(Activity web) throws Exception {
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // Reads the whole response body and decodes it as UTF-8.
        return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
    }
}
