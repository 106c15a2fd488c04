/*
 * Shows posts loaded by MyInterestingListDao for the current user's id in a pull-to-refresh list,
 * with a header that holds an empty panel and a load-failure panel. onResume and pull-down call
 * firstRequest, and pull-up calls nextPage while hasMore holds; otherwise it ends the refresh
 * after a delay. Replies are read in onRequestSuccess. Code 1 replaces the list with the DAO's
 * list. Code 2 applies a like result from LikePlaygroundDao to the row saved in currentItem, which
 * the like click sets before sending. PlaygroundAdapter draws each post and gives each row a fresh
 * ImagesGridViewAdapter for its pictures; taps open the detail screen or the photo viewer.
 */
package com.britetec.qcxy.fragment;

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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.activity.PhotoCheckActivity;
import com.britetec.qcxy.activity.PlaygroundDetailActivity;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.dao.LikePlaygroundDao;
import com.britetec.qcxy.dao.MyInterestingListDao;
import com.britetec.qcxy.entity.Playground;
import com.britetec.qcxy.entity.PlaygroundImg;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的兴趣
 */

public class MyPlayGroundFragment extends BaseFragment {

    /**
     * Bound through MyPlayGroundFragment$$ViewInjector in onCreateView and set back to null in
     * onDestroyView, which is why later callbacks check it for null.
     */
    @InjectView(R.id.listview)
    PullToRefreshListView listview;

    /**
     * Both DAOs are handed this fragment, and their results are read back from them in
     * onRequestSuccess.
     */
    private MyInterestingListDao myInterestingListDao = new MyInterestingListDao(getContext(), this);
    /**
     * Its getLikeTimes is read only in the request code 2 branch of onRequestSuccess.
     */
    private LikePlaygroundDao likeDao = new LikePlaygroundDao(getActivity(), this);
    private PlaygroundAdapter madapter;

    /**
     * Null until the first load, and set to null again in onResume when offline; the adapter is
     * given this same reference.
     */
    private List<Playground> playgroundList;

