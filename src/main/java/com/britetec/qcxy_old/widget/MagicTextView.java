/*
 * setValue shows the number in full, then onScrollChanged starts a roll in STEPS equal parts when
 * the view comes into sight; mRolled limits it to one roll each time the view enters.
 */
package com.britetec.qcxy_old.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 金额数字：滚进屏幕时从 0 滚动到金额，每次滚进只滚一遍
 */
public class MagicTextView extends TextView {

    private static final int STEPS = 20;
    private final DecimalFormat mFormat = new DecimalFormat("0.00");
    private double mValue;
    private int mLocHeight;
    private boolean mRolled;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(double value) {
        mValue = value;
        mRolled = false;
        setText(mFormat.format(value));
    }

    /**
     * 本控件在窗口中的纵坐标，用来判断是否已滚进屏幕
     */
    public void setLocHeight(int locHeight) {
        mLocHeight = locHeight;
    }

    void onScrollChanged(int scrollY, int visibleHeight) {
        // Example: mLocHeight 1200 inside a view 800 tall counts as visible once scrollY passes
        // 400.
        boolean visible = mLocHeight - scrollY < visibleHeight;
        if (visible && !mRolled) {
            mRolled = true;
            roll(1);
        } else if (!visible) {
            // Leaving the view re-arms the roll, so scrolling away and back rolls the number
            // again.
            mRolled = false;
        }
    }

    private void roll(final int step) {
        // Step k shows mValue*k/20, so for 100 step 1 shows 5.00 and step 20 shows 100.00; 19
        // waits of 50 ms make one roll last about 950 ms.
        setText(mFormat.format(mValue * step / STEPS));
        if (step < STEPS) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    roll(step + 1);
                }
            }, 50);
        }
    }
}
