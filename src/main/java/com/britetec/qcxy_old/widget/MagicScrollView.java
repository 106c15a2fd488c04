/*
 * Registered MagicTextViews receive this ScrollView's vertical offset and height on every scroll
 * change, and once more after a delay from sendScroll, so numbers already in view can start
 * rolling without any scroll.
 */
package com.britetec.qcxy_old.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把滚动告诉其中的 MagicTextView，数字滚进屏幕时开始滚动显示
 */
public class MagicScrollView extends ScrollView {

    /**
     * Views stay in the list for the life of this ScrollView, and a view added twice is notified
     * twice.
     */
    private final List<MagicTextView> mListeners = new ArrayList<>();

    public MagicScrollView(Context context) {
        super(context);
    }

    public MagicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void AddListener(MagicTextView listener) {
        mListeners.add(listener);
    }

    /**
     * 不等用户滑动，delay 毫秒后按当前位置通知一次
     */
    public void sendScroll(int what, long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyScroll(getScrollY());
            }
        }, delay);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyScroll(t);
    }

    private void notifyScroll(int scrollY) {
        for (MagicTextView listener : mListeners) {
            // getHeight() is the visible height that each text view compares its own position
            // against.
            listener.onScrollChanged(scrollY, getHeight());
        }
    }
}
