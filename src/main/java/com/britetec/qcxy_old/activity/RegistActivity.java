/*
 * A registration form collects nickname, school, sex, password and an optional recommend code for
 * a phone number passed in through the intent. It then registers the user and logs them in
 * automatically. Tapping the school row opens SchoolActivity for a result, and onActivityResult
 * keeps the chosen School. Confirm checks the fields and starts the register request.
 * onRequestSuccess then goes on in two stages: code 0 saves the credentials and starts a login,
 * and code 100 resumes push, posts a LoginSuccessEvent and moves on to RegistResultActivity.
 * phoneNum, school and loginDao carry state between these callbacks.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.beanu.arad.Arad;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.LoginDao;
import com.britetec.qcxy_old.dao.RegistDao;
import com.britetec.qcxy_old.entity.School;
import com.britetec.qcxy_old.utils.JPushUtils;
import com.britetec.qcxy_old.utils.LocationUtil;
import com.britetec.qcxy_old.utils.SharedPrefsUtil;

@Deprecated
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.etNickName)
    EditText etNickName;
    @InjectView(R.id.etSchool)
    TextView etSchool;
    @InjectView(R.id.rbSexMale)
    RadioButton rbSexMale;
    @InjectView(R.id.rbSexFemale)
    RadioButton rbSexFemale;
    @InjectView(R.id.tvLogin)
    TextView tvLogin;
    @InjectView(R.id.etPassword)
    EditText etPassword;
    @InjectView(R.id.tvReadAndAgree)
    TextView tvReadAndAgree;
    @InjectView(R.id.tvConfirm)
    TextView tvConfirm;
    @InjectView(R.id.rlSchool)
    RelativeLayout rlSchool;
    @InjectView(R.id.etTui)
    EditText etTui;

    /**
     * Set only in onActivityResult from the picker's result. The confirm handler reads its coid
     * for the register request.
     */
    private School school;
    /**
     * Matched in onActivityResult to recognise the school picker's reply (0x07 is 7).
     */
    private static final int REQUEST_CODE_SCHOOL = 0x07;
    /**
     * Built when the field is initialised, with this activity passed twice. Per the inline
     * comment, a successful register reports back as request code 0.
     */
    private RegistDao registDao = new RegistDao(this, this);
    /**
     * Assigned only after register succeeds. Request code 100 reads getUser() from it, so the
     * login must have been started before that callback runs.
     */
    private LoginDao loginDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            // phoneNum stays null if the extra is absent. It is used as the account name for both
            // register and login.
            phoneNum = intent.getStringExtra("phoneNum");
        }
        setlisteners();
    }

    private String phoneNum;

    private void setlisteners() {
        rlSchool.setOnClickListener(this);
        tvReadAndAgree.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SpannableString ss = new SpannableString("注册代表您已经阅读并同意注册协议");
        // Underlines the half-open range [10, 16), which is the last six characters of the
        // 16-character string. This runs on every onStart, so the text is rebuilt each time the
        // screen comes back.
        ss.setSpan(new UnderlineSpan(), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReadAndAgree.setText(ss);
        setHeadTitle("注册");
        setRightText("", null);

    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, but v is a single view, so at most one branch runs per click.
        if (v == rlSchool) {
            Intent intent = new Intent(this, SchoolActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCHOOL);
        }

        if (v == tvReadAndAgree) {
            Intent intent = new Intent(this, ProgressWebActivity.class);
            intent.putExtra("title", "注册协议");
            intent.putExtra("url", "http://app.campus.example:9092/agreement.html");
            startActivity(intent);
        }

        // Checks run in a fixed order: nickname, school text, sex, password present, password
        // length. The first failure shows a toast and returns before any request is sent. Sex is
        // sent as 0 for male and 1 for female.
        if (v == tvConfirm) {
            int sex;
            String nickname = etNickName.getText().toString().trim();
            if (JPushUtils.isEmpty(nickname)) {
                UiUtil.showShortToast(this, "请输入昵称");
                return;
            }
            String schoolInfo = etSchool.getText().toString().trim();
            if (JPushUtils.isEmpty(schoolInfo)) {
                UiUtil.showShortToast(this, "请选择学校");
                return;
            }
            if (rbSexMale.isChecked()) {
                sex = 0;
            } else if (rbSexFemale.isChecked()) {
                sex = 1;
            } else {
                UiUtil.showShortToast(this, "请选择性别");
                return;
            }
            String password = etPassword.getText().toString().trim();
            if (JPushUtils.isEmpty(password)) {
                UiUtil.showShortToast(this, "请输入密码");
                return;
            }
            // Applies to the trimmed text. For example "12345" has length 5 < 6, so it stops here,
            // while "123456" passes.
            if (etPassword.getText().toString().trim().length() < 6) {
                UiUtil.showLongToast(this, "密码长度为6到20位");
                return;
            }
            showProgress(true);
            // The recommend code is passed as typed, without trimming, and may be empty.
            registDao.setRecommendCode(etTui.getText().toString());
            // The password sent here is the trimmed value.
            registDao.requestRegist(phoneNum, password, school.getCoid(), sex, nickname);

        }

        if (v == tvLogin) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("from", "regist");
            startActivity(intent);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {// 注册成功
            UiUtil.showShortToast(this, "注册成功!");
            // 注册成功后自动登录
            SharedPrefsUtil.putValue(RegistActivity.this, "username", phoneNum);
            // Saves the phone number and the trimmed password under "username" and "password".
            SharedPrefsUtil.putValue(RegistActivity.this, "password", etPassword.getText().toString().trim());
            loginDao = new LoginDao(this, this);
            // If reading the location throws, for example because there is no fix yet, the catch
            // sends the same login with latitude and longitude set to 0.0.
            try {
                loginDao.requestLogin(phoneNum, etPassword.getText().toString(), LocationUtil.getInstance().getBdLocation().getLatitude(), LocationUtil.getInstance().getBdLocation().getLongitude());
            } catch (Exception e) {
                loginDao.requestLogin(phoneNum, etPassword.getText().toString(), 0.0, 0.0);
            }
        }
        if (requestCode == 100) {// 自动登录成功进行下一步
            // Push is resumed only when JPush reports it is not connected. The "isReceivePush"
            // flag is then stored as true either way.
            if (!JPushInterface.getConnectionState(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
            }
            SharedPrefsUtil.putValue(RegistActivity.this, "isReceivePush", true);
            // loginDao is non-null here because code 100 only follows the login started in the
            // code 0 branch.
            Arad.bus.post(new EventModel.LoginSuccessEvent(loginDao.getUser()));
            Intent intent = new Intent(this, RegistResultActivity.class);
            startActivity(intent);
            // Finishing removes the form from the back stack, so Back from the result screen does
            // not return to it.
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. resultCode is not checked, so leaving the picker
        // without returning data (null) shows the error toast.
        if (requestCode == REQUEST_CODE_SCHOOL) {
            if (data == null) {
                UiUtil.showLongToast(this, "学校信息错误!请重试或联系客服");
            } else {
                // A missing or null "school" extra leaves school null and shows the same error
                // toast.
                school = (School) data.getSerializableExtra("school");
                if (school != null) {
                    etSchool.setText(school.getName());
                    // On success the school name replaces the placeholder and its text colour
                    // changes to dark gray.
                    etSchool.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
                } else {
                    UiUtil.showLongToast(this, "学校信息错误!请重试或联系客服");
                }
            }
        }
    }
}
