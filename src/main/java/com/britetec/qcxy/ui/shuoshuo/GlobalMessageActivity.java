/*
 * Publishes a message to the nationwide broadcast feed, optionally anonymously. Tapping the
 * publish view calls publish(), which checks the text and sends it with the current user's id and
 * an anonymity flag. When the request completes the screen closes; on failure it stays open and
 * shows the error message.
 */
package com.britetec.qcxy.ui.shuoshuo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.beanu.arad.base.ToolBarActivity;
import com.beanu.arad.http.RxHelper;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy_old.AppHolder;

import rx.Subscriber;

/**
 * 发布全国性消息（全服喇叭），可匿名
 */
public class GlobalMessageActivity extends ToolBarActivity {

    private EditText mEtContent;
    private CheckBox mCbNiming;
    private TextView mTvPublish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_message);
        mEtContent = (EditText) findViewById(R.id.et_global_message);
        mCbNiming = (CheckBox) findViewById(R.id.cb_global_message_niming);
        mTvPublish = (TextView) findViewById(R.id.tv_global_message_publish);

        mTvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    @Override
    public String setupToolBarTitle() {
        return "全国消息";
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

    /**
     * The content is trimmed before the empty check, so input made only of spaces, such as "   ",
     * becomes "" and shows the prompt without sending a request.
     */
    private void publish() {
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UiUtil.showShortToast(this, "您还没说点什么呢");
            return;
        }
        // 0:不匿名 1:匿名
        int isAnonymous = mCbNiming.isChecked() ? 1 : 0;
        String userId = AppHolder.getInstance().getUser().getId();
        // The publish view stays disabled while the request runs, so repeated taps cannot send the
        // same message twice; only onError enables it again, because success closes the screen.
        mTvPublish.setEnabled(false);
        APIFactory.getApiInstance().publishMessage(userId, content, isAnonymous)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        UiUtil.showShortToast(GlobalMessageActivity.this, "发布成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Re-enabling the view lets the user retry with the same text, which is
                        // still in the field.
                        mTvPublish.setEnabled(true);
                        UiUtil.showShortToast(GlobalMessageActivity.this, e.getMessage());
                    }

                    // The returned string is not used; success is handled entirely in onCompleted.
                    @Override
                    public void onNext(String s) {
                    }
                });
    }
}
