/*
 * Shows the current user's collected playground posts in a pull-to-refresh list, paging through a
 * DAO and rebinding the adapter whenever a request succeeds. onResume and pull-down ask the DAO
 * for the first page, and pull-up asks for the next page while the DAO reports more.
 * onRequestSuccess handles the results: code 0 copies the DAO's list into the adapter, and code 2
 * drops the row at currentItem, which the like button stores before it calls the like DAO. The
 * fragment and its inner adapter read the same list, and a list header holds the empty and
 * load-failed panels.
 */
package com.britetec.qcxy_old.fragment;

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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.R;
import com.britetec.qcxy.ui.user_center.UserCenterActivity;
import com.britetec.qcxy.util.NetworkUtils;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.MyCollectionActivity;
import com.britetec.qcxy_old.activity.PhotoCheckActivity;
import com.britetec.qcxy_old.activity.PlaygroundDetailActivity;
import com.britetec.qcxy_old.base.BaseFragment;
import com.britetec.qcxy_old.dao.LikePlaygroundDao;
import com.britetec.qcxy_old.dao.MyCollectPlaygroundDao;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.entity.PlaygroundImg;
import com.britetec.qcxy_old.utils.DateUtil;
import com.britetec.qcxy_old.utils.LoginUtils;
import com.britetec.qcxy_old.view.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class MyCollectPlaygroundFragment extends BaseFragment {
    private PullToRefreshListView lvPlayground;
    private List<Playground> playgroundList;
    private MyPlaygroundAdapter adapter;
    /**
     * Takes this fragment as its second argument; after request code 0 arrives, onRequestSuccess
     * reads its list.
     */
    private MyCollectPlaygroundDao dao = new MyCollectPlaygroundDao(getActivity(), this);
    private LikePlaygroundDao likeDao = new LikePlaygroundDao(getActivity(), this);
    /**
     * Read once when the fragment is constructed, so every page request made later uses the user
     * who was logged in at that moment.
     */
    private String userId = AppHolder.getInstance().getUser().getId();
    private RelativeLayout rlNothing, rlLoadingFaild;
    /**
     * Adapter position of the last row whose like area was tapped; request code 2 removes the
     * entry at this index.
     */
    private int currentItem;
    /**
     * Inflated apart from the fragment layout and added as a list header, so the empty and failed
     * panels scroll as the list's first row.
     */
    private View headerView;
    private View palygroundView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists so onViewCreated can attach it; until a list is set it
        // holds null and reports zero rows.
        adapter = new MyPlaygroundAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is given here because addHeaderView attaches this view to the inner ListView
        // later.
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
        palygroundView = inflater.inflate(R.layout.fragment_my_collection_playground, container, false);
        return palygroundView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both panels live in the header view, not in the fragment layout, so they are looked up
        // there.
        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);
        lvPlayground = (PullToRefreshListView) view.findViewById(R.id.lvPlayground);
        lvPlayground.setAdapter(adapter);
        // On first creation playgroundList is still null, so no rows appear until a request
        // succeeds; on a recreated view it rebinds the list kept from before.
        adapter.setPlaygroundList(playgroundList);
        ListView rlv = lvPlayground.getRefreshableView();
        // The header takes row 0 of the inner ListView, but the adapter's getView positions are
        // not shifted by it, so adapter indexes still match playgroundList.
        rlv.addHeaderView(headerView);

        lvPlayground.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                // 显示上次下拉刷新的时间
                String label = "上次刷新:" + DateUtils.formatDateTime(getActivity()
                        , System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // The arguments select only the pull-from-start loading layout, so the
                // last-refresh label appears on pull-down only.
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                dao.requestFirstPage(userId);
            }

            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
                if (dao.isHasMore()) {
                    dao.nextPage(userId);
                } else {
                    // With no further page the spinner must still be closed; after 800 ms it is
                    // stopped and a toast reports that there is no more data.
                    lvPlayground.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvPlayground.onRefreshComplete();
                            UiUtil.showShortToast(getActivity(), "没有更多数据啦");
                        }
                    }, 800);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads page one; the progress
        // indicator stays up until a callback or the offline check below clears it.
        dao.requestFirstPage(userId);
        showProgress(true);
