/*
 * Shows Playground posts as rows with avatar, name, badges, counts and an image grid, reusing each
 * row's views through PlaygroundViewHolder. A tap on the detail area calls checkDetail, which
 * opens PlaygroundDetailActivity for that post. A tap on the menu arrow of another user's post
 * asks the hosting MyCollectionActivity to report it. Each row builds its own
 * ImagesGridViewAdapter, and a tap on an image opens PhotoCheckActivity with all full-size paths
 * of that post. The context and the playgroundImgList field are shared by every row and the inner
 * adapter.
 */
package com.britetec.qcxy.adapter;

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
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.activity.MyCollectionActivity;
import com.britetec.qcxy.activity.PhotoCheckActivity;
import com.britetec.qcxy.activity.PlaygroundDetailActivity;
import com.britetec.qcxy.entity.Playground;
import com.britetec.qcxy.entity.PlaygroundImg;
import com.britetec.qcxy.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的收藏-操场帖子列表
 */

public class MyPlaygroundAdapter extends BaseAdapter {
    private List<Playground> playgroundList;
    /**
     * Serves as the inflation and Glide context. The menu listener casts it to
     * MyCollectionActivity, so it must be that activity.
     */
    private Activity context;
    /**
     * Holds the image list of the row bound most recently. Each grid adapter gets its own
     * reference, so overwriting this field does not change rows bound earlier.
     */
    private List<PlaygroundImg> playgroundImgList;

    public MyPlaygroundAdapter(Activity context) {
        this.context = context;
    }

    public void setPlaygroundList(List<Playground> playgroundList) {
        this.playgroundList = playgroundList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return playgroundList == null ? 0 : playgroundList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null or empty list; otherwise it indexes the list directly.
        return playgroundList == null || playgroundList.size() == 0 ? null : playgroundList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PlaygroundViewHolder holder;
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
            holder.tvCommentNum = (TextView) convertView.findViewById(R.id.tvFloorNum);
            holder.tvLoveNum = (TextView) convertView.findViewById(R.id.tvLoveNum);
            holder.rlUserinfo = (RelativeLayout) convertView.findViewById(R.id.rlUserinfo);
            holder.gvImages = (NoScrollGridView) convertView.findViewById(R.id.gvImages);
            holder.ivLove = (ImageView) convertView.findViewById(R.id.ivLove);
            holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rlDetail);


