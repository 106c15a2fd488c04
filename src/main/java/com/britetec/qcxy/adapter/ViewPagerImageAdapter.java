/*
 * Shows advertisement images one per page, and a tap on a page opens ProgressWebActivity with that
 * image's title and a detail URL built from its id. getItemPosition always reports POSITION_NONE,
 * so after notifyDataSetChanged the pager drops and rebuilds every page and a replaced image list
 * shows up. Pages are added on creation and removed on destruction, and each page view is its own
 * key.
 */
package com.britetec.qcxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.activity.ProgressWebActivity;
import com.britetec.qcxy_old.entity.IndexImage;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 列表顶部的广告图；点一张打开它的详情网页
 */
public class ViewPagerImageAdapter extends PagerAdapter {

    private Context mContext;
    private List<IndexImage> mIndexImages;

    public ViewPagerImageAdapter(Context context, List<IndexImage> indexImages) {
        mContext = context;
        mIndexImages = indexImages;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mIndexImages == null ? 0 : mIndexImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so the pager recreates all pages on each data change
        // rather than keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener below can read this page's item.
        final IndexImage indexImage = mIndexImages.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null or empty image path shows the banner placeholder without calling Glide.
        if (TextUtils.isEmpty(indexImage.getImgPath())) {
            imageView.setImageResource(R.drawable.baner_loading);
        } else {
            Glide.with(mContext).load(indexImage.getImgPath()).placeholder(R.drawable.baner_loading).into(imageView);
        }
        // The listener captures this page's item, so each page opens its own detail page.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProgressWebActivity.class);
                intent.putExtra("title", indexImage.getTitle());
                // The id is appended as the last query value, so an image with id 42 gives a URL
                // ending in "&id=42".
                intent.putExtra("url", "http://app.campus-app.example:9099/interface/phoneMobile.do?act=indexImgView&id=" + indexImage.getId());
                // No FLAG_ACTIVITY_NEW_TASK is added, so this relies on the adapter's context
                // being an Activity.
                mContext.startActivity(intent);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
