/*
 * Shows a list of Playground posts as user_center_dynamic_item rows in a RecyclerView.
 * onCreateViewHolder inflates a row, and the ViewHolder's constructor binds its views through
 * ButterKnife. onBindViewHolder fills the avatar, name, sex, badges, level, like state, time and
 * school, and the text from the post at that position. It also builds a fresh
 * PersonalDynamicsImgAdapter for the image grid. Tapping a row opens PlaygroundDetailActivity for
 * the post at the holder's current adapter position, so the list passed in is read again at click
 * time, not copied.
 */
package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.support.log.KLog;
import com.beanu.arad.widget.LinearLayoutForListView;
import com.bumptech.glide.Glide;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.activity.PlaygroundDetailActivity;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.entity.PlaygroundImg;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.view.CropCircleTransformation;

import java.util.List;

/**
 * 个人动态
 */
public class PersonalDynamicAdapter extends RecyclerView.Adapter<PersonalDynamicAdapter.ViewHolder> {

    /**
     * Holds the image list of the most recently bound post only; each bind reassigns it before
     * using it.
     */
    private List<PlaygroundImg> playgroundImgList;
    private Context mContext;
    private List<Playground> playgroundList;
    private Activity activity;
    /**
     * context feeds Glide and the image adapter, and activity starts screens and is passed to the
     * login check. The post list is kept by reference.
     */
    public PersonalDynamicAdapter(Context context, Activity activity, List<Playground> playgroundList) {
        this.mContext = context;
        this.playgroundList = playgroundList;
        this.activity = activity;
    }
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_center_dynamic_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        KLog.d("用户动态"+position);

        final ViewHolder finalHolder = holder;
        final Playground playground = playgroundList.get(position);

        holder.rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, because
                // the holder may be rebound or moved. NO_POSITION means the item is being removed
                // or awaits layout, so the tap is dropped.
                int adapterPosition = finalHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(activity, PlaygroundDetailActivity.class);
                intent.putExtra("id", playgroundList.get(adapterPosition).getId());
                intent.putExtra("isAuthentication", playgroundList.get(adapterPosition).getIsAuthentication());
                activity.startActivity(intent);
            }
        });
        // A null or empty avatar URL loads the placeholder drawable through the same circle crop,
        // so every avatar has the same shape.
        if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
            Glide.with(mContext)
                    .load(playground.getHeadPortrait())
                    .placeholder(R.drawable.header_loading)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(holder.ivUserImage);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.header_loading)
                    .placeholder(R.drawable.header_loading)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(holder.ivUserImage);
        }

        // Only 0 shows the nick name; any other value shows the anonymous name.
        if (playground.getIsAnonymous() == 0) {
            holder.tvUserName.setText(playground.getNickName());
        }else {
            holder.tvUserName.setText(playground.getAnonymousName());
        }

        // 0 gets the boy icon; any other value gets the girl icon.
        if (playground.getSex() == 0) {
            holder.ivSex.setImageResource(R.drawable.home_page_boy);
        } else {
            holder.ivSex.setImageResource(R.drawable.home_page_girl);
        }


        holder.tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " 来自[" + playground.getSchoolName() + "]");
        holder.tvContent.setText(playground.getTitle());
        // Concatenating with "" turns the count into text, so setText does not treat a number as a
        // resource id.
        holder.tvLoveNum.setText(playground.getLikeTimes() + "");

        // A count of zero or less shows the label "评论" instead of a number.
        if(playground.getMessageTimes()>0){
            holder.tvCommentNum.setText(playground.getMessageTimes() + "");
        }else{
            holder.tvCommentNum.setText("评论");
        }
        // Value 2 shows the real-name badge and 3 shows the other badge. Value 1 and any other
        // value hide it. Visibility is set in every branch because rows are recycled and may still
        // show an earlier post's badge.
        if (playground.getIsAuthentication() == 2) {
            holder.ivRealName.setVisibility(View.VISIBLE);
            holder.ivRealName.setImageResource(R.drawable.home_page_realname);
        } else if (playground.getIsAuthentication() == 1) {
            holder.ivRealName.setVisibility(View.GONE);
        } else if (playground.getIsAuthentication() == 3) {
            holder.ivRealName.setVisibility(View.VISIBLE);
            holder.ivRealName.setImageResource(R.drawable.trueshop_me);
        } else {
            holder.ivRealName.setVisibility(View.GONE);
        }

        // A null, empty or "0" grade hides the level. Otherwise grade "5" shows as "Lv5".
        if (TextUtils.isEmpty(playground.getGrade()) || TextUtils.equals("0", playground.getGrade())) {
            holder.ivLevel.setVisibility(View.GONE);
        } else {
            holder.ivLevel.setVisibility(View.VISIBLE);
            holder.ivLevel.setText("Lv" + playground.getGrade());
        }


        // When logged out, the heart is always drawn unliked, whatever isLike says.
        if (!LoginUtils.checkLogin(activity, false)) {
            holder.ivLove.setImageResource(R.drawable.like_normal);
        } else {
            if (playground.getIsLike() == 0) {
                holder.ivLove.setImageResource(R.drawable.like_normal);
            } else {
                holder.ivLove.setImageResource(R.drawable.like_selected);
            }
        }
        // A new grid adapter is made on every bind and given the post's position. The column count
        // comes from its getItemViewType(0), which is the image count capped at 3: five images
        // give 3 columns, and two images give 2.
        playgroundImgList = playgroundList.get(position).getImgList();
        if(playgroundImgList.size()>0){
            holder.gvImages.setVisibility(View.VISIBLE);
            PersonalDynamicsImgAdapter personalDynamicsImgAdapter = new PersonalDynamicsImgAdapter(mContext,activity,position);
            personalDynamicsImgAdapter.setPlaygroundImgList(playgroundImgList);
            holder.gvImages.setNumColumns(personalDynamicsImgAdapter.getItemViewType(0));
            holder.gvImages.setAdapter(personalDynamicsImgAdapter);
        }else{
            // A post without images hides the grid, which keeps whatever adapter it had.
            holder.gvImages.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is never asked to read it.
        return playgroundList == null ? 0 : playgroundList.size();
    }


    /**
     * Fields are package-private so the injector in this package can assign them. Injection runs
     * once per created holder, not per bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.ivUserImage)
        ImageView ivUserImage;
        @InjectView(R.id.tvUserName)
        TextView tvUserName;
        @InjectView(R.id.ivSex)
        ImageView ivSex;
        @InjectView(R.id.ivRealName)
        ImageView ivRealName;
        @InjectView(R.id.ivLevel)
        TextView ivLevel;
        @InjectView(R.id.tvTimeAndUniversity)
        TextView tvTimeAndUniversity;
        @InjectView(R.id.tvContent)
        TextView tvContent;
        @InjectView(R.id.ivLove)
        ImageView ivLove;
        @InjectView(R.id.tvLoveNum)
        TextView tvLoveNum;
        @InjectView(R.id.ivFloors)
        ImageView ivFloors;
        @InjectView(R.id.tvFloorNum)
        TextView tvCommentNum;
        @InjectView(R.id.listView_item_playground_hot_comment)
        LinearLayoutForListView mListViewItemPlaygroundHotComment;
        @InjectView(R.id.rlDetail)
        RelativeLayout rlDetail;
        @InjectView(R.id.gvImages)
        NoScrollGridView gvImages;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


}
