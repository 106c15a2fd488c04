/*
 * Lets the user confirm a phone number by SMS before registering. Tapping the get-code label
 * checks the number, asks smsCodeDao for a code and disables the label. When request code 103
 * succeeds, the returned code is stored and a 60-second countdown starts: a background executor
 * runs TimeTask, and TimeTask posts messages to mHandler. The header's right-hand action compares
 * the typed code with the stored one, and on a match opens RegistActivity with the phone number.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.SmsCodeDao;
import com.britetec.qcxy_old.entity.SmsCode;
import com.britetec.qcxy_old.utils.JPushUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @InjectView(R.id.etCode)
    EditText etCode;
    @InjectView(R.id.tvGetCode)
    TextView tvGetCode;
    /**
     * The same DAO sends the code request and later holds the returned code, which
     * onRequestSuccess reads.
     */
    private SmsCodeDao smsCodeDao = new SmsCodeDao(this, this);
    /**
     * Captured when a code is requested, not when Next is tapped, so RegistActivity gets the
     * number the code was sent to even if the field is edited afterwards.
     */
    private String phoneNum;
    /**
     * Stays null until a code request succeeds, and the Next check rejects any input while it is
     * null.
     */
    private SmsCode smsCode;
    private boolean pass;
    /**
     * Message what values handled by mHandler: start the countdown, show the new remaining count,
     * and restore the label.
     */
    private final int TIME_START = 0, TIME_GOING = 1, TIME_END = 2;
    private final int TIME_COUNT = 60;
    /**
     * Seconds left before a resend is allowed. TimeTask lowers it on the executor thread, and the
     * TIME_END branch sets it back to 60.
     */
    private int timeCount = TIME_COUNT;
    private ScheduledExecutorService scheduledExecutorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.inject(this);

        setListeners();
    }


    private void setListeners() {
        tvGetCode.setOnClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();

        setHeadTitle("绑定手机");
        // Next goes on only when the typed code equals the random code from the last successful
        // request. An empty field or no stored code stops it with a toast.
        setRightText("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    UiUtil.showShortToast(BindPhoneActivity.this, "请获取并输入验证码");
                } else if (smsCode == null) {
                    UiUtil.showShortToast(BindPhoneActivity.this, "验证码不正确");
                } else if (!TextUtils.equals(smsCode.getRandomCode(), etCode.getText().toString()
                        .toString())) {
                    UiUtil.showShortToast(BindPhoneActivity.this, "验证码不正确");
                } else {

                    Intent intent = new Intent(BindPhoneActivity.this, RegistActivity.class);
                    intent.putExtra("phoneNum", phoneNum);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from registration does not
                    // return here.
                    finish();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {

        if (v == tvGetCode) {
            if (JPushUtils.isEmpty(etPhoneNumber.getText().toString())) {
                UiUtil.showShortToast(BindPhoneActivity.this, "请输入手机号");
            } else {
                // The trimmed value is the one validated and stored. The emptiness check above
                // uses the untrimmed text, so a field of only spaces reaches the mobile-number
                // check.
                phoneNum = etPhoneNumber.getText().toString().trim();
                if (!UiUtil.isValidMobileNo(phoneNum)) {
                    UiUtil.showShortToast(BindPhoneActivity.this, "无效的手机号码");
                } else {
                    smsCodeDao.requestSmsCode(phoneNum, "0");
                    showProgressWithText(true, "正在获取验证码...");
                    tvGetCode.setEnabled(false);//60s内不允许再次点击
                    // Grey styling marks the disabled state. Each path that enables the label
                    // again also restores the login_bg_shape background and white text.
                    tvGetCode.setBackgroundResource(R.drawable.login_input_bg_shape);
                    tvGetCode.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
                }

            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);

        // On request code 103 the code is read from the DAO and the countdown starts.
        if (requestCode == 103) {
            smsCode = smsCodeDao.getSmsCode();
            mHandler.sendEmptyMessage(TIME_START);
        }

    }

    @Override
    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        super.onRequestError(requestCode, errorCode, errorInfo);

        // Only error code "006" enables the label again here; other codes leave it as it is.
        if (TextUtils.equals("006", errorCode)) {
            tvGetCode.setEnabled(true);
            tvGetCode.setBackgroundResource(R.drawable.login_bg_shape);
            tvGetCode.setTextColor(getResources().getColor(R.color.white));
        }


    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        tvGetCode.setEnabled(true);
        tvGetCode.setBackgroundResource(R.drawable.login_bg_shape);
        tvGetCode.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Created on the main thread, so the Handler attaches to the main looper and all view changes
     * happen there. TimeTask posts to it instead of touching the label from its executor thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIME_START) {
                // Each countdown gets a new single-thread executor. The first tick comes one
                // second after the start, then one every second.
                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                scheduledExecutorService.scheduleAtFixedRate(new TimeTask(), 1, 1, TimeUnit.SECONDS);
                tvGetCode.setText("重新发送(" + timeCount + ")秒");
            }

            if (msg.what == TIME_GOING) {
                tvGetCode.setText("重新发送(" + timeCount + ")秒");
            }
            // Worked through: timeCount starts at 60 and the label shows 60. Each tick lowers it,
            // so the label shows 59 down to 1. The 60th tick brings it to 0 and lands here, which
            // restores the label, resets the count to 60 and shuts the executor down so no more
            // ticks are posted.
            if (msg.what == TIME_END) {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
                tvGetCode.setBackgroundResource(R.drawable.login_bg_shape);
                tvGetCode.setTextColor(getResources().getColor(R.color.white));
                timeCount = TIME_COUNT;
                if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
                    scheduledExecutorService.shutdown();
                }
            }

        }
    };

    /**
     * Runs once a second on the executor thread. It only changes the counter and posts a message,
     * and leaves the view updates to mHandler.
     */
    private class TimeTask implements Runnable {

        @Override
        public void run() {
            timeCount--;
            if (timeCount > 0) {
                mHandler.sendEmptyMessage(TIME_GOING);
            } else {
                mHandler.sendEmptyMessage(TIME_END);
            }
        }
    }


}
