/*
 * Static helpers: toasts, a 300ms slide of a view by its own height, a mobile number check, and a
 * watcher that rewrites price text as it is typed.
 */
package com.britetec.baselibrary.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 界面小工具：提示、底部菜单的进出动画、手机号和金额输入的检查
 */
public class UiUtil {

    private static final Pattern MOBILE_NO = Pattern.compile("^1[3-9]\\d{9}$");

    private UiUtil() {
    }

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * 底部菜单从下方滑入
     */
    public static void show_menu(Context context, View menu) {
        slide(menu, 1f, 0f);
    }

    /**
     * 底部菜单向下滑出
     */
    public static void hide_menu(Context context, View menu) {
        slide(menu, 0f, 1f);
    }

    /**
     * Y values are fractions of the view's own height: 1 is fully below its place and 0 is at it.
     * The animation only moves the drawing and does not fill after, so the view is drawn in place
     * again when it ends, and hiding it is left to the caller.
     */
    private static void slide(View menu, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        menu.startAnimation(animation);
    }

    /**
     * 11 位大陆手机号，1 开头，第二位 3-9
     */
    public static boolean isValidMobileNo(String mobileNo) {
        // Null counts as invalid.
        return mobileNo != null && MOBILE_NO.matcher(mobileNo).matches();
    }

    /**
     * 金额输入：小数点后最多两位；以"."开头时补成"0."；整数部分不以 0 开头（"05" 改为 "5"）
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String fixed = text;
                int point = text.indexOf(".");
                if (point == 0) {
                    fixed = "0" + text;
                } else if (point > 0 && text.length() - point - 1 > 2) {
                    fixed = text.substring(0, point + 3);
                } else if (point < 0 && text.length() > 1 && text.startsWith("0")) {
                    fixed = text.substring(1);
                }
                // setText fires afterTextChanged again, and the second pass finds nothing to
                // change, which ends the loop. Only one rule applies per pass, and a leading zero
                // is stripped only when the text has no point.
                if (!fixed.equals(text)) {
                    editText.setText(fixed);
                    // setText resets the cursor, so it is moved to the end.
                    editText.setSelection(fixed.length());
                }
            }
        });
    }
}
