/*
 * Settings screen that shows the size of a cache directory on external storage and routes taps on
 * seven rows through a single onClick. The user-info and password rows require login first.
 * Clearing the cache asks for confirmation, clears Glide's disk cache on a worker thread and
 * reports back through the handler with message 1001. Quitting blanks the held user, logs out of
 * RongIM, stops JPush if connected, clears the stored credentials and opens the login screen.
 * Checking for updates sends a request through updateAppDao, and onRequestSuccess for code 108
 * compares the returned version with the installed one.
 */
package com.britetec.qcxy_old.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.user_center.information.UserInfoActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.UpdateAppDao;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.utils.DeviceUtil;
import com.britetec.qcxy_old.utils.GetFileSizeUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.utils.SharedPrefsUtil;

import io.rong.imkit.RongIM;

import java.io.File;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.rlUserInfo)
    RelativeLayout rlUserInfo;
    @InjectView(R.id.rlNotification)
    RelativeLayout rlNotification;
    @InjectView(R.id.rlChagePsd)
    RelativeLayout rlChagePsd;
    @InjectView(R.id.rlClearCache)
    RelativeLayout rlClearCache;
    @InjectView(R.id.rlAbout)
    RelativeLayout rlAbout;
    @InjectView(R.id.rlQuit)
    RelativeLayout rlQuit;
    @InjectView(R.id.rlCheckUpdate)
    RelativeLayout rlCheckUpdate;
    @InjectView(R.id.tvCacheSize)
    TextView tvCacheSize;
    private File file;
    /**
     * If getFileSize throws, this initial value of 1 is what gets formatted and displayed.
     */
    private long cacheSize = 1l;
    private String cacheStr = "0.00B";
    /**
     * Created with the constructing thread's looper, so handleMessage runs on the UI thread and
     * may touch tvCacheSize; the clear-cache worker thread only sends message 1001 here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    showProgress(false);
                    // The label is set to the fixed zero string; the directory is not measured
                    // again.
                    tvCacheSize.setText("0.00B");
                    UiUtil.showShortToast(SettingsActivity.this, "缓存已清理");
                    break;
                default:
                    break;
            }
        }
    };
    private UpdateAppDao updateAppDao = new UpdateAppDao(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        ButterKnife.inject(this);
        // The directory is created when missing so the size lookup below has a directory to read.
        file = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/qcxy_cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            cacheSize = GetFileSizeUtil.getInstance()
                    .getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheStr = GetFileSizeUtil.getInstance()
                .FormetFileSize(cacheSize);
        // When the size is below 1, a leading "0" is prepended to the formatted string.
        if (cacheSize < 1) {
            cacheStr = "0" + cacheStr;
        }
        tvCacheSize.setText(cacheStr);
        setListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("设置");
        setRightText("", null);
    }

    private void setListeners() {
        rlUserInfo.setOnClickListener(this);
        rlNotification.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlQuit.setOnClickListener(this);
        rlCheckUpdate.setOnClickListener(this);
        rlChagePsd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch is a separate if, but the view matches at most one row, so one branch runs;
        // a failed login check shows a toast and returns before anything opens.
        if (view == rlUserInfo) {// 查看个人信息
            if (!LoginUtils.checkLogin(this, true)) {
                UiUtil.showShortToast(this, "登录才能查看");
                return;
            }
            Intent intent=new Intent(this,UserInfoActivity.class);
            startActivity(intent);
        }
        if (view == rlChagePsd) {// 修改密码
            if (!LoginUtils.checkLogin(this, true)) {
                UiUtil.showShortToast(this, "登录才能修改");
                return;
            }
            Intent intent =new Intent(this, ChangePsdActivity.class);
            startActivity(intent);
        }
        if (view == rlNotification) {// 消息通知
            Intent intent =new Intent(this, NewNotificationActivity.class);
            startActivity(intent);
        }
        if (view == rlClearCache) {// 清理缓存
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否清空缓存？")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    showProgressWithText(true, "正在清理...");
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Glide.get(getApplicationContext()).clearDiskCache();// 清理磁盘缓存需要在子线程中执行
                                            // Message 1001 hands completion back to the handler,
                                            // which hides the progress indicator, resets the label
                                            // and shows a toast on the UI thread.
                                            handler.sendEmptyMessage(1001);
                                        }
                                    }).start();
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).create();
            dialog.show();
        }
        if (view == rlAbout) {// 关于
            Intent intent =new Intent(this, AboutActivity.class);
            startActivity(intent);
        }
        if (view == rlQuit) {// 退出登录
            if (!LoginUtils.checkLogin(this, false)) {
                UiUtil.showShortToast(this, "尚未登录");
                return;
            }
            // A blank User replaces the held user to mark the local logout before RongIM and JPush
            // are logged out.
            AppHolder.getInstance().setUser(new User());
            UiUtil.showShortToast(this, "您已退出登录");
            RongIM.getInstance().logout();
            // stopPush is called only when JPush reports an active connection.
            if (JPushInterface.getConnectionState(getApplicationContext())) {
                JPushInterface.stopPush(getApplicationContext());
            }
            SharedPrefsUtil.putValue(this, "username", null);
            SharedPrefsUtil.putValue(this, "password", null);
            Intent intent =new Intent(this, LoginActivity.class);
            startActivity(intent);
            // Finishing removes settings from the back stack, so pressing back on the login screen
            // does not return here.
            finish();
        }
        if (view == rlCheckUpdate) {// 检查新版本
            try {
                // Sends the IMEI, the installed version code and "1". If the package lookup fails,
                // version 1 is sent instead. The answer arrives in onRequestSuccess with request
                // code 108.
                updateAppDao.requestNewApp(DeviceUtil.getImei(this), DeviceUtil.getLocalVersionCode(this), "1");
            } catch (PackageManager.NameNotFoundException e) {
                updateAppDao.requestNewApp(DeviceUtil.getImei(this), 1, "1");
            }
            showProgressWithText(true, "正在检查新版本...");
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 108) {// 检查新版本
            int newVersion = updateAppDao.getApkversion();
            final String apkUrl = updateAppDao.getApkurl();
            // Defaults to 1 when the installed version cannot be read, so any server version above
            // 1 then offers an upgrade.
            int oldVersion = 1;
            try {
                oldVersion = DeviceUtil.getLocalVersionCode(this);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Example: a server version of 5 against an installed 4 shows the upgrade dialog,
            // while an equal or lower server version shows the up-to-date toast.
            if (newVersion > oldVersion) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("版本升级");
                builder.setMessage("发现新版本,是否升级?");
                builder.setPositiveButton("升级",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // apkUrl is captured as final so the button can open it with
                                // ACTION_VIEW, which leaves the platform to choose the app that
                                // handles the link.
                                Uri content_url = Uri.parse(apkUrl);
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        });
                builder.setNegativeButton("取消", null);
                builder.show();
            } else {
                UiUtil.showShortToast(this, "已是最新版本");
            }

        }
    }
}
