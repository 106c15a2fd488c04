/*
 * Binds a feed of Playground posts to a RecyclerView for the night theme: one header row that
 * lists notices, then one item row per post. The base load-more adapter supplies the load-more
 * behaviour, the inflater and the context used here. The header holder fills a
 * LinearLayoutForListView with notices, and a tap opens the content screen for that notice. Each
 * item holder fills in user info, counts, badges, hot comments and an image grid, then wires its
 * clicks. Taps on the body or the reply area open the post's content screen, the avatar opens the
 * user center, and the like area calls the presenter that was passed in as the load-more listener.
 */
package com.britetec.qcxy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.britetec.qcxy.ui.night.hiding.HidingContentActivity;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.entity.PlaygroundImg;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.view.CropCircleTransformation;

import java.util.List;

/**
 * 描 述 ：夜间我的嗦嗦Adapter
 */

public class HidingAdapter extends BaseHeadLoadMoreAdapter<Playground, HidingAdapter.ViewItem> {

    /**
     * Set only when the load-more listener passed in is a ShuoshuoPresenterImpl; the like click in
     * bindItem calls it.
     */
    private ShuoshuoPresenterImpl mPresenter;
    /**
     * Kept by reference, so when bind reattaches the adapter, the header shows changes the caller
     * has made to this list.
     */
    private List<SsNotice> mNoticeList;

    public HidingAdapter(Context context, List<SsNotice> noticeConfig, List<Playground> dataSet, ILoadMoreAdapter listener) {
        super(context, dataSet, listener);
        if (listener instanceof ShuoshuoPresenterImpl) {
            mPresenter = (ShuoshuoPresenterImpl) listener;
        }
        mNoticeList = noticeConfig;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, so the RecyclerView, not the inflater, adds the row to
        // its parent.
        return new ViewHeader(inflater.inflate(R.layout.item_view_playground_header, parent, false));
    }

    @Override
    public ViewItem onCreateItemViewHolder(ViewGroup parent) {
        return new ViewItem(inflater.inflate(R.layout.item_view_playground_with_images_night, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHeader)holder).bind();
    }

    @Override
    public void onBindItemViewHolder(ViewItem holder, int position) {
        holder.bindItem(getItem(position), position);
    }


    /**
     * Header row holding the notice list. The constructor wires the click handler once; bind only
     * swaps the adapter.
     */
    class ViewHeader extends RecyclerView.ViewHolder {

        @InjectView(R.id.list_layout)
        LinearLayoutForListView mListLayout;

        ViewHeader(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The notice list is given to the header adapter when the header holder is created
            // and again on each bind, so later changes to the list show.
            ShuoshuoAdAdapter mShuoshuoAdAdapter = new ShuoshuoAdAdapter(context, mNoticeList);
            mListLayout.setAdapter(mShuoshuoAdAdapter);
            mListLayout.setOnItemClickLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked row's view id is read as its index in mNoticeList. The click
                    // finds the right notice only if each row's id equals its position, e.g. id 2
                    // for the third notice.
                    int position = view.getId();
                    SsNotice notice = mNoticeList.get(position);
                    Intent intent = new Intent(context, HidingContentActivity.class);
                    // Only the notice id is sent, under the key id, the same key checkDetail uses
                    // for posts.
                    intent.putExtra("id", notice.getId());
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Reattaches the notice adapter, so changes to the notice list show on each rebind.
         */
        void bind() {
            mListLayout.setAdapter(new ShuoshuoAdAdapter(context, mNoticeList));
        }
    }


    /**
     * Holds the views of one post row; ButterKnife.inject in the constructor fills the fields.
     * Each if/else in bindItem sets the view in both branches, so a recycled row keeps no state
     * from the post it showed before.
     */
    class ViewItem extends RecyclerView.ViewHolder {

        @InjectView(R.id.ivUserImage)
        ImageView ivUserImage;

        @InjectView(R.id.tvUserName)
        TextView tvUserName;

        @InjectView(R.id.ivSex)
        ImageView ivSex;

        @InjectView(R.id.ivRealName)
        ImageView ivRealName;

        /**
         * A TextView despite its iv prefix; it shows the Lv text.
         */
        @InjectView(R.id.ivLevel)
        TextView ivLevel;

        @InjectView(R.id.ivItemMenu)
        ImageView ivItemMenu;

        @InjectView(R.id.img_type)
        ImageView mImageViewType;

        @InjectView(R.id.tvTimeAndUniversity)
        TextView tvTimeAndUniversity;

        @InjectView(R.id.rlUserinfo)
        RelativeLayout rlUserinfo;

        @InjectView(R.id.tvContent)
        TextView tvContent;

        @InjectView(R.id.gvImages)
        NoScrollGridView gvImages;

        @InjectView(R.id.rlImage)
        RelativeLayout rlImage;

        @InjectView(R.id.ivLove)
        ImageView ivLove;

        @InjectView(R.id.tvLoveNum)
        TextView tvLoveNum;

        @InjectView(R.id.rlLike)
        RelativeLayout rlLike;

        @InjectView(R.id.ivFloors)
        ImageView ivFloors;

        /**
         * Bound to R.id.tvFloorNum; shows either the message count or the word 评论.
         */
        @InjectView(R.id.tvFloorNum)
        TextView tvCommentNum;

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
         * Fills every view from one post and attaches click listeners that capture this post and
         * its position.
         */
        public void bindItem(final Playground playground, final int position) {

            // Only 0 shows the real nickname; any other value shows the anonymous name.
            if (playground.getIsAnonymous() == 0) {
                tvUserName.setText(playground.getNickName());
            } else {
                tvUserName.setText(playground.getAnonymousName());
            }

            // Only 0 picks the boy icon; any other value shows the girl icon.
            if (playground.getSex() == 0) {
                //boy
                ivSex.setImageResource(R.drawable.home_page_boy);
            } else {
                ivSex.setImageResource(R.drawable.home_page_girl);
            }
            // The relative time from DateUtil.timeLogic comes first, then the school in brackets
            // after 来自; a null school name is concatenated as the text null.
            tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " 来自[" + playground.getSchoolName() + "]");
            tvContent.setText(playground.getTitle());
            // Concatenating with an empty string makes the count a String. If the count is an int,
            // passing it straight to setText would be read as a resource id.
            tvLoveNum.setText("" + playground.getLikeTimes());

