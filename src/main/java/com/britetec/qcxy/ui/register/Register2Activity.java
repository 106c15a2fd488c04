/*
 * Collects the second registration step and drives two network flows. getCode requests an SMS code
 * with type "0" and starts a 60-second resend countdown. register checks the form locally,
 * including comparing the typed code with the SmsCode returned by the server, then hands it to the
 * presenter. On registerComplete the login details are saved to preferences, push is resumed, and
 * login and register events are posted on the Arad bus before the activity finishes; registerFail
 * re-enables the confirm button.
 */
package com.britetec.qcxy.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beanu.arad.Arad;
import com.beanu.arad.base.ToolBarActivity;
import com.beanu.arad.http.RxHelper;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.mvp.contract.RegisterContract;
import com.britetec.qcxy.mvp.model.RegisterModelImpl;
import com.britetec.qcxy.mvp.presenter.RegisterPresenterImpl;
import com.britetec.qcxy_old.activity.ProgressWebActivity;
import com.britetec.qcxy_old.entity.SmsCode;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.utils.SharedPrefsUtil;

import cn.jpush.android.api.JPushInterface;
import rx.Subscriber;

/**
 * 注册第二步：手机号和短信验证码、昵称、性别、密码、推荐码；学校由第一步传来（schoolId）。
 * 注册成功后自动登录，并通知第一步关闭
 */
public class Register2Activity extends ToolBarActivity<RegisterPresenterImpl, RegisterModelImpl> implements RegisterContract.View, View.OnClickListener {

    private EditText mEtPhoneNumber;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private EditText mEtNickName;
    private RadioButton mRbSexMale;
    private RadioButton mRbSexFemale;
    private EditText mEtPassword;
    private EditText mEtTui;
    private TextView mTvReadAndAgree;
    private TextView mTvConfirm;

    private String schoolId;
    /**
     * 验证码发往的手机号，注册用它
     */
    private String phoneNum;
    /**
     * Null until a code request succeeds, and register refuses to continue while it is null.
     */
    private SmsCode smsCode;
    private String password;
    /**
     * Kept in a field so onDestroy can cancel it; otherwise a running timer would keep updating
     * the button after the activity is gone.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        mEtPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        mEtCode = (EditText) findViewById(R.id.etCode);
        mTvGetCode = (TextView) findViewById(R.id.tvGetCode);
        mEtNickName = (EditText) findViewById(R.id.etNickName);
        mRbSexMale = (RadioButton) findViewById(R.id.rbSexMale);
        mRbSexFemale = (RadioButton) findViewById(R.id.rbSexFemale);
        mEtPassword = (EditText) findViewById(R.id.etPassword);
        mEtTui = (EditText) findViewById(R.id.etTui);
        mTvReadAndAgree = (TextView) findViewById(R.id.tvReadAndAgree);
        mTvConfirm = (TextView) findViewById(R.id.tvConfirm);

        schoolId = getIntent().getStringExtra("schoolId");

        SpannableString ss = new SpannableString("注册代表您已经阅读并同意注册协议");
        // Underlines characters 12 to 15, the last four of the sixteen-character sentence, which
        // name the agreement the user taps to open; the end index is exclusive.
        ss.setSpan(new UnderlineSpan(), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvReadAndAgree.setText(ss);

        mTvGetCode.setOnClickListener(this);
        mTvReadAndAgree.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public String setupToolBarTitle() {
        return "注册";
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs rather than else-ifs, but at most one matches because v is a
        // single view.
        if (v == mTvGetCode) {
            getCode();
        }
        if (v == mTvReadAndAgree) {
            Intent intent = new Intent(this, ProgressWebActivity.class);
            intent.putExtra("title", "注册协议");
            intent.putExtra("url", "http://app.campus.example:9092/agreement.html");
            startActivity(intent);
        }
        if (v == mTvConfirm) {
            register();
        }
    }

    private void getCode() {
        String phone = mEtPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UiUtil.showShortToast(this, "请输入手机号");
            return;
        }
        if (!UiUtil.isValidMobileNo(phone)) {
            UiUtil.showShortToast(this, "无效的手机号码");
            return;
        }
        // Captured here rather than at register time, so registration uses the number the code was
        // sent to even if the field is edited later.
        phoneNum = phone;
        // Disabled before the request so a double tap cannot send two codes; onError re-enables
        // it, while success leaves it disabled until the countdown finishes.
        mTvGetCode.setEnabled(false);//60s内不允许再次点击
        // type 0：注册（已注册的号码回 006）
        APIFactory.getApiInstance().requestCode(phoneNum, "0")
                .compose(RxHelper.<SmsCode>handleResult())
                .subscribe(new Subscriber<SmsCode>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTvGetCode.setEnabled(true);
                        UiUtil.showShortToast(Register2Activity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(SmsCode code) {
                        smsCode = code;
                        startTimer();
                    }
                });
    }

    /**
     * The button stays disabled until onFinish, so in normal flow a new timer is only created
     * after the previous one has ended.
     */
    private void startTimer() {
        // Ticks once a second for 60 seconds; onTick shows whole seconds by integer division, so
        // 59,500 ms left shows as 59.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCode.setText("重新发送(" + millisUntilFinished / 1000 + ")秒");
            }

