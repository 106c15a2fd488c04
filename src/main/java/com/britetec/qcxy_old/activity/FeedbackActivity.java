/*
 * Lets a user type feedback and submit it through FeedbackDao, with the user ID attached only when
 * logged in. Views are injected in onCreate and the publish click handler is attached in onStart.
 * The screen closes once the DAO reports success for request code 0.
 */
package com.britetec.qcxy_old.activity;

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
import com.britetec.qcxy_old.dao.FeedbackDao;
import com.britetec.qcxy_old.utils.LoginUtils;

/**
 *
 * 功    能: 意见反馈
 */

public class FeedbackActivity extends BaseActivity {

    @InjectView(R.id.etDescription)
    EditText etDescription;
    @InjectView(R.id.tvPublish)
    TextView tvPublish;
    private FeedbackDao dao;

    /**
     * The DAO is built in the constructor, before onCreate, so it already exists when the first
     * click arrives.
     */
    public FeedbackActivity() {
        dao = new FeedbackDao(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("意见反馈");
        setRightText("", null);
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns whitespace-only input such as "   " into an empty string, which
                // only shows the toast.
                String content = etDescription.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    UiUtil.showShortToast(FeedbackActivity.this, "您还没说点什么呢");
                } else {
                    // A logged-in user's ID comes from AppHolder; otherwise the same request is
                    // sent with a null user ID.
                    if (LoginUtils.checkLogin(FeedbackActivity.this, false)) {
                        dao.requestSubmitSuggestion(content, AppHolder.getInstance().getUser().getId());
                    } else {
                        dao.requestSubmitSuggestion(content, null);
                    }
                }
            }
        });
    }
    
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {  // 提交反馈
            UiUtil.showShortToast(this, "已提交");
            finish();
        }
    }
}
