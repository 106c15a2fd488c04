package com.britetec.qcxy.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.britetec.qcxy.AppDriver;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy.ui.sales.SalesFragment;
import com.britetec.qcxy_old.activity.ProductDetailActivity;
import com.britetec.qcxy_old.activity.PublishLookAroundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.CampusServer;

/** The flea market: browse, publish, an item's detail (comment, like, buy, menu) and my items. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    private final CampusServer server = CampusServer.start();

    private String item(String userId, String name, int stock) throws Exception {
        return server.send("putFleaMarketAndroid", "userId", userId, "name", name, "num", "0", "isAnonymous", "0",
                "sellingPrice", "12.5", "typeId", "1", "stockNum", "" + stock, "mapx", "0", "mapy", "0").get("id").asText();
    }

    private static ProductDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        ProductDetailActivity detail = AppDriver.launch(ProductDetailActivity.class, intent.putExtra("fealMarketId", id));
        AppDriver.waitUntil(() -> text(detail, R.id.price).startsWith("¥"), 5000);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) {
        return AppDriver.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Runs one task at a time while the clock moves on: the pull-to-refresh header's scroll posts itself until it has. */
    private static boolean stepUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            Thread.sleep(1);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void browseShowsTheBannerLoadsMoreAndRefreshes() throws Exception {
        String me = AppDriver.login("13701100001").getId();
        for (int i = 0; i < 21; i++) {
            item(me, "旧书" + i, 1);
        }
        MainQCXYActivity main = AppDriver.launch(MainQCXYActivity.class);
        main.findViewById(R.id.tab_sales).performClick();
        AppDriver.settle();
        SalesFragment sales = (SalesFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SalesFragment).findFirst().get();
        RecyclerView list = sales.getView().findViewById(R.id.recycle_view);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() >= 21, 5000));
        assertEquals("毕业季跳蚤市场", ((TextView) sales.getView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("旧书20", ((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());

        int firstPage = list.getAdapter().getItemCount();
        assertTrue(AppDriver.waitUntil(() -> {
            list.scrollBy(0, 5000);
            return list.getAdapter().getItemCount() > firstPage;
        }, 5000));

        item(me, "台灯", 1);
        list.scrollToPosition(0);
        ((in.srain.cube.views.ptr.PtrFrameLayout) sales.getView().findViewById(R.id.arad_content)).autoRefresh();
        assertTrue(stepUntil(() -> list.getChildAt(1) != null
                && "台灯".equals(((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString()), 5000));
    }
}
