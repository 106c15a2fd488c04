/*
 * Presents a bottom menu with three publishing choices, each opening its own publish screen when
 * the user is logged in, plus a quit button and an outer area that close the menu. onCreate binds
 * the views, shows the menu after a short delay on the UI thread, registers clicks, and applies
 * night backgrounds and divider colours when the theme is not "day". onClick dispatches by
 * comparing the clicked view with the injected fields.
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

public class PublishFindMenuActivity extends AppCompatActivity implements View.OnClickListener {
    @InjectView(R.id.bt_quit)
    TextView btQuit;
    @InjectView(R.id.find)
    TextView find;
    @InjectView(R.id.getlost)
    TextView getlost;
    @InjectView(R.id.thank)
    TextView thank;
    @InjectView(R.id.menu)
    RelativeLayout menu;
    @InjectView(R.id.rlThisWindow)
    RelativeLayout rlThisWindow;
    @InjectView(R.id.foot_layout)
    RelativeLayout footLayout;
    @InjectView(R.id.llMenu)
    LinearLayout llMenu;
    @InjectView(R.id.divider0)
    View divider0;
    @InjectView(R.id.divider1)
    View divider1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_find_menu);
        // Every injected field is used below, so this must come before the listener setup and the
        // delayed show_menu.
        ButterKnife.inject(this);
        // Show the menu on the UI thread after a short delay
        new Thread() {
            public void run() {
                try {
                    // An interrupt is only logged; the menu is still shown afterwards.
                    sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // show_menu works on views, so it is handed back to the main thread
                        // through runOnUiThread.
                        UiUtil.show_menu(PublishFindMenuActivity.this, footLayout);
                    }
                });
            }

            ;
        }.start();
        btQuit.setOnClickListener(this);
        find.setOnClickListener(this);
        getlost.setOnClickListener(this);
        thank.setOnClickListener(this);
        rlThisWindow.setOnClickListener(this);
        // Any theme other than exactly "day", null included, switches to the night drawables.
        if (!TextUtils.equals("day", AppHolder.getInstance().getTheme())) {
            find.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            getlost.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            thank.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            btQuit.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            llMenu.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            // The dividers take a colour rather than a drawable, read from the night window
            // background.
            divider0.setBackgroundColor(getResources().getColor(R.color.windowBackground_night));
            divider1.setBackgroundColor(getResources().getColor(R.color.windowBackground_night));
        }

    }

    @Override
    public void onClick(View view) {
        if (view == btQuit) {
            finish();
            AnimUtil.alphaIn(this);
            UiUtil.hide_menu(PublishFindMenuActivity.this, footLayout);
        }
        if (view == find) {
            // checkLogin is called with true; when it returns false, the menu stays open and only
            // a toast is shown.
            if (LoginUtils.checkLogin(this, true)) {
                Intent intent = new Intent(this, PublishSeekActivity.class);
                startActivity(intent);
                // The menu is closed once the publish screen has started, so going back from that
                // screen skips it.
                finish();
            } else {
                // The toast says that login is required to publish.
                UiUtil.showLongToast(this, "登录才能发布");
            }
        }
        if (view == getlost) {
            if (LoginUtils.checkLogin(this, true)) {
                Intent intent = new Intent(this, PublishZhaolingActivity.class);
                startActivity(intent);
                finish();
            } else {
                UiUtil.showLongToast(this, "登录才能发布");
            }
        }
        if (view == thank) {
            if (LoginUtils.checkLogin(this, true)) {
                Intent intent = new Intent(this, PublishThankToActivity.class);
                startActivity(intent);
                finish();
            } else {
                UiUtil.showLongToast(this, "登录才能发布");
            }
        }
        // A tap on rlThisWindow closes the menu through the same steps as quit.
        if (view == rlThisWindow) {
            hideMenu();
        }
    }

    /**
     * Uses the same close sequence as the quit branch: finish, then AnimUtil.alphaIn, then
     * hide_menu on footLayout while its views still exist.
     */
    private void hideMenu() {
        finish();
        AnimUtil.alphaIn(this);
        UiUtil.hide_menu(PublishFindMenuActivity.this, footLayout);
    }
}
