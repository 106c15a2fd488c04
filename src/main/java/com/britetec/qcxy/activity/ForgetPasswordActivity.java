/*
 * Runs the forgot-password screen: the user asks for an SMS code for a phone number, then submits
 * that code with a new password typed twice. Clicks arrive in onClick, which validates input and
 * calls one of the two DAO objects; results come back through onRequestSuccess and onRequestError.
 * A successful code request starts a once-per-second countdown in which a background TimeTask
 * decrements the shared timeCount and posts messages to mHandler, which relabels the get-code
 * button and finally re-enables it and stops the executor. From the click onward the get-code
 * button stays disabled until an error or the end of the countdown restores it.
 */
package com.britetec.qcxy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.SmsCodeDao;
import com.britetec.qcxy.dao.UserRetrievePasswordDao;
import com.britetec.qcxy.entity.SmsCode;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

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

    /**
     * Built during field initialization, before onCreate, with the activity itself passed as both
     * constructor arguments.
     */
    private SmsCodeDao smsCodeDao = new SmsCodeDao(this, this);
    private UserRetrievePasswordDao userRetrievePasswordDao = new UserRetrievePasswordDao(this, this);
    private SmsCode smsCode;
    /**
     * Message codes for mHandler: start of the countdown, each tick, and its end.
     */
    private final int TIME_START = 0, TIME_GOING = 1, TIME_END = 2;
    private final int TIME_COUNT = 60;
    /**
     * Seconds left on the resend countdown; TimeTask decrements it on the executor thread, while
     * mHandler reads it and resets it to 60.
     */
    private int timeCount = 60;
    private ScheduledExecutorService scheduledExecutorService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.inject(this);
        // Must come after ButterKnife.inject, because the view fields are null until then.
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

    /***
     * 判断输入是否合理
     */
    public boolean judeInput() {
        // Checks run in order and stop at the first failure, each failure showing one toast and
        // returning false. The method returns true only when the code equals the SmsCode held by
        // smsCodeDao, the trimmed new password has at least 6 characters, and both password
        // entries are equal. Example: correct code and new password "abc12" gives length 5, so it
        // stops at the length check.
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            UiUtil.showLongToast(ForgetPasswordActivity.this, "请先输入验证码");
        } else if (!etCode.getText().toString().equals(smsCodeDao.getSmsCode().getRandomCode())) {
            UiUtil.showLongToast(ForgetPasswordActivity.this, "输入的验证码不正确");
        } else if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
            UiUtil.showLongToast(ForgetPasswordActivity.this, "请输入新密码");
        } else if (etNewPassword.getText().toString().trim().length() < 6) {
            UiUtil.showLongToast(ForgetPasswordActivity.this, "密码长度为6到20位");
        } else if (TextUtils.isEmpty(etConfirmNewPassword.getText().toString())) {
            UiUtil.showLongToast(ForgetPasswordActivity.this, "请确认新密码");
        } else if (!etNewPassword.getText().toString().equals(etConfirmNewPassword.getText().toString())) {
            UiUtil.showLongToast(ForgetPasswordActivity.this, "两次输入的密码不一致");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Two separate identity checks rather than else-if; v is a single view, so at most one
        // branch runs.
        if (v == tvGetCode) {
            if (TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
                UiUtil.showLongToast(this, "请输入电话号码");
                return;
            }
            if (!UiUtil.isValidMobileNo(etPhoneNumber.getText().toString())) {
                UiUtil.showLongToast(this, "请输入正确的手机号码");
                return;
            }
            // The request goes out before the button is disabled. The button is enabled again only
            // in onRequestError or at TIME_END.
            smsCodeDao.requestSmsCode(etPhoneNumber.getText().toString(), "1");
            showProgressWithText(true, "正在获取验证码...");

            tvGetCode.setEnabled(false);
            tvGetCode.setBackgroundResource(R.drawable.login_input_bg_shape);
            tvGetCode.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
        }
        if (v == tvConfirmReset) {
            if (judeInput()) {
                // Sends the phone number, the new password and the code; a success with request
                // code 0 closes the screen.
                userRetrievePasswordDao.retrievePassword(etPhoneNumber.getText().toString(), etNewPassword.getText().toString(),etCode.getText().toString());
                showProgress(true);
            }
        }
    }

    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Request code 103 starts the countdown through mHandler; request code 0 shows a toast and
        // finishes the activity.
        if (requestCode == 103) {
            mHandler.sendEmptyMessage(TIME_START);
        }
        if (requestCode==0){
            UiUtil.showLongToast(this,"密码修改成功");
            finish();
        }
    }

    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        super.onRequestError(requestCode, errorCode, errorInfo);
        // Restores the enabled look of the get-code button when request 103 fails, or when any
        // request fails with error code "007".
        if (requestCode == 103 || TextUtils.equals("007", errorCode)) {
            tvGetCode.setEnabled(true);
            tvGetCode.setBackgroundResource(R.drawable.login_bg_shape);
            tvGetCode.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // TIME_START creates a fresh single-thread executor whose first tick comes one second
            // later, and shows the full count, for example 60.
            if (msg.what == TIME_START) {
                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                scheduledExecutorService.scheduleAtFixedRate(new TimeTask(), 1, 1, TimeUnit.SECONDS);
                tvGetCode.setText("重新发送(" + timeCount + ")秒");
            }
            if (msg.what == TIME_GOING) {
                tvGetCode.setText("重新发送(" + timeCount + ")秒");
            }
            // TIME_END restores the button and resets timeCount to 60 so the next request counts
            // down again; shutdown stops further ticks. Trace: 60 shows at start, ticks 1 to 59
            // post TIME_GOING for 59 down to 1, and the 60th tick brings timeCount to 0 and posts
            // TIME_END.
            if (msg.what == TIME_END) {
                tvGetCode.setText("获取验证码");
                tvGetCode.setBackgroundResource(R.drawable.login_bg_shape);
                tvGetCode.setEnabled(true);
                tvGetCode.setTextColor(getResources().getColor(R.color.white));
                timeCount = 60;
                if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
                    scheduledExecutorService.shutdown();
                }
            }
        }
    };

    /**
     * Runs on the executor thread, so it only changes the counter and posts messages; every view
     * update happens in mHandler.
     */
    private class TimeTask implements Runnable {
        @Override
        public void run() {
            timeCount = timeCount - 1;
            if (timeCount > 0) {

                mHandler.sendEmptyMessage(TIME_GOING);
            } else {
                mHandler.sendEmptyMessage(TIME_END);
            }
        }
    }
}
