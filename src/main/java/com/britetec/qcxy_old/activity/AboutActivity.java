/*
 * Shows an about screen that binds its header views and six clickable rows, then sends each row
 * tap to sharing, a feedback or guide screen, or a web page. onCreate injects the views through
 * ButterKnife before setListeners runs, because the listeners are attached to the injected fields.
 * onStart sets the header and fills the version label from the package manager each time the
 * screen becomes visible. The three web rows all open ProgressWebActivity and pass a url, a title
 * and a share flag of false as intent extras.
 */
package com.britetec.qcxy_old.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.base.BaseActivity;
import com.britetec.qcxy_old.utils.ShareUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.ivPhoto) CircleImageView ivPhoto;
    @InjectView(R.id.tvOurName) TextView tvOurName;
    @InjectView(R.id.tvVersion) TextView tvVersion;
    @InjectView(R.id.rlRecommend) RelativeLayout rlRecommend;
    @InjectView(R.id.rlFeedback) RelativeLayout rlFeedback;
    @InjectView(R.id.rlGuide) RelativeLayout rlGuide;
    @InjectView(R.id.rlLaw) RelativeLayout rlLaw;
    @InjectView(R.id.rlContactUs) RelativeLayout rlContactUs;
    @InjectView(R.id.rlWebSite) RelativeLayout rlWebSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.inject(this);

        setListeners();
    }

    /**
     * Runs on every return to the screen, so the title and version label are refreshed each time
     * and not only on creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("关于我们");
        setRightText("",null);
        try {
            // Puts a V before the versionName, so a versionName of 2.1 is shown as V2.1.
            tvVersion.setText("V"+getLocalVersionName(this));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label is blanked instead of keeping the text from
            // the layout.
            tvVersion.setText("");
        }
    }

    private void setListeners() {
        rlRecommend.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlGuide.setOnClickListener(this);
        rlLaw.setOnClickListener(this);
        rlContactUs.setOnClickListener(this);
        rlWebSite.setOnClickListener(this);
        rlRecommend.setOnClickListener(this);
    }

    /**
     * Each branch compares the clicked view by identity with an injected field. The checks are
     * separate ifs, but each field holds a different view, so one tap runs one branch.
     */
    @Override
    public void onClick(View v) {
        if (v == rlRecommend) {
            // Passes the same sentence as both title and body, with the launcher icon and the site
            // address as the shared link.
            ShareUtil.share(this, "我正在使用青橙校园，超级有用", "我正在使用青橙校园，超级有用", R.mipmap.ic_launcher, "http://www.campus-app.example");
        }
        if (v == rlFeedback) {
            Intent intent = new Intent(this, FeedbackActivity.class);
            startActivity(intent);
        }
        if (v == rlGuide) {
            Intent intent = new Intent(this,GuideActivity.class);
            startActivity(intent);
        }
        if (v == rlLaw) {
            Intent intent = new Intent(this,ProgressWebActivity.class);
            intent.putExtra("url","http://app.campus-app.example:9099/interface/phoneMobile.do?act=sysConfigView&type=LEGAL_DECLARATION");
            intent.putExtra("title","使用条款和隐私政策");
            intent.putExtra("share",false);
            startActivity(intent);
        }
        if (v == rlContactUs) {
            Intent intent = new Intent(this,ProgressWebActivity.class);
            intent.putExtra("url","http://app.campus-app.example:9099/interface/phoneMobile.do?act=sysConfigView&type=ABOUT_US");
            intent.putExtra("title","联系我们");
            intent.putExtra("share",false);
            startActivity(intent);

        }
        if (v == rlWebSite) {
            Intent intent = new Intent(this,ProgressWebActivity.class);
            intent.putExtra("url","http://www.campus-app.example");
            intent.putExtra("title","官方网站");
            intent.putExtra("share",false);
            startActivity(intent);
        }
    }

    /**
     * Looks up this app's own package with flags 0 and returns its versionName. The empty initial
     * value is always overwritten when getPackageInfo returns. If the package cannot be found,
     * NameNotFoundException propagates to the caller, which onStart catches.
     */
    public String getLocalVersionName(Context ctx) throws PackageManager.NameNotFoundException {
        String localVersion = "";
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
        localVersion = packageInfo.versionName;
        return localVersion;
    }
    /**
     * Does the same lookup as getLocalVersionName but returns versionCode. The initial -1 is
     * replaced whenever getPackageInfo returns normally.
     */
    public int getLocalVersionCode(Context ctx) throws PackageManager.NameNotFoundException {
        int localVersion = -1;
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
        localVersion = packageInfo.versionCode;
        return localVersion;
    }
}
