package com.britetec.qcxy.imageselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Serializable so an implementation can travel inside an Intent or Bundle to the selector screen.
 */
public interface ImageLoader extends Serializable {

    /**
     * 显示图片
     *
     * @param context
     * @param path      图片地址
     * @param imageView
     */
    void displayImage(Context context, String path, ImageView imageView);

}
