/*
 * Feeds a RecyclerView of posts (Playground items) with a header row of notices, through
 * BaseHeadLoadMoreAdapter, which decides when header and item holders are created and bound. The
 * header holder wraps a LinearLayoutForListView filled by ShuoshuoAdAdapter from the notice list
 * shared by reference. Each item holder fills user info, text with clickable tag spans, counters,
 * badges, an avatar, hot comments and an image grid from one Playground. Taps open the detail
 * screen, the poster's user center or a tag search, and a like tap goes to the presenter with the
 * bound position.
 */
package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.beanu.arad.support.recyclerview.adapter.BaseHeadLoadMoreAdapter;
import com.beanu.arad.widget.LinearLayoutForListView;
import com.bumptech.glide.Glide;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy.model.bean.SsNotice;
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

public class ShuoshuoAdapter extends BaseHeadLoadMoreAdapter<Playground, ShuoshuoAdapter.ViewItem> {

    private List<SsNotice> mNoticeList;

    /**
     * Set only when the load-more adapter given to the constructor is a ShuoshuoPresenterImpl.
     * Otherwise it stays null, and the like tap in bindItem depends on it.
     */
    private ShuoshuoPresenterImpl mPresenter;

    public ShuoshuoAdapter(Context context, List<SsNotice> list, List<Playground> data, ILoadMoreAdapter loadMoreAdapter) {
        super(context, data, loadMoreAdapter);
        // One object serves both as the load-more callback handed to the base class and as the
        // presenter that handles likes.
        if (loadMoreAdapter instanceof ShuoshuoPresenterImpl) {
            mPresenter = (ShuoshuoPresenterImpl) loadMoreAdapter;
        }
        // The list is kept by reference, so the header's ShuoshuoAdAdapter sees whatever this list
        // holds when the header is bound.
        mNoticeList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // inflater and context come from BaseHeadLoadMoreAdapter.
        return new ViewHeader(inflater.inflate(R.layout.item_view_playground_header, parent, false));
    }

