/*
 * Shows a tabbed set of pages from a fragment pager adapter and keeps a tips image in step with a
 * server request. onCreate wires the views, the adapter and the tabs. onResume sends the request
 * when a user is logged in, and onRequestSuccess shows or hides ivTips from dao's result. onStart
 * sets the header title and an image button that opens MessageActivity.
 */
package com.britetec.qcxy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.NewsCenterFragmentPagerAdapter;
import com.britetec.qcxy.base.BaseActivity;
import com.britetec.qcxy.dao.GetCommentDao;

/**
 * 描述: 消息中心
 **/
public class NewsCenterActivity extends BaseActivity {
    @InjectView(R.id.tablayout)
    TabLayout tablayout;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.ivTips)
    ImageView ivTips;
    private NewsCenterFragmentPagerAdapter madapter;
    /**
     * Passed to the adapter in onCreate; nothing here changes it, so the adapter always gets 0.
     */
    private int type = 0;
    /**
     * Built in onCreate with this activity passed twice; its result is read in onRequestSuccess.
     */
    private GetCommentDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_center);
        // Must follow setContentView so the three annotated views exist to be found and assigned.
        ButterKnife.inject(this);
        madapter = new NewsCenterFragmentPagerAdapter(getSupportFragmentManager(), this, type);
        dao = new GetCommentDao(this, this);
        viewpager.setAdapter(madapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the page at index 2 hides the tips image; a later successful request
                // from onResume can show it again.
                if (position == 2) {
                    ivTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Builds the tabs from the adapter's pages and replaces any existing ones, so the custom
        // tab views below must be set after this call.
        tablayout.setupWithViewPager(viewpager);
        tablayout.setSelectedTabIndicatorColor(Color.rgb(11,194,91));
        // Each tab gets the adapter's view for its own index; getTabAt returns a tab here because
        // i stays below getTabCount.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(madapter.getTabView(i));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a logged-in user no request is sent, so ivTips keeps whatever visibility it had.
        if (AppHolder.getInstance().getUser() != null)
            dao.request(AppHolder.getInstance().getUser().getId());
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 9 is handled; dao.getA above 0 shows ivTips, so 3 shows it while 0 or
        // a negative value hides it.
        if (requestCode == 9) {
            int a = dao.getA();
            Log.d("ccxxzzhh", a + "");
            if (a > 0) {
                ivTips.setVisibility(View.VISIBLE);
            } else {
                ivTips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setHeadTitle("消息中心");
        // Runs on every start, so coming back to this screen reapplies the title and the header
        // image's click handler.
        setImage(R.drawable.xiaoxi, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewsCenterActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });
    }
}
