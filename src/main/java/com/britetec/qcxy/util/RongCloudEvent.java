/*
 * Connects app logic to the RongIM chat SDK: it supplies names and portraits for user ids, opens
 * the send-location screen, and handles taps on image and location messages. One lazily created
 * instance serves all three roles. setOtherListener registers it with the SDK, and these callbacks
 * are reached only after that registration.
 */
package com.britetec.qcxy.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.beanu.arad.Arad;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PhotoCheckActivity;
import com.britetec.qcxy_old.database.MySQLiteOpenHelper;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.rongyun.RongSendLocationMapActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import java.util.ArrayList;

/**
 * 融云连上之后挂到聊天上的应用逻辑：对方的名字和头像、发送位置、点开图片和位置消息
 */
public class RongCloudEvent implements RongIM.UserInfoProvider, RongIM.LocationProvider, RongIM.ConversationBehaviorListener {

    private static RongCloudEvent instance;

    /**
     * The method is synchronized so two threads calling it at once cannot each create an instance.
     */
    public static synchronized RongCloudEvent getInstance() {
        if (instance == null) {
            instance = new RongCloudEvent();
        }
        return instance;
    }

    public void setOtherListener() {
        RongIM.setUserInfoProvider(this, true);
        RongIM.setLocationProvider(this);
        RongIM.setConversationBehaviorListener(this);
    }

    /**
     * 自己取登录用户；别人取本地 user 表里聊天时记下的昵称和头像，没有记录时显示"某同学"
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        User user = AppHolder.getInstance().getUser();
        // The logged-in user is answered from memory without the database; an empty portrait
        // string becomes a null Uri rather than an empty one.
        if (user != null && userId.equals(user.getId())) {
            return new UserInfo(userId, user.getNickname(), TextUtils.isEmpty(user.getHeadPortrait()) ? null : Uri.parse(user.getHeadPortrait()));
        }
        // Each call opens its own helper and database and closes both before returning, so no
        // connection is kept between lookups.
        SQLiteDatabase db = new MySQLiteOpenHelper(Arad.app, "user.db", null, 1).getReadableDatabase();
        // One userId may have several rows; ordering by id descending with limit 1 picks the row
        // with the highest id, so its nickname and portrait are used.
        Cursor cursor = db.rawQuery("select nickname, headerPath from user where userId = ? order by id desc limit 1", new String[]{userId});
        UserInfo userInfo = new UserInfo(userId, "某同学", null);
        if (cursor.moveToFirst()) {
            String headerPath = cursor.getString(1);
            userInfo = new UserInfo(userId, cursor.getString(0), TextUtils.isEmpty(headerPath) ? null : Uri.parse(headerPath));
        }
        cursor.close();
        db.close();
        return userInfo;
    }

    /**
     * 发送位置：打开地图界面，用户点发送后由它回调
     */
    @Override
    public void onStartLocation(Context context, LocationCallback callback) {
        // The callback is stored in AppHolder so the separately started map activity can reach it
        // and report the chosen location.
        AppHolder.getInstance().setLocationCallback(callback);
        // FLAG_ACTIVITY_NEW_TASK is added because the supplied context may not be an Activity, and
        // starting an activity from a non-Activity context requires it.
        context.startActivity(new Intent(context, RongSendLocationMapActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Returning false leaves portrait taps and long presses to the SDK's default handling.
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    /**
     * 图片消息看大图，位置消息在地图上查看
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // An image counts only when it has a remote Uri, which the viewer receives as a string in
        // a one-item list opened at position 0; otherwise the message falls through to the checks
        // below.
        if (message.getContent() instanceof ImageMessage && ((ImageMessage) message.getContent()).getRemoteUri() != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add(((ImageMessage) message.getContent()).getRemoteUri().toString());
            Intent intent = new Intent(context, PhotoCheckActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("list", list);
            context.startActivity(intent);
            return true;
        }
        if (message.getContent() instanceof LocationMessage) {
            LocationMessage location = (LocationMessage) message.getContent();
            Intent intent = new Intent(context, RongSendLocationMapActivity.class);
            intent.putExtra("lat", location.getLat());
            // The longitude is passed under the "log" key together with type 1, so the map screen
            // must read these same keys.
            intent.putExtra("log", location.getLng());
            intent.putExtra("type", 1);
            context.startActivity(intent);
            return true;
        }
        // Returning false hands any other message type to the SDK.
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }
}
