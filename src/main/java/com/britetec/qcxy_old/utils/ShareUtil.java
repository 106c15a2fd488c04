/*
 * Hands a title and a text line to Android's share chooser as a plain-text ACTION_SEND intent.
 */
package com.britetec.qcxy_old.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 分享：交给系统的分享面板，内容是标题、描述和链接
 */
public class ShareUtil {

    private ShareUtil() {
    }

    /**
     * icon 为分享图标的资源 id；系统分享面板只带文字，不用它
     */
    public static void share(Context context, String title, String content, int icon, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Text and link are joined by one space, so content "看看" and url U give "看看 U"; a null
        // content or url turns into the word null.
        intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
