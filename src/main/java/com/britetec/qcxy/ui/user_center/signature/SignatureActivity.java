/*
 * Edits the user's personal signature. The field starts with the signature of the user cached in
 * AppHolder. save() trims and checks the text and sends it as "personalizedSignature" through
 * updateUserInfo. The returned user replaces the cached one and is broadcast as a UserEvent, and
 * then the screen closes.
 */
package com.britetec.qcxy.ui.user_center.signature;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beanu.arad.Arad;
import com.beanu.arad.base.ToolBarActivity;
import com.beanu.arad.http.RxHelper;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.User;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 修改个性签名，保存后个人中心随 UserEvent 刷新
 */
public class SignatureActivity extends ToolBarActivity {

    private EditText mEtSignature;
    private TextView mTvSignatureSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        mEtSignature = (EditText) findViewById(R.id.et_signature);
        mTvSignatureSave = (TextView) findViewById(R.id.tv_signature_save);

        // Prefilling lets the user edit the existing signature rather than retype it.
        mEtSignature.setText(AppHolder.getInstance().getUser().getPersonalizedSignature());
        mTvSignatureSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public String setupToolBarTitle() {
        return "个性签名";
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

    private void save() {
        // Because of the trim, "  hi  " is sent as "hi", and whitespace-only input is rejected
        // with a prompt instead of clearing the signature.
        String signature = mEtSignature.getText().toString().trim();
        if (TextUtils.isEmpty(signature)) {
            UiUtil.showShortToast(this, "请输入个性签名");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("personalizedSignature", signature);
        // The save view is disabled to block duplicate submissions while the request runs; only
        // onError enables it again, because success finishes the activity.
        mTvSignatureSave.setEnabled(false);
        String uId = AppHolder.getInstance().getUser().getId();
        APIFactory.getApiInstance().updateUserInfo(uId, params)
                .compose(RxHelper.<User>handleResult())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                        UiUtil.showShortToast(SignatureActivity.this, "保存成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTvSignatureSave.setEnabled(true);
                        UiUtil.showShortToast(SignatureActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        AppHolder.getInstance().setUser(user);
                        Arad.bus.post(new EventModel.UserEvent(user));
                    }
                });
    }
}
