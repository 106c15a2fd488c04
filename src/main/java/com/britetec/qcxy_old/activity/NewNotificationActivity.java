/*
 * Settings screen with two switches: push notifications and ringer sound. onCreate reads the saved
 * flags "isReceivePush" and "isSound", both true when never stored, and sets each switch to match.
 * It also starts or stops JPush to match the stored push flag and toasts the current sound state.
 * Only after that are the change listeners attached. Each toggle then applies its effect at once
 * and writes the new value back under the same key, so the next visit starts from it.
 */
package com.britetec.qcxy_old.activity;

import android.content.Context;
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
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.utils.SharedPrefsUtil;

/**
 * 新消息通知
 */
public class NewNotificationActivity extends BaseActivity {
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
	 * Read once in onCreate. Later changes go straight to the preferences from the listener, not
	 * to this field.
	 */
	private boolean isReceivePush;
	private boolean isSound;
	/**
	 * Obtained in onCreate before setListeners. The sound listener depends on it being non-null.
	 */
	private AudioManager audio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_notification);
		ButterKnife.inject(this);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		//接收推送是否开启
		isReceivePush = SharedPrefsUtil.getValue(this, "isReceivePush", true);
		if (isReceivePush) {
			swNotification.setChecked(true);
			// Applied on every visit, so JPush is stopped or resumed to match the stored flag even
			// if the switch is never touched.
			JPushInterface.resumePush(getApplicationContext());
		} else {
			swNotification.setChecked(false);
			JPushInterface.stopPush(getApplicationContext());
		}
		//声音提示是否开启
		isSound = SharedPrefsUtil.getValue(this, "isSound", true);
		if (isSound) {
			swSound.setChecked(true);
			// This toast appears each time the screen opens, not only when the sound setting
			// changes.
			UiUtil.showShortToast(this, "声音已开启");
		} else {
			swSound.setChecked(false);
			UiUtil.showShortToast(this, "声音已关闭");
		}
		// Attached once the switches show the saved values, so opening the screen changes nothing.
		setListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadTitle("新消息通知");
		setRightText("", null);
	}

	private void setListeners() {

		//消息通知按钮监听
		swNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Resuming or stopping push is paired with saving the flag. onCreate reapplies
					// the saved value on the next visit.
					JPushInterface.resumePush(getApplicationContext());
					UiUtil.showShortToast(NewNotificationActivity.this, "通知已开启");
					SharedPrefsUtil.putValue(NewNotificationActivity.this, "isReceivePush", true);
				} else {
					JPushInterface.stopPush(getApplicationContext());
					UiUtil.showShortToast(NewNotificationActivity.this, "通知已关闭");
					SharedPrefsUtil.putValue(NewNotificationActivity.this, "isReceivePush", false);
				}
			}
		});

		//声音开关按钮监听
		swSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					//普通模式
					audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					//设置铃声音量
					audio.setStreamVolume(AudioManager.STREAM_RING, 50, 0);
					UiUtil.showShortToast(NewNotificationActivity.this, "声音已开启");
					SharedPrefsUtil.putValue(NewNotificationActivity.this, "isSound", true);
				} else {
					// The toast and the saved "isSound" false follow whether or not the mode
					// change is allowed. The switch and the stored flag therefore read off even
					// when the ringer mode stays as it was.
					try {
						audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					} catch (SecurityException e) {
						// Newer platforms need Do Not Disturb access to change the ringer mode.
					}
					UiUtil.showShortToast(NewNotificationActivity.this, "声音已关闭");
					SharedPrefsUtil.putValue(NewNotificationActivity.this, "isSound", false);
				}
			}
		});

	}
}
