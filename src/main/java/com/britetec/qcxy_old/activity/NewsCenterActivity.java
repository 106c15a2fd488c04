/*
 * Shows a tabbed message screen in which a ViewPager holds the fragments supplied by
 * NewsCenterFragmentPagerAdapter and a TabLayout mirrors its pages. onCreate binds the views,
 * attaches the adapter, links the tabs to the pager and then replaces each tab with the adapter's
 * own tab view. A page listener hides the tips image once the third page is selected. onStart sets
 * the header title and a right-hand button that opens MessageActivity.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.adapter.NewsCenterFragmentPagerAdapter;
import com.britetec.qcxy_old.base.BaseActivity;

public class NewsCenterActivity extends BaseActivity {

    @InjectView(R.id.tablayout)
    TabLayout tablayout;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.ivTips)
    ImageView ivTips;

    private NewsCenterFragmentPagerAdapter madapter;
    /**
     * Passed unchanged to the adapter; nothing shown here assigns any value other than 0.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_center);
        // Must come after setContentView, because injection looks the views up in the layout that
        // has just been set.
        ButterKnife.inject(this);


        madapter = new NewsCenterFragmentPagerAdapter(getSupportFragmentManager(), this, type);

        viewpager.setAdapter(madapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the third tab; after it is hidden, nothing here shows the image
                // again.
                if (position == 2) {
                    ivTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after setAdapter so the tabs are built from the adapter's pages; the custom-view
        // loop must follow it, because that call rebuilds the tabs.
        tablayout.setupWithViewPager(viewpager);
        tablayout.setSelectedTabIndicatorColor(Color.rgb(11, 194, 91));
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(madapter.getTabView(i));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("消息中心");
        // Set in onStart rather than onCreate, so the header is rebuilt each time the screen
        // becomes visible.
        setIbRight(R.drawable.xiaoxi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsCenterActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });
        setImageVisible();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppHolder.getInstance().getUser() != null) {
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
    }
}