            @Override
            public void onFinish() {
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setEnabled(true);
            }
        };
        timer.start();
    }

    private void register() {
        if (TextUtils.isEmpty(mEtCode.getText().toString())) {
            UiUtil.showShortToast(this, "请获取并输入验证码");
            return;
        }
        // The trimmed input must equal the code the server returned; a null smsCode, meaning no
        // successful request yet, is rejected here too.
        if (smsCode == null || !TextUtils.equals(smsCode.getRandomCode(), mEtCode.getText().toString().trim())) {
            UiUtil.showShortToast(this, "验证码不正确");
            return;
        }
        String nickname = mEtNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            UiUtil.showShortToast(this, "请输入昵称");
            return;
        }
        // The presenter receives 0 for male and 1 for female; if neither button is checked,
        // registration stops.
        int sex;
        if (mRbSexMale.isChecked()) {
            sex = 0;
        } else if (mRbSexFemale.isChecked()) {
            sex = 1;
        } else {
            UiUtil.showShortToast(this, "请选择性别");
            return;
        }
        password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            UiUtil.showShortToast(this, "请输入密码");
            return;
        }
        // Only the minimum length is checked: "12345" is rejected and "123456" passes.
        if (password.length() < 6) {
            UiUtil.showLongToast(this, "密码长度为6到20位");
            return;
        }
        // Disabled to block duplicate submits until registerFail re-enables it; on success the
        // activity finishes instead.
        mTvConfirm.setEnabled(false);
        // The referral code is sent trimmed and may be empty, and the last argument is passed as
        // null.
        mPresenter.register(phoneNum, password, schoolId, sex, nickname, mEtTui.getText().toString().trim(), null);
    }

    @Override
    public void registerComplete(User user) {
        UiUtil.showShortToast(this, "注册成功!");
        // The saved username is phoneNum, the number the code went to; the server's mobilePhone is
        // saved separately under "phone".
        SharedPrefsUtil.putValue(this, "username", phoneNum);
        SharedPrefsUtil.putValue(this, "password", password);
        SharedPrefsUtil.putValue(this, "userId", user.getId());
        SharedPrefsUtil.putValue(this, "phone", user.getMobilePhone());

        // Push is resumed only if it had been stopped, and the preference then records push as on.
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        SharedPrefsUtil.putValue(this, "isReceivePush", true);
        // The login event carries the new user, so listeners can treat registration as a login;
        // the register event follows, and then this screen finishes.
        Arad.bus.post(new EventModel.LoginSuccessEvent(user));
        Arad.bus.post(new EventModel.RegisterSuccessEvent());
        finish();
    }

    @Override
    public void registerFail(String errorInfo) {
        mTvConfirm.setEnabled(true);
        UiUtil.showShortToast(this, errorInfo);
    }
}
