/*
 * Replaces emoji codes in text with drawable images sized by screen density.
 */
package com.britetec.qcxy_old.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：输入框里插入的表情是文字代码 f000 到 f131，显示时换成同名图片 R.drawable.f000...
 */
public class ExpressionUtil {

    /**
     * Matches f followed by exactly three digits anywhere in the text, including inside longer
     * words; only matches with a drawable of that name get an image.
     */
    private static final Pattern EMOJI = Pattern.compile("f\\d{3}");

    private ExpressionUtil() {
    }

    /**
     * 表情图片的边长：比正文字号大一些，随屏幕密度
     */
    public static int getImgSize(Context context) {
        return (int) (22 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 把文本中每个有对应图片的表情代码换成 imgSize 见方的图片，其余文字不变
     */
    public static SpannableString str2emoj(Context context, String str, int imgSize) {
        SpannableString spannable = new SpannableString(str);
        Matcher matcher = EMOJI.matcher(str);
        while (matcher.find()) {
            // Resolves the drawable by the matched name at run time; 0 means no such drawable, so
            // that code stays as plain text.
            int resId = context.getResources().getIdentifier(matcher.group(), "drawable", context.getPackageName());
            if (resId != 0) {
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, imgSize, imgSize);
                // EXCLUSIVE_EXCLUSIVE keeps text typed right next to the image outside its span.
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
