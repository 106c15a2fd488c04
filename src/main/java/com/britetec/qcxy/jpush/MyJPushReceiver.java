/*
 * Handles JPush broadcasts: it reads the intent extras, parses the JSON extra into a TaskPushMsg
 * and, when the user has opened a notification, routes by message type to a detail screen or
 * updates the cached user's authentication flag. The Context and the chosen type are kept in
 * fields, so startDetailActivity relies on onReceive having set both first. Alias and tag
 * registration goes through mHandler to JPushInterface.setAliasAndTags. The two callbacks log the
 * result and, on code 6002 with a network connection, post the same request again 60 seconds
 * later.
 */
package com.britetec.qcxy.jpush;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fasterxml.jackson.databind.JsonNode;
import com.britetec.asynchttp.JsonUtil;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.activity.FindInDetailActivity;
import com.britetec.qcxy.activity.PaotuiDetailsActivity;
import com.britetec.qcxy.activity.PlaygroundDetailActivity;
import com.britetec.qcxy.entity.TaskPushMsg;
import com.britetec.qcxy.utils.JPushUtils;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class MyJPushReceiver extends BroadcastReceiver {
    private String TAG = "pushlog";
    /**
     * Replaced on every broadcast; the handler, the callbacks, the dialog and startDetailActivity
     * all use whichever Context arrived last.
     */
    private Context context;
    /**
     * Set only when a notification is opened; startDetailActivity reads it to choose the extra
     * key.
     */
    private int type;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = intent.getExtras();
        String id = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String path = bundle.getString(JPushInterface.EXTRA_RICHPUSH_FILE_PATH);
        bundle.getString(JPushInterface.EXTRA_ALERT);
        bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

        // Starts as an empty instance so that if parsing throws, getId below runs on this object
        // rather than on null.
        TaskPushMsg taskPushMsg = new TaskPushMsg();
        String taskId;
        // A missing or empty extra skips all routing and also the log line at the end.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JsonNode jsonNode = JsonUtil.json2node(extra);
                taskPushMsg = JsonUtil.node2pojo(jsonNode, TaskPushMsg.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            taskId = taskPushMsg.getId();

            if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                type = taskPushMsg.getType();
                // Type 7 opens FindInDetailActivity, 9 opens PlaygroundDetailActivity, and 8 only
                // changes the cached user. Every other value, for example 0 or 3, falls to the
                // errand branch. Each branch that opens a screen shows a toast and stops when
                // taskId is empty.
                if (type == 7) {//招领
                    if (TextUtils.isEmpty(taskId)) {
                        UiUtil.showLongToast(context, "招领信息错误");
                        return;
                    }
                    startDetailActivity(taskId, FindInDetailActivity.class);

                } else if (type == 8) {//认证
                    // The authentication flag is set to 2 only when a user is cached; otherwise
                    // type 8 does nothing.
                    if (AppHolder.getInstance().getUser() != null) {
                        AppHolder.getInstance().getUser().setIsAuthentication(2);
                    }
                } else if (type == 9) {//说说
                    if (TextUtils.isEmpty(taskId)) {
                        UiUtil.showLongToast(context, "说说信息错误");
                        return;
                    }
                    startDetailActivity(taskId, PlaygroundDetailActivity.class);
                } else {//跑腿
                    if (TextUtils.isEmpty(taskId)) {
                        UiUtil.showLongToast(context, "跑腿信息错误");
                        return;
                    }
                    startDetailActivity(taskId, PaotuiDetailsActivity.class);
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            }
            Log.i(TAG, "id:" + id + "  message:" + message + "  filePath:" + path);
        }
    }

    /**
     * The receiver's Context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed for
     * startActivity to succeed from it.
     */
    private void startDetailActivity(String taskId, Class detailclass) {
        Intent intent = new Intent(context, detailclass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key depends on the field type, not on the target class: type 9 sends "id", and
        // anything else sends "taskId". For example, type 7 opens FindInDetailActivity with
        // "taskId".
        if (type == 9) {
            intent.putExtra("id", taskId);
        } else {
            intent.putExtra("taskId", taskId);
        }
        context.startActivity(intent);
    }

    /**
     * 按推送类型弹出跑腿任务提醒对话框，类型 1、3、6 不弹出
     *
     * @param type
     * @param taskId
     */
    private void showPushDialog(int type, final String taskId) {
        // Types 1, 3 and 6 return with no dialog. Any value outside 0–6 leaves message null and
        // still reaches the dialog.
        String message = null;
        if (type == 0) {
            message = "您的跑腿任务已被人抢单,点击查看详情!";
        } else if (type == 1) {
            return;
        } else if (type == 2) {
            message = "您的跑腿任务已确认送达,点击查看详情!";
        } else if (type == 3) {
            return;
        } else if (type == 4) {
            message = "您的跑腿任务已取消,点击查看详情!";
        } else if (type == 5) {
            message = "您的跑腿任务已取消,点击查看详情!";
        } else if (type == 6) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("消息提醒").setMessage(message).setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Here type refers to the receiver's field, not to this method's parameter, so the
                // extra key comes from the last opened notification.
                startDetailActivity(taskId, PaotuiDetailsActivity.class);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        })
                .create();
        // A receiver Context has no activity window, so the dialog is given the system-alert
        // window type before show().
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    /**
     * Splits a comma-separated list and drops entries that fail validation. The LinkedHashSet
     * keeps the first-seen order and removes duplicates, so "a,b,a" becomes {a, b}. The set is
     * posted even if filtering leaves it empty.
     */
    private void setTag(String tag) {
        if (!JPushUtils.isEmpty(tag)) {
            String tagArray[] = tag.split(",");
            Set<String> tagSet = new LinkedHashSet<String>();
            for (String sTagItme : tagArray) {
                if (!JPushUtils.isValidTagAndAlias(sTagItme)) {
                    continue;
                }

                tagSet.add(sTagItme);
            }
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
        }
    }

    private void setAlias(String alias) {
        // An empty or invalid alias posts nothing.
        if (JPushUtils.isEmpty(alias) || !JPushUtils.isValidTagAndAlias(alias)) {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    /**
     * Message what selects the call, and obj carries either the alias String or the tag Set. The
     * callbacks post their retries back through this same handler.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    // Passing a null alias with the set updates only the tags.
                    JPushInterface.setAliasAndTags(context, null, (Set<String>) msg.obj, mTagsCallback);
                    break;
            }
        }
    };

    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                // The log text treats 6002 as a timeout. The retry is delayed 1000 * 60 ms = 60 s
                // and is posted only when connected; otherwise the request is dropped after the
                // log.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (JPushUtils.isConnected(context)) {
                        // Re-posts the tag set handed back by the callback, so the retry repeats
                        // the same request.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }

    };

    /**
     * Mirrors mTagsCallback, but its retry posts MSG_SET_ALIAS with the returned alias.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (JPushUtils.isConnected(context)) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }

    };
}
