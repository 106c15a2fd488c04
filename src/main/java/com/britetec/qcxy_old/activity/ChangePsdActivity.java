/*
 * Screen where the signed-in user changes their password. It has three entry boxes that are
 * checked locally when the confirm label is clicked. If they pass, the user id and the new and old
 * passwords go out through UpdatePasswordDao, which is built with this activity as its callback
 * target. When request id 0 reports success, the activity shows a toast and closes. A second
 * clickable label opens ForgetPasswordActivity.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.UpdatePasswordDao;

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

    /**
     * Created in onCreate after injection; its success result comes back through onRequestSuccess.
     */
    private UpdatePasswordDao dao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psd);
        // Must come after setContentView so the annotated fields find their views; the listener on
        // the confirm label below relies on this.
        ButterKnife.inject(this);
        dao = new UpdatePasswordDao(this,this);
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
        // Set on every resume rather than once in onCreate; each call replaces the previous
        // listener with this same activity.
        tvForgetPasword.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(int requestId) {
        super.onRequestSuccess(requestId);
        // Only request id 0 is acted on here; other ids are left to the base handler.
        if (requestId == 0){
            UiUtil.showShortToast(this,"密码修改成功");
            finish();
        }
    }

    private boolean checkInput(String oldPawd,String newPawd,String renewPawd){
        boolean isPass = true;
        if (TextUtils.isEmpty(oldPawd)){
            UiUtil.showShortToast(this,"旧密码不能为空");
            isPass = false;
        }else if (TextUtils.isEmpty(newPawd)){
            UiUtil.showShortToast(this,"新密码不能为空");
        }else if (!newPawd.equals(renewPawd)){
            UiUtil.showShortToast(this,"两次密码不一致");
        }
        return isPass;
    }



    @Override
    public void onClick(View v) {

        if(v == tvConfirm){
            String oldPsd = etOriginalPassword.getText().toString();
            String newPsd = etNewPassword.getText().toString();
            String renewPsd = etReNewPassword.getText().toString();
            // Checks run in order and stop at the first failure: empty old, empty new, then
            // mismatch. For example, new "abc" with repeat "abd" passes the first two checks and
            // is rejected by equals. A blank repeat is caught only by the mismatch check.
            if (TextUtils.isEmpty(oldPsd)){
                UiUtil.showShortToast(this,"旧密码不能为空");
                return;
            }else if (TextUtils.isEmpty(newPsd)){
                UiUtil.showShortToast(this,"新密码不能为空");
                return;
            }else if (!newPsd.equals(renewPsd)){
                UiUtil.showShortToast(this,"两次密码不一致");
                return;
            }
            // Argument order is user id, new password, old password; the progress text is shown
            // once the request has been started.
            dao.request(AppHolder.getInstance().getUser().getId(),newPsd,oldPsd);
            showProgressWithText(true, "正在提交");
        }
        // Tested independently of the branch above; a clicked view matches at most one of the two.
        if (v == tvForgetPasword){
            Intent i = new Intent(this,ForgetPasswordActivity.class);
            startActivity(i);
        }
    }
}
