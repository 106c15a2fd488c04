/*
 * Shows a grid of photo URLs in a RecyclerView, each cell a 72dp square filled by Glide with a
 * center-cropped, rounded image. When isMyself is set and there are fewer than six photos,
 * getItemCount counts one extra cell, and onBindViewHolder shows the add-photo image at any
 * position past the list. Clicks go to the optional listeners together with the holder's current
 * adapter position. Long clicks are wired only when isMyself is set.
 */
package com.britetec.qcxy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.support.glide.transformations.RoundedCornersTransformation;
import com.beanu.arad.support.recyclerview.adapter.BaseAdapter;
import com.beanu.arad.utils.AndroidUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.britetec.qcxy.R;

import java.util.List;

public class UserCenterPhotoGridAdapter extends BaseAdapter<String, UserCenterPhotoGridAdapter.ViewHolder> {

    /**
     * Read when a click happens rather than when holders are built, so a listener set after the
     * adapter is attached still takes effect.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * True for the owner's own grid: it enables the trailing add cell and long-press handling.
     */
    private boolean isMyself;


    public UserCenterPhotoGridAdapter(Context context, List<String> datas, boolean isMyself) {
        super(context, datas);
        this.isMyself = isMyself;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Forces each cell to a 72dp square, overriding the layout's own size, and centers its
        // content.
        final RelativeLayout viewGroup = (RelativeLayout) inflater.inflate(R.layout.user_center_gridview_item, parent, false);
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        int wid = AndroidUtil.dp2px(mContext, 72);
        layoutParams.width = wid;
        layoutParams.height = wid;
        viewGroup.setGravity(Gravity.CENTER);
        viewGroup.setLayoutParams(layoutParams);

        final ViewHolder holder = new ViewHolder(viewGroup);
        // The image fills the whole cell. The cast relies on the item layout's root being a
        // RelativeLayout.
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.imgView.getLayoutParams();
        imgParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.imgView.setLayoutParams(imgParams);

        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserCenterPhotoGridAdapter.this.mOnItemClickListener != null) {
                    // The position is looked up at click time so it follows later inserts and
                    // removals. For the add cell it equals the list size.
                    UserCenterPhotoGridAdapter.this.mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });

        if (isMyself)
            holder.imgView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (UserCenterPhotoGridAdapter.this.mOnItemLongClickListener != null) {
                        UserCenterPhotoGridAdapter.this.mOnItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A position at or past the list size can only be the extra add cell counted by
        // getItemCount.
        if (position < list.size()) {
            int wid = AndroidUtil.dp2px(mContext, 72);
            // Decodes the URL at the same 72dp square, applies center crop and then rounded
            // corners, and shows the placeholder until the image arrives.
            Glide.with(mContext)
                    .load(list.get(position))
                    .override(wid, wid)
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 20, 0))
                    .placeholder(R.drawable.placehold)
                    .into(((ViewHolder) holder).imgView);
        } else {
            ((ViewHolder) holder).imgView.setImageResource(R.drawable.photo_add);
        }

    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Adds the add cell only for the owner with under six photos: 3 photos give 4 cells, 6
        // photos give 6, and a visitor with 3 photos sees 3.
        if (count < 6 && isMyself) {
            count++;
        }
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_user_center_gridview_item)
        ImageView imgView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills imgView through the injector, which requires the layout to contain the image
            // id.
            ButterKnife.inject(this, itemView);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

}
