/*
 * Robolectric tests for the flea market, run against a CampusServer: browsing and paging the sales
 * tab, publishing with its checks and a photo, comments and replies on an item, likes, sharing,
 * reporting and buying by another user, the seller's own limits and delete, and the my-items list.
 * item() creates listings straight on the server at the device's location; the screens are then
 * opened through AppDriver. Small lookup helpers take either an Activity or a View as the screen,
 * so the same calls work on activities, list rows and dialogs. Results that come from the server
 * are awaited with AppDriver.waitUntil and fixed timeouts, mostly 5000 ms.
 */
package com.britetec.qcxy.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.britetec.qcxy.AppDriver;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy.ui.sales.SalesFragment;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.MyThemeActivity;
import com.britetec.qcxy_old.activity.ProductDetailActivity;
import com.baidu.location.BDLocation;
import com.britetec.qcxy_old.entity.DialogInfo;
import com.britetec.qcxy_old.utils.LocationUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import server.CampusServer;

/** The flea market: browse, publish, an item's detail (comment, like, buy, menu) and my items. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * JUnit 4 builds a new instance for each test, so each test calls start.
     */
    private final CampusServer server = CampusServer.start();
    /** Where the device is: the nearby list puts what is nearest first. */
    private final BDLocation here = LocationUtil.getInstance().getBdLocation();

    private String item(String userId, String name) throws Exception {
        // Posts a listing with a selling price of 12.5, stock 1, typeId 1 and isAnonymous 0, at
        // the device's position (mapx is the longitude, mapy the latitude). It returns the new
        // item's id from the reply's "id" field. The 12.5 price is checked later in the buy dialog
        // and the pay intent.
        return server.send("putFleaMarketAndroid", "userId", userId, "name", name, "num", "0", "isAnonymous", "0",
                "sellingPrice", "12.5", "typeId", "1", "stockNum", "1", "mapx", "" + here.getLongitude(),
                "mapy", "" + here.getLatitude()).get("id").asText();
    }

    private static ProductDetailActivity detail(String id) {
        // The extra key is spelled "fealMarketId", the same spelling the app's intents and the
        // server command use.
        ProductDetailActivity detail = AppDriver.launch(ProductDetailActivity.class,
                new Intent().putExtra("fealMarketId", id));
        // Blocks for up to 5000 ms until the price view shows a ¥ amount, which the tests take as
        // the item having loaded.
        AppDriver.waitUntil(() -> text(detail, R.id.price).startsWith("¥"), 5000);
        return detail;
    }

    private static View sales(MainQCXYActivity main) {
        main.findViewById(R.id.tab_sales).performClick();
        AppDriver.settle();
        // Returns the view of the first attached SalesFragment; get() throws if the tab did not
        // attach one.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SalesFragment).findFirst().get().getView();
    }

    private static View find(Object screen, int id) {
        // Accepts Object so the same helper serves activities and plain views such as list rows
        // and dialog contents; any other type fails the cast.
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
    }

    private static String text(Object screen, int id) {
        return ((TextView) find(screen, id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void tap(Object screen, int id) {
        find(screen, id).performClick();
    }

    private static boolean firstIs(RecyclerView list, String name) {
        // Reads attached child 1, not child 0. A missing row, or one without R.id.content, gives
        // false instead of throwing, so this can be polled while the list fills.
        View row = list.getChildAt(1);
        return row != null && row.findViewById(R.id.content) != null && text(row, R.id.content).equals(name);
    }

    private static boolean toast(String text) {
        // Only the latest toast is compared, so an earlier matching toast that a later one
        // replaced does not count.
        return AppDriver.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void browseShowsTheBannerLoadsMoreAndRefreshesMySchool() throws Exception {
        String me = AppDriver.login("13701100001").getId();
        // Creates 21 items, so the loaded list must hold more than 20 entries. The item created
        // last, "旧书20", is expected at the top.
        for (int i = 0; i < 21; i++) {
            item(me, "旧书" + i);
        }
        View sales = sales(AppDriver.launch(MainQCXYActivity.class));
        RecyclerView list = sales.findViewById(R.id.recycle_view);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 20, 5000));
        assertEquals("毕业季跳蚤市场", text(sales, R.id.tvTitle));
        assertTrue(firstIs(list, "旧书20"));
        int firstPage = list.getAdapter().getItemCount();
        // Each poll scrolls 5000 px further down until the adapter holds more items than the first
        // page did.
        assertTrue(AppDriver.waitUntil(() -> {
            list.scrollBy(0, 5000);
            return list.getAdapter().getItemCount() > firstPage;
        }, 5000));

        item(me, "台灯");
        // The second item belongs to a user registered with schoolId 2. The register reply's
        // dataInfo is that user's id. Filtering by my school must put "台灯" first.
        item(server.send("register", "account", "13701100011", "password", "x", "schoolId", "2").get("dataInfo").asText(), "别校的书");
        list.scrollToPosition(0);
        tap(sales, R.id.radio_myschool);
        // refreshing: the header's scroll posts itself until the clock moves, so one task at a time
        long end = System.currentTimeMillis() + 5000;
        while (!firstIs(list, "台灯")) {
            assertTrue(System.currentTimeMillis() < end);
            // Runs one main-looper task, moves the fake clock 5 ms, and sleeps 1 ms of real time
            // so other threads can progress. It fails after 5 real seconds.
            shadowOf(Looper.getMainLooper()).runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            Thread.sleep(1);
        }
    }

    @Test
    public void publishChecksThenSendsThePhotoAndOpensTheItem() throws Exception {
        AppDriver.login("13701100002");
        // Points AppHolder at the qiniuUrl from the server's advList reply, so the photo upload
        // goes to this server.
        AppHolder.getInstance().setQiniuUrl(server.send("advList").get("dataInfo").get("qiniuUrl").asText());
        MainQCXYActivity main = AppDriver.launch(MainQCXYActivity.class);
        tap(sales(main), R.id.tv_right);
        Activity publish = AppDriver.follow(AppDriver.nextStarted(main, 2000));
        // Submits three times to walk the checks in order: a missing title, then a missing price,
        // then a quantity of 0. The matching toast is awaited after each submit.
        tap(publish, R.id.tvSubmit);
        assertTrue(toast("请输入标题"));
        type(publish, R.id.etBaobeiName, "自行车");
        tap(publish, R.id.tvSubmit);
        assertTrue(toast("请输入价格"));
        type(publish, R.id.price, "80");
        type(publish, R.id.product_num, "0");
        tap(publish, R.id.tvSubmit);
        assertTrue(toast("数量必须大于0"));

        type(publish, R.id.product_num, "2");
        for (int list : new int[]{R.id.lvType, R.id.listview}) {
            AdapterView<?> chips = publish.findViewById(list);
            // Picks position 1 in both the lvType list and the label list, passing the attached
            // child 1 as the view and 1 as the id.
            chips.performItemClick(chips.getChildAt(1), 1, 1);
        }
        ((AdapterView<?>) publish.findViewById(R.id.gridview)).getChildAt(0).performClick();
        File photo = new File(publish.getCacheDir(), "bike.jpg");
        // Writes a real 60×40 JPEG into the cache, so the path returned as the picker result
        // points to a readable file.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
        // Answers the picker's intent with RESULT_OK and a "select_result" list holding the photo
        // path.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        tap(publish, R.id.tvSubmit);
        // Waits up to 8000 ms, longer than elsewhere, because the upload must finish before the
        // item screen starts.
        Intent next = AppDriver.nextStarted(publish, 8000);
        assertTrue(toast("发布成功"));
        JsonNode item = server.send("fealMarketDetail", "id", next.getStringExtra("fealMarketId")).get("dataInfo");
        // Joins the stored fields into one string so a failure shows them all. sellingPrice is the
        // JsonNode's own text, so the number reads 80.0. The assertion expects typeId 2 after
        // position 1 was picked in lvType.
        assertEquals("自行车 80.0 2 2 可小刀", item.get("name").asText() + " " + item.get("sellingPrice") + " "
                + item.get("stockNum") + " " + item.get("typeId").asText() + " " + item.at("/labels/0/name").asText());
        // Fetches the stored image URL and requires a non-empty body, proving the photo was
        // uploaded and not only named.
        assertTrue(new URL(item.at("/imgList/0/imgPath").asText()).openStream().readAllBytes().length > 0);
    }

    @Test
    public void commentReplyAndTheirDialogue() throws Exception {
        // The buyer logs in first and the seller second, so the detail screen is opened as the
        // seller.
        String buyer = AppDriver.login("13701100003").getId();
        String id = item(AppDriver.login("13701100004").getId(), "耳机");
        server.send("marketMessage", "marketId", id, "userId", buyer, "content", "还在吗");
        ProductDetailActivity detail = detail(id);
        ListView floors = ((PullToRefreshListView) detail.findViewById(R.id.pull_listview)).getRefreshableView();
        assertTrue(AppDriver.waitUntil(() -> text(detail, R.id.tvFloorNums).equals("评论1条"), 5000));

        // Builds a fresh row for adapter position 2, where the test expects the single comment,
        // and fires the list's item click with it. That click brings up the dialog holding
        // tvReply.
        floors.performItemClick(floors.getAdapter().getView(2, null, floors), 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReply).performClick();
        type(detail, R.id.etComentContent, "在的");
        tap(detail, R.id.tvSend);
        assertTrue(toast("评论成功"));
        assertTrue(AppDriver.waitUntil(() -> text(detail, R.id.tvFloorNums).equals("评论2条"), 5000));

        // Builds a new row view for position 2 and taps its tvCheckDialog, so the click listener
        // the adapter sets on that view opens the dialogue screen.
        tap(floors.getAdapter().getView(2, null, floors), R.id.tvCheckDialog);
        Activity dialog = AppDriver.follow(AppDriver.nextStarted(detail, 2000));
        ListView talk = dialog.findViewById(R.id.list);
        assertTrue(AppDriver.waitUntil(() -> talk.getAdapter().getCount() == 2, 5000));
        // Item 1 of the dialogue must be the seller's reply "在的".
        assertEquals("在的", ((DialogInfo) talk.getAdapter().getItem(1)).getContent());
    }

    @Test
    public void othersLikeShareReportAndBuyAtItsPrice() throws Exception {
        String id = item(AppDriver.login("13701100005").getId(), "台球杆");
        // Logs in a second user after the seller, so like, share, report and buy are done by
        // someone other than the owner.
        AppDriver.login("13701100006");
        ProductDetailActivity detail = detail(id);
        tap(detail, R.id.btn_like);
        assertTrue(AppDriver.waitUntil(() -> text(detail, R.id.tv_person_like).equals("1人觉得很赞"), 5000));

        tap(detail, R.id.ibMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShare).performClick();
        // The share goes through a chooser, so the text is read from the intent wrapped in
        // EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("share?id=" + id));
        tap(detail, R.id.ibMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvJubao).performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        // replaceAll drops everything up to the last dot, leaving the simple class name. That
        // name, the id and the type extra are joined into one compared string.
        assertEquals("ReportThemeActivity " + id + " 2", report.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + " " + report.getStringExtra("id") + " " + report.getIntExtra("type", 0));

        tap(detail, R.id.btn_buy);
        AppDriver.settle();
        // The buy dialog is a DialogFragment with the tag "dialog". Settle runs first so it is
        // attached before the lookup.
        View buy = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        // The dialog shows the price with a full-width ￥, unlike the ¥ that detail() waits for.
        assertEquals("￥12.5", text(buy, R.id.etDashangMoney));
        tap(buy, R.id.tvPayFor);
        Intent pay = AppDriver.nextStarted(detail, 2000);
        // The pay intent must carry the item id, payType 3 and the item's 12.5 price as moneyNum.
        assertEquals("PayActivity " + id + " 3 12.5", pay.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + pay.getStringExtra("id") + " " + pay.getIntExtra("payType", 0) + " " + pay.getDoubleExtra("moneyNum", 0));
    }

    @Test
    public void theSellerCannotBuyButDeletes() throws Exception {
        // The seller logs in before creating the item and stays logged in, so buy must be refused.
        String id = item(AppDriver.login("13701100007").getId(), "吉他");
        ProductDetailActivity detail = detail(id);
        tap(detail, R.id.btn_buy);
        assertTrue(toast("不能购买自己的商品"));
        tap(detail, R.id.ibMenu);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancelGuangGuang).performClick();
        assertTrue(toast("删除成功"));
        // Deleting closes the detail screen, and the server marks the item with isDel 1.
        assertTrue(detail.isFinishing());
        assertEquals(1, server.send("fealMarketDetail", "id", id).at("/dataInfo/isDel").asInt());
    }

    @Test
    public void myItemsListAndDelete() throws Exception {
        String me = AppDriver.login("13701100008").getId();
        item(me, "电饭煲");
        String lamp = item(me, "台灯");
        MyThemeActivity theme = AppDriver.launch(MyThemeActivity.class);
        tap(theme, R.id.tvLookAround);
        AppDriver.settle();
        ListView list = ((PullToRefreshListView) theme.findViewById(R.id.listview)).getRefreshableView();
        // The ListView's adapter wraps the data adapter in a HeaderViewListAdapter. The count is
        // read from the wrapped one, so header rows are not counted.
        Adapter mine = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(AppDriver.waitUntil(() -> mine.getCount() == 2, 5000));
        // Adapter position 2 counts the header rows, and the test expects "台灯", the item created
        // last, there.
        assertEquals("台灯", text(list.getAdapter().getView(2, null, list), R.id.content));

        // Selects position 2 and settles, so that row is attached before its child view is
        // fetched.
        list.setSelection(2);
        AppDriver.settle();
        // ListView keeps only visible rows as children, so the child index is the position minus
        // the first visible position.
        list.showContextMenuForChild(list.getChildAt(2 - list.getFirstVisiblePosition()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(AppDriver.waitUntil(() -> mine.getCount() == 1, 5000));
        assertEquals(1, server.send("fealMarketDetail", "id", lamp).at("/dataInfo/isDel").asInt());
    }
}
