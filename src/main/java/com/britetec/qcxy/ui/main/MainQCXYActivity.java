package com.britetec.qcxy.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beanu.arad.Arad;
import com.beanu.arad.base.ToolBarActivity;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.mvp.contract.MainQCXYContract;
import com.britetec.qcxy.mvp.model.MainQCXYModel;
import com.britetec.qcxy.mvp.presenter.MainQCXYPresenter;
import com.britetec.qcxy.ui.find.FindFragment;
import com.britetec.qcxy.ui.night.NightActivity;
import com.britetec.qcxy.ui.paotui.PaoTuiFragment;
import com.britetec.qcxy.ui.sales.SalesFragment;
import com.britetec.qcxy.ui.shuoshuo.ShuoshuoFragment;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.User;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：侧滑菜单 + 跑腿、招领、二手、说说四个标签，以及进入夜猫的入口
 */
public class MainQCXYActivity extends ToolBarActivity<MainQCXYPresenter, MainQCXYModel> implements MainQCXYContract.View {

    /**
     * 推送到达时判断主界面是否在前台
     */
    public static boolean isForeground = false;

    DrawerLayout mDrawerLayout;
    RadioGroup mRgTabs;
    TextView mTvOrder;

    private LeftMenu mLeftMenu;
    private Fragment[] mFragments;
    private Fragment mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_qcxy);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mRgTabs = (RadioGroup) findViewById(R.id.rg_tabs);
        mTvOrder = (TextView) findViewById(R.id.tv_order);
        findViewById(R.id.tv_night).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainQCXYActivity.this, NightActivity.class));
            }
        });

        mLeftMenu = new LeftMenu(findViewById(R.id.left_menu), this);
        mLeftMenu.setSlideContent(AppHolder.getInstance().getUser());

        mFragments = new Fragment[]{new PaoTuiFragment(), new FindFragment(), new SalesFragment(), new ShuoshuoFragment()};
        // After a recreation the tabs come back by themselves: use those instead of adding new ones.
        for (int i = 0; i < mFragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                mFragments[i] = restored;
            }
        }
        mRgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_paotui:
                        showFragment(0);
                        break;
                    case R.id.tab_find:
                        showFragment(1);
                        break;
                    case R.id.tab_sales:
                        showFragment(2);
                        break;
                    case R.id.tab_shuoshuo:
                        showFragment(3);
                        break;
                }
            }
        });
        showFragment(0);
        Arad.bus.register(this);
    }

    /**
     * 首页不使用沉浸式状态栏的占位
     */
    @Override
    protected void setStatusBar() {
    }

    private void showFragment(int index) {
        Fragment fragment = mFragments[index];
        if (fragment == mCurrent) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment other : mFragments) {
            if (other != fragment && other.isAdded()) {
                ft.hide(other);
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.main_content, fragment, "tab" + index);
        }
        ft.commit();
        mCurrent = fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        mLeftMenu.setSlideContent(AppHolder.getInstance().getUser());
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 侧滑菜单背景图选择（LeftMenu 以 4234 启动）
        if (requestCode == 4234) {
            mLeftMenu.loadBgWall();
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerToggle(EventModel.DrawerToggle event) {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(EventModel.LoginSuccessEvent event) {
        mPresenter.loginSuccessEvent(event.user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadEvent(EventModel.UnReaMessageEvent event) {
        if (event.messageOrFriend == 0) {
            mLeftMenu.showUnRead(event.showRedDot ? 1 : 0);
        } else {
            mLeftMenu.showUnReadFriendMessage(event.showRedDot ? 1 : 0);
        }
    }

    @Override
    public void updateUserInfo(User user) {
        mLeftMenu.setSlideContent(user);
    }

    @Override
    public void showOrderResult(String text) {
        if (TextUtils.isEmpty(text)) {
            mTvOrder.setVisibility(View.GONE);
        } else {
            mTvOrder.setVisibility(View.VISIBLE);
            mTvOrder.setText(text);
        }
    }

    @Override
    public void unReadMessage(int totalUnreadCount) {
        mLeftMenu.showUnRead(totalUnreadCount);
    }

    @Override
    public void unReadFriendMessage(int totalUnreadCount) {
        mLeftMenu.showUnReadFriendMessage(totalUnreadCount);
    }

    @Override
    public void showVersionDialog(final String downloadUrl) {
        new AlertDialog.Builder(this)
                .setTitle("版本升级")
                .setMessage("发现新版本,是否升级?")
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
