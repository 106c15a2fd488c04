// Stands in for the Arad framework (com.beanu.arad), which no registry serves: turns a ViewPager's pages.
package com.beanu.arad.support.viewpager.tricks;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

/**
 * Between start() and stop(), moves the pager to its next page every few seconds, from the last
 * page back to the first. The pager may be handed over after start().
 */
public class ViewPagerAutoScroll {

    private static final long INTERVAL = 4000;

    private ViewPager mViewPager;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;

    private Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            if (mViewPager != null && mViewPager.getAdapter() != null) {
                int count = mViewPager.getAdapter().getCount();
                if (count > 1) {
                    mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                }
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public void setmViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mHandler.postDelayed(mScroll, INTERVAL);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mScroll);
    }
}
