/*
 * Lets a user sign in with name and password, then sets up JPush and the RongIM chat connection
 * for that account. A tvLogin click starts the login through LoginDao, and results come back to
 * onRequestSuccess. Code 100 saves credentials and user data, registers the push alias and tags,
 * and then either requests a chat token or connects and closes. Code 104 connects and always opens
 * HomeActivity. Alias and tag registration goes through mHandler so a timeout can be retried
 * later, and AppHolder's shared user object supplies the id, school, token, nickname and portrait
 * used throughout.
 */
package com.britetec.qcxy.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.LoginDao;
import com.britetec.qcxy.database.MySQLiteOpenHelper;
import com.britetec.qcxy.entity.User;
import com.britetec.qcxy.rongyun.RongSendLocationMapActivity;
import com.britetec.qcxy.utils.JPushUtils;
import com.britetec.qcxy.utils.SharedPrefsUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 登录Activity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.ivPhoto)
    CircleImageView ivPhoto;
    @InjectView(R.id.etUserName)
    EditText etUserName;
    @InjectView(R.id.rlUserName)
    RelativeLayout rlUserName;
    @InjectView(R.id.etPassword)
    EditText etPassword;
    @InjectView(R.id.rlPassword)
    RelativeLayout rlPassword;
    @InjectView(R.id.tvForgetPassword)
    TextView tvForgetPassword;
    @InjectView(R.id.tvLogin)
    TextView tvLogin;
    @InjectView(R.id.tvRegist)
    TextView tvRegist;
    /**
     * Created with the activity as both arguments before onCreate runs; its login and token
     * requests report through onRequestSuccess, and its getUser supplies the phone and portrait
     * after a login.
     */
    private LoginDao loginDao = new LoginDao(this, this);
    private String mUsername;
    private String mPassword;
    private String from;
    /**
     * Preference keys shared by the prefill in onCreate and the save after a successful login.
     */
    private static final String USERNAME_KEY = "username";
    private static final String PASSWORD_KEY = "password";
    /**
     * Message codes for mHandler: 1001 sets the alias and 1002 sets the tags; the two callbacks
     * reuse them when they schedule a retry.
     */
    private static final int MSG_SET_TAGS = 1002;
    private static final int MSG_SET_ALIAS = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        // Read once here; only the value "regist" changes where a successful login navigates.
        from=getIntent().getStringExtra("from");
        setListeners();
        //设置用户名，密码
        String username = SharedPrefsUtil.getValue(this, USERNAME_KEY,"");
        String password = SharedPrefsUtil.getValue(this, PASSWORD_KEY,"");
        etUserName.setText(username);
        etPassword.setText(password);
    }

    private void setListeners() {
        tvLogin.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Header setup sits in onStart so it is reapplied each time the screen becomes visible,
        // hiding the second right icon and clearing the right text.
        setHeadTitle("登录");
        setIbRight2Visbale(false);
        setRightText("",null);
    }

    @Override
    public void onClick(View v) {
        // Both inputs are trimmed and checked in order, username first; an empty value shows a
        // toast and returns before any progress dialog or request, so a blank form never reaches
        // LoginDao. The trimmed values are kept in fields because onRequestSuccess saves them
        // later.
        if (v == tvLogin) {
            //验证输入
            mUsername = etUserName.getText().toString().trim();
            if (JPushUtils.isEmpty(mUsername)) {
                UiUtil.showLongToast(this, "请输入用户名");
                return;
            }
            mPassword = etPassword.getText().toString().trim();
            if (JPushUtils.isEmpty(mPassword)) {
                UiUtil.showLongToast(this, "请输入密码");
                return;
            }
            showProgressWithText(true, "登录中...");
            loginDao.requestLogin(mUsername, mPassword);
        }
        // Registration replaces this screen, while forgot-password leaves it on the back stack so
        // the user returns here.
        if (v == tvRegist) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            startActivity(intent);
            finish();
        }
        if (v == tvForgetPassword) {
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            startActivity(intent);
        }

        if (v == ivPhoto) {

        }
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 100 is the login reply. The saved user id comes from AppHolder's user while the
        // phone and portrait come from loginDao's user, so both objects must be filled by the time
        // this runs.
        if (requestCode == 100) {
            UiUtil.showLongToast(this, "登录成功!");
            SharedPrefsUtil.putValue(this, USERNAME_KEY, mUsername);
            SharedPrefsUtil.putValue(this, PASSWORD_KEY, mPassword);
            SharedPrefsUtil.putValue(this,"userId",AppHolder.getInstance().getUser().getId());
            SharedPrefsUtil.putValue(this,"phone",loginDao.getUser().getMobilePhone());
            AppHolder.getInstance().getUser().setHeadPortrait(loginDao.getUser().getHeadPortrait());
            //设置极光推送
            //如果极光推送已停止，恢复推送
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
            //保存极光推送状态
            SharedPrefsUtil.putValue(this,"isReceivePush",true);
            //设置别名和标签
            setAlias(AppHolder.getInstance().getUser().getId());
            setTag(AppHolder.getInstance().getUser().getSchoolId());
            //融云登录
            if(TextUtils.isEmpty(AppHolder.getInstance().getUser().getToken())){
                loginDao.updateToken();
            }else{
                connectRong();
                //如果是注册后登录跳到首页
                if(TextUtils.equals("regist",from)){
                    Intent intent=new Intent(this,HomeActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }



            // Checked separately from the 100 branch; on 104 the current token is used to connect,
            // and HomeActivity always opens before this screen closes.
            if(requestCode==104){
                //连接融云
                connectRong();
                //跳到首页
                Intent intent=new Intent(this,HomeActivity.class);
                startActivity(intent);
                finish();


        }

    }

    /**连接融云*/
    private void connectRong(){
        /**
         * IMKit SDK调用第一步 建立与服务器的连接
         */
        RongIM.connect(AppHolder.getInstance().getUser().getToken(), new RongIMClient.ConnectCallback() {
            /**
             * Token 错误，需要重新获取 Token
             */

            @Override
            public void onTokenIncorrect() {
                // A rejected token triggers loginDao.updateToken, the same request used when no
                // token is stored.
                Log.i("rongconnect", "token 失效，需要重新获取token");
                //重新获取token
                loginDao.updateToken();
            }

            /**
             * 连接融云成功
             *
             * @param userid 当前用户 id
             */
            @Override
            public void onSuccess(String userid) {
                Log.i("rongconnect", "connect success");
                // Unread-count changes are forwarded as broadcasts by
                // MyReceiveUnreadCountChangedListener.
                if (RongIM.getInstance() != null) {//监听未读消息
                    RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MyReceiveUnreadCountChangedListener());
                    RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MyReceiveUnreadCountChangedListener(),
                            Conversation.ConversationType.PRIVATE);
                }
                // Captured once, so the provider and the current-user info below describe the
                // account that was logged in when the connection succeeded.
                final User user= AppHolder.getInstance().getUser();
                        /**
                         * 获取用户的信息
                         */
                        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                            @Override
                            public UserInfo getUserInfo(String userId) {
                                // Resolves any user id RongIM asks about by querying the local
                                // user.db table first; if several rows match, the last one read
                                // wins because the loop overwrites the three values.
                                String userId1 = null;
                                String nickname = null;
                                String headerPath = null;
                                MySQLiteOpenHelper helper=new MySQLiteOpenHelper(LoginActivity.this,"user.db",null,1);
                                SQLiteDatabase database=helper.getWritableDatabase();
                                Cursor cursor=database.rawQuery("select userId,nickname,headerPath from user where userId=?",new String[]{userId});
                                while (cursor.moveToNext()){
                                    userId1=cursor.getString(0);
                                    nickname=cursor.getString(1);
                                    headerPath=cursor.getString(2);
                                }
                                cursor.close();
                                database.close();
                                // The logged-in user's own id is answered from the captured user,
                                // whatever the database returned.
                                if(AppHolder.getInstance().getUser().getId().equals(userId)) {
                                    //如果是自己
                                    return new UserInfo(userId, user.getNickname(), Uri.parse(user.getHeadPortrait()));
                                }
                                //如果数据库存在先在数据库取
                                if(userId1!=null&&nickname!=null&&headerPath!=null){
                                    return  new UserInfo(userId, nickname,Uri.parse(headerPath));
                                }
                                // Reached when no row matched or any of the three columns was
                                // null, for example a row with a null headerPath; the id then gets
                                // the fixed name "某同学" and no portrait.
                                return new UserInfo(userId, "某同学",null);
                            }
                        }, true);
                        //设置当前登录用户的信息
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.getId(), user.getNickname(),
                                Uri.parse(user.getHeadPortrait())));
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        // The same id, nickname and portrait are also placed in RongIM's user
                        // cache.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.getId(), user.getNickname(),
                                Uri.parse(user.getHeadPortrait())));
            }

            /**
             * 连接融云失败
             *
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Only logs the code and shows a toast; no retry or token request happens on this
                // path.
                Log.i("rongconnect", "connect error:" + errorCode);
                //提示连接服务器失败
                UiUtil.showLongToast(LoginActivity.this,"连接服务器失败");
                return;
            }
        });
        //发送位置
        RongIM.setLocationProvider(new RongIM.LocationProvider() {
            // Installed outside the connect callback, so it is in place whatever the connection
            // outcome. Starting a location send opens the map screen and stores RongIM's callback
            // in AppHolder.
            @Override
            public void onStartLocation(Context context, LocationCallback locationCallback) {
                Intent intent=new Intent(LoginActivity.this,RongSendLocationMapActivity.class);
                startActivity(intent);
                AppHolder.getInstance().setLocationCallback(locationCallback);
            }
        });
    }

    /**
     * Sends the new count as the int extra "data" in a broadcast with action
     * "ACTION_GET_MESSAGE_NUMS", so any receiver registered for that action gets it.
     */
    class MyReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener {
        @Override
        public void onMessageIncreased(int count) {
            Intent intent = new Intent();
            intent.putExtra("data", count);
            intent.setAction("ACTION_GET_MESSAGE_NUMS");
            sendBroadcast(intent);
        }
    }

    /**
     * Splits a comma list, keeps only items JPushUtils accepts and drops duplicates while keeping
     * order: "3,5,3" becomes {3, 5} if both pass. If every item is rejected an empty set is still
     * sent.
     */
    private void setTag(String tag) {
        // 检查 tag 的有效性
        if (JPushUtils.isEmpty(tag)) {
            return;
        }
        // ","隔开的多个 转换成 Set
        String[] sArray = tag.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            if (JPushUtils.isValidTagAndAlias(sTagItme)) {
                tagSet.add(sTagItme);
            }
        }
        //调用JPush API设置Tag
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    /**
     * Sends the alias only if it is non-empty and valid; otherwise JPush is not called at all.
     */
    private void setAlias(String alias) {
        // 检查 alias 的有效性
        if (JPushUtils.isEmpty(alias)) {
            return;
        }
        if (!JPushUtils.isValidTagAndAlias(alias)) {
            return;
        }
        //调用JPush API设置Alias
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * On timeout 6002 the tags handed back to the callback are re-queued after 60,000 ms when the
     * device is online; without a network, and for any other non-zero code, it only logs, so no
     * further attempt is made.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("qcxy", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("qcxy", logs);
                    // 延迟 60 秒来调用 Handler 设置标签
                    if (JPushUtils.isConnected(LoginActivity.this)) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i("qcxy", "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("qcxy", logs);
            }

        }

    };

    /**
     * Same handling as mTagsCallback, but the retry re-sends the returned alias.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("qcxy", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("qcxy", logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    if (JPushUtils.isConnected(LoginActivity.this)) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i("qcxy", "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("qcxy", logs);
            }
        }

    };



    /**
     * Each message sets one half only: the alias message passes null tags and the tag message
     * passes a null alias, each with its own callback so that a timeout retries the right one.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(LoginActivity.this, (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    JPushInterface.setAliasAndTags(LoginActivity.this, null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:

            }
        }
    };

    /**
     * Back simply closes this screen.
     */
    @Override
    public void onBackPressed() {
       finish();
    }
}
