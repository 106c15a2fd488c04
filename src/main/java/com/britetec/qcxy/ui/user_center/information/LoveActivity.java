/*
 * Changes the user's relationship status through a one-tap radio list. onCreate builds one radio
 * button per LOVE_STATES entry, labelled from the matching LOVE_STATES_CN entry, and pre-checks
 * the one equal to the "love" extra. Checking another button at once posts that value through
 * updateUserInfo. On success the returned user replaces the cached one and a UserEvent is
 * broadcast before the screen closes.
 */
package com.britetec.qcxy.ui.user_center.information;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.beanu.arad.Arad;
import com.beanu.arad.http.RxHelper;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.entity.User;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 修改情感状态：extra "love" 为当前状态值，选中一项即提交
 */
public class LoveActivity extends BaseActivity {

    /**
     * 情感状态的值和显示文字
     */
    private static final String[] LOVE_STATES = {"0", "1", "2"};
    /**
     * The two arrays are indexed together, so they must keep the same length and order: button i
     * shows LOVE_STATES_CN[i] and submits LOVE_STATES[i].
     */
    private static final String[] LOVE_STATES_CN = {"保密", "单身", "恋爱中"};

    private RadioGroup rgLove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love);
        rgLove = (RadioGroup) findViewById(R.id.rgLove);

        String love = getIntent().getStringExtra("love");
        for (int i = 0; i < LOVE_STATES.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(LOVE_STATES_CN[i]);
            rgLove.addView(radioButton);
            // A missing or unknown extra matches no value, so no button starts checked.
            if (TextUtils.equals(love, LOVE_STATES[i])) {
                radioButton.setChecked(true);
            }
        }
        // The listener is attached only after the loop, so pre-checking the current state does not
        // send a request.
        rgLove.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is mapped back to a child index. That index equals the array
                // index because the buttons were added in array order, so checking "单身" (child 1)
                // posts "1".
                postLoveState(LOVE_STATES[group.indexOfChild(group.findViewById(checkedId))]);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("情感状态");
        setRightText("", null);
    }

    private void postLoveState(String loveState) {
        Map<String, String> params = new HashMap<>();
        params.put("loveState", loveState);
        showProgress(true);
        String uId = AppHolder.getInstance().getUser().getId();
        APIFactory.getApiInstance().updateUserInfo(uId, params)
                .compose(RxHelper.<User>handleResult())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                        showProgress(false);
                        UiUtil.showShortToast(LoveActivity.this, "修改成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showProgress(false);
                        UiUtil.showShortToast(LoveActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        AppHolder.getInstance().setUser(user);
                        Arad.bus.post(new EventModel.UserEvent(user));
                    }
                });
    }
}
