/*
 * Shows a paged list of Playground posts, requested with the signed-in user's id through
 * MyInterestingListDao, in a pull-to-refresh list where each post can be liked or opened. onResume
 * and pull-down both request the first page, and pull-up requests the next one while the DAO
 * reports more. Responses reach onRequestSuccess: code 1 copies the DAO's list into playgroundList
 * and the adapter, and code 2 updates the row whose like button was tapped, found through
 * currentItem. A header view carries the empty and load-failure panels, which are toggled after
 * each response or when offline. Rows show an image grid through a nested adapter that opens a
 * photo viewer.
 */
package com.britetec.qcxy_old.fragment;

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
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy.util.NetworkUtils;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PhotoCheckActivity;
import com.britetec.qcxy_old.activity.PlaygroundDetailActivity;
import com.britetec.qcxy_old.base.BaseFragment;
import com.britetec.qcxy_old.dao.LikePlaygroundDao;
import com.britetec.qcxy_old.dao.MyInterestingListDao;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.entity.PlaygroundImg;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.view.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class MyPlayGroundFragment extends BaseFragment  {

    /**
     * Set by ButterKnife.inject in onCreateView and nulled by ButterKnife.reset in onDestroyView,
     * which is why the response handler checks it for null.
     */
    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    /**
     * Inflated from layout_nothing in onCreateView and added as the list header in onViewCreated;
     * it holds both the empty-state panel and the load-failure panel.
     */
    private View headerView;
    /**
     * Null until the first code-1 response, and set to null again when onResume finds no network;
     * the adapter is always handed this same reference.
     */
    private List<Playground> playgroundList;
    private PlaygroundAdapter madapter;
    /**
     * The list it holds is read back in onRequestSuccess for request code 1, and its hasMore and
     * nextPage drive pull-up paging.
     */
    private MyInterestingListDao myInterestingListDao = new MyInterestingListDao(getContext(), this);
    private RelativeLayout rlLoadingFaild;
    private RelativeLayout rlNothing;
    /**
     * Sends like requests for one post; its getLikeTimes value is read in onRequestSuccess for
     * request code 2.
     */
    private LikePlaygroundDao likeDao = new LikePlaygroundDao(getActivity(), this);
    /**
     * Adapter position of the last row whose like button was tapped; only one is held, so a code-2
     * response is applied to the most recently tapped row.
     */
    private int currentItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header must exist before onViewCreated, which looks up rlNothing and rlLoadingFaild
        // inside it.
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
        View view = inflater.inflate(R.layout.fragment_mypublish, container, false);
        // Fills listview; all of onViewCreated relies on it being non-null.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both state panels live in the list header, so they appear inside the list area and the
        // list can still be pulled while they show.
        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);
        madapter = new PlaygroundAdapter();
        // playgroundList is normally still null here, so the adapter starts with zero rows until a
        // response arrives.
        madapter.setPlaygroundList(playgroundList);
        listview.setAdapter(madapter);
        ListView rlv = listview.getRefreshableView();
        // The adapter's own positions, which getView, currentItem and checkDetail use, do not
        // count this header.
        rlv.addHeaderView(headerView);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label is a fixed prefix plus the current date and time in abbreviated form;
                // the (true, false) proxy sets it only on the start loading layout, the one shown
                // when pulling down.
                String label = "上次刷新:" + DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                // Reloads from the first page; the refresh animation is ended when the code-1
                // response arrives.
                myInterestingListDao.firstRequest(AppHolder.getInstance().getUser().getId(), "1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With more pages, the next page is requested and its response ends the refresh;
                // otherwise the refreshing state still has to be ended here, or the list would
                // stay in it.
                if (myInterestingListDao.hasMore()) {
                    myInterestingListDao.nextPage(AppHolder.getInstance().getUser().getId(), "1");
                } else {
                    // Posted on the list so it runs on the UI thread 800 ms later, then ends the
                    // refresh and shows a toast.
                    listview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listview.onRefreshComplete();
                            UiUtil.showShortToast(getActivity(), "没有更多数据啦");
                        }
                    }, 800);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, listview is null, so responses that arrive later skip every listview step in
        // onRequestSuccess.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh first-page request is sent every time the fragment resumes, including on return
        // from the detail or photo screens.
        myInterestingListDao.firstRequest(AppHolder.getInstance().getUser().getId(), "1");
        // When offline, the list is cleared and the failure panel is shown at once; the request
        // above is still sent, and a later success hides the panel again.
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
        // Code 1 ends any running pull-down or pull-up first, then replaces the whole list with
        // the DAO's current list.
        if (requestCode == 1) {
            if (listview != null && listview.isRefreshing()) {
                listview.onRefreshComplete();
            }
            playgroundList = myInterestingListDao.getPlaygroundList();
            madapter.setPlaygroundList(playgroundList);
        }
        if (requestCode == 2) {
            // Code 2 applies the like response to the row at currentItem. For example, a row with
            // isLike 0 gets the returned like count and isLike 1, and on rebind it shows the
            // chosen heart; a second response for that row sets isLike back to 0.
            int likeTimes = likeDao.getLikeTimes();
            playgroundList.get(currentItem).setLikeTimes(likeTimes);
            if (playgroundList.get(currentItem).getIsLike() == 0) {
                playgroundList.get(currentItem).setIsLike(1);
            } else {
                playgroundList.get(currentItem).setIsLike(0);
            }
            madapter.setPlaygroundList(playgroundList);
        }
        // These run for every request code, so the empty view, pull mode and failure view are
        // updated after a like as well as after a reload, while the view still exists.
        if (listview != null) {
            setNothingView();
            setPullMode(playgroundList, listview);
            rlLoadingFaild.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty-state panel for a null or empty list and hides it otherwise; before the
     * header views are found it does nothing.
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
     * Keeps its own reference to the list, replaced through setPlaygroundList, which also asks the
     * list to redraw. A null list gives zero rows.
     */
    class PlaygroundAdapter extends BaseAdapter {

        private List<Playground> playgroundList;

        public void setPlaygroundList(List<Playground> playgroundList) {
            this.playgroundList = playgroundList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return playgroundList == null ? 0 : playgroundList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null or empty list instead of failing; otherwise position must be
            // within the list.
            return playgroundList == null || playgroundList.size() == 0 ? null : playgroundList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PlaygroundViewHolder holder;
            // Child views are looked up once per inflated row and kept in a holder stored as the
            // view's tag. Recycled rows reuse that holder, so each value below must be set on
            // every bind, or the previous row's value would remain.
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
            // findViewById returns null when the row layout has no search_tab; when it exists it
            // is always hidden in this list.
            if (holder.search_tab!=null){
                holder.search_tab.setVisibility(View.GONE);
            }

            final Playground playground = playgroundList.get(position);
            // The detail area and the reply area both open the same detail screen for this
            // position.
            holder.rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);
                }
            });
            // An empty portrait URL still goes through Glide, loading the placeholder drawable
            // itself, so a recycled row's old portrait is replaced. Both paths crop the image to a
            // circle.
            if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
                Glide.with(getActivity().getApplicationContext()).load(playground.getHeadPortrait()).
                        placeholder(R.drawable.header_loading).bitmapTransform(new CropCircleTransformation
                        (getActivity().getApplicationContext())).into(holder.ivUserImage);
            } else {
                Glide.with(getActivity().getApplicationContext()).load(R.drawable.header_loading).
                        placeholder(R.drawable.header_loading).bitmapTransform(new CropCircleTransformation
                        (getActivity().getApplicationContext())).into(holder.ivUserImage);
            }
            // isAnonymous 0 shows the nickname; any other value shows the anonymous name.
            if (playground.getIsAnonymous() == 0) {
                holder.tvUserName.setText(playground.getNickName());
            } else {
                holder.tvUserName.setText(playground.getAnonymousName());
            }
            // sex 0 picks the boy icon, and every other value picks the girl icon.
            if (playground.getSex() == 0) {
                holder.ivSex.setImageResource(R.drawable.home_page_boy);
            } else {
                holder.ivSex.setImageResource(R.drawable.home_page_girl);
            }
            // Shows the string DateUtil.timeLogic makes from createtime, followed by the school
            // name in square brackets.
            holder.tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " 来自[" + playground.getSchoolName() + "]");
            holder.tvContent.setText(playground.getTitle());
            holder.tvLoveNum.setText(playground.getLikeTimes() + "");
            // A positive message count is shown as a number in green with the messag_down icon; a
            // count of 0 or less shows a fixed label in dark gray with the normal icon.
            if (playground.getMessageTimes() > 0) {
                holder.ivFloors.setImageResource(R.drawable.messag_down);
                holder.tvCommentNum.setText(playground.getMessageTimes() + "");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.color_green));
            } else {
                holder.ivFloors.setImageResource(R.drawable.messag_normal);
                holder.tvCommentNum.setText("评论");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
            }
            // The menu arrow switches to the selected image only when the post's userId equals the
            // signed-in user's id.
            if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())) {
                holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow_seleted);
            }

            // isAuthentication 2 shows the home_page_realname badge and 3 shows the trueshop_me
            // badge; 1 and every other value hide the badge.
            if (playground.getIsAuthentication() == 2) {
                holder.ivRealName.setVisibility(View.VISIBLE);
                holder.ivRealName.setImageResource(R.drawable.home_page_realname);
            } else if (playground.getIsAuthentication() == 1) {
                holder.ivRealName.setVisibility(View.GONE);
            } else if (playground.getIsAuthentication() == 3) {
                holder.ivRealName.setVisibility(View.VISIBLE);
                holder.ivRealName.setImageResource(R.drawable.trueshop_me);
            } else {
                holder.ivRealName.setVisibility(View.GONE);
            }

            // An empty grade or "0" hides the level text; any other grade, for example "3", is
            // shown as "Lv3".
            if (TextUtils.isEmpty(playground.getGrade()) || TextUtils.equals("0", playground.getGrade())) {
                holder.ivLevel.setVisibility(View.GONE);
            } else {
                holder.ivLevel.setVisibility(View.VISIBLE);
                holder.ivLevel.setText("Lv" + playground.getGrade());
            }

            // Signed-out users always see the unliked heart whatever isLike holds; signed-in users
            // see the chosen heart when isLike is not 0.
            if (!LoginUtils.checkLogin(getActivity(), false)) {
                holder.ivLove.setImageResource(R.drawable.details_like);
            } else {
                if (playground.getIsLike() == 0) {
                    holder.ivLove.setImageResource(R.drawable.details_like);
                } else {
                    holder.ivLove.setImageResource(R.drawable.details_like_choose);
                }
            }
            // Signed-in taps record the row in currentItem, show progress and send the like
            // request, whose code-2 response updates this row; signed-out taps only show a toast.
            holder.rlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtils.checkLogin(getActivity(), false)) {
                        currentItem = position;
                        showProgress(true);
                        likeDao.requestLikePlayground(AppHolder.getInstance().getUser().getId(), playground.getId());
                    } else {
                        UiUtil.showShortToast(getActivity(), "登录才能关注");
                    }

                }
            });
            // Overwritten on every bind and used only within this call; the grid adapter keeps its
            // own reference. getImgList must not return null, since size() is called on it.
            playgroundImgList = playgroundList.get(position).getImgList();
            holder.rlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);
                }
            });
            // With images, each bind makes a new grid adapter for this row's list; with none, the
            // grid is hidden so a recycled row shows no old images.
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
         * Opens the detail screen, passing the post's id and isAuthentication from the adapter's
         * list.
         */
        void checkDetail(int position) {
            Intent intent = new Intent(getActivity(), PlaygroundDetailActivity.class);
            intent.putExtra("id", playgroundList.get(position).getId());
            intent.putExtra("isAuthentication", playgroundList.get(position).getIsAuthentication());
            startActivity(intent);
        }

        /**
         * Holds the image list of the row being bound in getView.
         */
        private List<PlaygroundImg> playgroundImgList;

        /**
         * Shows one row's images in its grid. setPlaygroundImgList must be called before the grid
         * asks for getCount, because a null list is not handled here.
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
                // The grid shows the small image path, and a missing image or an empty path falls
                // back to the loading drawable.
                if (img != null && !TextUtils.isEmpty(img.getImgPathSmall())) {
                    Glide.with(getActivity().getApplicationContext())
                            .load(img.getImgPathSmall()).placeholder(R.drawable.loading_img)
                            .into(holder.ivPlaygroundImage);
                } else {
                    holder.ivPlaygroundImage.setImageResource(R.drawable.loading_img);
                }

                holder.ivPlaygroundImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets the full imgPath of every image in this row, not the
                        // small ones. For example, tapping the second of three images sends
                        // position 1 with a list of three paths.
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


        /**
         * Caches one row's child views; tvCommentNum is read from R.id.tvFloorNum, and ivLevel is
         * a TextView.
         */
        class PlaygroundViewHolder {
            RelativeLayout rlLike;
            ImageView ivUserImage;
            TextView tvUserName;
            TextView ivLevel;
            ImageView ivSex;
            ImageView ivRealName;
            ImageView ivItemMenu;
            TextView tvTimeAndUniversity;
            TextView tvContent;
            TextView tvCommentNum;
            TextView tvLoveNum;
            RelativeLayout rlUserinfo;
            NoScrollGridView gvImages;
            ImageView ivLove;
            ImageView ivFloors;
            RelativeLayout search_tab;
            RelativeLayout rlDetail;
            RelativeLayout rlReply;
        }
    }

}
