/*
 * Shows or hides the soft keyboard through the system InputMethodManager; one call hides it for
 * the window that the given view is attached to, and the other toggles it, passing HIDE_NOT_ALWAYS
 * so a keyboard shown with SHOW_FORCED is not hidden.
 */
package com.britetec.qcxy_old.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtils {

    private SoftKeyboardUtils() {
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideSoftKeyboard(View view, Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 软键盘开着就收起，收着就弹出
     */
    public static void showOrhideSoftKeyboard(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
