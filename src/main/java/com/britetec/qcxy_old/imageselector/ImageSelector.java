/*
 * Starts ImageSelectorActivity with the config under its EXTRA_CONFIG key and the config's
 * requestCode, which is 0 unless set, so the result returns to the calling activity's
 * onActivityResult with that code.
 */
package com.britetec.qcxy_old.imageselector;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开图片选择器；选中的路径以 "select_result"（ArrayList<String>）在 onActivityResult 返回
 */
public class ImageSelector {

    public static void open(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, config.getRequestCode());
    }
}
