/*
 * Shows a post's images in a grid of square cells whose side depends on how many images the list
 * holds: one image fills the width, two share it in halves, three or more in thirds. A single
 * image loads its full path, while several images load their small paths. Tapping any cell opens
 * PhotoCheckActivity with every full-size path and the tapped index. The context is cast to
 * Activity for sizing, for starting the viewer and for the animation, so it must be an Activity.
 */
package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beanu.arad.utils.AndroidUtil;
import com.bumptech.glide.Glide;
import com.britetec.baselibrary.utils.AnimUtil;
import com.britetec.baselibrary.utils.DeviceUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.activity.PhotoCheckActivity;
import com.britetec.qcxy_old.entity.PlaygroundImg;

import java.util.ArrayList;
import java.util.List;

public class ShuoshuoImagesGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<PlaygroundImg> playgroundImgList;

    public ShuoshuoImagesGridViewAdapter(Context context, List<PlaygroundImg> playgroundImgList) {
        this.playgroundImgList = playgroundImgList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return playgroundImgList == null ? 0 : playgroundImgList.size();
    }

    @Override
    public Object getItem(int position) {
        return playgroundImgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        // Sizing runs only when a cell is first inflated; a recycled cell keeps the square size it
        // was given then.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_view_playground_image, null);
            holder = new ImageViewHolder();
            holder.ivPlaygroundImage = (ImageView) convertView.findViewById(R.id.ivPlaygroundImage);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivPlaygroundImage
                    .getLayoutParams();
            int width;
            // If 32dp converts to 96px on a 1080px-wide screen, one image is 984px; two images
            // take (1080-114)/2 = 483px each; three or more take (1080-132)/3 = 316px.
            if (getViewType() == 1)
                // 单图情况，图片边长为屏幕宽度减去边距
                width = DeviceUtil.getDeviceWidth((Activity) mContext) - AndroidUtil.dp2px(mContext, 32);
            else if (getViewType() == 2)
                // 双图情况适配
                width = (DeviceUtil.getDeviceWidth((Activity) mContext) - AndroidUtil.dp2px(mContext, 38)) / 2;
            else
                // 多余两张的情况
                width = (DeviceUtil.getDeviceWidth((Activity) mContext) - AndroidUtil.dp2px(mContext, 44)) / 3;
            // Width and height are set to the same value, so every cell is square.
            layoutParams.width = width;
            layoutParams.height = width;

            holder.ivPlaygroundImage.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        PlaygroundImg playgroundImg = playgroundImgList.get(position);
        // A lone image is shown large, so it loads the full path; grids of two or more load the
        // smaller path.
        if (getViewType() == 1) {
            // With a null item or an empty path no load starts, and the view keeps whatever image
            // it already shows.
            if (playgroundImg != null && !TextUtils.isEmpty(playgroundImg.getImgPath())) {
                Glide.with(mContext)
                        .load(playgroundImg.getImgPath())
                        .placeholder(R.drawable.placehold)
                        .into(holder.ivPlaygroundImage);
            }
        } else {
            if (playgroundImg != null && !TextUtils.isEmpty(playgroundImg.getImgPathSmall())) {
                Glide.with(mContext)
                        .load(playgroundImg.getImgPathSmall())
                        .placeholder(R.drawable.placehold)
                        .into(holder.ivPlaygroundImage);
            }
        }

        holder.ivPlaygroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer always gets full-size paths, even when the grid shows small ones, and
                // the position indexes into this list in the same order.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < playgroundImgList.size(); i++) {
                    list.add(playgroundImgList.get(i).getImgPath());
                }
                Intent intent = new Intent(mContext, PhotoCheckActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("list", list);
                mContext.startActivity(intent);
                AnimUtil.pictureIn((Activity) mContext);
            }
        });
        return convertView;
    }

    // 适配对应内容的view,返回单图 1, 两张图 2,多余两张图 3,没数据 0
    private int getViewType() {
        if (playgroundImgList != null) {
            if (playgroundImgList.size() == 1)
                return 1;
            else if (playgroundImgList.size() == 2)
                return 2;
            else if (playgroundImgList.size() >= 3)
                return 3;
        }
        return 0;
    }

    /**
     * Caches the image view in the cell's tag so recycled cells skip findViewById.
     */
    class ImageViewHolder {
        ImageView ivPlaygroundImage;
    }
}
