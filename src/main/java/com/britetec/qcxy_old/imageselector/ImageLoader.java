/*
 * Defines how an image at a given path is shown into an ImageView, serializable so implementations
 * can travel with it.
 */
package com.britetec.qcxy_old.imageselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图片加载类
 */

public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);

}
