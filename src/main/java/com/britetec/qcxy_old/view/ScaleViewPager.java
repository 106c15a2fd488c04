/*
 * Only touch interception differs from a plain ViewPager; paging, adapters and layout behave as
 * usual.
 */
package com.britetec.qcxy_old.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图的 ViewPager：页面里的 PhotoView 双指缩放时，手指数变化会让 ViewPager 的拦截判断抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉它，缩放照常交给 PhotoView
 */
public class ScaleViewPager extends ViewPager {

    public ScaleViewPager(Context context) {
        super(context);
    }

    public ScaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not take this event, so the event keeps going
            // to the page's own view.
            return false;
        }
    }
}
