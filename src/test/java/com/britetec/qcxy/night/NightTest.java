/*
 * Robolectric tests for the night section, run against a CampusServer: gating by opening hours,
 * publishing and commenting a night post, filtering the confession wall by sex, and card matching.
 * The matching tests cover a mutual like, a like before the cards arrive, and likes kept in the
 * local LiteOrm table until a batch is sent. hub() logs a user in and waits until the hub shows
 * its matching label, open() taps a view and follows the activity it starts, and withPhoto() logs
 * in a user and uploads an image URL. Because withPhoto logs in, card tests log in the intended
 * user again through cards() or hub() after creating the others.
 */
package com.britetec.qcxy.night;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalTime;

import server.CampusServer;

import com.beanu.arad.Arad;
import com.beltetra.carview.TantanUser;
import com.britetec.qcxy.AppDriver;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.night.NightActivity;
import com.fasterxml.jackson.databind.JsonNode;

@RunWith(RobolectricTestRunner.class)
public class NightTest {
    /**
     * JUnit 4 builds a new instance for each test, so each test calls start.
     */
    private final CampusServer server = CampusServer.start();

    @Test
    public void closedHoursShowTheHoursAndMatchingNeedsAPhoto() throws Exception {
        // Zeroing seconds and nanos makes LocalTime print as HH:mm. At 14:20:37 the first range
        // becomes "15:20-16:20", a window that starts an hour from now.
        LocalTime from = LocalTime.now().plusHours(1).withSecond(0).withNano(0);
        server.nightHours(from + "-" + from.plusHours(1), "00:00-24:00");
        try {
            NightActivity night = hub("13713000001");
            night.findViewById(R.id.ll_tucao).performClick();
            // No activity may start within 500 ms. The hours dialog with the "nightDialog" tag is
            // shown instead.
            assertNull(AppDriver.nextStarted(night, 500));
            DialogFragment hours = (DialogFragment) night.getFragmentManager().findFragmentByTag("nightDialog");
            assertTrue(text(hours.getDialog().findViewById(R.id.txt_dialog_night_content)).contains("21:00至次日02:00"));
            night.findViewById(R.id.ll_peidui).performClick();
            assertNull(AppDriver.nextStarted(night, 500));
            // This user has uploaded no photo, and matching must show the "dialog" fragment
            // instead of the cards.
            assertNotNull(night.getSupportFragmentManager().findFragmentByTag("dialog"));
        } finally {
            // Restores both ranges to the whole day even if an assertion above fails.
            server.nightHours("00:00-24:00", "00:00-24:00");
        }
    }

    @Test
    public void nightTalkPublishThenComment() throws Exception {
        Activity hiding = open(hub("13713000002"), R.id.ll_tucao);
        Activity publish = open(hiding, R.id.toolbar_rightTxt);
        ((TextView) publish.findViewById(R.id.etDescription)).setText("失眠的夜");
        // Publishing goes straight to the new post's detail screen, where the comment is sent.
        Activity detail = open(publish, R.id.tvPublish);
        ((TextView) detail.findViewById(R.id.etComentContent)).setText("我也睡不着");
        detail.findViewById(R.id.tvSend).performClick();
        assertTrue(AppDriver.waitUntil(() -> has(detail.getWindow().getDecorView(), "我也睡不着"), 5000));
        // The post must also show on the list screen that was opened before publishing.
        assertTrue(AppDriver.waitUntil(() -> has(hiding.getWindow().getDecorView(), "失眠的夜"), 5000));
    }

    @Test
    public void confessionWallFiltersBySex() throws Exception {
        // Registers and logs in this poster through the server directly, with sex 1, so the app
        // session is left to the AppDriver logins.
        server.send("register", "account", "13713000004", "password", "secret", "schoolId", "1", "sex", "1");
        String girl = server.send("login", "account", "13713000004", "password", "secret").at("/dataInfo/id").asText();
        server.send("putInterestingAndroid", "userId", girl, "title", "表白女生", "type", "confession");
        server.send("putInterestingAndroid", "userId", AppDriver.login("13713000003").getId(), "title", "表白男生", "type", "confession");
        Activity wall = open(hub("13713000003"), R.id.ll_biaobai);
        View screen = wall.getWindow().getDecorView();
        assertTrue(has(screen, "表白男生") && has(screen, "表白女生"));
        wall.findViewById(R.id.toolbar_rightBtn).performClick();
        AppDriver.settle();
        // The filter is a support DialogFragment with the tag "dialog". Settle runs first so it is
        // attached before the lookup.
        View filter = ((FragmentActivity) wall).getSupportFragmentManager().findFragmentByTag("dialog").getView();
        filter.findViewById(R.id.radio_filter_sex_girl).performClick();
        filter.findViewById(R.id.txt_sure).performClick();
        // After the filter is confirmed, the male post must go while the female one stays.
        assertTrue(AppDriver.waitUntil(() -> !has(screen, "表白男生"), 5000));
        assertTrue(has(screen, "表白女生"));
    }

