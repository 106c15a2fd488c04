/*
 * Feeds a RecyclerView with one banner header followed by a card for each FealMarket sale post.
 * The header holder shows the IndexImage list in a ViewPager with a circle indicator and a title
 * line. It hands that pager to the single ViewPagerAutoScroll owned by the adapter, and callers
 * reach it through getViewPagerAutoScroll. Each item holder fills a card from one post: labels, an
 * image strip, avatar, prices, counts and badges. Its click listeners open the image viewer, the
 * user centre or the product detail screen, or call the presenter's likeSales.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.support.loadmore.ILoadMoreAdapter;
import com.beanu.arad.support.recyclerview.adapter.BaseHeadLoadMoreAdapter;
import com.beanu.arad.support.viewpager.tricks.ViewPagerAutoScroll;
import com.beanu.arad.utils.AndroidUtil;
import com.bumptech.glide.Glide;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.CircleIndicator;
import com.britetec.qcxy.R;
import com.britetec.qcxy.mvp.presenter.SalesPresenterImpl;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PhotoCheckActivity;
import com.britetec.qcxy_old.activity.ProductDetailActivity;
import com.britetec.qcxy_old.entity.FealMarket;
import com.britetec.qcxy_old.entity.FealMarketLable;
import com.britetec.qcxy_old.entity.IndexImage;
import com.britetec.qcxy_old.entity.LookAroundImages;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.view.CropCircleTransformation;
import com.britetec.qcxy_old.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民市场适配器
 */
public class SalesFragmentAdapter extends BaseHeadLoadMoreAdapter<FealMarket, SalesFragmentAdapter.ViewHolder> {

    /**
     * Assigned only in onCreateHeaderViewHolder, so it stays null until the RecyclerView has
     * created the header.
     */
    HeaderViewHolder mHeaderViewHolder;

    /**
     * The same list object is handed to the header holder and on to its pager adapter, so changes
     * the caller makes to it appear after the header is bound again.
     */
    List<IndexImage> mIndexImages;

    /**
     * Set only when the load-more listener given to the constructor is a SalesPresenterImpl;
     * otherwise it stays null. The like click in ViewHolder.bind calls it.
     */
    SalesPresenterImpl mPresenter;

    /**
     * Created once per adapter. Each new HeaderViewHolder passes its ViewPager to it, so it always
     * drives the most recently created header pager.
     */
    private ViewPagerAutoScroll mViewPagerAutoScroll;

