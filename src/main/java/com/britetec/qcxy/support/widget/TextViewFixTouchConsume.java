/*
 * TextView that reports a touch as handled only when it lands on a ClickableSpan, working with
 * LocalLinkMovementMethod. The movement method finds the span under the touch, clicks it on
 * ACTION_UP and sets mLinkHit, and onTouchEvent clears that flag before delegating and returns it.
 * Touches elsewhere go unhandled, so they reach the containing list row.
 */
package com.britetec.qcxy.support.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 列表条目里带链接的 TextView：点在链接上由链接处理，点在别处交还给条目（LinkMovementMethod 会把整个
 * TextView 的点击都吃掉，条目的点击就收不到）
 */
public class TextViewFixTouchConsume extends TextView {

    /**
     * Set by LocalLinkMovementMethod during super.onTouchEvent and read right after it.
     */
    private boolean mLinkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared first so a hit from an earlier event does not carry over.
        mLinkHit = false;
        boolean handled = super.onTouchEvent(event);
        // With any other movement method, the normal TextView result is kept.
        return getMovementMethod() instanceof LocalLinkMovementMethod ? mLinkHit : handled;
    }

    @Override
    public boolean hasFocusable() {
        // A list treats a row with focusable children as not clickable, so reporting none keeps
        // the row's own click working.
        return false;
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        /**
         * Single shared instance, created lazily without locking, so it is meant for use on the UI
         * thread.
         */
        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Only down and up are considered; moves and cancels return false.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            Layout layout = widget.getLayout();
            // Converts touch coordinates to text layout coordinates by removing padding and adding
            // scroll; a touch at x 50 with left padding 10 and no scroll gives x 40.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            // Character offset at the touched line and horizontal position.
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            // No link under the touch returns false, so the event is not claimed.
            if (links.length == 0) {
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                // The click fires only on up; down is still claimed so the up event follows it
                // here.
                links[0].onClick(widget);
            }
            // Only this view type carries the flag; other TextViews just get the true return.
            if (widget instanceof TextViewFixTouchConsume) {
                ((TextViewFixTouchConsume) widget).mLinkHit = true;
            }
            return true;
        }
    }
}
