/*
 * Turns a list of rewarders into small square head images. Each portrait loads through Glide with
 * a circle crop, and a placeholder drawable is used when the address is empty. The list is
 * replaced whole and the view refreshed on each set.
 */
package com.britetec.qcxy_old.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.britetec.qcxy.R;
import com.britetec.qcxy_old.entity.PlaygroundDetailReward;
import com.britetec.qcxy_old.view.CropCircleTransformation;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 打赏的人、点赞的人：横排的圆形头像
 */
public class DashangListAdapter extends BaseAdapter {

    private Context context;
    private List<PlaygroundDetailReward> rewardList;

    public DashangListAdapter(Context context) {
        this.context = context;
    }

    public void setRewardList(List<PlaygroundDetailReward> rewardList) {
        this.rewardList = rewardList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return rewardList == null ? 0 : rewardList.size();
    }

    @Override
    public Object getItem(int position) {
        return rewardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a bare ImageView, so a recycled view can be cast directly.
        ImageView ivHead = (ImageView) convertView;
        if (ivHead == null) {
            // Converts 32dp to pixels; at density 3 the cell is 96px with 12px padding on each
            // side.
            int size = (int) (32 * context.getResources().getDisplayMetrics().density);
            ivHead = new ImageView(context);
            ivHead.setLayoutParams(new AbsListView.LayoutParams(size, size));
            ivHead.setPadding(size / 8, 0, size / 8, 0);
        }
        String headPortrait = rewardList.get(position).getHeadPortrait();
        if (TextUtils.isEmpty(headPortrait)) {
            ivHead.setImageResource(R.drawable.header_loading);
        } else {
            Glide.with(context).load(headPortrait).placeholder(R.drawable.header_loading)
                    .bitmapTransform(new CropCircleTransformation(context)).into(ivHead);
        }
        return ivHead;
    }
}
