/*
 * Lets the user change their department name. The field's hint shows the current name held by
 * AppHolder. Submit sends the typed name and the user id through userUpdateInfoDao. On request
 * code 3 it updates the cached user, returns the name as the "data" extra with RESULT_OK, and
 * closes.
 */
package com.britetec.qcxy_old.activity;

import android.app.Activity;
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
import com.britetec.qcxy_old.dao.UserUpdateInfoDao;

public class ChangeDepartmentActivity extends BaseActivity implements View.OnClickListener {

    private UserUpdateInfoDao userUpdateInfoDao = new UserUpdateInfoDao(this, this);

    @InjectView(R.id.departName)
    EditText departName;
    @InjectView(R.id.tvSubmit)
    TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_department);
        ButterKnife.inject(this);
        // The current name is shown only as a hint, so the field starts empty and submit is
        // refused until something is typed.
        if (TextUtils.isEmpty(AppHolder.getInstance().getUser().getDepartmentName())) {
            departName.setHint("输入院系名称");
        } else {
            departName.setHint(AppHolder.getInstance().getUser().getDepartmentName());
        }

        tvSubmit.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();

        setHeadTitle("修改院系");
        setRightText("", null);
    }

    @Override
    public void onClick(View v) {

        if (v == tvSubmit) {
            // Only an empty field is rejected; text made only of spaces is sent as typed.
            if (TextUtils.isEmpty(departName.getText().toString())) {
                UiUtil.showShortToast(ChangeDepartmentActivity.this, "请输入院系名称");
            } else {
                userUpdateInfoDao.requestUpdateDepart(departName.getText().toString(),
                        AppHolder.getInstance().getUser().getId());

                showProgress(true);
            }
        }
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);

        if (requestCode == 3) {
            UiUtil.showShortToast(ChangeDepartmentActivity.this, "院系修改成功");
            // The cached user is updated through setDepartmentId with the typed text, and the same
            // text goes back to the caller.
            AppHolder.getInstance().getUser().setDepartmentId(departName.getText().toString());
            Intent intent = new Intent();
            intent.putExtra("data", departName.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