    @Test
    public void aMatchOnlyWhenBothLiked() throws Exception {
        String me = withPhoto("13713000010");
        String likesMe = withPhoto("13713000011");
        // Only likesMe has liked me beforehand. The third user has not.
        server.send("addUserLink", "userId", likesMe, "userIds", me);
        withPhoto("13713000012");
        Activity cards = cards("13713000010");
        ViewGroup panel = cards.findViewById(R.id.image_slide_panel);
        // The top card is the panel's last child. Tapping its image opens the profile, and the
        // test expects the third user's name there.
        Activity profile = open(panel.getChildAt(panel.getChildCount() - 1), R.id.card_image_view, cards);
        assertTrue(AppDriver.waitUntil(() -> has(profile.getWindow().getDecorView(), "同学0012"), 5000));
        swipeRight(cards);
        // Liking a user who has not liked back must start nothing within 1000 ms.
        assertNull(AppDriver.nextStarted(cards, 1000));
        swipeRight(cards);
        Activity success = AppDriver.follow(AppDriver.nextStarted(cards, 2000));
        assertEquals("你和同学0011互相喜欢了", text(success.findViewById(R.id.txt_peidui_success)));
        JsonNode friends = server.send("myFriendsList", "userId", me, "currentPage", "1", "rowCountPerPage", "20").at("/dataInfo/dataList");
        // After the match, the server's friend list for me must hold exactly likesMe.
        assertEquals(1, friends.size());
        assertEquals(likesMe, friends.get(0).get("id").asText());
    }

    @Test
    public void likeTappedBeforeTheCardsCome() throws Exception {
        withPhoto("13713000040");
        NightActivity night = hub("13713000040");
        night.findViewById(R.id.ll_peidui).performClick();
        Intent intent = AppDriver.nextStarted(night, 5000);
        // Builds the card activity directly with Robolectric instead of AppDriver.follow, so like
        // can be tapped before the cards have loaded.
        Activity cards = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        cards.findViewById(R.id.card_right_btn).performClick();
        AppDriver.settle();
        // An early like must not close the card screen.
        assertFalse(cards.isFinishing());
    }

    @Test
    public void likesKeptInTheDbAndSentAtTen() throws Exception {
        String me = withPhoto("13713000020");
        for (int i = 21; i < 30; i++) {
            // Makes 13713000021 to 13713000029, nine more users with photos.
            withPhoto("137130000" + i);
        }
        String first = withPhoto("13713000030");
        Activity cards = cards("13713000020");
        for (int i = 0; i < 9; i++) {
            swipeRight(cards);
        }
        // After nine likes, all nine are still held in the local TantanUser table.
        assertEquals(9, Arad.db.getLiteOrm().queryCount(TantanUser.class));
        // The server's reply code is compared as text, once before and once after the tenth like
        // is sent.
        assertEquals("030", server.send("addUserFriends", "userId", first, "fid", me).get("code").asText());
        swipeRight(cards);
        // The tenth like empties the local table within 5000 ms, and after that the same server
        // call answers with a different code.
        assertTrue(AppDriver.waitUntil(() -> Arad.db.getLiteOrm().queryCount(TantanUser.class) == 0, 5000));
        assertEquals("000", server.send("addUserFriends", "userId", first, "fid", me).get("code").asText());
    }

    /** The night hub for the user, once the server told it what is open. */
    private NightActivity hub(String phone) throws Exception {
        AppDriver.login(phone);
        NightActivity night = AppDriver.launch(NightActivity.class);
        // Waits up to 5000 ms for the matching label to read "缘分配对".
        assertTrue(AppDriver.waitUntil(() -> text(night.findViewById(R.id.txt_peidui)).equals("缘分配对"), 5000));
        return night;
    }

    private static Activity open(Activity from, int id) throws Exception {
        // Searches the whole window for the view to tap.
        return open(from.getWindow().getDecorView(), id, from);
    }

    private static Activity open(View in, int id, Activity from) throws Exception {
        in.findViewById(id).performClick();
        // Waits up to 5000 ms for the activity that from started, then builds it.
        return AppDriver.follow(AppDriver.nextStarted(from, 5000));
    }

    private String withPhoto(String phone) throws Exception {
        String id = AppDriver.login(phone).getId();
        // Each phone gets its own image URL on the example host.
        server.send("uploadImg", "userId", id, "imgurl", "http://img.example/" + phone + ".png");
        return id;
    }

    private Activity cards(String phone) throws Exception {
        Activity cards = open(hub(phone), R.id.ll_peidui);
        // The cards are ready once the slide panel becomes visible, within 5000 ms.
        assertTrue(AppDriver.waitUntil(() -> cards.findViewById(R.id.image_slide_panel).getVisibility() == View.VISIBLE, 5000));
        return cards;
    }

    /** Taps the like button; the card flies out as the screen is drawn. */
    private static void swipeRight(Activity cards) {
        ViewGroup panel = cards.findViewById(R.id.image_slide_panel);
        // Remembers the top card's name, which sits in the panel's last child, so the change can
        // be detected.
        String top = text(panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.card_user_name));
        cards.findViewById(R.id.card_right_btn).performClick();
        View decor = cards.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Each poll draws the whole window into an offscreen canvas, then checks whether a
        // different card is now on top. The test fails after 3000 ms.
        assertTrue(AppDriver.waitUntil(() -> {
            decor.draw(canvas);
            return !top.equals(text(panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.card_user_name)));
        }, 3000));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static boolean has(View view, String text) {
        // Uses exact equality and does not check isShown, so hidden TextViews count too.
        if (view instanceof TextView && text((TextView) view).equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
