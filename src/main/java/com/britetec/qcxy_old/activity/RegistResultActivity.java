/*
 * Shows the outcome of registration and offers two ways on: identity verification, or the main
 * screen. onCreate sets the layout and injects views, and onStart sets the header and wires both
 * buttons. onClick starts RealNameIdentificationActivity or MainQCXYActivity, and neither path
 * finishes this screen.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy_old.base.BaseActivity;

@Deprecated
public class RegistResultActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.ivResult)
    ImageView ivResult;
    @InjectView(R.id.tvResult)
    TextView tvResult;
    @InjectView(R.id.tvRealName)
    TextView tvRealName;
    @InjectView(R.id.tvReturnHome)
    TextView tvReturnHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_result);
        ButterKnife.inject(this);
        // The same listener is set again in onStart. Setting it twice just replaces it with
        // itself.
        tvRealName.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("注册");
        setRightText("", null);
        tvRealName.setOnClickListener(this);
        tvReturnHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tvRealName) {
            Intent intent = new Intent(this, RealNameIdentificationActivity.class);
            startActivity(intent);
        }
        // Opens the main screen with a plain intent and no flags, and leaves this activity on the
        // back stack.
        if (v == tvReturnHome) {
            Intent intent = new Intent(this, MainQCXYActivity.class);
            startActivity(intent);
        }
    }

}
