/*
 * Implements the selector's ImageLoader with Glide: loads the path into the given view, showing
 * loading_img while pending and center-cropping to fill it.
 */
package com.britetec.qcxy_old.imageselector;

import android.content.Context;
import android.widget.ImageView;

import com.britetec.qcxy.R;
import com.bumptech.glide.Glide;

/**
 * 用 Glide 显示选择器里的缩略图
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.drawable.loading_img).centerCrop().into(imageView);
    }
}