            convertView.setTag(holder);
        } else {
            holder = (PlaygroundViewHolder) convertView.getTag();
        }

        // The listener stores only the position; checkDetail reads the post from playgroundList
        // when the tap happens.
        holder.rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDetail(position);
            }
        });

        final Playground playground = playgroundList.get(position);
        if (TextUtils.isEmpty(playground.getHeadPortrait())) {
            Glide.with(context).load(playground.getHeadPortrait()).placeholder(R.drawable.header_loading).into(holder.ivUserImage);
        } else {
            holder.ivUserImage.setImageResource(R.drawable.header_loading);
        }

        if (playground.getIsAnonymous() == 1) {
            holder.tvUserName.setText(playground.getAnonymousName());
        } else {
            holder.tvUserName.setText(playground.getNickName());
        }

        // Sex 0 shows the boy icon; any other value shows the girl icon.
        if (playground.getSex() == 0) {
            holder.ivSex.setImageResource(R.drawable.home_page_boy);
        } else {
            holder.ivSex.setImageResource(R.drawable.home_page_girl);
        }

        holder.tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " 来自[" + playground.getSchoolName() + "]");
        holder.tvContent.setText(playground.getTitle());
        holder.tvLoveNum.setText(playground.getLikeTimes() + "");
        holder.tvCommentNum.setText(playground.getMessageTimes() + "");

        // Only an authentication value of 2 shows the badge, and it also sets the badge image; 1
        // and every other value hide it.
        if (playground.getIsAuthentication() == 2) {
            holder.ivRealName.setVisibility(View.VISIBLE);
            holder.ivRealName.setImageResource(R.drawable.home_page_realname);
        } else if (playground.getIsAuthentication() == 1) {
            holder.ivRealName.setVisibility(View.GONE);
        }else{
            holder.ivRealName.setVisibility(View.GONE);
        }
        // Only the grade string "0" hides the level; any other value shows it as "Lv" followed by
        // the grade.
        if (TextUtils.equals("0", playground.getGrade())) {
            //等级设置隐藏
            holder.ivLevel.setVisibility(View.GONE);
        } else {
            holder.ivLevel.setVisibility(View.VISIBLE);
            holder.ivLevel.setText("Lv" + playground.getGrade());
        }
        // This runs after the earlier avatar branch, so it decides what the row shows. A non-empty
        // URL loads through Glide with header_loading as placeholder; an empty one shows
        // header_loading directly.
        if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
            Glide.with(context).load(playground.getHeadPortrait()).placeholder(R.drawable.header_loading).into(holder.ivUserImage);
        } else {
            holder.ivUserImage.setImageResource(R.drawable.header_loading);
        }




        // The heart always shows the chosen icon, whatever the post's like data says.
        holder.ivLove.setImageResource(R.drawable.details_like_choose);
        // Expects a logged-in user. The post owner sees the selected arrow and everyone else sees
        // the plain arrow.
        if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())) {
            holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow_seleted);
        }else{
            holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow);
        }

        holder.ivItemMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on one's own post does nothing. For another user's post, the host
                // activity's report method is called with the post id.
                if(!TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())){
                    ((MyCollectionActivity)context).show_reportPlyground(playground.getId());
                }
            }
        });


        //填充图片
        playgroundImgList = playgroundList.get(position).getImgList();
        // The grid shows only when there are images. A new adapter gets the list before
        // setAdapter, so getCount never runs on an unset list.
        if (playgroundImgList.size() > 0) {
            holder.gvImages.setVisibility(View.VISIBLE);
            ImagesGridViewAdapter adapter = new ImagesGridViewAdapter(position);
            adapter.setPlaygroundImgList(playgroundImgList);
            holder.gvImages.setAdapter(adapter);
        } else {
            holder.gvImages.setVisibility(View.GONE);
        }




        return convertView;
    }

    /**
     * Reads the post at tap time and passes its "id" and "isAuthentication" to the detail screen.
     */
    void checkDetail(int position) {
        Intent intent = new Intent(context, PlaygroundDetailActivity.class);
        intent.putExtra("id", playgroundList.get(position).getId());
        intent.putExtra("isAuthentication", playgroundList.get(position).getIsAuthentication());
        context.startActivity(intent);
    }

    /**
     * 图片GridView适配器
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
            // The list has no null guard, so setPlaygroundImgList must run before the grid asks
            // for the count.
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
            ImageViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_view_playground_image, null);
                holder = new ImageViewHolder();
                holder.ivPlaygroundImage = (ImageView) convertView.findViewById(R.id.ivPlaygroundImage);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }

            PlaygroundImg img = playgroundImgList.get(position);
            // A null image or an empty small path shows header_loading; otherwise the small path
            // loads through Glide.
            if (img != null && !TextUtils.isEmpty(img.getImgPathSmall())) {
                Glide.with(context).load(img.getImgPathSmall()).placeholder(R.drawable.header_loading).into(holder.ivPlaygroundImage);
            } else {
                holder.ivPlaygroundImage.setImageResource(R.drawable.header_loading);
            }

            holder.ivPlaygroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击图片事件
                    ArrayList<String> list = new ArrayList<>();
                    // Builds the full-size paths when the tap happens. The captured position is
                    // this image's index in the grid, so tapping the second image sends 1 and the
                    // viewer opens there.
                    for (int i = 0; i < playgroundImgList.size(); i++) {
                        String imgPath = playgroundImgList.get(i).getImgPath();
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
     * Child views of one post row, looked up once at inflation and reused whenever the row is
     * recycled.
     */
    class PlaygroundViewHolder {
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
        RelativeLayout rlUserinfo;
        NoScrollGridView gvImages;
        ImageView ivLove;
        RelativeLayout rlDetail;
    }
}
