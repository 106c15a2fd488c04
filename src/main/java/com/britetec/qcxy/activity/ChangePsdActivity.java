/*
 * Lets the signed-in user change their password. Tapping confirm reads the old, new and repeated
 * passwords, stops with a toast at the first failed check, then sends the change through
 * UpdatePasswordDao and shows a progress message. A success callback for request code 0 confirms
 * with a toast and closes the screen, while the forgot-password link opens ForgetPasswordActivity.
 */
package com.britetec.qcxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.UpdatePasswordDao;

public class ChangePsdActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tvOriginalPassword0)
    TextView tvOriginalPassword0;
    @InjectView(R.id.etOriginalPassword)
    EditText etOriginalPassword;
    @InjectView(R.id.tvNewPassword0)
    TextView tvNewPassword0;
    @InjectView(R.id.etNewPassword)
    EditText etNewPassword;
    @InjectView(R.id.tvReNewPassword0)
    TextView tvReNewPassword0;
    @InjectView(R.id.etReNewPassword)
    EditText etReNewPassword;
    @InjectView(R.id.tvForgetPasword)
    TextView tvForgetPasword;
    @InjectView(R.id.tvConfirm)
    TextView tvConfirm;

    private UpdatePasswordDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psd);
        // Must follow setContentView so the ids exist in the inflated layout; tvConfirm is used
        // two lines later and would be null otherwise.
        ButterKnife.inject(this);
        dao = new UpdatePasswordDao(this, this);
        tvConfirm.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("修改密码");
        setImageGone();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; setting the same listener again just replaces the previous one.
        tvForgetPasword.setOnClickListener(this);

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 0 is acted on here; any other code is left to the base class.
        if (requestCode == 0) {
            UiUtil.showLongToast(this, "密码修改成功");
            this.finish();
        }
    }

    /**
     * Checks old, new and match in that order and returns false after the first toast, so the user
     * sees one message; for example old "a" with new "" gives the empty-new-password toast.
     */
    private boolean checkInput(String oldPassword, String newPassword, String rePassword) {
        boolean result = true;
        if (TextUtils.isEmpty(oldPassword)) {
            UiUtil.showLongToast(this, "旧密码不能为空");
            result = false;
        } else if (TextUtils.isEmpty(newPassword)) {
            UiUtil.showLongToast(this, "新密码不能为空");
            result = false;
        } else if (!newPassword.equals(rePassword)) {
            UiUtil.showLongToast(this, "两次密码不一致");
            result = false;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v == tvConfirm) {
            String oldPassword = etOriginalPassword.getText().toString();
            String newPassword = etNewPassword.getText().toString();
            String rePassword = etReNewPassword.getText().toString();
            // Each check returns early, so old "a", new "b", repeat "c" passes the first two and
            // stops on the mismatch.
            if (TextUtils.isEmpty(oldPassword)) {
                UiUtil.showLongToast(this, "旧密码不能为空");
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                UiUtil.showLongToast(this, "新密码不能为空");
                return;
            }
            if (!newPassword.equals(rePassword)) {
                UiUtil.showLongToast(this, "两次密码不一致");
                return;
            }
            // Arguments go as user id, then new password, then old password.
            dao.request(AppHolder.getInstance().getUser().getId(), newPassword, oldPassword);
            showProgressWithText(true, "正在提交");
        }
        if (v == tvForgetPasword) {
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            startActivity(intent);
        }
    }
}
