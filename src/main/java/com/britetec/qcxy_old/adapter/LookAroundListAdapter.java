/*
 * Fills a list of market posts, one FealMarket per row, and reuses row views through a holder
 * stored in each view's tag. Each bind copies the post's prices, author, school, counters and
 * badges into the row. It also nests two horizontal strips, thumbnails from MyListAdapter and
 * labels from MyLabelAdapter, each given a fresh adapter per bind. Clicks lead to three screens: a
 * thumbnail opens PhotoCheckActivity with the full-size paths and the tapped index, and the avatar
 * opens UserCenterActivity. The row opens ProductDetailActivity only after LoginUtils.checkLogin
 * passes. Rows appear only after setFealMarkets supplies a list, since a null list counts as 0.
 */
package com.britetec.qcxy_old.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PhotoCheckActivity;
import com.britetec.qcxy_old.activity.ProductDetailActivity;
import com.britetec.qcxy_old.entity.FealMarket;
import com.britetec.qcxy_old.entity.FealMarketLable;
import com.britetec.qcxy_old.entity.LookAroundImages;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.view.CropCircleTransformation;
import com.britetec.qcxy_old.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class LookAroundListAdapter extends BaseAdapter {

    private List<FealMarket> fealMarkets;
    /**
     * Used here only to inflate label cells through MyLabelAdapter; row inflation and navigation
     * use the parent's context instead.
     */
    private Activity activity;

    public LookAroundListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setFealMarkets(List<FealMarket> fealMarkets) {
        // Replaces the list reference and refreshes, so every visible row is bound again from the
        // new data.
        this.fealMarkets = fealMarkets;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == fealMarkets ? 0 : fealMarkets.size();
    }

    @Override
    public Object getItem(int position) {
        return fealMarkets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final MyHolder holder;
        // Fetched before the holder step because the anonymity flag and every binding below read
        // from this post.
        final FealMarket fealMarket = fealMarkets.get(position);
        int isAnonymous = fealMarket.getIsAnonymous();
        // Views are looked up only when a new row is inflated; a recycled row reuses the views
        // saved in its tag. Each binding below must therefore overwrite what the previous post
        // left, which is why most fields set a value in both branches.
        if (convertView == null) {
            holder = new MyHolder();
            convertView = View.inflate(parent.getContext(), R.layout.look_around_item, null);

            //1.原价使用中划线
           holder.oldPrice= (TextView) convertView.findViewById(R.id.old_price);
            holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.parent_layout);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.sex = (ImageView) convertView.findViewById(R.id.ivSex);
            holder.name = (TextView) convertView.findViewById(R.id.tvUserName);
            holder.school = (TextView) convertView.findViewById(R.id.tv_school);
             //喜欢数量
            holder.like = (TextView) convertView.findViewById(R.id.tvLoveNum);
            holder.ivLevel = (TextView) convertView.findViewById(R.id.ivLevel);
            holder.commentnum = (TextView) convertView.findViewById(R.id.comment_num);
            holder.listview = (HorizontalListView) convertView.findViewById(R.id.listview);
            holder.headview = (ImageView) convertView.findViewById(R.id.header);
            holder.ivLove = (ImageView) convertView.findViewById(R.id.ivLove);
            holder.ivShare = (ImageView) convertView.findViewById(R.id.ivShare);

            holder.ivRealName = (ImageView) convertView.findViewById(R.id.ivRealName);
            holder.horizontal_listview = (HorizontalListView) convertView.findViewById(R.id.horizontal_listview);

            holder.search_tab= (RelativeLayout) convertView.findViewById(R.id.search_tab);

            convertView.setTag(holder);

        } else {
            holder = (MyHolder) convertView.getTag();
        }

        //** 图片处理
        final ArrayList<String> paths = new ArrayList<>();
        // paths collects each image's full-size imgPath for the viewer, while the strip shows
        // imgPathSmall. Both follow the same order, so three images give three entries indexed
        // like the thumbnails.
        if(null != fealMarket.getImgList() && fealMarket.getImgList().size()>0) {
            for (int i = 0; i < fealMarket.getImgList().size(); i++)
                paths.add(fealMarket.getImgList().get(i).getImgPath());
        }
        if (null != fealMarket.getImgList() && fealMarket.getImgList().size() > 0) {
            // Hiding the strip when a post has no images keeps a recycled row from showing the
            // previous post's thumbnails.
            holder.listview.setVisibility(View.VISIBLE);
            holder.listview.setAdapter(new MyListAdapter(fealMarket.getImgList()));
            holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener's position parameter shadows the row's position, so the value
                    // sent as position is the tapped thumbnail's index; the full-size paths go out
                    // as list.
                    Intent intent = new Intent(parent.getContext(), PhotoCheckActivity.class);
                    intent.putExtra("position", position);
                    if (paths != null && paths.size() > 0) ;
                    if (paths != null && paths.size() > 0) {
                        intent.putExtra("list", paths);
                    }
                    ((Activity)parent.getContext()).startActivity(intent);
                }
            });
        } else {
            holder.listview.setVisibility(View.GONE);
        }

        // A missing avatar URL loads the local placeholder through Glide with the same circle
        // crop, which also replaces whatever a recycled row showed.
        if (!TextUtils.isEmpty(fealMarket.getHeadPortrait())) {
            Glide.with(parent.getContext().getApplicationContext()).load(fealMarket.getHeadPortrait())
                    .placeholder(R.drawable.header_loading)//加载默认用户图片
                    .bitmapTransform(new CropCircleTransformation(parent.getContext().getApplicationContext()))//圆形图片
                    .into(holder.headview);
        } else {
            Glide.with(parent.getContext().getApplicationContext()).load(R.drawable.header_loading)//加载默认本地头像
                    .placeholder(R.drawable.header_loading)
                    .bitmapTransform(new CropCircleTransformation(parent.getContext().getApplicationContext()))//圆形图片
                    .into(holder.headview);
        }

        //1.性别
        if(fealMarket.getSex() == 1){
            // Sex value 1 picks the girl icon; every other value picks the boy icon.
            holder.sex.setImageResource(R.drawable.home_page_girl);
        }else {
            holder.sex.setImageResource(R.drawable.home_page_boy);
        }

        //2.价格,中划线
       holder.oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setPaintFlags replaces the view's paint flags with strike-through alone. Both prices get
        // a ¥ prefix, so a value of 99 shows as ¥99.
        holder.oldPrice.setText("¥"+fealMarket.getOriginalPrice());
        holder.price.setText("¥"+fealMarket.getSellingPrice());
        //3.用户名称
        if(isAnonymous == 1){
            // isAnonymous 1 shows the anonymous name; any other value shows the nickname.
            holder.name.setText(fealMarket.getAnonymousName());
        }else {
            holder.name.setText(fealMarket.getNickName());
        }

        //3.5 点击图片用户个人主页
        holder.headview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id always goes along. from=look is added only when nobody is logged in
                // or the author is another user, and the null test comes first so getId is never
                // called on a missing user. The anonymity flag is forwarded too.
                Intent intent = new Intent(parent.getContext(),UserCenterActivity.class);
                intent.putExtra("userId", fealMarket.getUserId());
                if (AppHolder.getInstance().getUser() == null
                        || !fealMarket.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                    intent.putExtra("from", "look");
                }
                intent.putExtra("isAnonymous",fealMarket.getIsAnonymous());
                parent.getContext().startActivity(intent);

            }
        });

        // A positive comment count shows the number in green with the messag_down icon; zero or
        // less shows the word 评论 in gray with the normal icon.
        if(fealMarket.getMessageTimes()>0){
            holder.commentnum.setText(""+fealMarket.getMessageTimes());
            holder.commentnum.setTextColor(parent.getResources().getColor(R.color.color_green));
            holder.ivShare.setImageResource(R.drawable.messag_down);
        }else{
            holder.commentnum.setText("评论");
            holder.commentnum.setTextColor(parent.getResources().getColor(R.color.text_color_dark_gray));
            holder.ivShare.setImageResource(R.drawable.messag_normal);
        }

        //4.上传时间和学校
        holder.school.setText( DateUtil.timeLogic(fealMarket.getCreatetime()) + "  来自["+fealMarket.getSchoolName()+"]");
        //5.喜欢数量
        holder.like.setText(""+fealMarket.getLikeTimes());

        //6.实名认证
        if(fealMarket.getIsAuthentication() == 2){
            // Only isAuthentication 2 shows the real-name badge; any other value hides it.
            holder.ivRealName.setVisibility(View.VISIBLE);
        }else{
            holder.ivRealName.setVisibility(View.GONE);
        }

        //7.等级
        if(TextUtils.equals("0",fealMarket.getGrade())){
            // Grade "0" hides the level tag; any other grade shows it with an Lv prefix, so "3"
            // becomes Lv3.
            holder.ivLevel.setVisibility(View.GONE);
        }else {
            holder.ivLevel.setVisibility(View.VISIBLE);
            holder.ivLevel.setText("Lv"+fealMarket.getGrade());
        }

        //10.标签
        MyLabelAdapter labelAdapter = new MyLabelAdapter(activity);
        // A new label adapter is built on every bind, so the strip always reflects this post's
        // labels even in a recycled row.
        labelAdapter.setFealMarketLables(fealMarket.getLabels());
        holder.horizontal_listview.setAdapter(labelAdapter);

        //8.整条
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin is called with true, and the detail screen opens only when it returns
                // true. The id and the authentication flag go into the intent only when the id is
                // non-empty.
                if(LoginUtils.checkLogin((Activity) parent.getContext(),true)){
                    final Intent intent=new Intent();
                    intent.setClass(parent.getContext(),ProductDetailActivity.class);
                    if(!TextUtils.isEmpty(fealMarket.getId())){
                        final String fealMarketsBeanId=fealMarket.getId();
                        intent.putExtra("fealMarketId",fealMarketsBeanId);
                        intent.putExtra("isAuthentication",fealMarket.getIsAuthentication());
                    }

                    parent.getContext().startActivity(intent);
                }
            }
        });

        if(!TextUtils.isEmpty(fealMarket.getName())){
            holder.content.setText(fealMarket.getName());
        }

        //9判断是否喜欢

        if(AppHolder.getInstance().getUser()==null){
            // With no logged-in user the plain heart shows whatever isLike holds; otherwise isLike
            // 1 shows the chosen heart and any other value the plain one.
            holder.ivLove.setImageResource(R.drawable.details_like);
        }else{
            if(fealMarket.getIsLike()==1){
                holder.ivLove.setImageResource(R.drawable.details_like_choose);

            }else{
                holder.ivLove.setImageResource(R.drawable.details_like);
            }
        }

        return convertView;
    }

    class MyHolder {
        LinearLayout parentLayout;
        TextView oldPrice,share,content,price,name,school,like,ivLevel,commentnum;
        ImageView sex,headview,ivLove,ivShare,ivRealName;
        HorizontalListView listview,horizontal_listview;
        RelativeLayout  rlFloors;
        RelativeLayout search_tab;
    }


    class MyListAdapter extends BaseAdapter {
        /**
         * Images of one post; a null list gives an empty strip through getCount.
         */
        private List<LookAroundImages> lookAroundImages;

        public MyListAdapter(List<LookAroundImages> imglist) {
            this.lookAroundImages = imglist;
        }

        @Override
        public int getCount() {
            return null == lookAroundImages ? 0 : lookAroundImages.size();
        }

        @Override
        public Object getItem(int position) {
            return lookAroundImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListHolder holder;
            if (null == convertView) {
                holder = new ListHolder();
                convertView = View.inflate(parent.getContext(), R.layout.lookaround_horizontal_item, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.imageView);
               convertView.setTag(holder);
            } else {
                holder = (ListHolder) convertView.getTag();
            }

            // Thumbnails load imgPathSmall with loading_img as the placeholder. An empty path sets
            // loading_img directly, so a recycled cell drops its previous image.
            if (!TextUtils.isEmpty(lookAroundImages.get(position).getImgPathSmall())) {
                Glide.with(parent.getContext().getApplicationContext()).load(lookAroundImages.get(position).getImgPathSmall())
                        .placeholder(R.drawable.loading_img)
                        .into(holder.iv);
            } else {
                holder.iv.setImageResource(R.drawable.loading_img);
            }

            return convertView;
        }


        class ListHolder {
           ImageView iv;

        }
    }

    /**
     * fealmatket 标签内容
     */
    class MyLabelAdapter extends BaseAdapter{

        /**
         * Labels of one post shown as text chips; a null list gives no chips.
         */
        private List<FealMarketLable> fealMarketLables;
        private Activity activity;
        public MyLabelAdapter(Activity activity) {
            this.activity=activity;
        }

        public void setFealMarketLables(List<FealMarketLable> fealMarketLables) {
            this.fealMarketLables = fealMarketLables;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return null == fealMarketLables ? 0 : fealMarketLables.size();
        }

        @Override
        public Object getItem(int position) {
            return fealMarketLables.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyLableHodler hodler;
            final FealMarketLable fealMarketLable=fealMarketLables.get(position);

            if(null == convertView){
                hodler=new MyLableHodler();
                // Label cells inflate with the outer activity rather than the parent's context.
                convertView=View.inflate(activity,R.layout.fealmarket_detail_lable_item,null);
                hodler.tvLable= (TextView) convertView.findViewById(R.id.textLabel);

                convertView.setTag(hodler);
            }else{
                hodler= (MyLableHodler) convertView.getTag();
            }

            // Backgrounds alternate by position, even positions orange and odd ones green, so
            // three labels come out orange, green, orange.
            if (position%2==0){
                hodler.tvLable.setText(fealMarketLable.getName());
               hodler.tvLable.setBackgroundResource(R.drawable.round_orange_bg_radius4_shape);
            }else{
                hodler.tvLable.setText(fealMarketLable.getName());
               hodler.tvLable.setBackgroundResource(R.drawable.round_green_bg_radius4_shape);
            }
            return convertView;
        }

        class MyLableHodler{
            TextView tvLable;
        }
    }
}
