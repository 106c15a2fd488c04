/*
 * Pull-to-refresh frame that builds its own AnimHeader and installs it both as the header view and
 * as a UI handler, so the frame's callbacks drive the header's text and spinner. Reset and prepare
 * show "下拉刷新", crossing the refresh offset while touching shows "松开刷新", begin shows the spinner
 * with "正在刷新..." and completion hides it with "刷新完成".
 */
package com.britetec.qcxy.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新布局，自带头部：拉动时提示"下拉刷新"/"松开刷新"，刷新中转圈
 */
public class PtrAnimFrameLayout extends PtrFrameLayout {

    public PtrAnimFrameLayout(Context context) {
        // Delegates so the header is built the same way for both constructors.
        this(context, null);
    }

    private final AnimHeader mHeader;

    public PtrAnimFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new AnimHeader(context);
        setHeaderView(mHeader);
        // Registering the header as a handler is what delivers the refresh callbacks;
        // setHeaderView alone only places it.
        addPtrUIHandler(mHeader);
    }

    @Override
    public AnimHeader getHeaderView() {
        // The narrower return type lets callers reach setTitleTextColor without a cast.
        return mHeader;
    }

    public static class AnimHeader extends LinearLayout implements PtrUIHandler {

        private final ProgressBar mProgress;
        private final TextView mText;

        AnimHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // 12 dp converted to pixels; at density 2.0 this is 24 px above and below, and between
            // spinner and text.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mText = new TextView(context);
            mText.setPadding(padding, 0, 0, 0);
            addView(mProgress);
            addView(mText);
            // Sets the initial hidden-spinner state; the frame argument is not read, so null is
            // accepted.
            onUIReset(null);
        }

        public void setTitleTextColor(int color) {
            mText.setTextColor(color);
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            mProgress.setVisibility(GONE);
            mText.setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            // Resetting at the start of a pull replaces any leftover "刷新完成" text.
            onUIReset(frame);
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            mProgress.setVisibility(VISIBLE);
            mText.setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            mProgress.setVisibility(GONE);
            mText.setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            // Only while the finger is down in the prepare state; after release the text is left
            // to the refresh callbacks.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                mText.setText(indicator.isOverOffsetToRefresh() ? "松开刷新" : "下拉刷新");
            }
        }
    }
}
