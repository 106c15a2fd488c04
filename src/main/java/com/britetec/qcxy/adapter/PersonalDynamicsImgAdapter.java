/*
 * Fills one post's image grid with square thumbnails sized from the screen width and the column
 * count. setPlaygroundImgList must be called before the grid queries the adapter, because
 * getCount, getItem and getView dereference the list. getItemViewType returns the same column
 * count for every position, and getView uses it to size new cells. Tapping a cell opens
 * PhotoCheckActivity with the full-size image paths and the tapped index.
 */
package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beanu.arad.utils.AndroidUtil;
import com.bumptech.glide.Glide;
import com.britetec.baselibrary.utils.DeviceUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.activity.PhotoCheckActivity;
import com.britetec.qcxy_old.entity.PlaygroundImg;

import java.util.ArrayList;
import java.util.List;

public class PersonalDynamicsImgAdapter extends BaseAdapter {

    private Context mContext;
    private List<PlaygroundImg> playgroundImgList;
    /**
     * Index of the post in the outer list, set at construction. The parameters named position in
     * getItem and getView shadow it and mean the image index.
     */
    int position;
    private Activity activity;
    private LayoutInflater layoutInflater;

    public PersonalDynamicsImgAdapter(Context mContext,Activity activity,int position) {
        this.mContext = mContext;
        this.activity = activity;
        this.position = position;
        this.layoutInflater = LayoutInflater.from(mContext);
    }


    /**
     * Replaces the list and tells the grid to query count and views again.
     */
    public void setPlaygroundImgList(List<PlaygroundImg> playgroundImgList) {
        this.playgroundImgList = playgroundImgList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return playgroundImgList.size();
    }

    @Override
    public Object getItem(int position) {
        return playgroundImgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The view type is the column count (1, 2 or 3), the same for every cell of one post.
     */
    @Override
    public int getItemViewType(int position) {
        // For example, one image gives 1 column, two give 2, and seven give 3.
        return Math.min(playgroundImgList.size(), 3);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Cell size is set only when a cell is first inflated. Recycled cells keep their size,
        // which holds because every cell in one adapter shares the column count.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_view_playground_image, parent, false);
            holder.ivPlaygroundImage = (ImageView) convertView.findViewById(R.id.ivPlaygroundImage);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivPlaygroundImage.getLayoutParams();
            // square cells: one, two or three per row depending on the view type
            int width;
            // Widths in pixels: one column is screen width minus 32dp. Two columns is (width minus
            // 38dp) / 2, and three is (width minus 44dp) / 3. For example, 1080px at density 3
            // gives (1080 − 132) / 3 = 316px. mContext is cast to Activity, so it must be one.
            if(getItemViewType(position) == 1){
                width = DeviceUtil.getDeviceWidth((Activity) mContext)- AndroidUtil.dp2px((Activity) mContext,32.0F);
            }else if(getItemViewType(position) == 2) {
                width = (int) (DeviceUtil.getDeviceWidth((Activity) mContext) - com.britetec.qcxy_old.utils.DeviceUtil.dp2px(mContext, 38.0F)) / 2;
            }else {
                width = (int) (DeviceUtil.getDeviceWidth((Activity) mContext) - com.britetec.qcxy_old.utils.DeviceUtil.dp2px(mContext, 44.0F)) / 3;
            }
            // Height equal to width keeps each cell square.
            params.width = width;
            params.height = width;
            holder.ivPlaygroundImage.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlaygroundImg playgroundImg = playgroundImgList.get(position);
        // A null entry or an empty thumbnail path shows the local loading image instead of
        // starting a Glide load.
        if (playgroundImg != null && !TextUtils.isEmpty(playgroundImg.getImgPathSmall())) {
            Glide.with(mContext)
                    .load(playgroundImg.getImgPathSmall())
                    .placeholder(R.drawable.loading_img)
                    .into(holder.ivPlaygroundImage);
        } else {
            holder.ivPlaygroundImage.setImageResource(R.drawable.loading_img);
        }

        // The listener is set on every call because a recycled cell now shows a different index.
        // The full-size path list is built at click time from the current list.
        holder.ivPlaygroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0;i< playgroundImgList.size();i++){
                    String imgPath = playgroundImgList.get(i).getImgPath();
                    list.add(imgPath);
                }
                Intent intent = new Intent(activity, PhotoCheckActivity.class);
                // This is the tapped image index from getView's parameter, not the post's index
                // field.
                intent.putExtra("position",position);
                intent.putExtra("list",list);
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView ivPlaygroundImage;
    }
}
