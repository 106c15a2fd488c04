/*
 * Adapts a list of Playground posts for a load-more RecyclerView on the search screen. Each
 * ViewItem is inflated from the playground item layout, has its views bound by ButterKnife, and is
 * filled from one post by bindItem. Tapping a tag in the text opens SearchShuoShuoActivity for
 * that label, and the avatar opens the poster's user center. The content and reply areas open the
 * post detail, and the like area hands the click to the presenter, which is the load-more listener
 * given to the constructor and shared by every row.
 */
package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.support.loadmore.ILoadMoreAdapter;
import com.beanu.arad.support.recyclerview.adapter.BaseLoadMoreAdapter;
import com.beanu.arad.widget.LinearLayoutForListView;
import com.bumptech.glide.Glide;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy.mvp.presenter.ShuoshuoPresenterImpl;
import com.britetec.qcxy.support.widget.TextViewFixTouchConsume;
import com.britetec.qcxy.ui.shuoshuo.SearchShuoShuoActivity;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PlaygroundDetailActivity;
import com.britetec.qcxy_old.entity.Label;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.entity.PlaygroundImg;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.view.CropCircleTransformation;

import java.util.List;

public class ShuoshuoSearchAdapter extends BaseLoadMoreAdapter<Playground, ShuoshuoSearchAdapter.ViewItem> {


    /**
     * Set only when the load-more listener is a ShuoshuoPresenterImpl and null otherwise; the like
     * click handler in bindItem calls it.
     */
    private ShuoshuoPresenterImpl mPresenter;

    public ShuoshuoSearchAdapter(Context context, List<Playground> list, ILoadMoreAdapter listener) {
        super(context, list, listener);
        if (listener instanceof ShuoshuoPresenterImpl) {
            this.mPresenter = (ShuoshuoPresenterImpl) listener;
        }
    }