    public SalesFragmentAdapter(Context context, List<FealMarket> list, List<IndexImage> indexImages, ILoadMoreAdapter listener) {
        super(context, list, listener);
        this.mIndexImages = indexImages;

        if (listener instanceof SalesPresenterImpl) {
            this.mPresenter = (SalesPresenterImpl) listener;
        }
        mViewPagerAutoScroll = new ViewPagerAutoScroll();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Keeps a reference to the new header holder so that getHeaderViewHolder can return it
        // later.
        mHeaderViewHolder = new HeaderViewHolder(inflater.inflate(R.layout.sales_header, parent, false), mIndexImages);
        return mHeaderViewHolder;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.look_around_item, parent, false));
    }

    /**
     * Binding the header again re-runs its visibility and title logic against the current contents
     * of the shared image list.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).bind();
    }


    /**
     * Returns null if the header has not been created yet.
     */
    public HeaderViewHolder getHeaderViewHolder() {
        return mHeaderViewHolder;
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position) {
        // position is used directly as an index into list, so the position received here must
        // already exclude the header row.
        holder.bind(list.get(position), position);
    }


    public ViewPagerAutoScroll getViewPagerAutoScroll() {
        return mViewPagerAutoScroll;
    }


    /**
     * A non-static inner class, so it reads the adapter's context and mViewPagerAutoScroll.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.header_viewpager)
        ViewPager mHeaderViewpager;
        @InjectView(R.id.tvTitle)
        TextView mTvTitle;
        @InjectView(R.id.circle_indictor)
        CircleIndicator mCircleIndictor;
        @InjectView(R.id.sales_header)
        RelativeLayout mLinearLayout;
        @InjectView(R.id.rlIndicator)
        RelativeLayout mLayoutBottom;


        public HeaderViewHolder(View itemView, List<IndexImage> list) {
            super(itemView);
            // Injection must come first: every line below uses the injected view fields.
            ButterKnife.inject(this, itemView);
            indexImages = list;
            // The pager adapter gets the same list reference, so notifyDataSetChanged in bind
            // rebuilds its pages from the current contents.
            pagerAdapter = new ViewPagerImageAdapter(context, indexImages);
            mHeaderViewpager.setAdapter(pagerAdapter);
            mHeaderViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page index is used as an index into indexImages; this works
                    // because the pages are built from that same list. The guard skips the title
                    // update when the list is null or empty.
                    if (indexImages != null && indexImages.size() > 0) {
                        mTvTitle.setText(indexImages.get(position).getTitle());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Keeps up to three pages on each side of the current one alive, so nearby banners are
            // not recreated while swiping.
            mHeaderViewpager.setOffscreenPageLimit(3);
            // The indicator is attached after the pager already has its adapter.
            mCircleIndictor.setViewPager(mHeaderViewpager);
            // Registers this pager with the adapter-wide auto scroller. A later header holder
            // replaces it by making the same call.
            mViewPagerAutoScroll.setmViewPager(mHeaderViewpager);
        }

        List<IndexImage> indexImages;
        ViewPagerImageAdapter pagerAdapter;

        public ViewPagerImageAdapter getPagerAdapter() {
            return pagerAdapter;
        }

        /**
         * indexImages must be non-null here. With no images, the banner container and the
         * indicator bar are both hidden. Otherwise both are shown, the pager height is set to
         * 60dp, and the title shows the first image.
         */
        public void bind() {
            if (indexImages.size() == 0) {
                mLinearLayout.setVisibility(View.GONE);
                mLayoutBottom.setVisibility(View.GONE);
            } else {
                mLinearLayout.setVisibility(View.VISIBLE);
                mLayoutBottom.setVisibility(View.VISIBLE);
                // Replaces the pager's layout params with new RelativeLayout params: full width
                // and 60dp converted to pixels. Any RelativeLayout rules the pager had from XML
                // are dropped.
                mHeaderViewpager.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(context, 60)));
                // Starts with the first image's title; after that, onPageSelected updates it as
                // pages change.
                mTvTitle.setText(indexImages.get(0).getTitle());
            }
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A recycled holder for one sale post card. bind must set every view and listener again on
     * each call because the views keep the state of the previous post.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.header)
        ImageView header;
        @InjectView(R.id.tvUserName)
        TextView tvUserName;
        @InjectView(R.id.ivSex)
        ImageView ivSex;
        @InjectView(R.id.ivRealName)
        ImageView ivRealName;
        @InjectView(R.id.ivLevel)
        TextView ivLevel;
        @InjectView(R.id.tv_school)
        TextView tvSchool;
        @InjectView(R.id.price)
        TextView price;
        @InjectView(R.id.old_price)
        TextView oldPrice;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.listview)
        HorizontalListView listview;
        @InjectView(R.id.horizontal_listview)
        HorizontalListView horizontalListview;
        @InjectView(R.id.ivLove)
        ImageView ivLove;
        @InjectView(R.id.tvLoveNum)
        TextView tvLoveNum;
        @InjectView(R.id.comment_num)
        TextView commentNum;
        @InjectView(R.id.rlShare)
        RelativeLayout rlShare;
        @InjectView(R.id.parent_layout)
        LinearLayout parentLayout;
        @InjectView(R.id.rl_love_num)
        RelativeLayout rlLoveNum;
        @InjectView(R.id.ll_tag)
        LinearLayout mLinearLayout;
        @InjectView(R.id.tvLookNum)
        TextView mLookNum;//浏览数

        /**
         * Taken from the item view and used for dimension lookups. Other code in this class uses
         * the adapter's context instead.
         */
        Context mContext;

        public ViewHolder(View view) {
            super(view);
            this.mContext = view.getContext();
            ButterKnife.inject(this, view);
        }


        public void bind(final FealMarket fealMarket, final int position) {
            final int isAnonymous = fealMarket.getIsAnonymous();
            // A new label adapter is made on each bind, so labels from a recycled post never carry
            // over.
            final MyLabelAdapter labelAdapter = new MyLabelAdapter();
            labelAdapter.setFealMarketLables(fealMarket.getLabels());
            horizontalListview.setAdapter(labelAdapter);
            // The label row is hidden when labels are null or empty.
            if (fealMarket.getLabels() != null && fealMarket.getLabels().size() > 0) {
                mLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mLinearLayout.setVisibility(View.GONE);
            }

            // Collects the full image paths for the image viewer, while the strip itself shows the
            // smaller getImgPathSmall images.
            final ArrayList<String> paths = new ArrayList<>();

            if (fealMarket.getImgList() != null && fealMarket.getImgList().size() > 0) {
                for (int i = 0; i < fealMarket.getImgList().size(); i++) {
                    paths.add(fealMarket.getImgList().get(i).getImgPath());

                }
            }


            if (fealMarket.getImgList() != null && fealMarket.getImgList().size() > 0) {
                final int height;
                listview.setVisibility(View.VISIBLE);
                listview.setAdapter(new MyListAdapter(fealMarket.getImgList()));
                // The strip height matches the square tile size chosen in MyListAdapter:
                // image_size_one for a single image and image_size_two for two or more. For
                // example, three images give a strip image_size_two high holding tiles
                // image_size_two wide.
                if (fealMarket.getImgList().size() == 1) {
                    height = mContext.getResources().getDimensionPixelSize(R.dimen.image_size_one);
                } else {
                    height = mContext.getResources().getDimensionPixelSize(R.dimen.image_size_two);

                }
                listview.getLayoutParams().height = height;
                // The inner position parameter shadows bind's position, so the "position" extra is
                // the index of the tapped image within the strip, not the card's position. The
                // strip's context must be an Activity for the cast below.
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(parent.getContext(), PhotoCheckActivity.class);
                        intent.putExtra("position", position);
                        if (paths != null && paths.size() > 0) {

                        }

                        if (paths != null && paths.size() > 0) {
                            intent.putExtra("list", paths);
                        }
                        ((Activity) parent.getContext()).startActivity(intent);

                    }
                });
            } else {
                listview.setVisibility(View.GONE);
            }


            // An avatar URL loads that image; otherwise the placeholder drawable itself is loaded.
            // Both paths apply the circle crop, and both replace any avatar left over from a
            // recycled card.
            if (!TextUtils.isEmpty(fealMarket.getHeadPortrait())) {
                Glide.with(context)
                        .load(fealMarket.getHeadPortrait())
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(header);
            } else {
                Glide.with(context)
                        .load(R.drawable.header_loading)
                        .placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(header);
            }
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Anonymous posts (value 1) do not open the user centre. The "from" extra is
                    // added only when the poster is not the logged-in user.
                    if (fealMarket.getIsAnonymous() != 1) {
                        Intent intent = new Intent(context, UserCenterActivity.class);
                        intent.putExtra("userId", fealMarket.getUserId());
                        if (!fealMarket.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                            intent.putExtra("from", "look");
                        }
                        intent.putExtra("isAnonymous", fealMarket.getIsAnonymous());
                        context.startActivity(intent);
                    }
                }
            });

            // Sex value 1 shows the girl icon; every other value shows the boy icon.
            if (fealMarket.getSex() == 1) {
                ivSex.setImageResource(R.drawable.home_page_girl);
            } else {
                ivSex.setImageResource(R.drawable.home_page_boy);
            }
            // The original price is shown only when it is positive and higher than the selling
            // price. For example, original 50 and selling 30 shows "原价50", while original 30 and
            // selling 30 hides it.
            if (fealMarket.getOriginalPrice() > 0 && fealMarket.getOriginalPrice() > fealMarket.getSellingPrice()) {
                oldPrice.setVisibility(View.VISIBLE);
                oldPrice.setText("原价" + fealMarket.getOriginalPrice());
            } else {
                oldPrice.setVisibility(View.GONE);
            }
            price.setText("¥" + fealMarket.getSellingPrice());
            // Anonymous posts show the anonymous name instead of the nickname.
            if (isAnonymous == 1) {
                tvUserName.setText(fealMarket.getAnonymousName());
            } else {
                tvUserName.setText(fealMarket.getNickName());
            }
            // Comment counts of zero or below, such as -1, are displayed as "0".
            if (fealMarket.getMessageTimes() > 0) {
                commentNum.setText("" + fealMarket.getMessageTimes());
            } else {
                commentNum.setText("0");
            }

            mLookNum.setText("" + fealMarket.getBrowseTimes());

            // Combines the relative time produced by DateUtil.timeLogic with the school name in
            // brackets.
            tvSchool.setText(DateUtil.timeLogic(fealMarket.getCreatetime()) + "  来自[" + fealMarket.getSchoolName() + "]");
            tvLoveNum.setText("" + fealMarket.getLikeTimes());
            // Only authentication value 2 shows the real-name badge.
            if (fealMarket.getIsAuthentication() == 2) {
                ivRealName.setVisibility(View.VISIBLE);
            } else {
                ivRealName.setVisibility(View.GONE);
            }

            // The grade is compared as a string: "0" hides the level badge, and any other value is
            // shown with an "Lv" prefix.
            if (TextUtils.equals("0", fealMarket.getGrade())) {
                ivLevel.setVisibility(View.GONE);
            } else {
                ivLevel.setVisibility(View.VISIBLE);
                ivLevel.setText("Lv" + fealMarket.getGrade());
            }

            // When no user is logged in, the heart is always shown unselected, whatever getIsLike
            // returns.
            if (!LoginUtils.checkLogin((Activity) context, false)) {
                ivLove.setImageResource(R.drawable.like_normal);
            } else {
                if (fealMarket.getIsLike() == 0) {
                    ivLove.setImageResource(R.drawable.like_normal);
                } else {
                    ivLove.setImageResource(R.drawable.like_selected);
                }
            }

            rlLoveNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click repeats the login check with true as the second argument. If it
                    // fails, a toast is shown; otherwise the current user id, the post id and this
                    // card's bind position go to the presenter.
                    if (!LoginUtils.checkLogin((Activity) context, true)) {
                        UiUtil.showShortToast((Activity) context, "登录才能关注");
                    } else {
                        mPresenter.likeSales(AppHolder.getInstance().getUser().getId(), fealMarket.getId(), position);
                    }
                }
            });


            // Despite its name, the share area opens the product detail screen and, unlike the
            // card click below, does no login check.
            rlShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击分享跳转详情
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    // The id and authentication extras are added only when the post id is
                    // non-empty; the detail screen is opened either way.
                    if (!TextUtils.isEmpty(fealMarket.getId())) {
                        String id = fealMarket.getId();
                        intent.putExtra("fealMarketId", id);
                        intent.putExtra("isAuthentication", fealMarket.getIsAuthentication());
                    }
                    context.startActivity(intent);
                }
            });

            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the card opens the detail screen only after the login check passes.
                    if (LoginUtils.checkLogin((Activity) context, true)) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        if (!TextUtils.isEmpty(fealMarket.getId())) {
                            String id = fealMarket.getId();
                            intent.putExtra("fealMarketId", id);
                            intent.putExtra("isAuthentication", fealMarket.getIsAuthentication());
                        }
                        context.startActivity(intent);
                    }
                }
            });

            // The content text is set only when the name is non-empty; otherwise the view is left
            // as it is.
            if (!TextUtils.isEmpty(fealMarket.getName())) {
                content.setText(fealMarket.getName());
            }

        }

        /**
         * 适配器，用来填充标签
         */
        class MyLabelAdapter extends BaseAdapter {

            /**
             * May be null, in which case getCount reports zero rows.
             */
            private List<FealMarketLable> fealMarketLables;

            public void setFealMarketLables(List<FealMarketLable> fealMarketLables) {
                this.fealMarketLables = fealMarketLables;
                // Notifies so that a list already showing this adapter refreshes; in bind it is
                // called before setAdapter.
                this.notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return fealMarketLables == null ? 0
                        : fealMarketLables.size();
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
                // Reuses the holder stored in the tag of a recycled convertView and inflates a new
                // row only when none is given.
                FealMarketLable fealMarketLable = fealMarketLables.get(position);
                MyLableHodler hodler;
                if (convertView == null) {
                    hodler = new MyLableHodler();
                    // Inflated with no parent, so the root layout's XML layout params are not
                    // applied to the row.
                    convertView = View.inflate(context, R.layout.fealmarket_detail_lable_item, null);
                    hodler.tvLable = (TextView) convertView.findViewById(R.id.textLabel);
                    convertView.setTag(hodler);
                } else {
                    hodler = (MyLableHodler) convertView.getTag();
                }
                // 设置标签
                if (position % 2 == 0) {
                    hodler.tvLable.setText(fealMarketLable.getName());
                } else {
                    hodler.tvLable.setText(fealMarketLable.getName());
                }

                return convertView;
            }

            class MyLableHodler {
                TextView tvLable;
            }
        }


        class MyListAdapter extends BaseAdapter {

            /**
             * Holds the post's images, used as small square thumbnails in the horizontal strip.
             */
            private List<LookAroundImages> lookAroundImages;

            public MyListAdapter(List<LookAroundImages> imglist) {
                this.lookAroundImages = imglist;
            }

            @Override
            public int getCount() {
                return lookAroundImages == null ? 0 : lookAroundImages.size();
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
                if (convertView == null) {
                    holder = new ListHolder();
                    convertView = View.inflate(parent.getContext(), R.layout.lookaround_horizontal_item, null);
                    holder.iv = (ImageView) convertView.findViewById(R.id.imageView);
                    convertView.setTag(holder);
                } else {
                    holder = (ListHolder) convertView.getTag();
                }
                // Tiles are square: image_size_two on each side, or image_size_one when the strip
                // holds just one image. This matches the strip height chosen in bind.
                int width = convertView.getContext().getResources().getDimensionPixelSize(R.dimen.image_size_two);

                if (getCount() == 1) {
                    width = convertView.getContext().getResources().getDimensionPixelSize(R.dimen.image_size_one);
                }

                // Edits the image view's existing layout params in place rather than setting new
                // ones.
                ViewGroup.LayoutParams layoutParams = holder.iv.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;

                // Thumbnails load through the application context. An empty small path shows the
                // loading drawable instead, which also replaces an image left in a recycled tile.
                if (!TextUtils.isEmpty(lookAroundImages.get(position).getImgPathSmall())) {
                    Glide.with(parent.getContext().getApplicationContext())
                            .load(lookAroundImages.get(position).getImgPathSmall())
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
    }
}
