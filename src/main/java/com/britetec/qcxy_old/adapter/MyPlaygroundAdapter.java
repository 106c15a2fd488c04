/*
 * Binds a list of Playground posts into list rows. Each row shows the poster's avatar, name and
 * badges, the post text, counts and an optional grid of thumbnails. setPlaygroundList supplies the
 * data and refreshes the list. getView recycles rows through a PlaygroundViewHolder kept as the
 * view tag and rebinds every field from the post at that position. Each row nests an
 * ImagesGridViewAdapter over the post's images, whose cells open PhotoCheckActivity. Tapping the
 * detail area opens PlaygroundDetailActivity through checkDetail, and tapping the arrow on another
 * user's post asks the hosting MyCollectionActivity to show its report option.
 */
package com.britetec.qcxy_old.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.MyCollectionActivity;
import com.britetec.qcxy_old.activity.PhotoCheckActivity;
import com.britetec.qcxy_old.activity.PlaygroundDetailActivity;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.entity.PlaygroundImg;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.view.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * An Activity rather than a plain Context is needed, since the detail and image clicks start
 * activities from it and the arrow click casts it.
 */
public class MyPlaygroundAdapter extends BaseAdapter {


    private Activity context;

    private List<Playground> playgroundList;

    /**
     * Overwritten for each row in getView before being handed to that row's grid adapter, so
     * between calls it only reflects the row bound last.
     */
    private List<PlaygroundImg> playgroundImgList;

    public MyPlaygroundAdapter(Activity context ) {
        this.context = context;
    }

    /**
     * Keeps the given list reference and redraws; passing null makes getCount report 0.
     */
    public void setPlaygroundList(List<Playground> playgroundList) {
        this.playgroundList = playgroundList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return playgroundList == null ? 0 : playgroundList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise a position outside 0..size-1 throws
        // from List.get.
        return (playgroundList == null || playgroundList.size() == 0) ? null : playgroundList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PlaygroundViewHolder holder = null;
        // A new row is inflated and its child views are looked up once; recycled rows reuse the
        // holder stored in their tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_view_playground_with_images, null);
            holder = new PlaygroundViewHolder();

            holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
            holder.ivSex = (ImageView) convertView.findViewById(R.id.ivSex);
            holder.ivRealName = (ImageView) convertView.findViewById(R.id.ivRealName);
            holder.ivLevel = (TextView) convertView.findViewById(R.id.ivLevel);
            holder.ivItemMenu = (ImageView) convertView.findViewById(R.id.ivItemMenu);
            holder.tvTimeAndUniversity = (TextView) convertView.findViewById(R.id.tvTimeAndUniversity);

            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            // The comment count is shown in the view whose id is tvFloorNum.
            holder.tvCommentNum = (TextView) convertView.findViewById(R.id.tvFloorNum);
            holder.tvLoveNum = (TextView) convertView.findViewById(R.id.tvLoveNum);

            holder.rlUserinfo = (RelativeLayout) convertView.findViewById(R.id.rlUserinfo);
            holder.gvImages = (NoScrollGridView) convertView.findViewById(R.id.gvImages);

            holder.ivLove = (ImageView) convertView.findViewById(R.id.ivLove);
            holder.rlDetail= (RelativeLayout) convertView. findViewById(R.id.rlDetail);


            convertView.setTag(holder);
        } else {
            holder = (PlaygroundViewHolder) convertView.getTag();
        }