//回显判断网络，没网判空，显示加载失败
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
        if (requestCode == 0) {
            // Only a pull-driven refresh is ended here; the load started in onResume shows the
            // progress indicator instead of the pull spinner.
            if (lvPlayground.isRefreshing()) {
                //在800ms后结束pulltorefreshlist的刷新
                lvPlayground.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvPlayground.onRefreshComplete();
                    }
                }, 800);
            }

            // The list object comes from the DAO, so the fragment, the adapter and the DAO all
            // hold the same instance.
            playgroundList = dao.getPlaygroundList();
            adapter.setPlaygroundList(playgroundList);

        }

        if (requestCode == 2) {
            // Removes by index, so it depends on currentItem still naming the row that was tapped,
            // e.g. tapping the like area on row 3 stores 3 and removes entry 3 here.
            playgroundList.remove(currentItem);
            adapter.setPlaygroundList(playgroundList);
        }
        //根据集合，设置nothingView
        setNothingView();
        setPullMode(playgroundList, lvPlayground);
        // Any successful request hides the failure panel that the offline check in onResume may
        // have shown.
        rlLoadingFaild.setVisibility(View.GONE);
    }

    /**
     * rlNothing is null until onViewCreated runs; a null or empty list shows the empty panel, and
     * any entry hides it.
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
     * Binds each Playground to a row and keeps its own reference to the list last passed in;
     * getView, checkDetail and the click handlers index into that list.
     */
    public class MyPlaygroundAdapter extends BaseAdapter {
        private Activity context;
        private List<Playground> playgroundList;
        private List<PlaygroundImg> playgroundImgList;

        public MyPlaygroundAdapter(Activity context) {
            this.context = context;
        }

        public void setPlaygroundList(List<Playground> playgroundList) {
            this.playgroundList = playgroundList;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list can be bound before any data arrives.
            return playgroundList == null ? 0 : playgroundList.size();
        }

        @Override
        public Object getItem(int position) {
            // Null is returned only for a null or empty list; other positions index the list
            // directly.
            return playgroundList == null || playgroundList.size() == 0 ? null : playgroundList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final PlaygroundViewHolder holder;
            // First use inflates the row and caches its child lookups in the tag; recycled rows
            // reuse the cached holder.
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
            // Listeners are set again on every bind because a recycled row may now show a
            // different position.
            holder.rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);

                }
            });
            final Playground playground = playgroundList.get(position);
            // The lookup may return null for this layout, so the tab is hidden only when present.
            if (holder.search_tab != null) {
                holder.search_tab.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(playground.getHeadPortrait())) {
                Glide.with(context.getApplicationContext()).load(playground.getHeadPortrait()).placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(getActivity().getApplicationContext())).into(holder.ivUserImage);
            } else {
                Glide.with(context.getApplicationContext()).load(R.drawable.header_loading).placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(getActivity().getApplicationContext())).into(holder.ivUserImage);

            }

            // Posts marked anonymous with 1 show the anonymous name; any other value shows the
            // nickname.
            if (playground.getIsAnonymous() == 1) {
                holder.tvUserName.setText(playground.getAnonymousName());
            } else {
                holder.tvUserName.setText(playground.getNickName());
            }

            // Sex 0 picks the boy icon; every other value picks the girl icon.
            if (playground.getSex() == 0) {
                holder.ivSex.setImageResource(R.drawable.home_page_boy);
            } else {
                holder.ivSex.setImageResource(R.drawable.home_page_girl);
            }
            holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author's user center; the extra "from" with "look" is added only
                    // when the author is not the logged-in user.
                    Intent intent = new Intent(parent.getContext(), UserCenterActivity.class);
                    intent.putExtra("userId", playground.getUserId());
                    if (!playground.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        intent.putExtra("from", "look");
                    }
                    intent.putExtra("isAnonymous", playground.getIsAnonymous());
                    parent.getContext().startActivity(intent);
                }
            });
            // Combines the relative time from DateUtil.timeLogic with the school name in brackets.
            holder.tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " 来自[" + playground.getSchoolName() + "]");
            holder.tvContent.setText(playground.getTitle());
            holder.tvLoveNum.setText(playground.getLikeTimes() + "");
            //如果有评论显示评论图标和评论数，如果没有评论显示评论图标和字
            if (playground.getMessageTimes() > 0) {
                holder.ivFloors.setImageResource(R.drawable.messag_down);
                holder.tvCommentNum.setText(playground.getMessageTimes() + "");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.color_green));
            } else {
                holder.ivFloors.setImageResource(R.drawable.messag_normal);
                holder.tvCommentNum.setText("评论");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
            }

            //根据用户是否认证,显示相应照片
            if (playground.getIsAuthentication() == 2) {
                // Value 2 shows the realname icon, 3 shows the other icon, and 1 or any other
                // value hides the view.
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
            // An empty grade or "0" hides the level; a grade of "5" shows "Lv5".
            if (TextUtils.isEmpty(playground.getGrade()) || TextUtils.equals("0", playground.getGrade())) {
                holder.ivLevel.setVisibility(View.GONE);
            } else {
                holder.ivLevel.setVisibility(View.VISIBLE);
                holder.ivLevel.setText("Lv" + playground.getGrade());
            }
            //加载头像
            if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
                // This request for ivUserImage runs after the earlier one, so it decides the
                // avatar the row ends with; an empty path sets the loading drawable directly.
                Glide.with(context.getApplicationContext()).load(playground.getHeadPortrait()).placeholder(R.drawable.header_loading)
                        .bitmapTransform(new CropCircleTransformation(getActivity().getApplicationContext())).into(holder.ivUserImage);
            } else {
                holder.ivUserImage.setImageResource(R.drawable.header_loading);
            }
            // Set to the same drawable for every row, whatever the post's data.
            holder.ivLove.setImageResource(R.drawable.details_like_choose);
            //判断是否是发布者，显示不同图标
            if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())) {
                holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow_seleted);
            } else {
                holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow);
            }

            // Only posts by other users react to the menu tap, and the context is cast to
            // MyCollectionActivity, so the adapter must be built with that activity.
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
                    if (LoginUtils.checkLogin(getActivity(), false)) {
                        // The position is stored before the request so that request code 2 in
                        // onRequestSuccess can remove this row.
                        currentItem = position;
                        showProgress(true);
                        likeDao.requestLikePlayground(AppHolder.getInstance().getUser().getId(), playground.getId());
                    } else {
                        UiUtil.showShortToast(getActivity(),"登录才能关注");
                    }
                }
            });

            holder.rlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);

                }
            });
            // This shared field is overwritten on each bind; each grid adapter keeps its own
            // reference through setPlaygroundImgList, and the list returned must not be null.
            playgroundImgList = playgroundList.get(position).getImgList();

            if (playgroundImgList.size() > 0) {
                holder.gvImages.setVisibility(View.VISIBLE);
                // A fresh grid adapter is built on each bind, so a recycled row never shows
                // another post's images.
                ImagesGridViewAdapter adapter = new ImagesGridViewAdapter(position);
                adapter.setPlaygroundImgList(playgroundImgList);
                holder.gvImages.setAdapter(adapter);
            } else {
                holder.gvImages.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Opens the detail screen for the post at this position, passing its id and authentication
         * value.
         */
        void checkDetail(int position) {
            Intent intent = new Intent(context, PlaygroundDetailActivity.class);
            intent.putExtra("id", playgroundList.get(position).getId());
            intent.putExtra("isAuthentication", playgroundList.get(position).getIsAuthentication());

            context.startActivity(intent);
        }

        /**
         * Caches the child views of one row so recycled rows skip the findViewById calls.
         */
        class PlaygroundViewHolder {
            ImageView ivUserImage, ivLove, ivItemMenu, ivSex, ivRealName;
            TextView tvUserName, tvTimeAndUniversity, tvContent, tvCommentNum, tvLoveNum, ivLevel;
            RelativeLayout rlUserinfo, rlShare, rlDetail, rlLike, rlReply, search_tab;
            NoScrollGridView gvImages;
            ImageView ivFloors;
        }

        /**
         * Shows one post's images in the row's grid; a tap opens the full-size viewer at that
         * image.
         */
        class ImagesGridViewAdapter extends BaseAdapter {
            private List<PlaygroundImg> playgroundImgList;
            int position;

            public ImagesGridViewAdapter(int position) {
                this.position = position;
            }

            public void setPlaygroundImgList(List<PlaygroundImg> playgroundImgList) {
                this.playgroundImgList = playgroundImgList;
                this.notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                // setPlaygroundImgList must be called before the grid asks for its count, since a
                // null list is not handled.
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
                    convertView = View.inflate(context, R.layout.item_view_playground_image, null);
                    holder = new ImageViewHolder();
                    holder.ivPlaygroundImage = (ImageView) convertView.findViewById(R.id.ivPlaygroundImage);
                    convertView.setTag(holder);
                } else {
                    holder = (ImageViewHolder) convertView.getTag();
                }
                PlaygroundImg img = playgroundImgList.get(position);
                // The grid shows the small image path; a null image or empty path falls back to
                // the placeholder.
                if (img != null && !TextUtils.isEmpty(img.getImgPathSmall())) {
                    Glide.with(context.getApplicationContext()).load(img.getImgPathSmall()).placeholder(R.drawable.loading_img).into(holder.ivPlaygroundImage);
                } else {
                    holder.ivPlaygroundImage.setImageResource(R.drawable.loading_img);
                }
                holder.ivPlaygroundImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Full-size paths of all the post's images are sent so the viewer can page
                        // through them, e.g. tapping the third of four images sends position 2
                        // with four paths.
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < playgroundImgList.size(); i++) {
                            String imgPath = playgroundImgList.get(i).getImgPath();
                            list.add(imgPath);
                        }
                        Intent intent = new Intent(context, PhotoCheckActivity.class);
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
