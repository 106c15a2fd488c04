/*
 * Hosts two fragment tabs in a ViewPager, links a TabLayout to it, replaces each tab's view with
 * one built by the adapter and sets a green indicator.
 */
package com.britetec.qcxy_old.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.adapter.MyPublishFragmentPagerAdapter;
import com.britetec.qcxy_old.base.BaseActivity;

/**
 * 我的跑腿：我的发布、我的抢单两个标签页
 */
public class MyPublishActivity extends BaseActivity {

    private TabLayout tablayout;
    private ViewPager viewpager;

    private MyPublishFragmentPagerAdapter madapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        madapter = new MyPublishFragmentPagerAdapter(getSupportFragmentManager(), this);
        viewpager.setAdapter(madapter);
        tablayout.setupWithViewPager(viewpager);
        tablayout.setSelectedTabIndicatorColor(Color.rgb(11, 194, 91));
        // Runs after setupWithViewPager, because that call rebuilds the tabs from the adapter and
        // would drop custom views set earlier.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            tablayout.getTabAt(i).setCustomView(madapter.getTabView(i));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("我的跑腿");
        // Empty text and a null listener leave no right-side action.
        setRightText("", null);
    }
}
