/*
 * Drives the main screen's start-up. On start it logs in with saved credentials and the last known
 * location, and it asks the server whether a newer app version exists. A successful login stores
 * the user in AppHolder, shows it in the view and saves the user id. It then connects to RongCloud
 * IM, fetching a token first when the user has none, registers the JPush alias and tags, and
 * requests the unread comment count and the user order. Each Rx request is added to mRxManage, and
 * its onError is empty. AppHolder's current user is shared state that later steps read back, so it
 * has to be set before the IM connection succeeds or the order request runs.
 */
package com.britetec.qcxy.mvp.presenter;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.beanu.arad.Arad;
import com.beanu.arad.support.log.KLog;
import com.google.gson.JsonObject;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.mvp.contract.MainQCXYContract;
import com.britetec.qcxy.util.RongCloudEvent;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.utils.JPushUtils;
import com.britetec.qcxy_old.utils.LocationUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class MainQCXYPresenter extends MainQCXYContract.Presenter {

    /**
     * Shared callback for every JPush alias and tag registration. Code 0 only logs success. Code
     * 6002, logged as a timeout, schedules one retry a minute later if connected, otherwise it
     * only logs. Any other code is logged as an error.
     */
    private TagAliasCallback mTagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    KLog.d("Set tag and alias success");
                    break;
                case 6002:
                    KLog.d("Failed to set alias and tags due to timeout. Try again after 60s.");
                    if (JPushUtils.isConnected(mContext)) {
                        // The retry goes back through setAlias/setTag with this same callback, so
                        // another 6002 schedules another retry. Alias and tags arrive in separate
                        // callbacks, because setAlias passes null tags and setTag passes a null
                        // alias, so one of the two null checks below always skips.
                        Observable.timer(1, TimeUnit.MINUTES).subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                if (null != alias) setAlias(alias);
                                // The Set overload is used because these tags were already split
                                // and validated on the first attempt.
                                if (null != tags) setTag(tags);
                            }
                        });
                    } else {
                        KLog.d("No network");
                    }
                    break;
                default:
                    String logs = "Failed with errorCode = " + code;
                    KLog.e("qcxy", logs);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        String username = Arad.preferences.getString("username", null);
        String password = Arad.preferences.getString("password", null);
        if (username != null && password != null) {
            //登录系统
            BDLocation location = LocationUtil.getInstance().getBdLocation();
            // Without a location fix both coordinates stay 0. mapx receives the latitude and mapy
            // the longitude, in the order login takes them.
            double mapx = 0;
            double mapy = 0;
            if (location != null) {
                mapx = location.getLatitude();
                mapy = location.getLongitude();
            }
            login(username, password, mapx, mapy);
        }

        //给服务器发送版本号和imsi判断有没有最新版本
        String imsi = Arad.app.deviceInfo.getDeviceImsi();
        // The installed version code is sent as a string; updateVersion compares the server's
        // number against this same getVersionCode value.
        String version = String.valueOf(Arad.app.deviceInfo.getVersionCode());
        updateVersion(imsi, version);
    }

    @Override
    public void newCommentNum(String userId) {
        // Expects a JSON object with an integer num field. The view always gets the count, but the
        // type-0 red-dot event and the AppHolder flag are only set when it is positive and are not
        // cleared here when it is zero.
        mRxManage.add(mModel.newCommentCountRequest(userId).subscribe(new Subscriber<JsonObject>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(JsonObject object) {
                int num = object.get("num").getAsInt();
                mView.unReadMessage(num);
                if (num > 0) {
                    Arad.bus.post(new EventModel.UnReaMessageEvent(0, true));
                    AppHolder.getInstance().setShowRedDot(true);
                }
            }
        }));
    }

    @Override
    public void login(String username, String password, double mapx, double mapy) {
        // Only onNext reacts, so a failed login leaves the user logged out and the view is not
        // told.
        mRxManage.add(mModel.loginRequest(username, password, mapx, mapy).subscribe(new Subscriber<User>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(User user) {
                loginSuccessEvent(user);
            }
        }));
    }

    @Override
    public void loginSuccessEvent(User user) {
        AppHolder.getInstance().setUser(user);
        mView.updateUserInfo(user);
        Arad.preferences.putString("userId", user.getId());
        Arad.preferences.flush();
        // A null or empty token goes through updateToken, which fetches one and then calls
        // conntentRongCloud itself.
        if (TextUtils.isEmpty(user.getToken())) {
            updateToken(user.getId());
        } else {
            conntentRongCloud(user.getId(), user.getToken());
        }

        // The alias is the user id. The school id is treated as a comma-separated tag list, so
        // "3,7" tries to register tags 3 and 7.
        setAlias(user.getId());
        setTag(user.getSchoolId());

        String userId = AppHolder.getInstance().getUser().getId();

        newCommentNum(userId);
        initUserOrder();
    }

    @Override
    public void updateToken(String userId) {
        // Reads a string token field and connects with it. conntentRongCloud calls back here on
        // onTokenIncorrect, so a rejected token triggers another fetch and connect.
        mRxManage.add(mModel.updateTokenRequest(userId).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(JsonObject object) {
                String token = object.get("token").getAsString();
                conntentRongCloud(userId, token);
            }
        }));
    }

    @Override
    public void conntentRongCloud(final String userId, String token) {
        // On success it registers the unread-count listeners and the other event listeners, and
        // sets the current user's id, nickname and avatar so messages carry sender info. On any
        // other error only a toast is shown and there is no retry.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.i("rongconnect", "token 失效，需要重新获取token");
                updateToken(userId);
            }

            @Override
            public void onSuccess(String userid) {
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MyReceiveUnreadCountChangedListener());
                    RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MyReceiveUnreadCountChangedListener(), Conversation.ConversationType.PRIVATE);
                }
                RongCloudEvent.getInstance().setOtherListener();
                User user = AppHolder.getInstance().getUser();
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.getId(), user.getNickname(), Uri.parse(user.getHeadPortrait())));
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.getId(), user.getNickname(), Uri.parse(user.getHeadPortrait())));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                UiUtil.showLongToast(mContext, "连接服务器失败");
            }
        });
    }

    @Override
    public void updateVersion(String imsi, String version) {
        // Goes through APIFactory directly rather than mModel. It expects an integer apkversion
        // and a string apkurl. The dialog appears only when the server number is strictly greater:
        // server 12 against installed 11 shows it, 11 against 11 does not.
        mRxManage.add(APIFactory.getInstance().updateVersion(imsi, version).subscribe(new Subscriber<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                int serverVersion = jsonObject.get("apkversion").getAsInt();
                String url = jsonObject.get("apkurl").getAsString();
                int oldVersion = Arad.app.deviceInfo.getVersionCode();
                if (serverVersion > oldVersion) {
                    mView.showVersionDialog(url);
                }
            }
        }));
    }

    @Override
    public void initUserOrder() {
        // Depends on a user already being stored in AppHolder; the returned string is handed to
        // the view untouched.
        String userId = AppHolder.getInstance().getUser().getId();
        mRxManage.add(mModel.initUserOrder(userId).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                mView.showOrderResult(s);
            }
        }));
    }

    /**
     * Handles the IM unread count. A positive count posts event type 1 with true and sets the
     * friend red-dot flag, while zero posts false and clears it. Unlike the comment count, this
     * flag is both raised and lowered.
     */
    private class MyReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener {

        @Override
        public void onMessageIncreased(int i) {
            mView.unReadFriendMessage(i);
            if (i > 0) {
                Arad.bus.post(new EventModel.UnReaMessageEvent(1, true));
                AppHolder.getInstance().setShowRedDotFriend(true);
            } else {
                Arad.bus.post(new EventModel.UnReaMessageEvent(1, false));
                AppHolder.getInstance().setShowRedDotFriend(false);
            }
        }
    }

    private void setAlias(String alias) {
        // Skips aliases that JPushUtils reports as empty or invalid; only the alias is sent in
        // this call.
        if (JPushUtils.isEmpty(alias) || !JPushUtils.isValidTagAndAlias(alias)) {
            return;
        }
        JPushInterface.setAliasAndTags(mContext, alias, null, mTagAliasCallback);
    }

    private void setTag(String tag) {
        if (JPushUtils.isEmpty(tag)) {
            return;
        }
        // Splits on commas and keeps only the items JPushUtils accepts. The LinkedHashSet keeps
        // their order and drops repeats, so "1,1,2" gives {1, 2} if both are valid. An all-invalid
        // list is still sent, as an empty set.
        String[] sArray = tag.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            if (JPushUtils.isValidTagAndAlias(sTagItme)) {
                tagSet.add(sTagItme);
            }
        }
        JPushInterface.setAliasAndTags(mContext, null, tagSet, mTagAliasCallback);
    }

    private void setTag(Set<String> tagSet) {
        // Sends an already built set unchanged; the timed retry in the callback uses it.
        JPushInterface.setAliasAndTags(mContext, null, tagSet, mTagAliasCallback);
    }

}
