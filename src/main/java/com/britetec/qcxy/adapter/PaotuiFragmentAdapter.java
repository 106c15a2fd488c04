/*
 * Shows a RecyclerView list of tasks below a banner header. The header holds a ViewPager of
 * IndexImage pages with a dot indicator and a caption, and each row shows one NearTask with its
 * poster, status tag, gender limit, price, counts and labels. The adapter builds one holder type
 * for the header and one for rows. It passes its banner list and its single ViewPagerAutoScroll
 * into the header holder. Tapping a row opens the task details screen after a login check, and
 * tapping an avatar opens the poster's user center.
 */
package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.support.loadmore.ILoadMoreAdapter;
import com.beanu.arad.support.recyclerview.adapter.BaseHeadLoadMoreAdapter;
import com.beanu.arad.support.viewpager.tricks.ViewPagerAutoScroll;
import com.bumptech.glide.Glide;
import com.britetec.baselibrary.widget.CircleIndicator;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PaotuiDetailsActivity;
import com.britetec.qcxy_old.entity.IndexImage;
import com.britetec.qcxy_old.entity.NearTask;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.view.CropCircleTransformation;

import java.util.List;

public class PaotuiFragmentAdapter extends BaseHeadLoadMoreAdapter<NearTask, PaotuiFragmentAdapter.ViewHolder> {
    /**
     * The caller's banner list, kept by reference rather than copied; the header holder passes
     * this same list on to its pager adapter.
     */
    private List<IndexImage> mIndexImages;
    /**
     * Created once per adapter and handed the header's ViewPager when a header holder is built;
     * outside code reaches it through getViewPagerAutoScroll.
     */
    private ViewPagerAutoScroll mViewPagerAutoScroll;
    /**
     * Most recently created header holder; it stays null until onCreateHeaderViewHolder first
     * runs, so getHeaderViewHolder can return null.
     */
    HeaderViewHolder mHeaderViewHolder;

