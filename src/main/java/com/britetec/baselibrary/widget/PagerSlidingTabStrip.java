/*
 * Adds nothing to HorizontalScrollView but its constructors and the IconTabProvider interface.
 */
package com.britetec.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滑动的标签栏；IconTabProvider 让 adapter 为每个标签给出自己的视图
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface IconTabProvider {
        /**
         * Returns a View for the tab at the given position, not a resource id.
         */
        View getPageIconResId(int position);
    }

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
