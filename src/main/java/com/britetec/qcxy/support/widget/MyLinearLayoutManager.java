/*
 * Linear layout manager that reports it can never scroll vertically, so a RecyclerView using it
 * leaves vertical drags to its scrolling parent while horizontal scrolling keeps the inherited
 * behaviour.
 */
package com.britetec.qcxy.support.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在 NestedScrollView 里的竖直列表：列表自身不滚动，整页一起滚
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops the RecyclerView from scrolling vertically itself.
        return false;
    }
}
