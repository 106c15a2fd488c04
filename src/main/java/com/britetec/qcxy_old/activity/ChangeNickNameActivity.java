/*
 * Lets the user change their nickname. The field is filled with the current nickname held by
 * AppHolder. Submit sends the non-empty text and the user id through userUpdateInfoDao. On request
 * code 0 it copies the text into the cached user, returns it as the "data" extra with RESULT_OK,
 * and finishes.
 */
package com.britetec.qcxy_old.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.dao.UserUpdateInfoDao;

public class ChangeNickNameActivity extends BaseActivity{
    private ListView listview;
    private UserUpdateInfoDao userUpdateInfoDao = new UserUpdateInfoDao(this, this);

    @InjectView(R.id.nickname)
    EditText nickname;
    @InjectView(R.id.tvSubmit)
    TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick_name);
        ButterKnife.inject(this);

        // The current nickname is put in as editable text, not a hint, so submitting without
        // changes sends the same nickname again.
        if (!TextUtils.isEmpty(AppHolder.getInstance().getUser().getNickname())) {
            nickname.setText(AppHolder.getInstance().getUser().getNickname());
        }else {
            nickname.setHint("请输入昵称");
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is blocked; the text is sent without trimming.
                if (TextUtils.isEmpty(nickname.getText().toString())) {
                    UiUtil.showShortToast(ChangeNickNameActivity.this, "昵称不能为空");
                } else {
                    userUpdateInfoDao.requestUpdateNickName(nickname.getText().toString(),  AppHolder.getInstance().getUser().getId());
                    showProgress(true);
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();


        setHeadTitle("修改昵称");
        setRightText("", null);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);

        if (requestCode == 0) {
            UiUtil.showShortToast(ChangeNickNameActivity.this, "修改昵称成功");
            // Reads the field again instead of a saved copy, so the cached user gets whatever the
            // field holds when the reply arrives.
            AppHolder.getInstance().getUser().setNickname(nickname.getText().toString());
            Intent intent = new Intent();
            intent.putExtra("data", nickname.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }


    }
}
