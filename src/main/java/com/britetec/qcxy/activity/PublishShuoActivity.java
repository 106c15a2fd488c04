/*
 * Shows a bottom menu with two publish choices and a quit button over a full-screen area. Each
 * publish choice first checks login, then opens PublishPlaygroundActivity with a "type" extra and
 * closes this screen. Quit, or a tap on the full-screen area, finishes the activity and hides the
 * menu. The menu appears after a short pause, and a theme other than "day" switches the views to
 * night backgrounds.
 */
package com.britetec.qcxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.utils.AnimUtil;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.utils.LoginUtils;

public class PublishShuoActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(R.id.foot_layout)
    RelativeLayout footLayout;
    @InjectView(R.id.bt_quit)
    TextView btQuit; //退出
    @InjectView(R.id.find)
    TextView find;
    @InjectView(R.id.getlost)
    TextView getlost;
    @InjectView(R.id.menu)
    RelativeLayout menu; //底层

    @InjectView(R.id.rlThisWindow)
    RelativeLayout rlThisWindow; // 全屏 用来监听移除menu的区域
    @InjectView(R.id.llMenu)
    LinearLayout llMenu;
    @InjectView(R.id.divider0)
    View divider0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_shuo);
        ButterKnife.inject(this);
        // A worker thread waits 50 ms, then runs show_menu on the UI thread through runOnUiThread,
        // since views may only be changed there.
        new Thread(){
            @Override
            public void run() {
                try {
                    sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.show_menu(PublishShuoActivity.this, footLayout);
                    }
                });

            }
        }.start();

        btQuit.setOnClickListener(this);
        find.setOnClickListener(this);
        getlost.setOnClickListener(this);
        rlThisWindow.setOnClickListener(this);

        // TextUtils.equals treats a null theme as not equal, so any theme but exactly "day", null
        // included, gets the night styling.
        if (!TextUtils.equals("day", AppHolder.getInstance().getTheme())) {
            find.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            getlost.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            btQuit.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            llMenu.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            divider0.setBackgroundColor(getResources().getColor(R.color.windowBackground_night));
        }
    }

    @Override
    public void onClick(View v) {
        // finish is called first; the fade animation and hide_menu are then applied to the
        // finishing screen.
        if (v == btQuit) {
            finish();
            AnimUtil.alphaIn(this);
            UiUtil.hide_menu(this, footLayout);
        }
        // On a failed login check the method returns before starting anything, so the menu stays
        // open; otherwise "ask" is passed as the type.
        if (v == find) {
            if(!LoginUtils.checkLogin(this,true)){
                UiUtil.showLongToast(this,"登录才能发布");
                return;
            }
            Intent intent = new Intent(this, PublishPlaygroundActivity.class);
            intent.putExtra("type","ask");
            startActivity(intent);
            finish();
        }

        // Same login guard as above, passing "casual" as the type.
        if(v == getlost){
            if(!LoginUtils.checkLogin(this,true)){
                UiUtil.showLongToast(this,"登录才能发布");
                return;
            }
            Intent intent = new Intent(this, PublishPlaygroundActivity.class);
            intent.putExtra("type","casual");
            startActivity(intent);
            finish();
        }
        if (v == rlThisWindow) {
            hideMenu();
        }
    }

    /**
     * Same closing steps as the quit button.
     */
    private void hideMenu() {
        finish();
        AnimUtil.alphaIn(this);
        UiUtil.hide_menu(this, footLayout);
    }
}
