/*
 * Full-screen report menu that slides its footer in when it opens and offers two ways out.
 * Quitting or tapping the background closes it with a fade. The handle option forwards the
 * received id to ReportThemeActivity with type 2. Views are bound through the injector before any
 * listener is set, and the id extra is read once in onCreate and kept for the click.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.baselibrary.utils.AnimUtil;
import com.britetec.baselibrary.utils.UiUtil;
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
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playground_report);
        // Must run after setContentView, since the injector looks the views up in the layout just
        // set; the listener calls below use the fields it fills.
        ButterKnife.inject(this);
        id = getIntent().getStringExtra("id");
        // A background thread waits 50 ms and then posts show_menu to the UI thread, so the footer
        // animation starts shortly after onCreate returns rather than inside it.
        new Thread(){
            @Override
            public void run() {
                try {
                    sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PlaygroundReportActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.show_menu(PlaygroundReportActivity.this,footLayout);
                    }
                });
            }
        }.start();
        btQuit.setOnClickListener(this);
        handle.setOnClickListener(this);
        menu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btQuit){
            finish();
            AnimUtil.alphaIn(this);
            UiUtil.hide_menu(this,footLayout);
        }
        if (v == handle){
            // Passes the stored id, which is null if the extra was absent, and type 2, then
            // finishes this menu so Back does not return to it.
            Intent it = new Intent(this,ReportThemeActivity.class);
            it.putExtra("id",id);
            it.putExtra("type",2);
            startActivity(it);
            finish();
        }
        if (v == menu){
            finish();
            AnimUtil.alphaIn(this);
            UiUtil.hide_menu(this,footLayout);
        }
    }
}
