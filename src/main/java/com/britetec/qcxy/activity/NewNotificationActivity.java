/*
 * Lets the user turn push delivery and sound on or off, and keeps both choices in shared
 * preferences. onCreate reads each saved flag, counting a missing one as true, and shows it on its
 * switch. The push flag is also applied to the push service there. After that, the listeners are
 * attached, and each one applies a new choice and saves it under the same key. The keys
 * "isReceivePush" and "isSound" carry the choices from one run to the next.
 */
package com.britetec.qcxy.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.utils.SharedPrefsUtil;

public class NewNotificationActivity extends BaseActivity {
    /**
     * Copies of the saved flags, read once in onCreate. The listeners write the preferences
     * directly and never update these fields.
     */
    private boolean isReceivePush;
    private boolean isSound;

    @InjectView(R.id.swNotification)
    Switch swNotification;
    @InjectView(R.id.rlReceiveNotification)
    RelativeLayout rlReceiveNotification;
    @InjectView(R.id.rlNotification)
    RelativeLayout rlNotification;
    @InjectView(R.id.swSound)
    Switch swSound;
    @InjectView(R.id.rlAbout)
    RelativeLayout rlAbout;
    /**
     * System audio service. The ringer mode and ring volume set through it apply to the whole
     * device, not only to this app.
     */
    private AudioManager audio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_notification);
        ButterKnife.inject(this);
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        // A missing key counts as true, so a first run starts with the switch on and the push
        // service resumed.
        isReceivePush = SharedPrefsUtil.getValue(this, "isReceivePush", true);
        if (isReceivePush) {
            swNotification.setChecked(true);
            JPushInterface.resumePush(getApplicationContext());
        } else {
            swNotification.setChecked(false);
            JPushInterface.stopPush(getApplicationContext());
        }
        // Here the sound flag only sets the switch and a toast. The ringer is not touched until
        // the user flips the switch.
        isSound =SharedPrefsUtil.getValue(this, "isSound", true);
        if(isSound){
            swSound.setChecked(true);
            UiUtil.showLongToast(this, "声音已开启");
        }else{
            swSound.setChecked(false);
            UiUtil.showLongToast(this,"声音已关闭");
        }
        // Attached once the switches show the saved values, so opening the screen changes nothing.
        setListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the header is set again each time the screen returns.
        setHeadTitle("新消息通知");
        setRightText("", null);
    }

    private void setListeners() {
        swNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Push is resumed or stopped at once and the new value is saved, so the next
                    // onCreate restores the same switch position and push state.
                    JPushInterface.resumePush(getApplicationContext());
                    UiUtil.showLongToast(NewNotificationActivity.this,"通知已开启");
                    SharedPrefsUtil.putValue(NewNotificationActivity.this,"isReceivePush",true);
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                    UiUtil.showLongToast(NewNotificationActivity.this,"通知已关闭");
                    SharedPrefsUtil.putValue(NewNotificationActivity.this,"isReceivePush",false);

                }
            }
        });
        swSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Turning sound on forces the normal ringer mode and sets the ring stream
                    // index to 50 with flags 0, so the platform shows no volume panel.
                    audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    audio.setStreamVolume(AudioManager.STREAM_RING, 50, 0);
                    UiUtil.showLongToast(NewNotificationActivity.this, "声音已开启");
                    SharedPrefsUtil.putValue(NewNotificationActivity.this,"isSound",true);
                } else {
                    // Whether or not the ringer change is accepted, the toast and the saved false
                    // value below still run.
                    try {
                        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    } catch (SecurityException e) {
                        // Newer platforms need Do Not Disturb access to change the ringer mode.
                    }
                    UiUtil.showLongToast(NewNotificationActivity.this,"声音已关闭");
                    SharedPrefsUtil.putValue(NewNotificationActivity.this,"isSound",false);
                }
            }
        });
    }
}