        // Listeners are attached on every bind, not only at inflation, so a recycled row's click
        // goes to the position it now shows.
        holder.rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDetail(position);
            }
        });

        final Playground playground = playgroundList.get(position);


        // A null or empty avatar URL still goes through Glide with the placeholder drawable, so
        // the circular crop applies either way.
        if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
            Glide.with(context.getApplicationContext()).load(playground.getHeadPortrait())
                    .placeholder(R.drawable.header_loading).bitmapTransform(new CropCircleTransformation(context.getApplicationContext()))
                    .into(holder.ivUserImage);
        } else {
            Glide.with(context.getApplicationContext()).load(R.drawable.header_loading)
                    .placeholder(R.drawable.header_loading).bitmapTransform(new CropCircleTransformation(context.getApplicationContext()))
                    .into(holder.ivUserImage);
        }

        // isAnonymous equal to 1 shows the anonymous name; any other value shows the nickname.
        if (playground.getIsAnonymous() == 1) {
            holder.tvUserName.setText(playground.getAnonymousName());
        } else {
            holder.tvUserName.setText(playground.getNickName());
        }
        // Sex 0 selects the boy icon; every other value selects the girl icon.
        if (playground.getSex() == 0) {
            holder.ivSex.setImageResource(R.drawable.home_page_boy);
        } else {
            holder.ivSex.setImageResource(R.drawable.home_page_girl);
        }


        // The text is the result of DateUtil.timeLogic, a space, then the school name in brackets
        // after a fixed prefix.
        holder.tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " " + "来自[" + playground.getSchoolName() + "]");
        holder.tvContent.setText(playground.getTitle());
        // Counts are concatenated into strings because setText with a bare int would be treated as
        // a resource id.
        holder.tvLoveNum.setText(playground.getLikeTimes() + "");
        holder.tvCommentNum.setText(playground.getMessageTimes() + "");


        // isAuthentication 2 and 3 each show the badge with a different drawable, while 1 and
        // every other value hide it. VISIBLE is set again here because a recycled row may have
        // hidden the badge.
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

        // A null, empty or "0" grade hides the level tag; for example, grade "3" shows "Lv3".
        if (TextUtils.isEmpty(playground.getGrade()) || TextUtils.equals("0", playground.getGrade())) {
            holder.ivLevel.setVisibility(View.GONE);
        } else {
            holder.ivLevel.setVisibility(View.VISIBLE);
            holder.ivLevel.setText("Lv"+playground.getGrade());
        }
        if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
            Glide.with(context.getApplicationContext()).load(playground.getHeadPortrait())
                    .placeholder(R.drawable.header_loading).bitmapTransform(new CropCircleTransformation(context.getApplicationContext()))
                    .into(holder.ivUserImage);
        } else {
            holder.ivUserImage.setImageResource(R.drawable.header_loading);
        }
        // The like icon is set to the chosen drawable on every bind, whatever the post's data.
        holder.ivLove.setImageResource(R.drawable.details_like_choose);

        // The arrow drawable differs when the post's user id equals the id of the user held by
        // AppHolder. TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())) {
            holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow_seleted);
        } else {
            holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow);
        }
        holder.ivItemMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts of other users react to the arrow. The cast requires the adapter's
                // Activity to be a MyCollectionActivity, otherwise the click throws
                // ClassCastException.
                if (!TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())) {
                    ((MyCollectionActivity) context).show_reportPlyground(playground.getId());
                }
            }
        });



        // getImgList must not return null, since its size is read directly; an empty list hides
        // the grid.
        playgroundImgList = playgroundList.get(position).getImgList();
        if (playgroundImgList.size() > 0) {
            holder.gvImages.setVisibility(View.VISIBLE);

            // A new grid adapter is built on every bind, so a recycled row's grid shows only the
            // current post's images.
            ImagesGridViewAdapter adapter = new ImagesGridViewAdapter(position);
            adapter.setPlaygroundImgList(playgroundImgList);
            holder.gvImages.setAdapter(adapter);
        } else {
            holder.gvImages.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 跳转到详情页面时
     *
     * @param position
     */
    void checkDetail(int position) {
        // The position must still be valid in the current list when the click fires, because the
        // post is looked up again here.
        Intent  intent = new Intent(context, PlaygroundDetailActivity.class);
        intent.putExtra("id", playgroundList.get(position).getId());
        intent.putExtra("isAuthentication", playgroundList.get(position).getIsAuthentication());
        context.startActivity(intent);
    }

    /**
     * Holds the images of one row's grid and takes its Context from the enclosing adapter.
     * setPlaygroundImgList must be called before the grid asks for its count, since getCount reads
     * the list without a null check.
     */
    class ImagesGridViewAdapter extends BaseAdapter {

        private List<PlaygroundImg> playgroundImgList;

        int position;

        public ImagesGridViewAdapter(int position) {
            this.position = position;
        }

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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ImageViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_view_playground_image, null);
                holder = new ImageViewHolder();

                holder.ivPlaygroundImage = (ImageView) convertView.findViewById(R.id.ivPlaygroundImage);

                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }

            PlaygroundImg playgroundImg = playgroundImgList.get(position);

            // A null entry or an empty small-image path falls back to the placeholder drawable.
            if (playgroundImg != null && !TextUtils.isEmpty(playgroundImg.getImgPathSmall())) {
                Glide.with(context.getApplicationContext()).load(playgroundImg.getImgPathSmall())
                        .placeholder(R.drawable.header_loading).into(holder.ivPlaygroundImage);
            } else {
                holder.ivPlaygroundImage.setImageResource(R.drawable.header_loading);
            }

            holder.ivPlaygroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Collects the full-size paths from getImgPath, not the small paths, of every
                    // image in list order, so the viewer can open at the tapped index. For
                    // example, tapping the second of three images sends position 1 with a
                    // three-entry list.
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < playgroundImgList.size(); i++) {
                        PlaygroundImg playgroundImg = playgroundImgList.get(i);
                        String imgPath = playgroundImg.getImgPath();
                        list.add(imgPath);
                    }

                    Intent intent = new Intent(context, PhotoCheckActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("list", list);
                    context.startActivity(intent);

                }
            });

            return convertView;
        }

        class ImageViewHolder {

            ImageView ivPlaygroundImage;

        }
    }


    /**
     * Caches one row's child views; ivLevel is a TextView that shows the level text.
     */
    class PlaygroundViewHolder {

        NoScrollGridView gvImages;

        ImageView ivUserImage;
        TextView tvUserName;
        ImageView ivSex;
        ImageView ivRealName;
        TextView ivLevel;
        ImageView ivItemMenu;
        TextView tvTimeAndUniversity;
        TextView tvContent;
        TextView tvCommentNum;
        TextView tvLoveNum;

        ImageView ivLove;

        RelativeLayout rlUserinfo;

        RelativeLayout     rlDetail;

    }


}