    @Override
    public ViewItem onCreateItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed so
        // the layout's own size parameters apply.
        return new ViewItem(inflater.inflate(R.layout.item_view_playground_with_images, parent, false));
    }

    @Override
    public void onBindItemViewHolder(ViewItem holder, int position) {
        holder.bindItem(getItem(position), position);
    }

    class ViewItem extends RecyclerView.ViewHolder {
        @InjectView(R.id.gvImages)
        NoScrollGridView gvImages;
        @InjectView(R.id.tvContent)
        TextViewFixTouchConsume tvContent;
        @InjectView(R.id.ivUserImage)
        ImageView ivUserImage;
        @InjectView(R.id.rlDetail)
        RelativeLayout rlDetail;
        @InjectView(R.id.rlImage)
        RelativeLayout rlImage;
        @InjectView(R.id.tvUserName)
        TextView tvUserName;
        @InjectView(R.id.ivSex)
        ImageView ivSex;
        @InjectView(R.id.tvTimeAndUniversity)
        TextView tvTimeAndUniversity;
        @InjectView(R.id.ivFloors)
        ImageView ivFloors;
        @InjectView(R.id.tvFloorNum)
        TextView tvCommentNum;// 评论
        @InjectView(R.id.rlUserinfo)
        RelativeLayout rlUserinfo;
        @InjectView(R.id.ivLevel)
        TextView ivLevel;
        /**
         * 点赞
         * */
        @InjectView(R.id.tvLoveNum)
        TextView tvLoveNum;
        @InjectView(R.id.ivLove)
        ImageView ivLove;
        @InjectView(R.id.ivRealName)
        ImageView ivRealName;
        @InjectView(R.id.rlReply)
        RelativeLayout rlReply;
        @InjectView(R.id.rlLike)
        RelativeLayout rlLike;
        @InjectView(R.id.ivItemMenu)
        ImageView ivItemMenu;
        @InjectView(R.id.img_type)
        ImageView mImageViewType;

        @InjectView(R.id.listView_item_playground_hot_comment)
        LinearLayoutForListView mLayoutForListView;


        public ViewItem(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Every view is set in both branches of each check, since a recycled holder still shows
         * the previous post until overwritten. Click listeners are replaced on each bind and
         * capture this post and position.
         */
        public void bindItem(final Playground playground, final int position) {

            // A value of 0 shows the real nickname and any other value shows the anonymous name.
            // The avatar click below tests against 1 instead, so a value such as 2 shows the
            // anonymous name but still opens the profile.
            if (playground.getIsAnonymous() == 0) {// 非匿名发布
                tvUserName.setText(playground.getNickName());
            } else {
                tvUserName.setText(playground.getAnonymousName());
            }
            // 0 picks the boy icon and every other value the girl icon.
            if (playground.getSex() == 0) {
                ivSex.setImageResource(R.drawable.home_page_boy);
            } else {
                ivSex.setImageResource(R.drawable.home_page_girl);
            }
            tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " 来自["
                    + playground.getSchoolName() + "]");
            tvLoveNum.setText(playground.getLikeTimes() + "");
            // setText with the title replaces whatever a recycled row held, and the appends below
            // rely on that; without it, tags from earlier posts would pile up.
            tvContent.setText(playground.getTitle());
            // System labels come first, each written as "#name;" except the last one when there
            // are no user labels, so the separator runs across both lists. Labels A and B with no
            // user labels give "#A; #B ", and adding user label C gives "#A; #B; #C ". Both
            // getLabels and getUserLabels are read for size here, so neither may be null.
            for (int i = 0; i < playground.getLabels().size(); i++) {
                final Label label = playground.getLabels().get(i);
                String content;
                if (i == playground.getLabels().size() - 1 && playground.getUserLabels().size() == 0) {
                    content = "#" + label.getName();
                } else {
                    content = "#" + label.getName() + ";";
                }
                SpannableString spannableString = new SpannableString(content);
                // Copied into a final local so the anonymous span can capture it; the title extra
                // keeps the trailing ";" when there is one.
                final String finalContent = content;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent search_intent = new Intent(context, SearchShuoShuoActivity.class);
                        search_intent.putExtra("labelId", label.getId());
                        search_intent.putExtra("title", finalContent);
                        context.startActivity(search_intent);
                    }
                };
                // The span covers the whole tag and is exclusive at both ends, so the space
                // appended next is not clickable.
                spannableString.setSpan(clickableSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.append(spannableString);
                tvContent.append(" ");
            }
            // User labels follow, with ";" after every one but the last; each opens the same
            // search screen keyed by its own label id.
            for (int i = 0; i < playground.getUserLabels().size(); i++) {
                final Label label = playground.getUserLabels().get(i);
                final String content;
                if (i == playground.getUserLabels().size() - 1) {
                    content = "#" + label.getName();
                } else {
                    content = "#" + label.getName() + ";";
                }
                SpannableString spannableString = new SpannableString(content);
                final String finalContent = content;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent search_intent = new Intent(context, SearchShuoShuoActivity.class);
                        search_intent.putExtra("labelId", label.getId());
                        search_intent.putExtra("title", finalContent);
                        context.startActivity(search_intent);
                    }
                };
                spannableString.setSpan(clickableSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.append(spannableString);
                tvContent.append(" ");
            }
            // Without a movement method, the ClickableSpans appended above would not receive taps.
            tvContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            // A count of 0 shows the word 评论 in dark gray with the normal icon; any other count
            // shows the number in green with the other icon.
            if (playground.getMessageTimes() == 0) {
                ivFloors.setImageResource(R.drawable.messag_normal);
                tvCommentNum.setText("评论");
                tvCommentNum.setTextColor(context.getResources().getColor(R.color.text_color_dark_gray));
            } else {
                ivFloors.setImageResource(R.drawable.messag_down);
                tvCommentNum.setText(playground.getMessageTimes() + "");
                tvCommentNum.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            // Values 2 and 3 show the badge with different drawables; 1 and any other value hide
            // it.
            if (playground.getIsAuthentication() == 2) {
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
            // TextUtils.isEmpty also covers null, so a missing grade or "0" hides the level; a
            // grade of "5" shows "Lv5".
            if (!TextUtils.isEmpty(playground.getGrade()) && !TextUtils.equals("0", playground.getGrade())) {
                ivLevel.setVisibility(View.VISIBLE);
                ivLevel.setText("Lv" + playground.getGrade());
            } else {
                ivLevel.setVisibility(View.GONE);
            }

            // With no avatar URL, the placeholder drawable is itself loaded through Glide rather
            // than set directly. This replaces any request still running for the recycled view, so
            // it cannot later paint the previous user's picture. Both paths crop the image to a
            // circle.
            if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
                Glide.with(context).load(playground.getHeadPortrait()).placeholder(R.drawable.header_loading).bitmapTransform(new CropCircleTransformation(context)).into(ivUserImage);
            } else {
                Glide.with(context).load(R.drawable.header_loading).placeholder(R.drawable.header_loading).bitmapTransform(new CropCircleTransformation(context)).into(ivUserImage);
            }
            // 0 shows the unliked heart; any other value shows the chosen one.
            if (playground.getIsLike() == 0) {
                ivLove.setImageResource(R.drawable.details_like);
            } else {
                ivLove.setImageResource(R.drawable.details_like_choose);
            }

            if (playground.getIsTop() == 1) {
                ivItemMenu.setVisibility(View.VISIBLE);
            } else {
                ivItemMenu.setVisibility(View.GONE);
            }
            // The literal comes first, so a null type simply hides the marker.
            if ("ask".equals(playground.getType())) {//问
                mImageViewType.setVisibility(View.VISIBLE);
            } else {
                mImageViewType.setVisibility(View.GONE);
            }

            // A new comment adapter is built on every bind; a null or empty comment list hides the
            // area.
            if (playground.getCommentsList() != null && playground.getCommentsList().size() > 0) {
                ShuoshuoCommentAdapter commentListAdapter = new ShuoshuoCommentAdapter(context, playground.getCommentsList());
                mLayoutForListView.setAdapter(commentListAdapter);
                mLayoutForListView.setVisibility(View.VISIBLE);
            } else {
                mLayoutForListView.setVisibility(View.GONE);
            }

            List<PlaygroundImg> playgroundImgList = playground.getImgList();
            // getViewType doubles as the grid's column count. No images gives 0 and hides both the
            // grid and its container, 1 or 2 images give that many columns, and 3 or more give 3,
            // so 5 images lay out in three columns.
            if (getViewType(playground) == 0) {//无图片
                gvImages.setVisibility(View.GONE);
                rlImage.setVisibility(View.GONE);
            } else {//有图片
                gvImages.setNumColumns(getViewType(playground));
                ShuoshuoImagesGridViewAdapter adapter = new ShuoshuoImagesGridViewAdapter(context, playgroundImgList);
                gvImages.setAdapter(adapter);
                gvImages.setVisibility(View.VISIBLE);
                rlImage.setVisibility(View.VISIBLE);
            }
            // The content area and the reply area both open the detail screen through checkDetail.
            rlDetail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    checkDetail(playground);
                }
            });
            ivUserImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only posts whose isAnonymous is not 1 open the user center. from="look" is
                    // added when the poster's id differs from the logged-in user's id, so viewing
                    // one's own post omits it.
                    if (playground.getIsAnonymous() != 1) {// 非匿名发布
                        Intent intent = new Intent(context, UserCenterActivity.class);
                        intent.putExtra("userId", playground.getUserId());
                        if (!playground.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                            intent.putExtra("from", "look");
                        }
                        intent.putExtra("isAnonymous", playground.getIsAnonymous());
                        context.startActivity(intent);
                    }
                }
            });
            rlLike.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The cast requires the adapter's context to be an Activity. The current user
                    // id, the post id and the bound position go to the presenter; without a login
                    // only a toast is shown.
                    if (LoginUtils.checkLogin((Activity) context, true)) {
                        mPresenter.likeShuoshuo(AppHolder.getInstance().getUser().getId(), playground.getId(), position);
                    } else {
                        UiUtil.showShortToast(context, "登录才能关注");
                    }
                }
            });
            rlReply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    checkDetail(playground);
                }
            });
        }

        /**
         * A count of 0 or a null list falls through every branch and keeps 0.
         */
        private int getViewType(Playground playground) {
            int viewType = 0;
            if (playground.getImgList() != null && playground.getImgList().size() != 0) {
                if (playground.getImgList().size() == 1) {// 1
                    viewType = 1;
                } else if (playground.getImgList().size() == 2) {// [img][img]
                    viewType = 2;
                } else if (playground.getImgList().size() >= 3) {// [img][img][img]
                    viewType = 3;
                }
            }
            return viewType;
        }

        /**
         * Opens the post detail with the post id and its authentication value as extras.
         */
        void checkDetail(Playground playground) {
            Intent intent = new Intent(context, PlaygroundDetailActivity.class);
            intent.putExtra("id", playground.getId());
            intent.putExtra("isAuthentication", playground.getIsAuthentication());
            context.startActivity(intent);
        }
    }
}
