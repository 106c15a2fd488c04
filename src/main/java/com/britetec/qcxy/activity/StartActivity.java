/*
 * Launch screen that goes full screen and starts crash reporting, JPush and location tracking. It
 * also builds a Qiniu upload configuration. After one second it routes to the guide on the first
 * launch and to the home screen on later launches. The "isUsed" flag in the "sys" preferences
 * separates the two cases.
 */
package com.britetec.qcxy.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.testin.agent.TestinAgent;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.utils.LocationUtil;

public class StartActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        Handler handle = new Handler();
        // The delayed runnable is posted before the SDK setup below, so the one-second wait
        // overlaps that work.
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                enterSystem();
            }
        }, 1000);
        TestinAgent.init(this, "YOUR_TESTIN_APP_KEY", "yingyongbao");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        LocationUtil.getInstance().init(StartActivity.this.getApplicationContext());
        LocationUtil.getInstance().startLocation();

        // Uploads above 512 KB are sent in 256 KB chunks, with a 10-second connect timeout and a
        // 60-second response timeout.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .zone(Zone.zone1)
                .build();
        new UploadManager(config);


    }

    // first launch shows the guide, later launches go straight to home
    public void enterSystem() {
        SharedPreferences sp = getSharedPreferences("sys", MODE_PRIVATE);
        boolean flag = sp.getBoolean("isUsed", false);
        if (flag) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            // The flag is written before the guide starts, so the guide appears only once even if
            // the user leaves it early.
            setState(sp);
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void setState(SharedPreferences sp) {
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean("isUsed", true);
        // commit writes the flag synchronously before enterSystem goes on to start the guide.
        et.commit();
    }

}
