/*
 * Shows the user's collected playground posts in a pull-to-refresh list, loaded page by page
 * through MyCollectPlaygroundDao for the current user id. onResume and a pull-down both ask for
 * the first page, and a pull-up asks for the next page. Results come back through the BaseFragment
 * callback onRequestSuccess. That callback copies the dao's list into the inner
 * MyPlaygroundAdapter, then updates the empty-state header and the pull mode. The adapter binds
 * each post row and builds a nested grid adapter for that post's images. Row taps open the detail,
 * profile or photo screens, and a like tap stores the row in currentItem so that a requestCode 2
 * success can remove it.
 */
package com.britetec.qcxy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.activity.MyCollectionActivity;
import com.britetec.qcxy.activity.OthersCenterInfoActivity;
import com.britetec.qcxy.activity.PhotoCheckActivity;
import com.britetec.qcxy.activity.PlaygroundDetailActivity;
import com.britetec.qcxy.activity.UserCenterInfoActivity;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.dao.LikePlaygroundDao;
import com.britetec.qcxy.dao.MyCollectPlaygroundDao;
import com.britetec.qcxy.entity.Playground;
import com.britetec.qcxy.entity.PlaygroundImg;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectPlaygroundFragment extends BaseFragment {

    /**
     * headerView comes from layout_nothing and is added as a list header, so the empty-state and
     * load-failure panels scroll above the posts.
     */
    private View palygroundView, headerView;

    private PullToRefreshListView lvPlayground;

    /**
     * Both daos take this fragment as their callback target, so their results arrive in
     * onRequestSuccess.
     */
    private MyCollectPlaygroundDao dao = new MyCollectPlaygroundDao(getActivity(), this);
    private LikePlaygroundDao likeDao = new LikePlaygroundDao(getActivity(), this);
    private List<Playground> playgroundList;
    private MyPlaygroundAdapter adapter;
    /**
     * Read once when the fragment is constructed, so a later change of the logged-in user is not
     * seen by the page requests.
     */
    private String userId = AppHolder.getInstance().getUser().getId();
    private RelativeLayout rlNothing;
    private RelativeLayout rlLoadingFaild;
    /**
     * Position of the row whose like area was last tapped; onRequestSuccess removes this index
     * when requestCode is 2.
     */
    private int currentItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onViewCreated attaches it and before onResume
        // pushes data into it.
        adapter = new MyPlaygroundAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent because it is attached later through addHeaderView in
        // onViewCreated.
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);

        palygroundView = inflater.inflate(
                R.layout.fragment_my_collection_playground,
                container, false);
        return palygroundView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both status panels are looked up in the header view, not in the fragment layout.
        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);

        lvPlayground = (PullToRefreshListView) view.findViewById(R.id.lvPlayground);
        lvPlayground.setAdapter(adapter);
        // On first creation playgroundList is still null, so getCount returns 0 until the first
        // response arrives.
        adapter.setPlaygroundList(playgroundList);
        ListView rlv = lvPlayground.getRefreshableView();
        rlv.addHeaderView(headerView);
        lvPlayground.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Builds the pull-down header label from the current moment, with date, time and
                // abbreviated names, and shows it before the first page is requested again.
                String label = "上次刷新:"
                        + DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // The arguments (true, false) target only the start (pull-down) loading layout,
                // leaving the pull-up footer's label unchanged.
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                dao.requestFirstPage(userId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When the dao reports no more pages, no request is sent, so onRequestSuccess
                // never closes the indicator; the posted runnable closes it 800 ms later and shows
                // a toast instead.
                if (dao.isHasMore()) {
                    dao.nextPage(userId);
                } else {
                    lvPlayground.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvPlayground.onRefreshComplete();
                            UiUtil.showLongToast(getActivity(), "没有更多数据啦");
                        }
                    }, 800);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is requested even when offline; in that case the list is cleared at once,
        // the progress is hidden and the failure panel is shown.
        showProgress(true);
        dao.requestFirstPage(userId);
        if (!NetworkUtils.isConnected(getActivity())) {
            playgroundList = null;
            adapter.setPlaygroundList(playgroundList);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // requestCode 0 replaces the displayed list with whatever dao.getPlaygroundList() holds,
        // for both first and next page results.
        if (requestCode == 0) {
            // The indicator is closed only when a pull started this load; a load started from
            // onResume leaves it untouched.
            if (lvPlayground.isRefreshing()) {
                lvPlayground.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvPlayground.onRefreshComplete();
                    }
                }, 800);
            }
            playgroundList = dao.getPlaygroundList();
            adapter.setPlaygroundList(playgroundList);
        }
        // Removes the row at currentItem from the same list instance the adapter holds, then
        // re-sets it so the adapter is notified.
        if (requestCode == 2) {
            playgroundList.remove(currentItem);
            adapter.setPlaygroundList(playgroundList);
        }
        // Runs for every successful request code, so after any success the empty panel and pull
        // mode follow the current list, and the failure panel is hidden.
        setNothingView();
        setPullMode(playgroundList, lvPlayground);
        rlLoadingFaild.setVisibility(View.GONE);
    }

    /**
     * Shows the empty panel when the list is null or has no entries and hides it otherwise; the
     * null check on rlNothing covers calls made before onViewCreated.
     */
    private void setNothingView() {
        if (rlNothing != null) {
            if (playgroundList != null && playgroundList.size() != 0) {
                rlNothing.setVisibility(View.GONE);
            } else {
                rlNothing.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inner class, so it uses the fragment's getResources, showProgress, likeDao and currentItem
     * directly.
     */
    public class MyPlaygroundAdapter extends BaseAdapter {
        private Activity context;
        private List<Playground> playgroundList;
        private List<PlaygroundImg> playgroundImgList;

        public MyPlaygroundAdapter(Activity context) {
            this.context = context;
        }

        /**
         * Keeps the given reference rather than a copy, so removals made by the fragment on that
         * list show up after the next notify.
         */
        public void setPlaygroundList(List<Playground> respList) {
            this.playgroundList = respList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return playgroundList == null ? 0 : playgroundList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null or empty list; for a non-empty list, position must be within
            // range.
            return (playgroundList == null || playgroundList.size() == 0) ? null : playgroundList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // View holder pattern: child views are looked up once per inflated row and cached in
            // the tag. Because rows are recycled, every visibility, image and listener below is
            // set on each bind.
            PlaygroundViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_view_playground_with_images, null);
                holder = new PlaygroundViewHolder();
                holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.ivSex = (ImageView) convertView.findViewById(R.id.ivSex);
                holder.search_tab = (RelativeLayout) convertView.findViewById(R.id.search_tab);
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
                holder.ivFloors = (ImageView) convertView.findViewById(R.id.ivFloors);
                holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rlDetail);
                holder.rlLike = (RelativeLayout) convertView.findViewById(R.id.rlLike);
                holder.rlReply = (RelativeLayout) convertView.findViewById(R.id.rlReply);
                convertView.setTag(holder);
            } else {
                holder = (PlaygroundViewHolder) convertView.getTag();
            }

            // Listeners are created anew on each bind, so they capture this row's position and
            // post rather than those of a recycled row.
            holder.rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);
                }
            });

            final Playground playground = playgroundList.get(position);

            holder.search_tab.setVisibility(View.GONE);

            if (TextUtils.isEmpty(playground.getHeadPortrait())) {
                Glide.with(context).
                        load(playground.getHeadPortrait())
                        .placeholder(R.drawable.header_loading)
                        .into(holder.ivUserImage);
            } else {
                holder.ivUserImage.setImageResource(R.drawable.header_loading);
            }
            // Only isAnonymous 1 shows the anonymous name; any other value shows the nickname.
            if (playground.getIsAnonymous() == 1) {
                holder.tvUserName.setText(playground.getAnonymousName());
            } else {
                holder.tvUserName.setText(playground.getNickName());
            }

            // Sex 0 gets the boy icon; every other value gets the girl icon.
            if (playground.getSex() == 0) {
                holder.ivSex.setImageResource(R.drawable.home_page_boy);
            } else {
                holder.ivSex.setImageResource(R.drawable.home_page_girl);
            }

            // Does nothing when no user is held. The user's own posts open UserCenterInfoActivity,
            // and anyone else's open OthersCenterInfoActivity with from set to "look".
            holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是不是自己
                    if (AppHolder.getInstance().getUser() != null) {
                        if (playground.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                            Intent intent = new Intent(parent.getContext(), UserCenterInfoActivity.class);
                            intent.putExtra("userId", playground.getUserId());
                            intent.putExtra("isAnonymous", playground.getIsAnonymous());
                            parent.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(parent.getContext(), OthersCenterInfoActivity.class);
                            intent.putExtra("from", "look");
                            intent.putExtra("userId", playground.getUserId());
                            intent.putExtra("isAnonymous", playground.getIsAnonymous());
                            parent.getContext().startActivity(intent);
                        }
                    }

                }
            });

            // Joins the DateUtil.timeLogic text of the creation time with the school name in
            // brackets, for example a school name of X gives "<time> 来自[X]".
            holder.tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " 来自[" + playground.getSchoolName() + "]");
            holder.tvContent.setText(playground.getTitle());
            holder.tvLoveNum.setText(playground.getLikeTimes() + "");
            // A positive comment count shows the number in green with the down icon; zero or less
            // shows the literal comment label in dark gray.
            if (playground.getMessageTimes() > 0) {
                holder.ivFloors.setImageResource(R.drawable.messag_down);
                holder.tvCommentNum.setText(playground.getMessageTimes() + "");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.color_green));
            } else {
                holder.ivFloors.setImageResource(R.drawable.messag_normal);
                holder.tvCommentNum.setText("评论");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
            }
            // Only isAuthentication 2 shows the real-name badge; 1 and every other value hide it.
            if (playground.getIsAuthentication() == 2) {
                holder.ivRealName.setVisibility(View.VISIBLE);
            } else if (playground.getIsAuthentication() == 1) {
                holder.ivRealName.setVisibility(View.GONE);
            } else {
                holder.ivRealName.setVisibility(View.GONE);
            }

            // Grade "0" hides the level; any other grade is shown with a prefix, for example "3"
            // becomes "Lv3".
            if (TextUtils.equals("0", playground.getGrade())) {
                holder.ivLevel.setVisibility(View.GONE);
            } else {
                holder.ivLevel.setVisibility(View.VISIBLE);
                holder.ivLevel.setText("Lv" + playground.getGrade());
            }

            // This is the avatar binding that stays in effect: a non-empty URL is loaded by Glide
            // with a placeholder, and an empty one shows the placeholder image.
            if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
                Glide.with(context).
                        load(playground.getHeadPortrait())
                        .placeholder(R.drawable.header_loading)
                        .into(holder.ivUserImage);
            } else {
                holder.ivUserImage.setImageResource(R.drawable.header_loading);
            }
            // Every row shows the selected like icon, whatever the post's own data.
            holder.ivLove.setImageResource(R.drawable.details_like_choose);
            // The user's own posts get the highlighted arrow. Tapping the arrow acts only on other
            // users' posts, and the cast requires the hosting activity to be MyCollectionActivity.
            if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())) {
                holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow_seleted);
            } else {
                holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow);
            }
            holder.ivItemMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())) {
                        ((MyCollectionActivity) context).show_reportPlyground(playground.getId());
                    }
                }
            });

            holder.rlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // currentItem is stored before the request is sent so that the later
                    // requestCode 2 success removes the tapped row; without a login only a toast
                    // is shown.
                    if (LoginUtils.checkLogin(getActivity(), false)) {
                        currentItem = position;
                        showProgress(true);
                        likeDao.requestLikePlayground(AppHolder.getInstance().getUser().getId(), playground.getId());
                    } else {
                        UiUtil.showLongToast(getActivity(), "登录才能关注");
                    }
                }
            });

            holder.rlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);
                }
            });

            // The adapter-wide playgroundImgList field is overwritten on each bind; each post's
            // grid gets its own adapter holding that post's list, which must not be null.
            playgroundImgList = playgroundList.get(position).getImgList();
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
         * Passes the post's id and isAuthentication to the detail screen; position indexes this
         * adapter's list.
         */
        void checkDetail(int position) {
            Intent intent = new Intent(context, PlaygroundDetailActivity.class);
            intent.putExtra("id", playgroundList.get(position).getId());
            intent.putExtra("isAuthentication", playgroundList.get(position).getIsAuthentication());
            context.startActivity(intent);
        }

        class PlaygroundViewHolder {
            ImageView ivUserImage;
            TextView tvUserName;
            ImageView ivSex;
            RelativeLayout search_tab;
            ImageView ivRealName;
            TextView ivLevel;
            ImageView ivItemMenu;
            TextView tvTimeAndUniversity;
            TextView tvContent;
            NoScrollGridView gvImages;
            ImageView ivLove, ivFloors;
            TextView tvCommentNum, tvLoveNum;
            RelativeLayout rlUserinfo, rlDetail, rlLike, rlShare, rlReply;
        }

        /**
         * 每条动态的图片的九宫格布局的适配器
         */
        class ImagesGridViewAdapter extends BaseAdapter {
            /**
             * Set before the grid first asks for a count; getCount relies on it not being null.
             */
            private List<PlaygroundImg> playgroundImgList;
            /**
             * Row position given by the outer adapter; within getView it is shadowed by the
             * parameter of the same name, which is the image index.
             */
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
                PlaygroundImg img = playgroundImgList.get(position);
                // The grid shows the small image path; a null entry or empty path shows the
                // loading placeholder.
                if (img != null && !TextUtils.isEmpty(img.getImgPathSmall())) {
                    Glide.with(context)
                            .load(img.getImgPathSmall())
                            .placeholder(R.drawable.loading_img)
                            .into(holder.ivPlaygroundImage);
                } else {
                    holder.ivPlaygroundImage.setImageResource(R.drawable.loading_img);
                }

                holder.ivPlaygroundImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //收集本条动态的全部图片路径，从当前点击的图片开始浏览
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < playgroundImgList.size(); i++) {
                            // The viewer receives the full-size getImgPath values, not the small
                            // ones used in the grid.
                            String imgPath = playgroundImgList.get(i).getImgPath();
                            list.add(imgPath);
                        }
                        Intent intent = new Intent(context, PhotoCheckActivity.class);
                        // Image index within this post, for example tapping the third image sends
                        // 2.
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
    }
}
