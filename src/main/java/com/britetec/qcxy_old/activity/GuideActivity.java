/*
 * Shows full-screen guide images in a ViewPager whose pages are built on demand and removed when
 * paged away. A page-change listener reveals the enter button only on the last image. Tapping the
 * button either launches the main screen or just closes, depending on whether this Activity is the
 * task root.
 */
package com.britetec.qcxy_old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.main.MainQCXYActivity;
import com.britetec.qcxy_old.base.BaseActivity;

/**
 * 欢迎引导页：第一次使用时由启动页打开，关于页面也可以再次查看
 */
public class GuideActivity extends BaseActivity {

    /**
     * Both page order and page count come from this array, so adding an image adds a page and
     * moves the enter button to the new last page.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    private ViewPager vpGuide;
    private Button btnEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        vpGuide = (ViewPager) findViewById(R.id.vpGuide);
        btnEnter = (Button) findViewById(R.id.btnEnter);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_IMAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object for each page is the ImageView that instantiateItem returns, so
                // an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(GUIDE_IMAGES[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager does not call onPageSelected for the initial page, so the button
                // starts in its layout state; with three images it shows at position 2.
                btnEnter.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从启动页进入时打开主界面；从关于页面进入时直接返回
                if (isTaskRoot()) {
                    startActivity(new Intent(GuideActivity.this, MainQCXYActivity.class));
                }
                finish();
            }
        });
    }
}
