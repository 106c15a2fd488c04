/*
 * Fills a RecyclerView with one profile header followed by one row per Playground post, with
 * paging left to the base load-more adapter. The caller sets a User, an anonymity flag and a start
 * index, and the header holder reads these when bound to show a photo pager, basic details and
 * three tag groups, hiding any group whose list is empty. Each item row shows one post's author,
 * badges, counts and image grid, and opens PlaygroundDetailActivity on tap. The header holder also
 * hands its pager, indicator, avatar adapter and measured pager height back to adapter fields that
 * the getters expose.
 */
package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.support.glide.transformations.CropCircleTransformation;
import com.beanu.arad.support.loadmore.ILoadMoreAdapter;
import com.beanu.arad.support.log.KLog;
import com.beanu.arad.support.recyclerview.adapter.BaseHeadLoadMoreAdapter;
import com.beanu.arad.widget.LinearLayoutForListView;
import com.bumptech.glide.Glide;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.activity.PlaygroundDetailActivity;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.entity.PlaygroundImg;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.entity.UserInfoImg;
import com.britetec.qcxy_old.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The header is built from the single user field, while items come from the inherited list; the
 * base class decides which holder type each position gets.
 */
public class OtherUserCenterAdapter extends BaseHeadLoadMoreAdapter<Playground, OtherUserCenterAdapter.ItemViewHolder> {


    /**
     * Profile shown in the header; while it is null, the header bind leaves every header view as
     * inflated.
     */
    private User user;
    /**
     * The header treats 1 as anonymous and shows a placeholder name instead of the nickname; any
     * other value shows the nickname.
     */
    private int isAnonymous;
    /**
     * Page to open first in the photo pager; it is also passed on to the avatar adapter.
     */
    private int indexSelected;
    /**
     * Height of the header pager in pixels, recorded after its first layout; it stays 0 until
     * then.
     */
    private int mCoverImageHeight;
    /**
     * The pager and indicator are copied from the header holder when it is created, so they are
     * null before the header exists.
     */
    private ViewPager mViewPager;
    private InkPageIndicator mPageIndicator;
    /**
     * Replaced with a new instance on each header bind that has a user, so callers should read it
     * again after a rebind.
     */
    private UserAvatarAdapter mUserAvatarAdapter;

