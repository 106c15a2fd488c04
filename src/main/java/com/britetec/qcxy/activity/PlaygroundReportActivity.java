/*
 * Shows a bottom menu for one item and routes taps from it; the item's id comes from the launching
 * intent. onCreate binds the views, schedules the menu to appear, wires the click listeners and
 * swaps in night backgrounds unless the theme is "day". onClick either opens ReportThemeActivity
 * with the id and closes, or closes and hides the menu.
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

public class PlaygroundReportActivity extends AppCompatActivity implements View.OnClickListener {
    @InjectView(R.id.bt_quit)
    TextView btQuit;
    @InjectView(R.id.handle)
    TextView handle;
    @InjectView(R.id.menu)
    RelativeLayout menu;
    @InjectView(R.id.foot_layout)
    RelativeLayout footLayout;
    @InjectView(R.id.llMenu)
    LinearLayout llMenu;
    /**
     * Read from the "id" extra in onCreate; it is null if the extra is absent and is forwarded
     * unchanged.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playground_report);
        // Fills the @InjectView fields through the generated injector; it must follow
        // setContentView or the required lookups fail.
        ButterKnife.inject(this);
        id = getIntent().getStringExtra("id");
        // Show the menu on the UI thread after a short delay
        new Thread() {
            public void run() {
                try {
                    // If the thread is interrupted, the trace is printed and the menu is still
                    // shown.
                    sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.show_menu(PlaygroundReportActivity.this, footLayout);
                    }
                });
            }

            ;
        }.start();

        btQuit.setOnClickListener(this);
        handle.setOnClickListener(this);
        menu.setOnClickListener(this);
        // TextUtils.equals is null-safe, so a null theme also gets the night backgrounds.
        if (!TextUtils.equals("day", AppHolder.getInstance().getTheme())) {
            handle.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            btQuit.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            llMenu.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btQuit) {
            finish();
            AnimUtil.alphaIn(this);
            // finish only schedules the close, so footLayout is still present for hide_menu to act
            // on.
            UiUtil.hide_menu(PlaygroundReportActivity.this, footLayout);
        }
        if (view == handle) {
            Intent intent = new Intent(this, ReportThemeActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("type", 2);
            startActivity(intent);
            finish();
        }
        // A tap on the menu container closes the screen exactly like the quit button.
        if (view == menu) {
            finish();
            AnimUtil.alphaIn(this);
            UiUtil.hide_menu(PlaygroundReportActivity.this, footLayout);
        }
    }
}
