/*
 * Receives JPush broadcasts and turns them into app actions. onReceive parses the JSON extras into
 * a TaskPushMsg. When a notification is opened, the message's type picks which screen to start.
 * When a notification arrives, a type 8 message updates the logged-in user's authentication value.
 * Custom messages are forwarded by processCustomMessage. The context and type fields are set on
 * each onReceive call and read later by startDetailActivity, so that helper only works within the
 * same call.
 */
package com.britetec.qcxy_old.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.fasterxml.jackson.databind.JsonNode;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.FindInDetailActivity;
import com.britetec.qcxy_old.activity.PaotuiDetailsActivity;
import com.britetec.qcxy_old.activity.PlaygroundDetailActivity;
import com.britetec.qcxy_old.activity.ProductDetailActivity;
import com.britetec.qcxy_old.activity.ProgressWebActivity;
import com.britetec.qcxy_old.entity.TaskPushMsg;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyJPushReceiver extends BroadcastReceiver {

    private String TAG = "json";
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    /**
     * Context from the latest onReceive call, kept so startDetailActivity can launch activities.
     */
    private Context context;
    /**
     * Type of the latest parsed push; startDetailActivity reads it to choose the extra key for the
     * id.
     */
    private int type;


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = intent.getExtras();

        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Starts as an empty message so that, if parsing below fails, the getters still run on an
        // object and return its default id and type.
        TaskPushMsg taskPushMsg = new TaskPushMsg();
        // A custom message with no extras goes straight to forwarding; any intent with non-empty
        // extras is parsed first, whatever its action.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && TextUtils.isEmpty(extras)) {
            processCustomMessage(context, bundle);
        } else if (!TextUtils.isEmpty(extras)) {
            // A parse failure reported as IOException is only logged, leaving taskPushMsg as the
            // empty instance, so no listed type may match.
            try {
                JsonNode node = JsonUtil.json2node(extras);
                taskPushMsg = JsonUtil.node2pojo(node, TaskPushMsg.class);
            }catch (IOException e) {
                e.printStackTrace();

            }
            String id = taskPushMsg.getId();
            type = taskPushMsg.getType();

            // Notification tapped: the type chooses the screen to open, and a type not listed
            // below does nothing.
            if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

                // Types 7, 9 and 0 to 5 need a non-empty id; otherwise a short toast is shown and
                // no screen opens.
                if (type == 7) {
                    if (TextUtils.isEmpty(id)) {

                        UiUtil.showShortToast(context,"招领信息错误");
                    } else {
                        startDetailActivity(id, FindInDetailActivity.class);
                    }
                } else if (type == 9) {
                    if (TextUtils.isEmpty(id)){
                        UiUtil.showShortToast(context,"说说信息错误");
                    }else {
                        startDetailActivity(id, PlaygroundDetailActivity.class);
                    }
                } else if (type == 20) {//系统消息
                    // Appends the push id to a fixed web address and opens it in
                    // ProgressWebActivity with a fixed title; an empty id is not checked here.
                    Intent intent0 = new Intent(context, ProgressWebActivity.class);
                    // Every launch in this receiver sets FLAG_ACTIVITY_NEW_TASK, because a
                    // receiver's context is not an activity and Android requires a new task to
                    // start one from it.
                    intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent0.putExtra("url", "http://app.campus.example:8988/phoneMobile.do?act=sysMessageContent&id=" + id);
                    intent0.putExtra("title", "系统消息");
                    context.startActivity(intent0);
                } else if (type == 51) {
                    Intent intent0 = new Intent(context, UserCenterActivity.class);
                    intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent0.putExtra("userId", taskPushMsg.getUserId());
                    // A null user id in the push, or no logged-in user, counts as someone else's
                    // page. Opening someone else's page adds the "look" marker.
                    if (taskPushMsg.getUserId() == null || AppHolder.getInstance().getUser() == null
                            || !taskPushMsg.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        intent0.putExtra("from", "look");
                    }
                    intent0.putExtra("isAnonymous", 0);
                    context.startActivity(intent0);
                } else if (type == 52) {
                    //关注商品跳转
                    Intent intent1 = new Intent(context, ProductDetailActivity.class);
                    // CLEAR_TOP also removes any activities above an existing instance of this
                    // screen in the task.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Unlike the id-checked types, the id is passed here without an emptiness
                    // check, under the key fealMarketId.
                    intent1.putExtra("fealMarketId", taskPushMsg.getId());
                    intent1.putExtra("isAuthentication", 0);
                    context.startActivity(intent1);
                } else if (type == 0 || type == 1 || type == 2 || type == 3 || type == 4 || type == 5) {
                    if (TextUtils.isEmpty(id)) {
                        UiUtil.showShortToast(context,"跑腿信息错误");
                    } else {

                        startDetailActivity(id, PaotuiDetailsActivity.class);
                    }
                } else if (type == 55) {
                    // Opens the same screen as types 0 to 5, but skips the empty-id check and adds
                    // CLEAR_TOP.
                    Intent intent1 = new Intent(context, PaotuiDetailsActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("taskId", taskPushMsg.getId());
                    context.startActivity(intent1);
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                // Only the in-memory user object is updated, and only when someone is logged in;
                // for example, the string "1" becomes the int 1.
                if (type == 8 && AppHolder.getInstance().getUser() != null) {
                    try {
                        // A missing or non-numeric value makes parseInt throw; the exception is
                        // only logged and the user keeps the old value.
                        int isAuthentication = Integer.parseInt(taskPushMsg.getIsAuthentication());
                        AppHolder.getInstance().getUser().setIsAuthentication(isAuthentication);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                processCustomMessage(context, bundle);
            }
        }
    }

    /**
     * 启动详情Activity，信息在新界面进行详情处理
     */
    private void startDetailActivity(String id, Class<?> activity) {
        Intent i = new Intent(context, activity);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (type == 9) {  //说说详情使用“id”作为键，其余使用“taskId”
            i.putExtra("id", id);
        } else {
            i.putExtra("taskId", id);
        }
        context.startActivity(i);
    }

    //send msg to MainActivity
    private void processCustomMessage(Context context, Bundle bundle) {
        // Forwards only while the main screen is in the foreground; otherwise the message is
        // dropped.
        if (MainQCXYActivity.isForeground) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Extras are added only when they parse as a JSON object with at least one key, so
            // "{}" or invalid JSON sends the message text alone.
            Intent msgIntent = new Intent("com.britetec.qcxy.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A plain broadcast with a custom action, so only receivers registered for that action
            // string get it.
            context.sendBroadcast(msgIntent);
        }
    }

}
