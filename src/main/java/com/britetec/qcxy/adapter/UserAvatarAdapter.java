/*
 * Pages through a list of image paths and builds one center-cropped ImageView per page. An empty
 * path shows header_loading at once, and any other path is loaded through Glide with the same
 * drawable as placeholder. A page is added to the container when it is created and removed when it
 * is destroyed, and the page view itself is the key object the pager matches.
 */
package com.britetec.qcxy.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.britetec.qcxy.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 别人主页顶部的照片，一页一张
 */
public class UserAvatarAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> mImgPathList;

    /**
     * indexSelected 为先显示的一页，由调用者 setCurrentItem 翻到
     */
    public UserAvatarAdapter(Context context, ArrayList<String> imgPathList, int indexSelected) {
        mContext = context;
        mImgPathList = imgPathList;
    }

    @Override
    public int getCount() {
        // The list is read without a null check, so callers must pass a non-null list.
        return mImgPathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = mImgPathList.get(position);
        // A null or empty path skips Glide and shows the loading drawable as the final image.
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(R.drawable.header_loading);
        } else {
            Glide.with(mContext).load(path).placeholder(R.drawable.header_loading).into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so removing it undoes the
        // addView there.
        container.removeView((View) object);
    }
}