    /**
     * This panel and rlLoadingFaild live inside headerView, not the fragment layout, so they are
     * looked up from headerView.
     */
    private RelativeLayout rlNothing;
    private View headerView;
    private RelativeLayout rlLoadingFaild;
    /**
     * Row position of the last like tap; onRequestSuccess code 2 updates this row, so a second tap
     * before the reply arrives changes which row gets the result.
     */
    private int currentItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent so it can be added as a header of the inner ListView in
        // onViewCreated.
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
        View view = inflater.inflate(R.layout.fragment_mypublish, container, false);
        // Must run before onViewCreated, which uses listview.
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);

        madapter = new PlaygroundAdapter();
        // On first creation playgroundList is still null, so the list starts with a count of zero
        // until a load succeeds.
        madapter.setPlaygroundList(playgroundList);
        listview.setAdapter(madapter);

        // The header goes on the ListView inside the pull-to-refresh wrapper, so the empty and
        // failure panels scroll as the first row of the list.
        ListView rlv = listview.getRefreshableView();
        rlv.addHeaderView(headerView);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Builds "上次刷新:" followed by the abbreviated date and time of the pull; it is set
                // only on the pull-from-start loading layout through getLoadingLayoutProxy(true,
                // false).
                String label = "上次刷新:"
                        + DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);

                // Reloads from the first page; the spinner is closed when onRequestSuccess code 1
                // calls onRefreshComplete.
                myInterestingListDao.firstRequest(AppHolder.getInstance().getUser().getId());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no further page nothing is requested, so the refresh is closed here by a
                // task posted to the list 800 ms later, which also shows a no-more-data toast.
                if (myInterestingListDao.hasMore()) {
                    myInterestingListDao.nextPage(AppHolder.getInstance().getUser().getId());
                } else {
                    listview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listview.onRefreshComplete();
                            UiUtil.showLongToast(getActivity(), "没有更多数据啦");
                        }
                    }, 800);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets listview to null through the injector; headerView and the two panels keep their
        // references.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request is sent on every resume even when offline; the offline branch then clears
        // the list and shows the failure panel at once, without waiting for a reply.
        myInterestingListDao.firstRequest(AppHolder.getInstance().getUser().getId());
        if (!NetworkUtils.isConnected(getActivity())) {
            playgroundList = null;
            madapter.setPlaygroundList(playgroundList);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);

        // Code 1 is the list load: any running pull spinner is stopped, then the DAO's list
        // becomes the data for both the fragment and the adapter.
        if (requestCode == 1) {
            if (listview != null && listview.isRefreshing()) {
                listview.onRefreshComplete();
            }
            playgroundList = myInterestingListDao.getPlaygroundList();
            madapter.setPlaygroundList(playgroundList);
        }

        // Code 2 gives the row at currentItem the count from likeDao and flips isLike, 0 becoming
        // 1 and any other value 0. For example, a row with isLike 0 and a returned count of 5 then
        // shows 5 with the chosen heart.
        if (requestCode == 2) {
            int likeTimes = likeDao.getLikeTimes();
            playgroundList.get(currentItem).setLikeTimes(likeTimes);
            if (playgroundList.get(currentItem).getIsLike() == 0) {
                playgroundList.get(currentItem).setIsLike(1);
            } else {
                playgroundList.get(currentItem).setIsLike(0);
            }
            // Passing the same list again only triggers notifyDataSetChanged, so the changed row
            // is redrawn.
            madapter.setPlaygroundList(playgroundList);
        }

        // This runs for every successful request code, so the empty panel, pull mode and failure
        // panel are refreshed after both list loads and likes, while the view still exists.
        if (listview != null) {
            setNothingView();
            setPullMode(playgroundList, listview);
            rlLoadingFaild.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty panel when the list is null or has zero entries and hides it otherwise; it
     * does nothing if the panel was never looked up.
     */
    private void setNothingView() {
        if (rlNothing != null) {
            if (playgroundList == null || playgroundList.size() == 0) {
                rlNothing.setVisibility(View.VISIBLE);
            } else {
                rlNothing.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws one post per row from the list reference set by setPlaygroundList. Its click listeners
     * capture the row position at bind time.
     */
    class PlaygroundAdapter extends BaseAdapter {

        private List<Playground> playgroundList;
        /**
         * Overwritten on each getView with the current row's images, then handed to that row's new
         * grid adapter.
         */
        private List<PlaygroundImg> playgroundImgList;

        public void setPlaygroundList(List<Playground> playgroundList) {
            this.playgroundList = playgroundList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return playgroundList == null ? 0 : playgroundList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null or empty list, otherwise the post at position.
            return playgroundList != null && playgroundList.size() != 0 ? playgroundList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PlaygroundViewHolder holder;
            // A newly inflated row gets a holder stored in its tag; a recycled row reads the
            // holder back, so child views are looked up once per inflated row.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_view_playground_with_images, null);
                holder = new PlaygroundViewHolder();

                holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
                holder.search_tab = (RelativeLayout) convertView.findViewById(R.id.search_tab);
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
                holder.ivFloors = (ImageView) convertView.findViewById(R.id.ivFloors);

                holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rlDetail);
                holder.rlLike = (RelativeLayout) convertView.findViewById(R.id.rlLike);
                holder.rlReply = (RelativeLayout) convertView.findViewById(R.id.rlReply);

                convertView.setTag(holder);
            } else {
                holder = (PlaygroundViewHolder) convertView.getTag();
            }

            // The search tab is hidden in every row of this list.
            holder.search_tab.setVisibility(View.GONE);
            final Playground playground = playgroundList.get(position);

            // Listeners are set again on each bind so a recycled row acts on the post now at this
            // position.
            holder.rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);
                }
            });
            if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
                Glide.with(getActivity()).load(playground.getHeadPortrait()).placeholder(R.drawable.header_loading).into(holder.ivUserImage);
            } else {
                holder.ivUserImage.setImageResource(R.drawable.header_loading);
            }

            // An isAnonymous value of 0 shows the nickname; any other value shows the anonymous
            // name.
            if (playground.getIsAnonymous() == 0) {
                holder.tvUserName.setText(playground.getNickName());
            } else {
                holder.tvUserName.setText(playground.getAnonymousName());
            }

            // Sex 0 shows the boy icon; any other value shows the girl icon.
            if (playground.getSex() == 0) {
                holder.ivSex.setImageResource(R.drawable.home_page_boy);
            } else {
                holder.ivSex.setImageResource(R.drawable.home_page_girl);
            }
            // Joins the relative time from DateUtil.timeLogic with " 来自[", the school name and
            // "]".
            holder.tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " 来自[" + playground.getSchoolName() + "]");
            holder.tvContent.setText(playground.getTitle());
            holder.tvLoveNum.setText("" + playground.getLikeTimes());

            // A positive message count is shown in green with the messag_down icon; zero or less
            // shows the text 评论 in dark gray with the normal icon.
            if (playground.getMessageTimes() > 0) {
                holder.ivFloors.setImageResource(R.drawable.messag_down);
                holder.tvCommentNum.setText(playground.getMessageTimes() + "");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.color_green));
            } else {
                holder.ivFloors.setImageResource(R.drawable.messag_normal);
                holder.tvCommentNum.setText("评论");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
            }

            // The selected menu arrow is set only when the post's userId equals the current user's
            // id.
            if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())) {
                holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow_seleted);
            }

            // Authentication 2 shows the real-name badge; 1 and every other value hide it.
            if (playground.getIsAuthentication() == 2) {
                holder.ivRealName.setVisibility(View.VISIBLE);
                holder.ivRealName.setImageResource(R.drawable.home_page_realname);
            } else if (playground.getIsAuthentication() == 1) {
                holder.ivRealName.setVisibility(View.GONE);
            } else {
                holder.ivRealName.setVisibility(View.GONE);
            }

            // A grade of "0" hides the level label; any other grade is shown with an "Lv" prefix,
            // so "3" becomes "Lv3".
            if (TextUtils.equals("0", playground.getGrade())) {
                holder.ivLevel.setVisibility(View.GONE);
            } else {
                holder.ivLevel.setVisibility(View.VISIBLE);
                holder.ivLevel.setText("Lv" + playground.getGrade());
            }

            if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
                Glide.with(getActivity()).load(playground.getHeadPortrait()).placeholder(R.drawable.header_loading).into(holder.ivUserImage);
            } else {
                holder.ivUserImage.setImageResource(R.drawable.header_loading);
            }

            // When checkLogin fails the heart is always the unfilled one, whatever isLike holds;
            // otherwise isLike 0 gives the unfilled heart and any other value the chosen one.
            if (!LoginUtils.checkLogin(getActivity(), false)) {
                holder.ivLove.setImageResource(R.drawable.details_like);
            } else {
                if (playground.getIsLike() == 0) {
                    holder.ivLove.setImageResource(R.drawable.details_like);
                } else {
                    holder.ivLove.setImageResource(R.drawable.details_like_choose);
                }
            }
            holder.rlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is saved in currentItem before the request so that onRequestSuccess
                    // code 2 can find it; when checkLogin fails the tap only shows a toast.
                    if (LoginUtils.checkLogin(getActivity(), false)) {
                        currentItem = position;
                        showProgress(true);
                        likeDao.requestLikePlayground(AppHolder.getInstance().getUser().getId(), playground.getId());
                    } else {
                        UiUtil.showLongToast(getActivity(), "登录才能关注");
                    }
                }
            });

            // The grid is shown only for posts with at least one image, and each bind builds a new
            // ImagesGridViewAdapter over that post's image list.
            playgroundImgList = playgroundList.get(position).getImgList();

            holder.rlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);
                }
            });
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
         * Opens PlaygroundDetailActivity with the post's id under "id" and its authentication
         * value under "isAuthentication".
         */
        void checkDetail(int position) {
            Intent intent = new Intent(getActivity(), PlaygroundDetailActivity.class);
            intent.putExtra("id", playgroundList.get(position).getId());
            intent.putExtra("isAuthentication", playgroundList.get(position).getIsAuthentication());
            startActivity(intent);
        }

        /**
         * Child views of one row, cached in the row's tag.
         */
        class PlaygroundViewHolder {
            RelativeLayout search_tab;
            ImageView ivUserImage, ivSex, ivRealName, ivItemMenu, ivLove, ivFloors;
            TextView tvUserName, tvTimeAndUniversity, tvContent, tvCommentNum, tvLoveNum, ivLevel;

            RelativeLayout rlUserinfo, rlLike, rlReply, rlDetail;
            NoScrollGridView gvImages;
        }
    }

    /**
     * Grid adapter for one post's images. The position field holds the owning row's position,
     * while getView's own position parameter is the image index.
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
            // Needs setPlaygroundImgList to have run first; getView in PlaygroundAdapter calls it
            // before setAdapter.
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
                convertView = View.inflate(getActivity(), R.layout.item_view_playground_image, null);
                holder = new ImageViewHolder();
                holder.ivPlaygroundImage = (ImageView) convertView.findViewById(R.id.ivPlaygroundImage);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            PlaygroundImg img = playgroundImgList.get(position);

            // A null image or an empty small path shows the loading drawable; otherwise Glide
            // loads the small image with that drawable as placeholder.
            if (img == null || TextUtils.isEmpty(img.getImgPathSmall())) {
                holder.ivPlaygroundImage.setImageResource(R.drawable.loading_img);
            } else {
                Glide.with(getActivity()).load(img.getImgPathSmall()).placeholder(R.drawable.loading_img).into(holder.ivPlaygroundImage);
            }

            // A tap collects the full-size paths from getImgPath, not the small ones, for every
            // image in the post and opens PhotoCheckActivity at the tapped index. For example,
            // tapping the third image sends position 2.
            holder.ivPlaygroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < playgroundImgList.size(); i++) {
                        String imgPath = playgroundImgList.get(i).getImgPath();
                        list.add(imgPath);
                    }
                    Intent intent = new Intent(getActivity(), PhotoCheckActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("list", list);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class ImageViewHolder {
            ImageView ivPlaygroundImage;
        }
    }
}
