/*
 * Shows a menu of three publish choices whose labels and type ids come from a task-type list
 * requested on create. onCreate starts the request, shows footLayout through UiUtil.show_menu
 * after a short delay, and recolors the views for any theme other than day. onRequestSuccess
 * stores the list and relabels the first three entries. onClick reads that same stored list to put
 * the chosen entry's id and name into the PublishTaskActivity intent. Tapping the quit text or the
 * menu layout closes the screen with the hide animation.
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

import com.britetec.asynchttp.interf.INetResult;
import com.britetec.baselibrary.utils.AnimUtil;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.dao.TaskTypeListDao;
import com.britetec.qcxy.entity.TaskType;
import com.britetec.qcxy.utils.LoginUtils;

import java.util.List;

/**
 * Handles its own view clicks and the replies of taskTypeListDao through the INetResult callbacks.
 */
public class PublishMenuActivity extends AppCompatActivity implements View.OnClickListener,INetResult {
    @InjectView(R.id.bt_quit)
    TextView btQuit;
    @InjectView(R.id.ems)
    TextView ems;
    @InjectView(R.id.food)
    TextView food;
    @InjectView(R.id.handle)
    TextView handle;
    @InjectView(R.id.menu)
    RelativeLayout menu;
    @InjectView(R.id.foot_layout)
    RelativeLayout footLayout;
    @InjectView(R.id.llMenu)
    LinearLayout llMenu;
    @InjectView(R.id.divider0)
    View divider0;
    @InjectView(R.id.divider1)
    View divider1;
    /**
     * Built when the activity object is constructed, with this activity passed as both arguments.
     * The list it loads is read back in onRequestSuccess.
     */
    private TaskTypeListDao taskTypeListDao = new TaskTypeListDao(this, this);
    /**
     * Null until request code 0 succeeds. onClick accepts a null or short list by leaving out the
     * extras.
     */
    private List<TaskType> taskTypeList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_menu);
        ButterKnife.inject(this);
        // The request is asynchronous, so the menu is shown and clickable before the labels and
        // ids arrive.
        taskTypeListDao.requestTaskTypeList();
        // Sleeping on a separate thread keeps onCreate from blocking. An interrupt only prints its
        // stack trace, and the menu is still shown.
        new Thread() {
            @Override
            public void run() {
                //延迟50毫秒后在主线程显示菜单
                try {
                    sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // show_menu works on views, so the call is posted back to the main thread.
                PublishMenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.show_menu(PublishMenuActivity.this, footLayout);
                    }
                });
            }
        }.start();

        btQuit.setOnClickListener(this);
        ems.setOnClickListener(this);
        food.setOnClickListener(this);
        handle.setOnClickListener(this);
        menu.setOnClickListener(this);


        // TextUtils.equals accepts null, so a null theme also counts as not day. For example, a
        // theme of null or "night" gives all five views the night selector and both dividers the
        // night window color.
        if(!TextUtils.equals("day", AppHolder.getInstance().getTheme())){
            ems.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            food.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            handle.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            btQuit.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            llMenu.setBackgroundResource(R.drawable.white_bg_4rad_click_selector_night);
            divider0.setBackgroundColor(getResources().getColor(R.color.windowBackground_night));
            divider1.setBackgroundColor(getResources().getColor(R.color.windowBackground_night));
        }
    }

    @Override
    public void onClick(View v) {
        // btQuit and menu share one close path: finish, the alpha transition from AnimUtil, then
        // hide_menu on footLayout.
        if (v == btQuit) {
            finish();
            AnimUtil.alphaIn(this);
            UiUtil.hide_menu(this, footLayout);
        }

        // ems, food and handle map to task-type entries 0, 1 and 2. If checkLogin returns false,
        // nothing opens and this screen stays.
        if (v == ems){
            if (LoginUtils.checkLogin(this, true)) {
                Intent intent = new Intent(this,PublishTaskActivity.class);
                // Without a loaded list or entry 0 the publish screen opens with no typeId or type
                // extras.
                if(taskTypeList != null && taskTypeList.size() > 0 && taskTypeList.get(0) != null){
                    intent.putExtra("typeId", taskTypeList.get(0).getId());
                    intent.putExtra("type", taskTypeList.get(0).getName());
                }
                startActivity(intent);
                // Finishing after startActivity takes the menu off the back stack, so going back
                // from the publish screen skips it.
                finish();
            }
        }

        if (v == food) {
            if(LoginUtils.checkLogin(this, true)){
                Intent intent = new Intent(this,PublishTaskActivity.class);
                if(taskTypeList != null && taskTypeList.size() > 1 && taskTypeList.get(1) != null){
                    intent.putExtra("typeId", taskTypeList.get(1).getId());
                    intent.putExtra("type", taskTypeList.get(1).getName());
                }
                startActivity(intent);
                finish();
            }
        }

        if (v == handle) {
            if(LoginUtils.checkLogin(this,true)){
                Intent intent = new Intent(this,PublishTaskActivity.class);
                // A list shorter than three items has no entry 2; the screen opens without extras.
                if(taskTypeList != null && taskTypeList.size() > 2 && taskTypeList.get(2) != null){
                    intent.putExtra("typeId", taskTypeList.get(2).getId());
                    intent.putExtra("type", taskTypeList.get(2).getName());
                }
                startActivity(intent);
                finish();
            }
        }

        if (v == menu) {
            finish();
            AnimUtil.alphaIn(this);
            UiUtil.hide_menu(this, footLayout);
        }

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 0 is handled here.
        if(requestCode == 0){
            // Stored before the labels are set, so a later tap reads the same list whose names are
            // on screen.
            taskTypeList = taskTypeListDao.getTaskTypes();
            if(taskTypeList != null){
                // Each label is set only when its entry exists and is non-null; missing entries
                // leave the layout text.
                if(taskTypeList.size() > 0 && taskTypeList.get(0) != null)
                    ems.setText(taskTypeList.get(0).getName());
                if(taskTypeList.size() > 1 && taskTypeList.get(1) != null)
                    food .setText(taskTypeList.get(1).getName());
                if(taskTypeList.size() > 2 && taskTypeList.get(2) != null)
                    handle.setText(taskTypeList.get(2).getName());
            }
        }
    }

    @Override
    public void onRequestError(int requestCode, String errorCode, String message) {

    }

    @Override
    public void onRequestFaild(String requestUrl, String errorInfo) {

    }

    @Override
    public void onNoConnect() {

    }
}
