/*
 * Settings screen whose rows open the profile, password, notification and about screens, clear the
 * app's cache folder, log out and check for updates. onCreate measures the "qcxy" folder on
 * external storage and shows its formatted size. All row clicks go to one onClick, which compares
 * the clicked view against each field. The update check runs in two steps: onClick sends the
 * device id and local version code, and onRequestSuccess with code 108 compares the returned
 * version and offers the download link.
 */
package com.britetec.qcxy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.UpdateAppDao;
import com.britetec.qcxy.utils.DeviceUtil;
import com.britetec.qcxy.utils.GetFileSizeUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.utils.SharedPrefsUtil;

import io.rong.imkit.RongIM;

import java.io.File;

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
    /**
     * Starts at 1, so if measuring throws, the label shows the formatted value of 1 and the
     * below-one branch is skipped.
     */
    private long cacheSize = 1;
    private String cacheStr = "0.00B";
    /**
     * Sends the update request and holds the returned version and apk URL that onRequestSuccess
     * reads.
     */
    private UpdateAppDao updateAppDao = new UpdateAppDao(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.inject(this);

        // The folder is created when missing so that getFileSize always measures an existing
        // directory.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/qcxy");
        if (!file.exists()) {
            file.mkdirs();
        }

        try {
            cacheSize = GetFileSizeUtil.getInstance().getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cacheStr = GetFileSizeUtil.getInstance().FormetFileSize(cacheSize);
        // formatted sizes below one byte lack the leading zero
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
    public void onClick(View v) {
        Intent intent;
        if (v == rlUserInfo) {
            // Profile and password checks call checkLogin with true, while logout calls it with
            // false; in both cases the toast appears when it returns false.
            if (!LoginUtils.checkLogin(this, true)) {
                UiUtil.showLongToast(this, "登录才能查看");
            } else {
                intent = new Intent(this, PersonalDetailsSettingActivity.class);
                startActivity(intent);
            }
        }
        if (v == rlChagePsd) {
            if (!LoginUtils.checkLogin(this, true)) {
                UiUtil.showLongToast(this, "登录才能修改");
            } else {
                intent = new Intent(this, ChangePsdActivity.class);
                startActivity(intent);
            }
        }
        if (v == rlNotification) {
            intent = new Intent(this, NewNotificationActivity.class);
            startActivity(intent);
        }
        if (v == rlClearCache) {
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("是否清空缓存？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming deletes the whole folder and sets the label to the literal
                    // "0.00B" without measuring again. It also sets three AppHolder first-cache
                    // flags back to true.
                    GetFileSizeUtil.getInstance().DeleteFolder(Environment.getExternalStorageDirectory().getPath() + "/qcxy");
                    UiUtil.showLongToast(SettingsActivity.this, "缓存已清理");
                    tvCacheSize.setText("0.00B");
                    AppHolder.getInstance().setIsFirstCache(true);
                    AppHolder.getInstance().setIsFirstCacheFind(true);
                    AppHolder.getInstance().setIsFirstCacheLookAround(true);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create();
            dialog.show();
        }

        if (v == rlAbout) {
            intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }
        if (v == rlQuit) {
            if (!LoginUtils.checkLogin(this, false)) {
                UiUtil.showLongToast(this, "尚未登录");
            } else {
                // Logout clears the user in AppHolder, disconnects RongIM, and stops JPush only
                // when it is connected. It then blanks the stored username and password, opens
                // LoginActivity and finishes this screen.
                AppHolder.getInstance().setUser(null);
                UiUtil.showLongToast(this, "您已退出登录");
                RongIM.getInstance().disconnect();
                if (JPushInterface.getConnectionState(getApplicationContext())) {
                    JPushInterface.stopPush(getApplicationContext());
                }
                SharedPrefsUtil.putValue(this, "username", null);
                SharedPrefsUtil.putValue(this, "password", null);
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
        if (v == rlCheckUpdate) {
            try {
                updateAppDao.requestNewApp(DeviceUtil.getImei(this), DeviceUtil.getLocalVersionCode(this), "1");
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, version code 1 is sent instead.
                updateAppDao.requestNewApp(DeviceUtil.getImei(this), 1, "1");
            }
            // The progress text is shown right after the request is sent; the answer arrives later
            // in onRequestSuccess.
            showProgressWithText(true, "正在检查新版本...");
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // 108: latest app version info received
        if (requestCode == 108) {
            int newVersion = updateAppDao.getApkversion();
            // Defaults to 1 when the package lookup fails; for example, a server version of 3 then
            // still triggers the prompt. An equal or lower server version shows the up-to-date
            // toast.
            int oldVersion = 1;
            final String apkUrl = updateAppDao.getApkurl();
            try {
                oldVersion = DeviceUtil.getLocalVersionCode(this);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (newVersion > oldVersion) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("版本升级");
                builder.setMessage("发现新版本,是否升级?");
                builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // The upgrade button hands the apk URL to a VIEW intent, so whichever app
                        // handles that link does the download.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(apkUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
            } else {
                UiUtil.showLongToast(this, "当前已是最新版本");
            }
        }

    }

}
