/*
 * Shows the login screen in two states: first a logo with login and register buttons, then, after
 * the first tap on login, an animated form with user name and password fields. onClick drives the
 * state through mLoginMode, transformToLoginMode and transformBack, and onBackPressed steps out of
 * the form before leaving the screen. Colors and images follow season(), and the user name and
 * password saved after the last successful login are filled in. A second login tap sends them
 * through loginDao, and onRequestSuccess with code 100 stores the user's details, resumes push,
 * posts a login event and closes the screen.
 */
package com.britetec.qcxy_old.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.beanu.arad.Arad;
import com.gyf.barlibrary.ImmersionBar;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.ui.register.Register1Activity;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.LoginDao;
import com.britetec.qcxy_old.utils.JPushUtils;
import com.britetec.qcxy_old.utils.LocationUtil;
import com.britetec.qcxy_old.utils.SharedPrefsUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared-preference keys: onCreate reads them to fill in the fields, and onRequestSuccess
     * writes them after a successful login.
     */
    private static final String USERNAME_KEY = "username";
    private static final String PASSWORD_KEY = "password";

    @InjectView(R.id.etUserName)
    EditText etUserName;
    @InjectView(R.id.etPassword)
    EditText etPassword;
    @InjectView(R.id.tvForgetPassword)
    TextView tvForgetPassword;
    @InjectView(R.id.tvLogin)
    Button tvLogin;
    @InjectView(R.id.tvRegist)
    Button tvRegist;
    @InjectView(R.id.login_layout)
    LinearLayout login_layout;
    @InjectView(R.id.img_logo)
    ImageView imgLogo;
    @InjectView(R.id.rl_layout)
    RelativeLayout mRelativeLayout;
    @InjectView(R.id.iv_login_back)
    ImageView ivLoginBack;
    @InjectView(R.id.ib_login_password)
    ImageButton ibLoginPassword;
    /**
     * Sends the login request; onRequestSuccess treats request code 100 as its success and reads
     * the logged-in user from this object.
     */
    private LoginDao loginDao = new LoginDao(this, this);
    /**
     * 用户名
     */
    private String mUsername, mPassword;
    /**
     * False while the logo and both buttons show, true while the input form shows. The first login
     * tap sets it and animates in, a second tap submits, and back clears it and animates out.
     */
    private boolean mLoginMode = false;
    /**
     * Login button position, saved by transformToLoginMode and read by transformBack to move the
     * button back. mLoginMode becomes true only just before transformToLoginMode, so these are
     * always set when transformBack runs.
     */
    private float x;
    private float y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The fields are null until injection, so this must run before setListeners and before any
        // use of the views below.
        ButterKnife.inject(this);
        setListeners();

        //事先设置好用户名密码
        String tempName = SharedPrefsUtil.getValue(this, USERNAME_KEY, "");
        String tempPassword = SharedPrefsUtil.getValue(this, PASSWORD_KEY, "");
        // The defaults are empty strings, so on first run both fields start blank.
        etUserName.setText(tempName);
        etPassword.setText(tempPassword);

        // season() always returns 1 to 4, so exactly one branch restyles the background, register
        // button, login text color and logo.
        switch (season()) {
            case 1:
                mRelativeLayout.setBackgroundResource(R.drawable.spring);
                tvRegist.setBackgroundResource(R.drawable.btn_register_spring);
                tvLogin.setTextColor(getResources().getColor(R.color.color_spring));
                imgLogo.setImageResource(R.drawable.spring_logo);
                break;
            case 2:
                mRelativeLayout.setBackgroundResource(R.drawable.summer1);
                tvRegist.setBackgroundResource(R.drawable.btn_register_summer);
                tvLogin.setTextColor(getResources().getColor(R.color.color_summer));
                imgLogo.setImageResource(R.drawable.summer_logo);
                break;
            case 3:
                mRelativeLayout.setBackgroundResource(R.drawable.autumn);
                tvRegist.setBackgroundResource(R.drawable.btn_register_autumn);
                tvLogin.setTextColor(getResources().getColor(R.color.color_autumn));
                imgLogo.setImageResource(R.drawable.autumn_logo);
                break;
            case 4:
                mRelativeLayout.setBackgroundResource(R.drawable.winter);
                tvRegist.setBackgroundResource(R.drawable.btn_register_winter);
                tvLogin.setTextColor(getResources().getColor(R.color.color_winter));
                imgLogo.setImageResource(R.drawable.winter_logo);
                break;
        }

    }

    @Override
    protected void setStatusBar() {
        // immersionBar is the field inherited from BaseActivity; this override sets it for dark
        // status bar text and applies the settings with init().
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    private void setListeners() {
        // All five views send clicks to onClick, which tells them apart by identity.
        tvLogin.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        ibLoginPassword.setOnClickListener(this);
        ivLoginBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, not else-ifs, but v can match at most one view, so at most one
        // block runs.
        if (v == tvLogin) {
            if (!mLoginMode) {
                //转换为登录模式
                mLoginMode = true;
                transformToLoginMode();
            } else {
                // Both values are trimmed before the empty check, so input made only of spaces is
                // rejected, and the trimmed text is what gets sent and later saved.
                mUsername = etUserName.getText().toString().trim();
                if (JPushUtils.isEmpty(mUsername)) {
                    UiUtil.showShortToast(this, "请输入用户名");
                    return;
                }
                mPassword = etPassword.getText().toString().trim();
                if (JPushUtils.isEmpty(mPassword)) {
                    UiUtil.showShortToast(this, "请输入密码");
                    return;
                }

                showProgressWithText(true, "登录中...");

                // Any exception thrown while reading the location through LocationUtil falls back
                // to sending 0 for both latitude and longitude, so a login is still attempted
                // without a position.
                try {
                    loginDao.requestLogin(mUsername, mPassword, LocationUtil.getInstance().getBdLocation().getLatitude(), LocationUtil.getInstance().getBdLocation().getLongitude());
                } catch (Exception e) {
                    loginDao.requestLogin(mUsername, mPassword, 0, 0);
                }
            }
        }

        if (v == tvRegist) {
            Intent intent = new Intent(this, Register1Activity.class);
            startActivity(intent);
            // Finishing here means that pressing back in registration does not return to this
            // screen.
            finish();
        }

        if (v == tvForgetPassword) {
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            startActivity(intent);
        }

        if (v == ivLoginBack) {
            // Goes through onBackPressed so that in login mode the form animates away instead of
            // the screen closing.
            onBackPressed();
        }

        //点击小眼睛，显示或隐藏登录密码
        if (v == ibLoginPassword) {
            // Compares against the shared singleton instances; if the field uses neither method,
            // the tap changes nothing.
            if (etPassword.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //隐藏密码时切换图标
                ibLoginPassword.setImageResource(R.drawable.eye);
            } else if (etPassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //显示密码时切换图标
                ibLoginPassword.setImageResource(R.drawable.eye_1);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves login mode, returning the button and hiding the form; only the next
        // back press closes the activity.
        if (mLoginMode) {
            mLoginMode = false;
            transformBack();
        } else {
            super.onBackPressed();
        }
    }

    private void transformToLoginMode() {
        // The wrapper exposes x, y and width as getter and setter pairs, which ObjectAnimator
        // calls by the property names given below.
        final LoginBtnWrapper loginBtnWrapper = new LoginBtnWrapper(tvLogin);
        // Remembered so transformBack can return the button to this spot.
        x = loginBtnWrapper.getX();
        y = loginBtnWrapper.getY();


        // Moves the button to 50 px below the bottom of the form; for example, a form at y 400
        // with height 300 sends the button to 750.
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(loginBtnWrapper, "y", loginBtnWrapper.getY(), login_layout.getY() + login_layout.getHeight() + 50);
        yAnim.setDuration(500);

        //X轴
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(loginBtnWrapper, "x", loginBtnWrapper.getX(), login_layout.getX());
        xAnim.setDuration(500);

        // The start value is the measured width because the wrapper's getWidth returns the
        // layout-params width, which can be a negative constant such as WRAP_CONTENT. The button
        // ends as wide as the form, and xAnim lines up its left edge with the form.
        ObjectAnimator widthAnim = ObjectAnimator.ofInt(loginBtnWrapper, "width", tvLogin.getWidth(), login_layout.getWidth());
        widthAnim.setDuration(500);

        //根据季节设置
        switch (season()) {
            case 1:
                tvLogin.setBackgroundResource(R.drawable.bt_login_spring);
                break;
            case 2:
                tvLogin.setBackgroundResource(R.drawable.bt_login_summer);
                break;
            case 3:
                tvLogin.setBackgroundResource(R.drawable.bt_login_autumn);
                break;
            case 4:
                tvLogin.setBackgroundResource(R.drawable.bt_login_winter);
                break;
        }

        tvLogin.setTextColor(getResources().getColor(R.color.white));

        // A view animation without fill-after returns the view to full opacity when it ends, so
        // register and logo are set INVISIBLE once the width change finishes to keep them hidden.
        widthAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvRegist.setVisibility(View.INVISIBLE);
                imgLogo.setVisibility(View.INVISIBLE);
            }
        });

        //输入框 透明度渐变动画
        AlphaAnimation inputAlphaAnim = new AlphaAnimation(0, 1);
        inputAlphaAnim.setDuration(500);
        // The form must be visible before its fade-in starts, or nothing would be drawn.
        login_layout.setVisibility(View.VISIBLE);

        // One fade-out instance is shared by the register button and the logo, so both fade
        // together.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);

        //开始动画
        login_layout.startAnimation(inputAlphaAnim);
        tvRegist.startAnimation(alphaAnimation);
        imgLogo.startAnimation(alphaAnimation);
        // Every animation lasts 500 ms and all start together, so the move, stretch and fades end
        // at the same time.
        yAnim.start();
        widthAnim.start();
        xAnim.start();
    }

    private void transformBack() {
        final LoginBtnWrapper loginBtnWrapper = new LoginBtnWrapper(tvLogin);

        // Returns the button to the position that transformToLoginMode saved in x and y.
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(loginBtnWrapper, "y", loginBtnWrapper.getY(), y);
        yAnim.setDuration(500);

//        x轴
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(loginBtnWrapper, "x", loginBtnWrapper.getX(), x);
        xAnim.setDuration(500);


        // Shrinks the button back to the register button's width, which serves as its size in the
        // initial state.
        ObjectAnimator widthAnim = ObjectAnimator.ofInt(loginBtnWrapper, "width", tvLogin.getWidth(), tvRegist.getWidth());
        widthAnim.setDuration(500);

        // Restores the look set in onCreate: the btn_login_shape background and seasonal text
        // color replace the seasonal fill and white text.
        tvLogin.setBackgroundResource(R.drawable.btn_login_shape);

        switch (season()) {
            case 1:
                tvLogin.setTextColor(getResources().getColor(R.color.color_spring));
                break;
            case 2:
                tvLogin.setTextColor(getResources().getColor(R.color.color_summer));
                break;
            case 3:
                tvLogin.setTextColor(getResources().getColor(R.color.color_autumn));
                break;
            case 4:
                tvLogin.setTextColor(getResources().getColor(R.color.color_winter));
                break;
        }


        // Made visible before their fade-in starts, undoing the INVISIBLE set at the end of the
        // forward animation.
        tvRegist.setVisibility(View.VISIBLE);
        imgLogo.setVisibility(View.VISIBLE);

        yAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Enables the login button once it has moved back.
                tvLogin.setEnabled(true);
            }
        });

        AlphaAnimation inputAlphaAnim = new AlphaAnimation(1, 0);
        inputAlphaAnim.setDuration(500);
        // After the fade-out the form would snap back to full opacity, so it is set INVISIBLE when
        // the fade ends.
        inputAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                login_layout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);

        //开始动画
        login_layout.startAnimation(inputAlphaAnim);
        tvRegist.startAnimation(alphaAnimation);
        imgLogo.startAnimation(alphaAnimation);
        yAnim.start();
        widthAnim.start();
        xAnim.start();
    }

    /**
     * Lets ObjectAnimator drive the button's x, y, width and top margin. The cast in the
     * constructor requires the target to sit in a RelativeLayout; otherwise it throws
     * ClassCastException.
     */
    static class LoginBtnWrapper {
        View target;
        RelativeLayout.LayoutParams params;

        LoginBtnWrapper(View target) {
            this.target = target;
            params = (RelativeLayout.LayoutParams) target.getLayoutParams();
        }

        /**
         * Writes the top margin into the held params and reapplies them so the layout picks up the
         * change.
         */
        public void setMarginTop(int marginTop) {
            params.topMargin = marginTop;
            target.setLayoutParams(params);
        }

        public int getMarginTop() {
            return params.topMargin;
        }

        public float getY() {
            return target.getY();
        }

        public void setY(float y) {
            target.setY(y);
        }

        public float getX() {
            return target.getX();
        }

        public void setX(float x) {
            target.setX(x);
        }

        /**
         * Called on each animation frame; writing params.width and requesting layout resizes the
         * view within its parent.
         */
        public void setWidth(int w) {
            params.width = w;
            target.setLayoutParams(params);
            target.requestLayout();
        }

        public int getWidth() {
            // Returns the layout-params width, which may be a MATCH_PARENT or WRAP_CONTENT
            // constant rather than a pixel size.
            return target.getLayoutParams().width;
        }

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 100 is the login request; other codes reach only the base handler.
        if (requestCode == 100) {
            UiUtil.showShortToast(this, "登录成功!");

            //保存登录信息
            SharedPrefsUtil.putValue(this, USERNAME_KEY, mUsername);
            // These saved values are what onCreate fills in next time; mUsername and mPassword
            // hold the trimmed text that onClick sent.
            SharedPrefsUtil.putValue(this, PASSWORD_KEY, mPassword);
            // userId and phone come from the user that loginDao loaded.
            SharedPrefsUtil.putValue(this, "userId", loginDao.getUser().getId());
            SharedPrefsUtil.putValue(this, "phone", loginDao.getUser().getMobilePhone());

            //登录成功，开始通知推送
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
            // Push is resumed only if it was stopped, and isReceivePush records that the user now
            // receives pushes.
            SharedPrefsUtil.putValue(this, "isReceivePush", true);
            // Posts the login on the bus with the user attached, then closes this screen.
            Arad.bus.post(new EventModel.LoginSuccessEvent(loginDao.getUser()));

            finish();
        }
    }

    private int season() {
        // Calendar.MONTH counts from 0, hence the +1: March gives 2, becomes 3 and maps to spring.
        // December, January and February fall through to 4, so the result is always 1 to 4.
        int season = 4;
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        int month = now.get(Calendar.MONTH) + 1;
        if (month >= 3 && month <= 5)
            season = 1; //表示 春天
        else if (month >= 6 && month <= 8)
            season = 2; //夏天
        else if (month >= 9 && month <= 11)
            season = 3; //秋天
        else
            season = 4; //冬天
        return season;
    }
}