            // Zero messages shows the plain icon and 评论 in gray; any other count shows the pressed
            // icon and the number, e.g. 5 messages shows 5 in green.
            if (playground.getMessageTimes() == 0) {
                ivFloors.setImageResource(R.drawable.messag_normal);
                tvCommentNum.setText("评论");
                tvCommentNum.setTextColor(context.getResources().getColor(R.color.text_color_dark_gray));
            } else {
                ivFloors.setImageResource(R.drawable.messag_down);
                tvCommentNum.setText("" + playground.getMessageTimes());
                tvCommentNum.setTextColor(context.getResources().getColor(R.color.color_green));
            }

            // Authentication codes: 2 shows the real-name badge, 3 shows the shop badge, and 1 or
            // any other value hides the badge.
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

            // A null, empty or "0" grade hides the level; e.g. grade "3" shows Lv3.
            if (TextUtils.isEmpty(playground.getGrade()) || TextUtils.equals("0", playground.getGrade())) {
                ivLevel.setVisibility(View.GONE);
            } else {
                ivLevel.setVisibility(View.VISIBLE);

                ivLevel.setText("Lv" + playground.getGrade());
            }

            //userLogoImage
            if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
                // Both branches load through Glide with the same placeholder and circular crop. A
                // post with no avatar still gets a round loading image instead of the one the
                // recycled view held.
                Glide.with(context)
                        .load(playground.getHeadPortrait())
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(ivUserImage);
            } else {
                Glide.with(context)
                        .load(R.drawable.header_loading)
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(ivUserImage);
            }

            // 0 means not liked; any other value shows the chosen heart.
            if (playground.getIsLike() == 0) {
                ivLove.setImageResource(R.drawable.details_like);
            } else {
                ivLove.setImageResource(R.drawable.details_like_choose);
            }

            // Only 1 shows the item menu icon; any other value hides it.
            if (playground.getIsTop() == 1) {//1:置顶;0:未置顶
                ivItemMenu.setVisibility(View.VISIBLE);
            } else {
                ivItemMenu.setVisibility(View.GONE);
            }


            // The constant is the receiver of equals, so a null type simply hides the type icon.
            if ("ask".equals(playground.getType())) {
                mImageViewType.setVisibility(View.VISIBLE);
            } else {
                mImageViewType.setVisibility(View.GONE);
            }


            // A new HidingCommentAdapter is built on each bind. With no comments the list is only
            // hidden, and its previous adapter stays attached but unseen.
            if (playground.getCommentsList() != null && playground.getCommentsList().size() > 0) {
                HidingCommentAdapter commentListAdapter = new HidingCommentAdapter(context, playground.getCommentsList());
                mLayoutForListView.setAdapter(commentListAdapter);
                mLayoutForListView.setVisibility(View.VISIBLE);
            } else {
                mLayoutForListView.setVisibility(View.GONE);
            }


            final List<PlaygroundImg> playgroundImgList = playground.getImgList();
            // getViewType turns the image count into a column count: no images hides both the grid
            // and its frame, 1 or 2 images give that many columns, and 3 or more are capped at 3,
            // e.g. 5 images lay out in 3 columns.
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
            // Listeners are set again on every bind so they capture this row's playground and
            // position, not those of the post the recycled row showed before.
            rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(playground);
                }
            });
            ivUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a post whose anonymous flag is not 1 opens the user center; from=look
                    // is added when the poster is not the signed-in user.
                    if (playground.getIsAnonymous() != 1) {
                        Intent intent = new Intent(context, UserCenterActivity.class);
                        intent.putExtra("userId", playground.getUserId());
                        // The post's user id is the receiver of equals, so it must be non-null
                        // here.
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
                    // checkLogin gets the context cast to Activity, so the adapter must be built
                    // with an Activity context. When the check fails, a toast is shown and no like
                    // is sent.
                    if (!LoginUtils.checkLogin((Activity) context, true)) {
                        UiUtil.showShortToast(context, "登录才能关注");
                    } else {
                        // Sends the user id, post id and row position to the presenter; this click
                        // does not change the row itself.
                        mPresenter.likeShuoshuo(AppHolder.getInstance().getUser().getId(),
                                playground.getId(), position);
                    }
                }
            });
            // Reply taps open the same content screen as taps on rlDetail.
            rlReply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    checkDetail(playground);
                }
            });
        }

        private int getViewType(Playground playground) {
            if (playground.getImgList() == null || playground.getImgList().size() == 0) {
                return 0;
            } else if (playground.getImgList().size() == 1) {
                return 1;
            } else if (playground.getImgList().size() == 2) {
                return 2;
            } else if (playground.getImgList().size() >= 3) {
                return 3;
            }

            // Java needs a return after the if-chain; the branches above cover every list size, so
            // this line is not reached.
            return 0;
        }

        /**
         * Sends the post id and its authentication code to HidingContentActivity under the keys id
         * and isAuthentication.
         */
        void checkDetail(Playground playground) {
            Intent intent = new Intent(context, HidingContentActivity.class);
            intent.putExtra("id", playground.getId());
            intent.putExtra("isAuthentication", playground.getIsAuthentication());
            context.startActivity(intent);
        }

    }

}
