/*
 * A text view that always reports itself as focused, so TextView behaviour gated on focus, such as
 * marquee scrolling, runs without real focus.
 */
package com.britetec.qcxy.support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CarouselTextView extends AppCompatTextView {

    public CarouselTextView(Context context) {
        super(context);
    }

    public CarouselTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CarouselTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the real focus state.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