    public OtherUserCenterAdapter(Context context, List<Playground> list, ILoadMoreAdapter listener) {
        super(context, list, listener);
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header is inflated without attaching to parent, leaving the RecyclerView to add it.
        return new HeaderViewHolder(inflater.inflate(R.layout.header_other_user_center, parent, false));
    }


    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ItemViewHolder(inflater.inflate(R.layout.user_center_dynamic_item, parent, false));
    }


    /**
     * The base adapter hands back the holder made by onCreateHeaderViewHolder, which is why the
     * cast to HeaderViewHolder holds.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerHolder, int position) {
        HeaderViewHolder holder = (HeaderViewHolder) headerHolder;
        // The current user field is read at bind time, so setUser must run before the header is
        // bound for the profile to show.
        holder.bind(user);
    }


    @Override
    public void onBindItemViewHolder(ItemViewHolder holder, int position) {
        // The position is passed straight through and used as a list index in the item holder's
        // bind.
        holder.bind(position);
    }

    /**
     * Only stores the user; nothing here redraws the header, so the change shows on the header's
     * next bind.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Stored without a redraw; the header reads it on its next bind.
     */
    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    /**
     * Stored without a redraw; it sets the pager's starting page on the next header bind.
     */
    public void setIndexSelected(int indexSelected) {
        this.indexSelected = indexSelected;
    }

    /**
     * Returns 0 until the header pager has been laid out once.
     */
    public int getCoverImageHeight() {
        return mCoverImageHeight;
    }


    public ViewPager getViewPager() {
        return mViewPager;
    }

    public InkPageIndicator getPageIndicator() {
        return mPageIndicator;
    }

    public UserAvatarAdapter getUserAvatarAdapter() {
        return mUserAvatarAdapter;
    }

    /**
     * Inner class, so it reads and writes the adapter's fields (context, indexSelected,
     * isAnonymous and the m fields) directly.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.rl_user_center_hobby)
        RelativeLayout rlUserCenterHobby;
        @InjectView(R.id.rl_user_center_shape)
        RelativeLayout rlUserCenterShape;
        @InjectView(R.id.rl_user_center_impression)
        RelativeLayout rlUserCenterImpression;
        @InjectView(R.id.tv_user_detail_name)
        TextView tvUserDetailName;
        @InjectView(R.id.iv_user_detail_sex)
        ImageView ivUserDetailSex;
        @InjectView(R.id.rl_user_detail_sex)
        RelativeLayout rlUserDetailSex;
        @InjectView(R.id.tv_user_detail_age)
        TextView tvUserDetailAge;
        @InjectView(R.id.tv_user_detail_college)
        TextView tvUserDetailCollege;
        @InjectView(R.id.tv_user_detail_major)
        TextView tvUserDetailMajor;
        @InjectView(R.id.viewPager)
        ViewPager viewPager;
        @InjectView(R.id.indicator_guide)
        InkPageIndicator indicatorGuide;
        @InjectView(R.id.ll_bottom)
        LinearLayout llBottom;
        @InjectView(R.id.tv_user_center_signature_content)
        TextView tvUserCenterSignatureContent;
        @InjectView(R.id.tv_user_center_birthday_content)
        TextView tvUserCenterBirthdayContent;
        @InjectView(R.id.tv_user_center_entrance_content)
        TextView tvUserCenterEntranceContent;
        @InjectView(R.id.tv_user_center_love_content)
        TextView tvUserCenterLoveContent;
        @InjectView(R.id.flowtag_user_center_hobby)
        FlowTagLayout flowtagUserCenterHobby;
        @InjectView(R.id.flowtag_user_center_shape)
        FlowTagLayout flowtagUserCenterShape;
        @InjectView(R.id.flowtag_user_center_impression)
        FlowTagLayout flowtagUserCenterImpression;

        //分割线
        @InjectView(R.id.other_line1)
        View otherLine1;
        @InjectView(R.id.other_line2)
        View otherLine2;
        @InjectView(R.id.other_line3)
        View otherLine3;
        @InjectView(R.id.other_line4)
        View otherLine4;
        @InjectView(R.id.other_line5)
        View otherLine5;
        @InjectView(R.id.other_line6)
        View otherLine6;

        /**
         * Views must be injected before the next two lines, which copy the injected pager and
         * indicator into the adapter's fields for its getters.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            mViewPager = viewPager;
            mPageIndicator = indicatorGuide;
        }

        /**
         * Does nothing when user is null. Views hidden here are never made visible again by this
         * method, so a reused holder keeps those views hidden.
         */
        public void bind(User user) {

            if (user != null) {

                // Collects the URLs of the user's images in their stored order; a null image list
                // leaves it empty.
                ArrayList<String> imgPathList = new ArrayList<>();
                if (user.getUserimgs() != null) {
                    for (UserInfoImg userInfoImg : user.getUserimgs()) {
                        imgPathList.add(userInfoImg.getUrl());
                    }
                }
                // With no images, the head portrait becomes the single page, so the pager always
                // gets at least one entry.
                if (imgPathList.size() == 0) {
                    imgPathList.add(user.getHeadPortrait());
                }

                // indexSelected goes to both the avatar adapter and setCurrentItem below.
                mUserAvatarAdapter = new UserAvatarAdapter(context, imgPathList, indexSelected);


                viewPager.setAdapter(mUserAvatarAdapter);
                indicatorGuide.setViewPager(viewPager);
                // The page is selected after the adapter and indicator are attached, so the
                // indicator starts on the same page.
                viewPager.setCurrentItem(indexSelected);

                // The height is unknown until layout has run, so a one-shot global layout listener
                // reads it afterward.
                ViewTreeObserver obs = viewPager.getViewTreeObserver();
                obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Stores the measured pager height for getCoverImageHeight, then
                        // unregisters so later layout passes do not fire again.
                        mCoverImageHeight = HeaderViewHolder.this.viewPager.getHeight();
                        ViewTreeObserver obs = HeaderViewHolder.this.viewPager.getViewTreeObserver();

                        // removeOnGlobalLayoutListener only exists from Jelly Bean on; older
                        // releases need the removeGlobalOnLayoutListener spelling.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            obs.removeOnGlobalLayoutListener(this);
                        } else {
                            obs.removeGlobalOnLayoutListener(this);
                        }
                    }

                });

                tvUserDetailName.setText(user.getNickname());
                // The anonymity flag overrides the nickname set on the previous line with a fixed
                // placeholder.
                if (isAnonymous == 1) {
                    tvUserDetailName.setText("某同学");
                }
                // A sex value of 1 selects the girl icon and background, and every other value
                // selects the boy ones.
                if (user.getSex() == 1) {
                    ivUserDetailSex.setImageResource(R.drawable.girl_9clock);
                    rlUserDetailSex.setBackgroundResource(R.drawable.user_detail_sex_shape_girl);
                } else {
                    ivUserDetailSex.setImageResource(R.drawable.man_9clock);
                    rlUserDetailSex.setBackgroundResource(R.drawable.user_detail_sex_shape_boy);
                }

                // An empty birthday hides the age view; otherwise the age is derived from the year
                // part of the text.
                if (!TextUtils.isEmpty(user.getBirthDay())) {
                    try {
                        String old = user.getBirthDay();
                        // The year is the text before the last 年; for example, if 年 sits at index
                        // 4, the first four characters are parsed as the year.
                        int end = old.lastIndexOf("年");
                        // end > 0 requires 年 to be present and not first; otherwise no age is
                        // written.
                        if (old.length() > 0 && end > 0) {
                            old = old.substring(0, end);
                            int now = Calendar.getInstance().get(Calendar.YEAR);
                            // Age is the current calendar year minus the parsed year, counted in
                            // whole years only, so the month and day are ignored.
                            int age = now - Integer.parseInt(old);
                            tvUserDetailAge.setText("" + age);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only this branch hides the age view; a birthday without 年 leaves it visible
                    // with its old text.
                    tvUserDetailAge.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(user.getSchoolName())) {
                    tvUserDetailCollege.setText(user.getSchoolName());
                } else {
                    tvUserDetailCollege.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(user.getDepartmentName())) {
                    tvUserDetailMajor.setText(user.getDepartmentName());
                } else {
                    tvUserDetailMajor.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(user.getPersonalizedSignature())) {
                    tvUserCenterSignatureContent.setText(user.getPersonalizedSignature());
                }
                // The raw birthday text is shown as-is, including when it is empty.
                tvUserCenterBirthdayContent.setText(user.getBirthDay());
                if (!TextUtils.isEmpty(user.getEntranceYear())) {
                    // The entrance year gets 年 appended for display and is left untouched when
                    // empty.
                    tvUserCenterEntranceContent.setText(user.getEntranceYear() + "年");
                }
                tvUserCenterLoveContent.setText(user.getLoveStateCn());

                //如果数据为空就隐藏相关item
                if (user.getHobbyList().isEmpty()) {
                    // An empty hobby list hides its row and both separators next to it.
                    rlUserCenterHobby.setVisibility(View.GONE);
                    otherLine1.setVisibility(View.GONE);
                    otherLine2.setVisibility(View.GONE);
                }
                //设置兴趣爱好标签的adapter
                FlowTagUseAdapter1 adapter1 = new FlowTagUseAdapter1(context, user.getHobbyList());
                // The adapter is set even when the list is empty, so the tag layout is rebuilt on
                // each bind.
                flowtagUserCenterHobby.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();


                //如果数据为空就隐藏相关item
                if (user.getRecentList().isEmpty()) {
                    // An empty recent list hides its row and its two separators, like the hobby
                    // group above.
                    rlUserCenterShape.setVisibility(View.GONE);
                    otherLine3.setVisibility(View.GONE);
                    otherLine4.setVisibility(View.GONE);
                }
                //设置近况标签的adapter
                FlowTagUseAdapter1 adapter_shape = new FlowTagUseAdapter1(context, user.getRecentList());
                flowtagUserCenterShape.setAdapter(adapter_shape);
                adapter_shape.notifyDataSetChanged();

                //设置数据为空就隐藏相关item
                if (user.getLabels().isEmpty()) {
                    // An empty label list hides the impression row and the last two separators.
                    rlUserCenterImpression.setVisibility(View.GONE);

                    otherLine5.setVisibility(View.GONE);
                    otherLine6.setVisibility(View.GONE);
                }
                //设置印象标签的adapter
                FlowTagUseAdapter2 adapter_impression = new FlowTagUseAdapter2(context, user.getLabels());

                // Impressions use FlowTagUseAdapter2, while the two groups above use
                // FlowTagUseAdapter1.
                flowtagUserCenterImpression.setAdapter(adapter_impression);
                adapter_impression.notifyDataSetChanged();


            }
        }

    }


    /**
     * Holds one post row; its bind reads the adapter's list and context directly.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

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
        @InjectView(R.id.gvImages)
        NoScrollGridView gvImages;
        @InjectView(R.id.ivLove)
        ImageView ivLove;
        @InjectView(R.id.tvLoveNum)
        TextView tvLoveNum;
        @InjectView(R.id.ivFloors)
        ImageView ivFloors;
        @InjectView(R.id.tvFloorNum)
        TextView tvCommentNum;
        @InjectView(R.id.listView_item_playground_hot_comment)
        LinearLayoutForListView mListViewItemPlaygroundHotComment;//热门评论lv
        @InjectView(R.id.rlDetail)
        RelativeLayout rlDetail;//某个广场动态

        /**
         * Injects this row's views so bind can use the fields.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }


        /**
         * position indexes list directly; the click handler below instead derives its index from
         * the adapter position.
         */
        public void bind(int position) {

            KLog.d("动态" + position);

            // Final so the row's post can be captured; the click handler still looks up its post
            // again at click time.
            final Playground playground = list.get(position);

            // The listener is replaced on every bind, so a recycled row never keeps an old post's
            // handler.
            rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlaygroundDetailActivity.class);
                    // The adapter position is shifted down by one for the header row; a result
                    // below zero, such as when the row is no longer in the adapter, returns
                    // without starting anything.
                    int pos = getAdapterPosition() - 1;
                    if (pos < 0) {
                        return;
                    }
                    // Only the post id and its authentication value are passed to the detail
                    // screen.
                    intent.putExtra("id", list.get(pos).getId());
                    intent.putExtra("isAuthentication", list.get(pos).getIsAuthentication());
                    context.startActivity(intent);
                }
            });


            // Both branches crop the avatar to a circle, and an empty portrait URL loads the
            // loading drawable itself.
            if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
                Glide.with(context).
                        load(playground.getHeadPortrait())
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(ivUserImage);
            } else {
                Glide.with(context).
                        load(R.drawable.header_loading)
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(ivUserImage);
            }

            // An anonymity value of 0 shows the nickname, and any other value shows the anonymous
            // name.
            if (playground.getIsAnonymous() == 0) {
                tvUserName.setText(playground.getNickName());
            } else {
                tvUserName.setText(playground.getAnonymousName());
            }

            // In these rows, sex 0 means boy and any other value means girl, which is the reverse
            // test of the header's check for 1.
            if (playground.getSex() == 0) {
                ivSex.setImageResource(R.drawable.home_page_boy);
            } else {
                ivSex.setImageResource(R.drawable.home_page_girl);
            }

            // The text is the relative time from DateUtil followed by the school in brackets.
            tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " 来自[" + playground.getSchoolName() + "]");
            tvContent.setText(playground.getTitle());

            tvLoveNum.setText(playground.getLikeTimes() + "");
            // With at least one comment, the count shows in green with the active icon; with none,
            // the gray 评论 label shows instead.
            if (playground.getMessageTimes() > 0) {
                ivFloors.setImageResource(R.drawable.messag_down);
                tvCommentNum.setText(playground.getMessageTimes() + "");
                tvCommentNum.setTextColor(context.getResources().getColor(R.color.color_green));
            } else {
                ivFloors.setImageResource(R.drawable.messag_normal);
                tvCommentNum.setText("评论");
                tvCommentNum.setTextColor(context.getResources().getColor(R.color.text_color_dark_gray));
            }

            //2=已认证 1=未认证 3=专业认证
            if (playground.getIsAuthentication() == 2) {
                // Values 2 and 3 show two different badges; 1 and any other value hide the badge.
                ivRealName.setVisibility(View.VISIBLE);
                ivRealName.setImageResource(R.drawable.home_page_realname);
            } else if (playground.getIsAuthentication() == 1) {
                ivRealName.setVisibility(View.GONE);
            } else if (playground.getIsAuthentication() == 3) {
                ivRealName.setVisibility(View.VISIBLE);
                ivRealName.setImageResource(R.drawable.trueshop_me);
            } else {
                ivRealName.setVisibility(View.GONE);
            }

            // An empty grade or "0" hides the level; for example, grade "3" shows as Lv3.
            if (!TextUtils.isEmpty(playground.getGrade()) && !TextUtils.equals("0", playground.getGrade())) {
                ivLevel.setVisibility(View.VISIBLE);
                ivLevel.setText("Lv" + playground.getGrade());
            } else {
                ivLevel.setVisibility(View.GONE);
            }

            // The same post as the one above, fetched again from list by position.
            List<PlaygroundImg> playgroundImgList = list.get(position).getImgList();

            //设置九宫格加载小图
            if (playgroundImgList.size() > 0) {
                // The grid is shown only for posts with at least one image; otherwise it is
                // hidden.
                gvImages.setVisibility(View.VISIBLE);
                // context is cast to Activity here, so this adapter must be built with an Activity
                // whenever a post has images.
                PersonalDynamicsImgAdapter adapter = new PersonalDynamicsImgAdapter(context, ((Activity) context), position);
                adapter.setPlaygroundImgList(playgroundImgList);
                // The column count is whatever the image adapter returns as the view type for its
                // first item.
                gvImages.setNumColumns(adapter.getItemViewType(0));
                gvImages.setAdapter(adapter);
            } else {
                gvImages.setVisibility(View.GONE);
            }

        }
    }

}
