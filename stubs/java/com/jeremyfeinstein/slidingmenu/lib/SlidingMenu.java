// Stand-in for SlidingMenu (a side menu behind the content), not served by any registry: attached
// to an activity it takes the activity's content above a menu from the left. Opening slides the
// content right until behindOffset of it still shows; a tap on that part closes it. Dragging right
// opens it, from anywhere (TOUCHMODE_FULLSCREEN) or from the left edge (TOUCHMODE_MARGIN).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private final int margin;
    private View menu;
    private int behindOffset;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean showing;
    private boolean dragging;
    private float downX;
    private float downY;

    public SlidingMenu(Activity activity) {
        super(activity);
        behind = new FrameLayout(activity);
        behind.setVisibility(View.INVISIBLE);
        above = new FrameLayout(activity);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        margin = (int) (48 * getResources().getDisplayMetrics().density);
    }

    /**
     * Only LEFT is used: the menu opens from the left.
     */
    public void setMode(int mode) {
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /**
     * No shadow width is ever set, so the shadow takes no room and isn't drawn.
     */
    public void setShadowDrawable(int resId) {
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        behind.removeAllViews();
        menu = LayoutInflater.from(getContext()).inflate(layoutId, behind, false);
        behind.addView(menu);
    }

    public View getMenu() {
        return menu;
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void showMenu() {
        showing = true;
        slideTo(openOffset());
    }

    public void toggle() {
        if (showing) {
            closeMenu();
        } else {
            showMenu();
        }
    }

    private void closeMenu() {
        showing = false;
        slideTo(0);
    }

    private int openOffset() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void slideTo(float x) {
        behind.setVisibility(View.VISIBLE);
        above.animate().translationX(x).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!showing) {
                    behind.setVisibility(View.INVISIBLE);
                }
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // While open, a touch on the content that still shows closes the menu.
                return showing && downX >= above.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                return startsDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    above.setTranslationX(Math.max(0, Math.min(openOffset(), ev.getX() - downX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && above.getTranslationX() > openOffset() / 2) {
                    showMenu();
                } else if (dragging || showing) {
                    closeMenu();
                }
                dragging = false;
                return true;
            default:
                return false;
        }
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        boolean fromEdge = touchModeAbove == TOUCHMODE_FULLSCREEN || downX < margin;
        if (!dragging && !showing && fromEdge && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            behind.setVisibility(View.VISIBLE);
        }
        return dragging;
    }
}