    @Override
    public ViewItem onCreateItemViewHolder(ViewGroup parent) {
        return new ViewItem(inflater.inflate(R.layout.item_view_playground_with_images, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHeader viewHeader = ((ViewHeader) holder);
        // bind() reattaches the notice adapter, so changes to the notice list show on each rebind.
        viewHeader.bind();
    }

    @Override
    public void onBindItemViewHolder(ViewItem holder, int position) {
        // getItem from the base class maps the position to a Playground. The same position is
        // later handed to likeShuoshuo.
        holder.bindItem(getItem(position), position);
    }

    class ViewHeader extends RecyclerView.ViewHolder {

        @InjectView(R.id.list_layout)
        LinearLayoutForListView mListLayout;

        ViewHeader(final View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The notice adapter is attached in the constructor and again on each bind.
            ShuoshuoAdAdapter mShuoshuoAdAdapter = new ShuoshuoAdAdapter(context, mNoticeList);
            mListLayout.setAdapter(mShuoshuoAdAdapter);
        }

        void bind() {
            mListLayout.setAdapter(new ShuoshuoAdAdapter(context, mNoticeList));
        }
    }

    class ViewItem extends RecyclerView.ViewHolder {

        @InjectView(R.id.ivUserImage)
        ImageView ivUserImage;     //头像
        @InjectView(R.id.tvUserName)
        TextView tvUserName;       //昵称
        @InjectView(R.id.ivSex)
        ImageView ivSex;          //性别图标
        @InjectView(R.id.ivRealName)
        ImageView ivRealName;      //真名认证图标
        @InjectView(R.id.ivLevel)
        TextView ivLevel;         //等级
        @InjectView(R.id.ivItemMenu)
        ImageView ivItemMenu;
        @InjectView(R.id.img_type)
        ImageView mImageViewType;  // 说说的类型
        @InjectView(R.id.tvTimeAndUniversity)
        TextView tvTimeAndUniversity;//日期以及学校名

        @InjectView(R.id.rlUserinfo)
        RelativeLayout rlUserinfo;
        @InjectView(R.id.tvContent)
        TextViewFixTouchConsume tvContent;
        @InjectView(R.id.gvImages)
        NoScrollGridView gvImages;
        @InjectView(R.id.rlImage)
        RelativeLayout rlImage;
        @InjectView(R.id.ivLove)
        ImageView ivLove;
        @InjectView(R.id.tvLoveNum)
        TextView tvLoveNum;        //点赞数
        @InjectView(R.id.rlLike)
        RelativeLayout rlLike;
        @InjectView(R.id.ivFloors)
        ImageView ivFloors;
        @InjectView(R.id.tvFloorNum)
        TextView tvCommentNum;     //评论数
        @InjectView(R.id.tv_dashang)
        TextView tvDaShang;
        @InjectView(R.id.rlReply)
        RelativeLayout rlReply;
        @InjectView(R.id.listView_item_playground_hot_comment)
        LinearLayoutForListView mLayoutForListView;

        @InjectView(R.id.rlDetail)
        RelativeLayout rlDetail;

        public ViewItem(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * RecyclerView reuses this holder, so each branch below sets both the shown and the hidden
         * state rather than relying on the layout's defaults.
         */
        public void bindItem(final Playground playground, final int position) {

            // isAnonymous 0 shows the real nickname, and any other value shows the anonymous name.
            if (playground.getIsAnonymous() == 0) {
                tvUserName.setText(playground.getNickName());
            } else {
                tvUserName.setText(playground.getAnonymousName());
            }

            // Sex 0 gets the boy icon, and every other value gets the girl icon.
            if (playground.getSex() == 0) {
                ivSex.setImageResource(R.drawable.home_page_boy);
            } else {
                ivSex.setImageResource(R.drawable.home_page_girl);
            }

            tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " 来自[" + playground.getSchoolName() + "]");
            tvLoveNum.setText(playground.getLikeTimes() + "");
            // The tip line appears only for a positive count; for example, 4 gives "4人打赏". A count
            // of 0 or less hides the line.
            if (playground.getReNum() > 0) {
                tvDaShang.setVisibility(View.VISIBLE);
                tvDaShang.setText(playground.getReNum() + "人打赏");
            } else {
                tvDaShang.setVisibility(View.GONE);
            }

            // setText replaces the previous row's text before the tag spans are appended below, so
            // tags from an earlier bind do not pile up.
            tvContent.setText(playground.getTitle());

            // #xxx 标签
            for (int i = 0; i < playground.getLabels().size(); i++) {
                // Each topic label becomes a clickable "#name" span followed by a space. A ";" is
                // added unless this is the last label and no user labels follow. For labels A and
                // B with user label C, the text ends "#A; #B; #C ". Both label lists must be
                // non-null, because size() is called on them directly.
                final Label label = playground.getLabels().get(i);
                final String content;
                if (i == playground.getLabels().size() - 1 && playground.getUserLabels().size() == 0) {
                    content = "#" + label.getName();
                } else {
                    content = "#" + label.getName() + ";";
                }
                SpannableString spannableString = new SpannableString(content);
                // Tapping a tag opens SearchShuoShuoActivity with the label id and the span text,
                // including any trailing ";", as the title.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent search_intent = new Intent(context, SearchShuoShuoActivity.class);
                        search_intent.putExtra("labelId", label.getId());
                        search_intent.putExtra("title", content);
                        context.startActivity(search_intent);
                    }
                }, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.append(spannableString);
                tvContent.append(" ");
            }


            // 用户标签
            for (int i = 0; i < playground.getUserLabels().size(); i++) {
                // User labels continue the same sequence, and only the last one overall loses its
                // ";".
                final Label label = playground.getUserLabels().get(i);
                final String content;
                if (i == playground.getUserLabels().size() - 1) {
                    content = "#" + label.getName();
                } else {
                    content = "#" + label.getName() + ";";
                }
                SpannableString spannableString = new SpannableString(content);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        Intent search_intent = new Intent(context, SearchShuoShuoActivity.class);
                        search_intent.putExtra("labelId", label.getId());
                        search_intent.putExtra("title", content);
                        context.startActivity(search_intent);
                    }
                }, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.append(spannableString);
                tvContent.append(" ");
            }
            // ClickableSpans receive taps only when the TextView has a link movement method. This
            // one is set after every span has been appended.
            tvContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());

            if (playground.getMessageTimes() == 0) {
                tvCommentNum.setText("评论");
            } else {
                tvCommentNum.setText(playground.getMessageTimes() + "");
            }

            if (playground.getIsAuthentication() == 2) {  //实名认证
                // Every branch sets visibility, so a recycled row never keeps the previous post's
                // badge. Values 2 and 3 pick different icons, and any other value hides the badge.
                ivRealName.setVisibility(View.VISIBLE);
                ivRealName.setImageResource(R.drawable.home_page_realname);
            } else if (playground.getIsAuthentication() == 1) {  //未实名认证
                ivRealName.setVisibility(View.GONE);
            } else if (playground.getIsAuthentication() == 3) {   //商家认证
                ivRealName.setVisibility(View.VISIBLE);
                ivRealName.setImageResource(R.drawable.trueshop_me);
            } else {     //未实名认证
                ivRealName.setVisibility(View.GONE);
            }

            // 判断是否有等级
            if (TextUtils.isEmpty(playground.getGrade()) || TextUtils.equals("0", playground.getGrade())) {
                ivLevel.setVisibility(View.GONE);
            } else {
                // A grade of "5" shows "Lv5". Empty or "0" hides the badge, as checked above.
                ivLevel.setVisibility(View.VISIBLE);
                ivLevel.setText("Lv" + playground.getGrade());
            }

            // With no avatar URL, the placeholder drawable itself is loaded, so Glide replaces any
            // picture left in the recycled ImageView. Both paths crop the image to a circle.
            if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
                Glide.with(context).load(playground.getHeadPortrait())
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(ivUserImage);
            } else {
                Glide.with(context).load(R.drawable.header_loading)
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(ivUserImage);
            }

            if (playground.getIsLike() == 0) {
                ivLove.setImageResource(R.drawable.like_normal);
            } else {
                ivLove.setImageResource(R.drawable.like_selected);
            }

            if (playground.getIsTop() == 1) {
                ivItemMenu.setVisibility(View.VISIBLE);
            } else {
                ivItemMenu.setVisibility(View.GONE);
            }

            // 设置说说类型
            if ("ask".equals(playground.getType())) {
                // Only type "ask" shows the type icon. equals is called on the literal, so a null
                // type simply hides the icon.
                mImageViewType.setVisibility(View.VISIBLE);
            } else {
                mImageViewType.setVisibility(View.GONE);
            }

            // 设置评论列表内容
            if (playground.getCommentsList() != null && playground.getCommentsList().size() > 0) {
                // A new comment adapter is built on every bind. A null or empty list hides the
                // comment area.
                ShuoshuoCommentAdapter commentListAdapter = new ShuoshuoCommentAdapter(context, playground.getCommentsList());
                mLayoutForListView.setAdapter(commentListAdapter);
                mLayoutForListView.setVisibility(View.VISIBLE);
            } else {
                mLayoutForListView.setVisibility(View.GONE);
            }


            // 图片列表
            final List<PlaygroundImg> playgroundImgList = playground.getImgList();
            // getViewType also serves as the column count. 0 images hides both the grid and its
            // container, 1 or 2 give that many columns, and 3 or more give 3; for example, 5
            // images lay out as rows of 3 and 2.
            if (getViewType(playground) == 0) {
                gvImages.setVisibility(View.GONE);
                rlImage.setVisibility(View.GONE);
            } else {
                gvImages.setNumColumns(getViewType(playground));
                ShuoshuoImagesGridViewAdapter adapter = new ShuoshuoImagesGridViewAdapter(context, playgroundImgList);
                gvImages.setAdapter(adapter);
                gvImages.setVisibility(View.VISIBLE);
                rlImage.setVisibility(View.VISIBLE);
            }


            // The detail area and the reply button open the same screen through checkDetail.
            rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(playground);
                }
            });

            ivUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatar taps on anonymous posts do nothing. For other posts, "from"="look" is
                    // added only when the poster differs from the current user held by AppHolder,
                    // and isAnonymous is forwarded as well.
                    if (playground.getIsAnonymous() != 1) {  //非匿名
                        Intent intent = new Intent(context, UserCenterActivity.class);
                        intent.putExtra("userId", playground.getUserId());
                        if (!playground.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                            intent.putExtra("from", "look");
                        }
                        intent.putExtra("isAnonymous", playground.getIsAnonymous());   //0：非匿名 1：匿名
                        context.startActivity(intent);
                    }

                }
            });

            rlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkLogin receives the context cast to Activity, so the adapter must be
                    // built with an Activity context. Only a passing check reaches the presenter,
                    // which gets the user id, the post id and the bound position.
                    if (!LoginUtils.checkLogin((Activity) context, true)) {
                        UiUtil.showShortToast(context, "登录才能关注");
                    } else {
                        mPresenter.likeShuoshuo(AppHolder.getInstance().getUser().getId(), playground.getId(), position);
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
         * Returns 0 for a null or empty image list, 1 or 2 for those counts, and caps larger
         * counts at 3.
         */
        private int getViewType(Playground playground) {
            int viewType;
            if (playground.getImgList() == null || playground.getImgList().size() == 0) {
                viewType = 0;
            } else if (playground.getImgList().size() == 1) {
                viewType = 1;
            } else if (playground.getImgList().size() == 2) {
                viewType = 2;
            } else if (playground.getImgList().size() >= 3) {
                viewType = 3;
            } else {
                viewType = 0;
            }
            return viewType;
        }


        /**
         * Opens PlaygroundDetailActivity with the post id and its isAuthentication value as
         * extras.
         */
        void checkDetail(final Playground playground) {
            Intent intent = new Intent(context, PlaygroundDetailActivity.class);
            intent.putExtra("id", playground.getId());
            intent.putExtra("isAuthentication", playground.getIsAuthentication());
            context.startActivity(intent);
        }
    }
}