    public PaotuiFragmentAdapter(Context context, List<NearTask> list, List<IndexImage> indexImages, ILoadMoreAdapter loadMoreAdapter) {
        super(context, list, loadMoreAdapter);
        mIndexImages = indexImages;
        mViewPagerAutoScroll = new ViewPagerAutoScroll();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The holder is stored before it is returned so that getHeaderViewHolder can hand it out.
        mHeaderViewHolder = new HeaderViewHolder(
                inflater.inflate(R.layout.paotui_header, parent, false),
                mIndexImages);
        return mHeaderViewHolder;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.paotui_fragment_item, parent, false));
    }

    /**
     * The header has no per-position data, so binding it only refreshes the banner pager.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).bind();
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position) {
        // position is used as it stands, as the index into the inherited task list.
        holder.bind(list.get(position));
    }

    public ViewPagerAutoScroll getViewPagerAutoScroll() {
        return mViewPagerAutoScroll;
    }

    public HeaderViewHolder getHeaderViewHolder() {
        return mHeaderViewHolder;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.header_viewpager)
        ViewPager mHeaderViewpager;
        @InjectView(R.id.tvTitle)
        TextView mTvTitle;
        @InjectView(R.id.circle_indictor)
        CircleIndicator mCircleIndictor;

        List<IndexImage> indexImages;
        ViewPagerImageAdapter pagerAdapter;

        HeaderViewHolder(View itemView, List<IndexImage> indexImages) {
            super(itemView);
            // Injection comes first because every later line in this constructor reads the
            // injected views.
            ButterKnife.inject(this, itemView);
            this.indexImages = indexImages;
            pagerAdapter = new ViewPagerImageAdapter(context, this.indexImages);
            mHeaderViewpager.setAdapter(pagerAdapter);
            // Only page selection is handled: each newly selected page updates the caption.
            mHeaderViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setTitle(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Keeps up to three pages on each side of the current one alive, so nearby banner
            // pages aren't rebuilt while swiping.
            mHeaderViewpager.setOffscreenPageLimit(3);
            mCircleIndictor.setViewPager(mHeaderViewpager);
            // Gives this pager to the adapter-wide scroller, tying the scroller to the most
            // recently built header.
            mViewPagerAutoScroll.setmViewPager(mHeaderViewpager);
            // onPageSelected does not fire for the page shown first, so the first caption is set
            // here.
            setTitle(0);
        }

        /**
         * A null or empty list leaves the caption as it is. Otherwise position indexes the list
         * directly, so selecting page 2 shows the title of indexImages.get(2).
         */
        private void setTitle(int position) {
            if (indexImages != null && indexImages.size() > 0) {
                mTvTitle.setText(indexImages.get(position).getTitle());
            }
        }

        public ViewPagerImageAdapter getPagerAdapter() {
            return pagerAdapter;
        }

        void bind() {
            // Redraws the banner pages so changes to the shared list appear.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tag)
        TextView mTag;
        @InjectView(R.id.tag_sex)
        TextView mTagSex;
        @InjectView(R.id.header)
        ImageView mHeader;
        @InjectView(R.id.tv_name)
        TextView mTvName;
        @InjectView(R.id.ivSex)
        ImageView mIvSex;
        @InjectView(R.id.iv_realname)
        ImageView isRealname;
        @InjectView(R.id.ivLevel)
        TextView ivLv;
        @InjectView(R.id.tv_time)
        TextView createTime;
        @InjectView(R.id.tv_school)
        TextView school;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.price)
        TextView price;
        @InjectView(R.id.taskLable)
        TextView lable;
        @InjectView(R.id.look)
        TextView look_num;
        @InjectView(R.id.leave_msg)
        TextView msg_num;
        @InjectView(R.id.foot_layout)
        LinearLayout footLayout;
        @InjectView(R.id.ll_paotui_layout)
        LinearLayout ll_paotui_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bind(final NearTask nearTask) {
            int isAnonymous = nearTask.getIsAnonymous();
            int sex = nearTask.getSex();
            // footLayout is hidden on every bind; nothing in this adapter shows it again.
            footLayout.setVisibility(View.GONE);

            // Sex 0 picks the boy icon; any other value picks the girl icon.
            if (sex == 0) {
                mIvSex.setImageResource(R.drawable.home_page_boy);
            } else {
                mIvSex.setImageResource(R.drawable.home_page_girl);
            }
            // Only authentication status 2 shows the real-name badge. Every other value hides it,
            // which also resets a reused row.
            if (nearTask.getIsAuthentication() == 2) {
                isRealname.setVisibility(View.VISIBLE);
            } else {
                isRealname.setVisibility(View.GONE);
            }

            // Grade "0" hides the level text. Any other grade shows it with a prefix, so "3"
            // becomes "Lv3". getGrade must return a non-null value for this equals call.
            if (nearTask.getGrade().equals("0")) {
                ivLv.setVisibility(View.GONE);
            } else {
                ivLv.setVisibility(View.VISIBLE);
                ivLv.setText("Lv" + nearTask.getGrade());
            }

            // isAnonymous 0 shows the nickname; any other value shows the anonymous name.
            if (isAnonymous == 0) {
                mTvName.setText(nearTask.getNickName());
            } else {
                mTvName.setText(nearTask.getAnonymousName());
            }
            content.setText(nearTask.getTitle());
            // DateUtil.timeLogic turns the raw creation time into the text that is shown.
            createTime.setText(DateUtil.timeLogic(nearTask.getCreatetime()));
            school.setText(nearTask.getSchoolName());

            // Maps the status text to the tag. "未支付" shows "待支付" in orange, and "新发布" shows the
            // task type, colored by type. "被抢啦" shows "进行中", "已结单" shows "已完成", and "已送达" keeps
            // its text in green. Any other status falls through to "已取消" in gray.
            if (nearTask.getStatusCn().equals("未支付")) {
                mTag.setText("待支付");
                mTag.setTextColor(context.getResources().getColor(R.color.orange));
                mTag.setBackgroundResource(R.drawable.paotui_tag_shape_light_orange);
            } else if (nearTask.getStatusCn().equals("新发布")) {
                mTag.setText(nearTask.getTypeCN());
                // TextUtils.equals handles a null type. "快递", "餐饮" and "办事" each get their own
                // color and background; any other type gets the "快递" text color on the light
                // orange background.
                if (TextUtils.equals("快递", nearTask.getTypeCN())) {
                    mTag.setTextColor(context.getResources().getColor(R.color.text_color_ems));
                    mTag.setBackgroundResource(R.drawable.paotui_tag_shape_ems);
                } else if (TextUtils.equals("餐饮", nearTask.getTypeCN())) {
                    mTag.setTextColor(context.getResources().getColor(R.color.text_color_food));
                    mTag.setBackgroundResource(R.drawable.paotui_tag_shape_food);
                } else if (TextUtils.equals("办事", nearTask.getTypeCN())) {
                    mTag.setTextColor(context.getResources().getColor(R.color.text_color_work));
                    mTag.setBackgroundResource(R.drawable.paotui_tag_shape_work);
                } else {
                    mTag.setTextColor(context.getResources().getColor(R.color.text_color_ems));
                    mTag.setBackgroundResource(R.drawable.paotui_tag_shape_light_orange);
                }
            } else if (nearTask.getStatusCn().equals("被抢啦")) {
                mTag.setText("进行中");
                mTag.setTextColor(context.getResources().getColor(R.color.text_color_underway));
                mTag.setBackgroundResource(R.drawable.paotui_tag_shape_light_yellow);
            } else if (nearTask.getStatusCn().equals("已结单")) {
                mTag.setText("已完成");
                mTag.setTextColor(context.getResources().getColor(R.color.text_color_dark_gray));
                mTag.setBackgroundResource(R.drawable.paotui_tag_shape_light_gray);
            } else if (nearTask.getStatusCn().equals("已送达")) {
                mTag.setText("已送达");
                mTag.setTextColor(context.getResources().getColor(R.color.color_green));
                mTag.setBackgroundResource(R.drawable.paotui_tag_shape_light_green);
            } else {
                mTag.setText("已取消");
                mTag.setTextColor(context.getResources().getColor(R.color.text_color_dark_gray));
                mTag.setBackgroundResource(R.drawable.paotui_tag_shape_light_gray);
            }

            // limitGender 0 hides the gender tag. 1 and 2 show a boys-only or girls-only tag and
            // make it visible. Any other value leaves the tag as it was.
            switch (nearTask.getLimitGender()) {
                case 0: {
                    mTagSex.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    mTagSex.setText("限男生");
                    mTagSex.setTextColor(context.getResources().getColor(R.color.paotui_tag_boy));
                    mTagSex.setBackgroundResource(R.drawable.paotui_tag_shape_boy);
                    mTagSex.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    mTagSex.setText("限女生");
                    mTagSex.setTextColor(context.getResources().getColor(R.color.paotui_tag_girl));
                    mTagSex.setBackgroundResource(R.drawable.paotui_tag_shape_girl);
                    mTagSex.setVisibility(View.VISIBLE);
                    break;
                }
            }
            // Appending "" turns each value into a String before it reaches setText.
            price.setText(nearTask.getRewardMoney() + "");
            look_num.setText(nearTask.getClick() + "");
            msg_num.setText(nearTask.getMessageTimes() + "");
            // Joins label names with commas and no spaces, so names A, B and C become "A,B,C". An
            // empty list sets empty text, and a null list leaves the label's text unchanged.
            if (nearTask.getTaskLabels() != null) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < nearTask.getTaskLabels().size(); i++) {
                    if (i == 0) {
                        stringBuffer.append(nearTask.getTaskLabels().get(0).getName());
                    } else {
                        stringBuffer.append("," + nearTask.getTaskLabels().get(i).getName());
                    }
                }
                lable.setText(stringBuffer);
            }
            // A non-empty portrait URL is loaded and cropped to a circle. Otherwise the
            // placeholder drawable itself is loaded the same way, which replaces any earlier Glide
            // request on this reused ImageView.
            if (!TextUtils.isEmpty(nearTask.getHeadPortrait())) {
                Glide.with(context)
                        .load(nearTask.getHeadPortrait())
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(mHeader);
            } else {
                Glide.with(context)
                        .load(R.drawable.header_loading)
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(mHeader);
            }

            // Listeners are set again on every bind, so each click acts on the task this row shows
            // now.
            mHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatar taps do nothing when isAnonymous is 1. The "from" extra is added only
                    // when the poster's id differs from the id of AppHolder's current user, which
                    // must be present for this comparison.
                    if (nearTask.getIsAnonymous() != 1) {
                        Intent intent = new Intent(context, UserCenterActivity.class);
                        intent.putExtra("userId", nearTask.getUserId());
                        if (!nearTask.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                            intent.putExtra("from", "look");
                        }
                        intent.putExtra("isAnonymous", nearTask.getIsAnonymous());
                        context.startActivity(intent);
                    }
                }
            });

            ll_paotui_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // context is cast to Activity, so the adapter must be built with an Activity
                    // context. The details screen opens only when checkLogin returns true, and it
                    // gets the task id and the authentication status.
                    if (LoginUtils.checkLogin((Activity) context, true)) {
                        Intent intent = new Intent(context, PaotuiDetailsActivity.class);
                        intent.putExtra("taskId", nearTask.getId());
                        intent.putExtra("isAuthentication", nearTask.getIsAuthentication());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
