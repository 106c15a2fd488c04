// Stand-in for ImmersionBar (status bar helper), not served by any registry: one per activity;
// init() lays the content under a coloured or transparent status bar, or fits it below the bar,
// sizes a placeholder view or pads a title bar to the bar's height, and asks for dark status icons.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> bars = new WeakHashMap<Activity, ImmersionBar>();

    private final Activity activity;
    private final BarParams barParams = new BarParams();
    private final int statusBarHeight;
    private int statusBarColor = Color.TRANSPARENT;
    private float statusBarAlpha;
    private boolean darkFont;
    private float darkFontAlpha;
    private boolean transparentNavigationBar;
    private boolean fits;
    private View statusBarView;
    private View titleBar;
    private View paddedTitleBar;
    private View transformView;
    private int transformColor;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        barParams.titleBarHeight = statusBarHeight;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = bars.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            bars.put(activity, bar);
        }
        return bar;
    }

    public BarParams getBarParams() {
        return barParams;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /**
     * Where the system can't darken the icons, the bar is darkened by alpha instead.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        darkFontAlpha = alpha;
        return this;
    }

    public ImmersionBar transparentBar() {
        statusBarColor = Color.TRANSPARENT;
        transparentNavigationBar = true;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        fits = fitsSystemWindows;
        return this;
    }

    /**
     * A view in the layout that stands where the status bar is: it gets the bar's height and colour.
     */
    public ImmersionBar statusBarView(int viewId) {
        statusBarView = activity.findViewById(viewId);
        return this;
    }

    /**
     * The title bar reaches under the status bar; its contents are padded down below it.
     */
    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        titleBar = view;
        return this;
    }

    /**
     * The view's background takes colorRes at the opacity given by statusBarAlpha.
     */
    public ImmersionBar addViewSupportTransformColor(View view, int colorRes) {
        transformView = view;
        transformColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarAlpha(float alpha) {
        statusBarAlpha = alpha;
        return this;
    }

    public void init() {
        // Below Android 5.0 this stub leaves the window as it is; ImmersionBar itself also makes
        // the status bar translucent on Android 4.4.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = statusBarColor;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                color = ColorUtils.blendARGB(color, Color.BLACK, darkFontAlpha);
            }
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (fits) {
            window.setStatusBarColor(color);
        } else {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setStatusBarColor(statusBarView != null ? Color.TRANSPARENT : color);
        }
        if (fits && root != null) {
            root.setFitsSystemWindows(true);
        }
        if (transparentNavigationBar) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (statusBarView != null) {
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = statusBarHeight;
            statusBarView.setLayoutParams(params);
            statusBarView.setBackgroundColor(color);
        }
        // A title bar is padded once, however often init runs.
        if (titleBar != null && titleBar != paddedTitleBar) {
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            paddedTitleBar = titleBar;
        }
        if (transformView != null) {
            transformView.setBackgroundColor(ColorUtils.setAlphaComponent(transformColor, (int) (statusBarAlpha * 255)));
        }
    }

    public void destroy() {
        bars.remove(activity);
    }
}
