/*
 * Runs the sign-up form and the steps that follow it. A confirm click is validated in a fixed
 * order and, if every check passes, handed to RegistDao. Results come back through
 * onRequestSuccess, which by request code saves the credentials and logs in, then sets up JPush
 * alias and tags and the RongIM connection, and finally opens the result screen. The school picked
 * in SchoolActivity returns through onActivityResult and is kept for the request. Alias and tag
 * updates are posted to a Handler, and its callbacks post them again after a timeout.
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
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
import com.britetec.qcxy.dao.RegistDao;
import com.britetec.qcxy.database.MySQLiteOpenHelper;
import com.britetec.qcxy.entity.School;
import com.britetec.qcxy.entity.User;
import com.britetec.qcxy.rongyun.RongSendLocationMapActivity;
import com.britetec.qcxy.utils.JPushUtils;
import com.britetec.qcxy.utils.SharedPrefsUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashSet;
import java.util.Set;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the school picker, matched again in onActivityResult to pick up its reply.
     */
    private static final int REQUEST_CODE_SCHOOL = 7;// 请求码 学校

    /**
     * Message kinds for mHandler; the timeout retries in the two callbacks post these same values
     * again.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    @InjectView(R.id.etNickName)
    EditText etNickName;
    @InjectView(R.id.etSchool)
    TextView etSchool;
    @InjectView(R.id.rbSexMale)
    RadioButton rbSexMale;
    @InjectView(R.id.rbSexFemale)
    RadioButton rbSexFemale;
    @InjectView(R.id.tvLogin)
    TextView tvLogin;
    @InjectView(R.id.etPassword)
    EditText etPassword;
    @InjectView(R.id.tvReadAndAgree)
    TextView tvReadAndAgree;
    @InjectView(R.id.tvConfirm)
    TextView tvConfirm;
    @InjectView(R.id.rlSchool)
    RelativeLayout rlSchool;
    @InjectView(R.id.etTui)
    EditText etTui;
    /**
     * Taken from the launching intent's "phoneNum" extra and stays null without it; used as the
     * account name for registering, saving and logging in.
     */
    private String phoneNum;
    /**
     * Built with the activity itself when the object is constructed, so it exists before onCreate
     * and before any click.
     */
    private RegistDao registDao = new RegistDao(this, this);
    /**
     * Null until onActivityResult receives a school; its getCoid() is read on submit, so it must
     * be set by then.
     */
    private School school;
    /**
     * Created only when request code 0 succeeds; the code-100 branch and the RongIM token callback
     * call it later and depend on that step having run first.
     */
    private LoginDao loginDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Must follow setContentView because the injector searches the inflated layout, and
        // setlisteners just below needs the fields non-null.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            phoneNum = intent.getStringExtra("phoneNum");
        }

        setlisteners();

    }

    private void setlisteners() {
        rlSchool.setOnClickListener(this);
        tvReadAndAgree.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The prompt has 16 characters, and the span from index 10 up to, but not including, 16
        // underlines its last six. Because this runs in onStart, the text, title and right-hand
        // text are set again each time the screen becomes visible.
        SpannableString ss = new SpannableString("注册代表您已经阅读并同意注册协议");
        UnderlineSpan span = new UnderlineSpan();
        ss.setSpan(span, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReadAndAgree.setText(ss);
        setHeadTitle("注册");
        setRightText("", null);
    }

    @Override
    public void onClick(View v) {
        if (v == rlSchool) {

            // Started for a result so the chosen school comes back to onActivityResult tagged with
            // REQUEST_CODE_SCHOOL.
            Intent intent = new Intent(RegistActivity.this, SchoolActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCHOOL);


        }
        if (v == tvReadAndAgree) {
            Intent intent = new Intent(RegistActivity.this, ProgressWebActivity.class);
            intent.putExtra("title", "注册协议");
            intent.putExtra("url", "http://app.campus-portal.example:8988/agreement.html");
            startActivity(intent);

        }
        //点击确定,进行注册
        if (v == tvConfirm) {


            // Checks run in order: nickname, school text, sex, password, password length. The
            // first failure shows a toast and returns, so no request is sent.
            String nickName = etNickName.getText().toString().trim();

            if (JPushUtils.isEmpty(nickName)) {
                UiUtil.showLongToast(this, "请输入昵称");
                return;
            }

            String schoolInfo = etSchool.getText().toString().trim();
            if (JPushUtils.isEmpty(schoolInfo)) {
                UiUtil.showLongToast(this, "请选择学校");
                return;
            }
            // 0 stands for the male button and 1 for the female one; with neither checked the form
            // stops here.
            int sex = 0;
            if (rbSexMale.isChecked()) {
                sex = 0;
            } else if (rbSexFemale.isChecked()) {
                sex = 1;
            } else {
                UiUtil.showLongToast(this, "请选择性别");
                return;
            }
            String password = etPassword.getText().toString().trim();
            if (JPushUtils.isEmpty(password)) {
                UiUtil.showLongToast(this, "请输入密码");
                return;
            }
            // Only a trimmed length under 6 is rejected here: " 12345 " trims to 5 characters and
            // stops, while "123456" passes.
            if (etPassword.getText().toString().trim().length() < 6) {
                UiUtil.showLongToast(this, "密码长度为6到20位");
                return;
            }
            showProgress(true);
            // Passed untrimmed and may be empty, since this field is not validated.
            registDao.setRecommendCode(etTui.getText().toString());
            registDao.requestRegist(phoneNum, password, school.getCoid(), sex, nickName);


        }
        if (v == tvLogin){
            Intent intent = new Intent(this,LoginActivity.class);
            // Adds a "from" extra of "regist"; this screen is not finished, so it stays on the
            // back stack.
            intent.putExtra("from","regist");
            startActivity(intent);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {
            UiUtil.showLongToast(this, "注册成功!");
            //保存密码
            SharedPrefsUtil.putValue(this, "username", phoneNum);
            SharedPrefsUtil.putValue(this, "password", etPassword.getText().toString().trim());
            //进行登录操作
            loginDao = new LoginDao(this, this);
            loginDao.requestLogin(phoneNum, etPassword.getText().toString());
        }
        if (requestCode == 100){
            //注册推送
            if (!JPushInterface.getConnectionState(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
            SharedPrefsUtil.putValue(this, "isReceivePush", true);
            // The user's id becomes the alias and the school id the tags; both go through mHandler
            // rather than to JPush directly.
            setAlias(AppHolder.getInstance().getUser().getId());
            setTag(AppHolder.getInstance().getUser().getSchoolId());
            SharedPrefsUtil.putValue(this, "userId", AppHolder.getInstance().getUser().getId());
            // 连接融云
            if (TextUtils.isEmpty(AppHolder.getInstance().getUser().getToken())) {
                loginDao.updateToken();
                showProgress(true);
            }else {
                connectRong();
            }
        }
        if (requestCode == 104){
            Intent intent = new Intent(this,RegistResultActivity.class);
            startActivity(intent);
            // Finishing removes the form from the back stack, so going back from the result screen
            // does not return here.
            finish();
        }
    }

    /**
     * 连接融云
     */
    private void connectRong() {
        RongIM.connect(AppHolder.getInstance().getUser().getToken(), new RongIMClient.ConnectCallback() {
            /**
             * Token 失效，重新获取
             */
            @Override
            public void onTokenIncorrect() {
                Log.i("rongconnect", "token 失效，需要重新获取token");
                // Requests a fresh token through loginDao, which the code-0 step created.
                loginDao.updateToken();
            }

            /**
             * 连接融云成功
             */
            @Override
            public void onSuccess(String userId) {
                Log.i("rongconnect", "connect success");
                if (RongIM.getInstance() != null) {
                    // Added twice, once with no type and once for private conversations; each
                    // instance broadcasts the count it receives.
                    RongIM.getInstance().setOnReceiveUnreadCountChangedListener(
                            new MyReceiveUnreadCountChangedListener());
                    RongIM.getInstance().setOnReceiveUnreadCountChangedListener(
                            new MyReceiveUnreadCountChangedListener(), Conversation.ConversationType.PRIVATE);
                }

                final User user = AppHolder.getInstance().getUser();
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

                    @Override
                    public UserInfo getUserInfo(String userId) {
                        String uId = null;
                        String nickname = null;
                        String headerPath = null;
                        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(RegistActivity.this, "user.db", null, 1);
                        SQLiteDatabase db = helper.getWritableDatabase();
                        Cursor cursor = db.rawQuery("select userId,nickname,headerPath from user where " + "userId=?",
                                new String[]{userId});
                        while (cursor.moveToNext()) {
                            uId = cursor.getString(0);
                            nickname = cursor.getString(1);
                            headerPath = cursor.getString(2);
                        }
                        cursor.close();
                        db.close();
                        if (AppHolder.getInstance().getUser().getId().equals(userId)) {
                            return new UserInfo(userId, user.getNickname(), Uri.parse(user.getHeadPortrait()));
                        }
                        if (uId == null || nickname == null || headerPath == null) {
                            return new UserInfo(userId, "某同学", null);
                        }
                        return new UserInfo(userId, nickname, Uri.parse(headerPath));
                    }
                }, true);

                RongIM.getInstance().setCurrentUserInfo(
                        new UserInfo(user.getId(), user.getNickname(), Uri.parse(user.getHeadPortrait())));
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                RongIM.getInstance().refreshUserInfoCache(
                        new UserInfo(user.getId(), user.getNickname(), Uri.parse(user.getHeadPortrait())));
            }

            /**
             * 连接融云失败
             *
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i("rongconnect", "connect error:" + errorCode);
                UiUtil.showLongToast(RegistActivity.this, "连接服务器失败");
            }
        });
        /* 地理位置服务 */
        RongIM.setLocationProvider(new RongIM.LocationProvider() {

            /**
             * 开始定位的监听
             */
            @Override
            public void onStartLocation(Context context, LocationCallback locationCallback) {
                // Opens the map screen and leaves the callback in AppHolder, from where the
                // location result has to be handed back.
                Intent intent = new Intent(RegistActivity.this, RongSendLocationMapActivity.class);
                startActivity(intent);
                AppHolder.getInstance().setLocationCallback(locationCallback);
            }

        });
    }

    /**
     * 消息数量改变监听
     */
    class MyReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener {

        @Override
        public void onMessageIncreased(int count) {
            // Sends the new count as int extra "data" in a broadcast with action
            // "ACTION_GET_MESSAGE_NUMS".
            Intent intent = new Intent();
            intent.putExtra("data", count);
            intent.setAction("ACTION_GET_MESSAGE_NUMS");
            sendBroadcast(intent);

        }

    }

    /**
     * Splits a comma-separated string into a set, keeping only the items JPushUtils accepts. The
     * LinkedHashSet drops duplicates and keeps order, so "7,7,9" becomes {7, 9} if both are valid.
     * Empty input posts nothing, but a set left empty after filtering is still posted.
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

        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    /**
     * Posts the alias only when it is non-empty and passes the JPushUtils validity check;
     * otherwise nothing happens.
     */
    private void setAlias(String alias) {
        if (JPushUtils.isEmpty(alias)) {
            return;
        }
        if (!JPushUtils.isValidTagAndAlias(alias)) {
            return;
        }

        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }


    /**
     * 0 is logged as success, and any other code except 6002 is logged as an error. On 6002 the
     * same tags are posted again after 60 000 ms, but only if JPushUtils sees a connection.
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
                    if (JPushUtils.isConnected(RegistActivity.this)) {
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
     * Same handling for the alias: on 6002 the same alias is posted again as MSG_SET_ALIAS after
     * one minute.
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
                    if (JPushUtils.isConnected(RegistActivity.this)) {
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
     * Created without a Looper argument while the activity is constructed, so it runs on that
     * thread. Each message carries either a String alias or a Set of tags in obj and sets only
     * that value, passing null for the other.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(RegistActivity.this, (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    JPushInterface.setAliasAndTags(RegistActivity.this, null, (Set<String>) msg.obj, mTagsCallback);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the school picker's code is handled. With no intent the field keeps its old value,
        // with no "school" extra it becomes null, and both cases show the error toast.
        if (requestCode == REQUEST_CODE_SCHOOL) {
            if (data != null) {
                school = (School) data.getSerializableExtra("school");
                if (school != null) {
                    // The school name shown here is the text the submit check reads, drawn in dark
                    // gray.
                    etSchool.setText(school.getName());
                    etSchool.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
                } else {
                    UiUtil.showLongToast(this, "学校信息错误!请重试或联系客服");
                }
            } else {
                UiUtil.showLongToast(this, "学校信息错误!请重试或联系客服");
            }
        }
    }


}
