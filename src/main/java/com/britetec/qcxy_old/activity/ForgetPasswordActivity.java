/*
 * Resets a password: the user requests an SMS code for a phone number, enters it with the new
 * password twice, and submits all three through UserRetrievePasswordDao. A successful code request
 * (request code 103) starts a 60-second countdown on the get-code button. A scheduled executor
 * ticks each second and posts messages to mHandler, which updates the label and finally re-enables
 * the button and stops the executor. The screen closes when the reset request (code 0) succeeds.
 */
package com.britetec.qcxy_old.activity;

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
import com.britetec.qcxy_old.dao.UserRetrievePasswordDao;
import com.britetec.qcxy_old.entity.SmsCode;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @InjectView(R.id.etCode)
    EditText etCode;
    @InjectView(R.id.tvGetCode)
    TextView tvGetCode;

    @InjectView(R.id.tvNewPassword)
    TextView tvNewPassword;
    @InjectView(R.id.etNewPassword)
    EditText etNewPassword;

    @InjectView(R.id.tvConfirmNewPassword)
    TextView tvConfirmNewPassword;
    @InjectView(R.id.etConfirmNewPassword)
    EditText etConfirmNewPassword;

    @InjectView(R.id.tvConfirmReset)
    TextView tvConfirmReset;

    private SmsCodeDao smsCodeDao;
    private UserRetrievePasswordDao userRetrievePasswordDao;

    private SmsCode smsCode;  // 验证码

    /**
     * Message codes for mHandler; TIME_COUNT is the countdown length in seconds, and timeCount is
     * the time left, restored to TIME_COUNT at each TIME_END.
     */
    private final int TIME_START = 0;
    private final int TIME_GOING = 1;
    private final int TIME_END = 2;
    private final int TIME_COUNT = 60;
    private int timeCount = TIME_COUNT;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * The no-argument Handler uses the looper of the thread creating the activity, so view updates
     * posted from TimeTask run there, not on the executor thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIME_START) {
                // A new executor is made for each countdown because the previous one is shut down
                // at TIME_END. Ticks start one second after this and repeat every second.
                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                scheduledExecutorService.scheduleAtFixedRate(new TimeTask(), 1, 1, TimeUnit.SECONDS);
                tvGetCode.setText("重新发送("+ timeCount +")秒");
            }
            if (msg.what == TIME_GOING) {
                tvGetCode.setText("重新发送("+ timeCount +")秒");
            }
            // Example: timeCount starts at 60, so the label shows 60, then 59 after the first
            // tick. On the sixtieth tick it reaches 0, this branch restores the button and sets it
            // back to 60.
            if (msg.what == TIME_END) {
                tvGetCode.setText("获取验证码");
                tvGetCode.setBackgroundResource(R.drawable.login_bg_shape);
                tvGetCode.setEnabled(true);
                tvGetCode.setTextColor(getResources().getColor(R.color.white));
                timeCount = TIME_COUNT;
                if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
                    scheduledExecutorService.shutdown();
                }
            }
        }
    };

    public ForgetPasswordActivity() {
        smsCodeDao = new SmsCodeDao(this, this);
        userRetrievePasswordDao = new UserRetrievePasswordDao(this, this);
    }

    private class TimeTask implements Runnable {
        @Override
        public void run() {
            // Runs on the executor thread and only decrements and posts a message, leaving every
            // view change to mHandler.
            timeCount--;
            if (timeCount > 0) {
                mHandler.sendEmptyMessage(TIME_GOING);
            } else {
                mHandler.sendEmptyMessage(TIME_END);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.inject(this);

        setListeners();
    }

    private void setListeners() {
        tvGetCode.setOnClickListener(this);
        tvConfirmReset.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("忘记密码");
        setRightText("", null);
    }

    /** 校验验证码和新密码的输入 */
    public boolean judeInput() {
        // Checks run in order and stop at the first failure with one toast; true only when all
        // pass. The code is compared locally with the random code held by smsCodeDao. The length
        // test trims, so " 12345 " fails with length 5, while the match test compares untrimmed
        // text.
        boolean i = false;
        if (TextUtils.isEmpty(etCode.getText().toString())) {  // 验证码为空
            UiUtil.showShortToast(this, "请先输入验证码");
        } else if (!etCode.getText().toString().equals(smsCodeDao.getSmsCode().getRandomCode())) {
            UiUtil.showShortToast(this, "输入的验证码不正确");
        } else if (TextUtils.isEmpty(etNewPassword.getText().toString())) {  // 密码为空
            UiUtil.showShortToast(this, "请输入新密码");
        } else if (etNewPassword.getText().toString().trim().length() < 6) {  // 密码长度
            UiUtil.showLongToast(this, "密码长度为6到20位");
        } else if (TextUtils.isEmpty(etConfirmNewPassword.getText().toString())) {  // 重复密码
            UiUtil.showShortToast(this, "请确认新密码");
        } else if (!etNewPassword.getText().toString().equals(etConfirmNewPassword.getText().toString())) {  // 两次密码是否一致
            UiUtil.showLongToast(this, "两次输入的密码不一致");
        } else {
            i = true;
        }
        return i;
    }

    @Override
    public void onClick(View v) {
        if (v == tvGetCode) {  // 获取验证码
            if (TextUtils.isEmpty(etPhoneNumber.getText().toString())) {  // 先输入手机号码
                UiUtil.showShortToast(this, "请输入手机号码");
            } else if (!UiUtil.isValidMobileNo(etPhoneNumber.getText().toString())) {  // 手机号码格式正确
                UiUtil.showShortToast(this, "请输入正确的手机号码");
            } else {
                // The button is disabled and greyed right after sending, so repeated taps cannot
                // send again. It becomes clickable only at TIME_END or in onRequestError.
                smsCodeDao.requestSmsCode(etPhoneNumber.getText().toString(), "1");
                showProgressWithText(true, "正在获取验证码...");
                // 更改按钮状态
                tvGetCode.setEnabled(false);
                tvGetCode.setBackgroundResource(R.drawable.login_input_bg_shape);
                tvGetCode.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
            }
        }

        if(v == tvConfirmReset) {  // 确认重置密码
            if (judeInput()) {
                userRetrievePasswordDao.retrievePassword(etPhoneNumber.getText().toString(),  // 手机号码
                        etNewPassword.getText().toString(),   // 新密码
                        etCode.getText().toString());  // 手机验证码
                showProgress(true);
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Codes 103 and 0 are handled in separate branches; any other code only reaches the base
        // class.
        if (requestCode == 103) {  // 获取验证码成功，进入倒计时
            mHandler.sendEmptyMessage(TIME_START);
        }
        if (requestCode == 0) {  // 重置密码成功
            UiUtil.showShortToast(this, "密码修改成功");
            finish();
        }
    }

    @Override
    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        super.onRequestError(requestCode, errorCode, errorInfo);
        // Either condition alone restores the button, so a failed code request does not leave it
        // disabled while no countdown is running.
        if (requestCode == 103 || TextUtils.equals("007", errorCode)) {  // 恢复获取验证码按钮状态
            tvGetCode.setEnabled(true);
            tvGetCode.setBackgroundResource(R.drawable.login_bg_shape);
            tvGetCode.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
