/*
 * Lists TantanUser entries in a load-more RecyclerView, one row per user showing avatar, nickname,
 * sex icon, school name and a relative creation time. Each ViewHolder has its views bound by
 * ButterKnife in its constructor, and bindHolder fills them for the user at that position. Tapping
 * a row opens a RongIM private chat with that user.
 */
package com.britetec.qcxy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.support.glide.transformations.CropCircleTransformation;
import com.beanu.arad.support.recyclerview.adapter.BaseLoadMoreAdapter;
import com.beanu.arad.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.beltetra.carview.TantanUser;
import com.britetec.qcxy.R;

import io.rong.imkit.RongIM;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TantanCheckListUseAdapter extends BaseLoadMoreAdapter<TantanUser, TantanCheckListUseAdapter.ViewHolder> {

    public TantanCheckListUseAdapter(Context context, List<TantanUser> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.tantan_check_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position) {
        holder.bindHolder(list.get(position));
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_tantan_check_head)
        ImageView mIvTantanCheckHead;
        @InjectView(R.id.tv_tantan_check_name)
        TextView mTvTantanCheckName;
        @InjectView(R.id.img_sex_tag)
        ImageView mImgSexTag;
        @InjectView(R.id.tv_tantan_check_content)
        TextView mTvTantanCheckContent;
        @InjectView(R.id.rl_item_friend)
        RelativeLayout rl_item_friend;
        @InjectView(R.id.tv_tantan_time)
        TextView tvTanTanTime;

        /**
         * Each holder keeps its own formatter for the createtime pattern; SimpleDateFormat keeps
         * parse state, and this instance is not shared between holders.
         */
        SimpleDateFormat sdf;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        public void bindHolder(final TantanUser user) {
            // With an empty avatar URL the image is cleared, so a recycled row does not keep the
            // previous user's picture.
            if (!TextUtils.isEmpty(user.getHeadPortrait())) {
                Glide.with(context).load(user.getHeadPortrait()).bitmapTransform(new CropCircleTransformation(context)).into(mIvTantanCheckHead);
            } else {
                Glide.clear(mIvTantanCheckHead);
                mIvTantanCheckHead.setImageResource(R.drawable.header_loading);
            }
            mTvTantanCheckName.setText(user.getNickName());
            // 1 picks the girl icon and any other value the boy icon, the reverse default of the
            // search adapter.
            if (user.getSex() == 1) {//女孩
                mImgSexTag.setImageResource(R.drawable.home_page_girl);
            } else {//男孩
                mImgSexTag.setImageResource(R.drawable.home_page_boy);
            }
            mTvTantanCheckContent.setText(user.getSchoolName());
            // A createtime that does not match yyyy-MM-dd HH:mm:ss logs the ParseException and
            // leaves date null, so the time text is cleared rather than keeping a recycled row's
            // value.
            Date date = null;
            try {
                date = sdf.parse(user.getCreatetime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                // getTimeAgo receives epoch milliseconds from the parsed date.
                tvTanTanTime.setText(TimeUtils.getTimeAgo(date.getTime()));
            } else {
                tvTanTanTime.setText("");
            }

            rl_item_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chat opens with the user's id as target and the nickname as title;
                    // nothing happens when RongIM has no instance.
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startPrivateChat(context, user.getId(), user.getNickName());
                    }
                }
            });

        }
    }
}
