/*
 * Hosts the friends screen as tabbed pages. A MyFriendsPagerAdapter fills the view pager, the tab
 * layout is bound to that pager, and each tab gets a custom view from the adapter. Selecting the
 * page at index 2 hides the tips image. On each start, the header title is set and the header
 * image is made to open the message center.
 */
package com.britetec.qcxy.ui.leftMenu;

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
import com.britetec.qcxy.adapter.MyFriendsPagerAdapter;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.MessageActivity;
import com.britetec.qcxy_old.base.BaseActivity;

public class MyFriendsActivity extends BaseActivity {

    @InjectView(R.id.tablayout)
    TabLayout tablayout;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.ivTips)
    ImageView ivTips;
    private MyFriendsPagerAdapter madapter;
    /**
     * Passed to the pager adapter; nothing in this class changes it from 0.
     */
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_center);
        ButterKnife.inject(this);

        madapter=new MyFriendsPagerAdapter(getSupportFragmentManager(),this,type);
        //设置适配器
        viewpager.setAdapter(madapter);
        // 添加页卡切换监听
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Once hidden here, the tips image is not shown again by anything in this class.
                if (position == 2) {
                    ivTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 关联TabLayout和ViewPager
        tablayout.setupWithViewPager(viewpager);
        tablayout.setSelectedTabIndicatorColor(Color.rgb(11, 194, 91));
        // 添加TableLayout的Tablayout对应标签
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            // Tabs exist only after setupWithViewPager, so their custom views are set afterwards,
            // one per page; for example, index 0 gets getTabView(0).
            TabLayout.Tab tab = tablayout.getTabAt(i);//获取到对应的每一个Tabl
            tab.setCustomView(madapter.getTabView(i));
        }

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


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the title and the message-center button are applied again after
        // returning from another screen.
        setHeadTitle("我的好友");
        setImage(R.drawable.xiaoxi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消息中心
                Intent intent = new Intent(MyFriendsActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });
    }
}
