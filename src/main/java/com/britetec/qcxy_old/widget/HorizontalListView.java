/*
 * Adds every adapter item side by side as a child view and scrolls by shifting where onLayout
 * places the children. The data observer rebuilds all children, mScrollX is the offset that
 * onLayout applies, and onLayout records mContentWidth, which scrolling uses as its limit. Every
 * touch goes to a GestureDetector: a drag changes mScrollX and requests a new layout, and a tap is
 * matched to a child by its x position.
 */
package com.britetec.qcxy_old.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列的列表（标签、打赏头像等短列表），手指左右拖动滚动，点击条目回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * How far the content is moved left; kept between 0 and mContentWidth minus the view width.
     */
    private int mScrollX;
    /**
     * Total width of all children, recomputed on every layout pass.
     */
    private int mContentWidth;
    private final GestureDetector mGesture;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report scrolls and taps for
                // the same gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps a parent, such as a vertical scroller, from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the previous x minus the current x, so dragging left by 30 px adds
                // 30 and moves the content left.
                scrollContentTo(mScrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only x is tested, and children sit in adapter order, so the child index i is
                    // also the item position.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // The adapter passed in must not be null; it is registered at once and then read by
        // reset().
        mAdapter.registerDataSetObserver(mObserver);
        reset();
    }

    private void reset() {
        // Nothing is recycled: every data change drops all children, asks the adapter for a fresh
        // view per item with no convertView, and scrolls back to the start.
        removeAllViewsInLayout();
        mScrollX = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout skips a layout request for each child; the single requestLayout
            // below covers them all.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured at its natural width and at most this view's own measured height.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children start at minus the offset: widths 100 and 150 with mScrollX 40 are placed at
        // -40 and 60, x ends at 210, and mContentWidth becomes 250.
        int x = -mScrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        mContentWidth = x + mScrollX;
    }

    private void scrollContentTo(int x) {
        // With mContentWidth 500 and width 300, the offset is capped at 200; when the content is
        // narrower than the view the cap is negative, and max turns it into 0.
        mScrollX = Math.max(0, Math.min(x, mContentWidth - getWidth()));
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches never reach the child views; the detector's return value decides whether this
        // view keeps the gesture.
        return mGesture.onTouchEvent(ev);
    }
}
