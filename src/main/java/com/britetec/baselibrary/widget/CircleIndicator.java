/*
 * setViewPager links the indicator to a pager. It observes the pager's current adapter so data
 * changes rebuild the dots, listens for page selection to recolour them, and builds them once.
 * Each recolour gives every dot a new oval drawable: white for the current page, half-transparent
 * white for the rest.
 */
package com.britetec.baselibrary.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * ViewPager 下方的圆点指示器：每页一个点，当前页为白色实点；页数随 adapter 的数据变化重建
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager mViewPager;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Only the adapter present at this call is observed; an adapter set on the pager later
        // won't trigger rebuilds.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(mObserver);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        createDots();
    }

    private void createDots() {
        removeAllViews();
        int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        // 6dp dots with half a dot of margin on each side, so dots are one dot width apart, e.g.
        // 12px dots 12px apart at density 2.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        // New dots have no background, so the current page is coloured right away.
        selectDot(mViewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            getChildAt(i).setBackground(circle);
        }
    }
}
