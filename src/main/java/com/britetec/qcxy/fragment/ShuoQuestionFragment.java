/*
 * Shows a pull-to-refresh list of posts in the "ask" category, in one of two feeds chosen by the
 * int `type`: 1 selects the base feed, which is requested with the user id and school id, and 0
 * selects the nearby feed, which is requested with the stored longitude and latitude. Requests go
 * out through PlaygroundListDao and LikePlaygroundDao and come back through onRequestSuccess with
 * request code 0 (base), 1 (nearby) or 2 (like toggle). That callback copies the DAO's list into
 * the matching field and hands it to the single shared PlaygroundAdapter. A header view holds the
 * empty and load-failure panels, which setNothingView, onResume and onRequestSuccess show or hide.
 * A search result arrives in onActivityResult under request code 1007, sets a keyword on the DAO
 * and raises isKeyStr, which stops onResume from reloading the unfiltered list.
 */
package com.britetec.qcxy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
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
import com.britetec.baselibrary.utils.AnimUtil;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.baselibrary.widget.NoScrollGridView;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.activity.OthersCenterInfoActivity;
import com.britetec.qcxy.activity.PhotoCheckActivity;
import com.britetec.qcxy.activity.PlaygroundDetailActivity;
import com.britetec.qcxy.activity.SearchGuanGuangNewActivity;
import com.britetec.qcxy.activity.UserCenterInfoActivity;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.dao.LikePlaygroundDao;
import com.britetec.qcxy.dao.PlaygroundListDao;
import com.britetec.qcxy.entity.Playground;
import com.britetec.qcxy.entity.PlaygroundImg;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.LocationUtil;
import com.britetec.qcxy.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener2 so that pulling down reloads the first page of the current feed
 * and pulling up loads the next page. Implements TypeChage so the parent PlayGroundFragmentNew can
 * push the selected feed type into this fragment.
 */
public class ShuoQuestionFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2, PlayGroundFragmentNew.TypeChage {

    /**
     * Both DAOs get this fragment as their callback target, so their results arrive in the
     * onRequestSuccess, onRequestError, onRequestFaild and onNoConnect overrides below.
     */
    private PlaygroundListDao dao = new PlaygroundListDao(getActivity(), this);
    private LikePlaygroundDao likeDao = new LikePlaygroundDao(getActivity(),
            this);

    private PlaygroundAdapter adapter;
    private PullToRefreshListView lvPlayground;
    /**
     * One cached list per feed, filled from the DAO in onRequestSuccess. Null means the list is
     * not loaded yet, or was cleared by onResume while offline or by onDestroy.
     */
    private List<Playground> playgroundListBase;
    private List<Playground> playgroundListNearby;
    private View palygroundView;
    private RelativeLayout rlNothing;
    private RelativeLayout rlLoadingFaild;
    private View headerView;

    /**
     * Read once, when the fragment object is created, so every nearby request from this instance
     * sends this same position.
     */
    private double jingdu = LocationUtil.getInstance().getBdLocation()
            .getLongitude();
    private double weidu = LocationUtil.getInstance().getBdLocation()
            .getLatitude();

    /**
     * 1 selects the base feed and any other value the nearby feed in most branches, but
     * onPullUpToRefresh tests for 0 explicitly. It is re-read from PlayGroundFragmentNew.type in
     * onViewCreated, onActivityResult, onResume and onPullUpToRefresh, and set by typechaged and
     * setType.
     */
    private int type;
    /**
     * Adapter position of the row whose like button was last tapped. onRequestSuccess with code 2
     * updates the item at this index, so a second tap before the response arrives replaces the
     * first.
     */
    private int currentItem;

    /**
     * Becomes true once a search keyword has been applied. While it is true, onResume skips its
     * first-page request, so the filtered results are not replaced. Nothing in this class sets it
     * back to false.
     */
    private boolean isKeyStr;
    private String keyStr;

    /**
     * The value set here lasts only until the next re-read of PlayGroundFragmentNew.type in
     * onViewCreated, onResume, onActivityResult or onPullUpToRefresh.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers with the parent for type changes. The cast requires the direct parent to be a
        // PlayGroundFragmentNew; any other parent throws ClassCastException here.
        super.onCreate(savedInstanceState);
        ((PlayGroundFragmentNew)getParentFragment()).setTypeChaged(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The header is inflated without a parent and is attached later, in onViewCreated, as the
        // list's header view. That keeps the empty and failure panels above the rows, scrolling
        // with them.
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
        palygroundView = inflater.inflate(R.layout.fragment_suishuoshuo,
                container, false);
        return palygroundView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshed first so the keyword goes to the DAO fields of the feed that is currently
        // selected.
        type = PlayGroundFragmentNew.type;
        getActivity();
        // 1007 is the request code the search tab uses when it starts the search screen. Other
        // codes and cancelled results leave the list alone.
        if (resultCode == Activity.RESULT_OK && requestCode == 1007) {
            // With no result intent, keyStr keeps whatever value it held before, possibly null,
            // and the request below still runs with it.
            if (data != null){
                keyStr = data.getStringExtra("data");
            }
            if (type == 1) {
                dao.setKeyStrBase(keyStr);
                requestBaseList();
            } else {
                dao.setKeyStrNearby(keyStr);
                requestNearbyList();
            }
            // Set after the request is sent. The lifecycle calls onActivityResult before onResume
            // on return, so this flag is already true when onResume checks it, and the filtered
            // request is not followed by an unfiltered one.
            isKeyStr = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent's static type decides which feed this view shows when it is created.
        type = PlayGroundFragmentNew.type;
        Log.d("cccccccxxx", "onResume");
        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);
        lvPlayground = (PullToRefreshListView) palygroundView.findViewById(R.id.lvPlayground);

        adapter = new PlaygroundAdapter();
        // The base list is bound whatever the type. It is usually still null here, so the list
        // starts empty until the first response calls setPlaygroundList with the right feed.
        adapter.setPlaygroundList(playgroundListBase);
        lvPlayground.setAdapter(adapter);
        lvPlayground.setOnRefreshListener(this);
        ListView listView = lvPlayground.getRefreshableView();
        // Because of this header, ListView row indexes are one higher than adapter positions.
        // getView works only with adapter positions, so position 0 there is the first post, not
        // the header.
        listView.addHeaderView(headerView);
    }

    /**
     * Clears both feeds' keywords on the DAO so the next first-page request is unfiltered.
     * isKeyStr is left as it is, so onResume still does not reload.
     */
    public void setKeyStrNull() {
        dao.setKeyStrBase(null);
        dao.setKeyStrNearby(null);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The label is "上次刷新:" ("last refreshed:") followed by the current date and time in
        // abbreviated form. It is applied only to the pull-from-start loading layout, through the
        // (true, false) arguments.
        String label = "上次刷新:"
                + DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                label);
        // This uses `type` as last stored, without re-reading the parent's field. Both branches
        // clear the keyword first, so a pull-down always drops an active search filter. Logged-in
        // users send their ids; guests send nulls.
        if (type == 1) {
            if (!LoginUtils.checkLogin(getActivity(), false)) {
                dao.setKeyStrBase(null);
                dao.requestFirstPageBase(null, null, "ask");
            } else {
                dao.setKeyStrBase(null);
                dao.requestFirstPageBase(AppHolder.getInstance().getUser()
                                .getId(),
                        AppHolder.getInstance().getUser().getSchoolId(), "ask");
            }
        } else {
            if (LoginUtils.checkLogin(getActivity(), false)) {
                dao.setKeyStrNearby(null);
                dao.requestFirstPageNearby(AppHolder.getInstance().getUser()
                        .getId(), jingdu, weidu, "ask");
            } else {
                dao.setKeyStrNearby(null);
                dao.requestFirstPageNearby(null, jingdu, weidu, "ask");
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Re-read here so the has-more check and the next-page call match the feed the user sees.
        // isHasMore takes the same indexes as the request codes: 0 for base, 1 for nearby.
        type = PlayGroundFragmentNew.type;
        if (type == 1 && dao.isHasMore(0)) {
            if (LoginUtils.checkLogin(getActivity(), false)) {
                dao.nextPageBase(AppHolder.getInstance().getUser().getId(),
                        AppHolder.getInstance().getUser().getSchoolId(), "ask");
            } else {
                dao.nextPageBase(null, null, "ask");
            }
        } else if (type == 0 && dao.isHasMore(1)) {
            if (LoginUtils.checkLogin(getActivity(), false)) {
                dao.nextPageNearby(AppHolder.getInstance().getUser().getId(),
                        jingdu, weidu, "ask");
            } else {
                dao.nextPageNearby(null, jingdu, weidu, "ask");
            }
        } else {
            // Reached when the current feed has no more pages, or when type is neither 0 nor 1.
            // The refresh indicator is ended and the "没有更多数据啦" ("no more data") toast is shown
            // after an 800 ms delay instead of at once.
            lvPlayground.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lvPlayground != null) {
                        lvPlayground.onRefreshComplete();
                        UiUtil.showLongToast(getActivity(), "没有更多数据啦");
                    }
                }
            }, 800);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any progress indicator left over before the reload below may show it again.
        showProgress(false);
        type = PlayGroundFragmentNew.type;
        // Skipped once a search is active, so returning from other screens keeps the filtered
        // results.
        if (!isKeyStr) {
            if (type == 1) {
                requestBaseList();
            }
            if (type == 0) {
                requestNearbyList();
            }
        }
        // This check runs after the request above has already been sent. Offline, it drops the
        // current feed's list, empties the adapter and shows the failure panel. Online, it only
        // sets the empty panel from the lists held so far; the failure panel is hidden later, in
        // onRequestSuccess.
        if (!NetworkUtils.isConnected(getActivity())) {
            if (type == 1) {
                playgroundListBase = null;
                adapter.setPlaygroundList(playgroundListBase);
            } else {
                playgroundListNearby = null;
                adapter.setPlaygroundList(playgroundListNearby);
            }
            rlLoadingFaild.setVisibility(View.VISIBLE);
        } else {
            setNothingView();
        }
    }

    /**
     * The empty panel shows when the current feed's list is null or has no items, and is hidden
     * otherwise. The null check on rlNothing skips the whole update before onViewCreated has found
     * the panel.
     */
    private void setNothingView() {
        if (rlNothing != null) {
            if (type == 1) {
                if (playgroundListBase != null && playgroundListBase.size() != 0) {
                    rlNothing.setVisibility(View.GONE);
                } else {
                    rlNothing.setVisibility(View.VISIBLE);
                }
            } else {
                if (playgroundListNearby != null
                        && playgroundListNearby.size() != 0) {
                    rlNothing.setVisibility(View.GONE);
                } else {
                    rlNothing.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Shows the progress indicator, then asks for the first base page with the logged-in user's id
     * and school id, or nulls for a guest. Unlike onPullDownToRefresh, it leaves the DAO's keyword
     * as it is, which lets onActivityResult use it for a filtered load.
     */
    public void requestBaseList() {
        if (!LoginUtils.checkLogin(getActivity(), false)) {
            showProgress(true);
            dao.requestFirstPageBase(null, null, "ask");
        } else {
            showProgress(true);
            dao.requestFirstPageBase(AppHolder.getInstance().getUser().getId(),
                    AppHolder.getInstance().getUser().getSchoolId(), "ask");
        }
    }

    /**
     * Same flow as requestBaseList for the nearby feed, sending the stored longitude and latitude
     * instead of a school id.
     */
    public void requestNearbyList() {
        if (LoginUtils.checkLogin(getActivity(), false)) {
            showProgress(true);
            dao.requestFirstPageNearby(AppHolder.getInstance().getUser().getId(),
                    jingdu, weidu, "ask");
        } else {
            showProgress(true);
            dao.requestFirstPageNearby(null, jingdu, weidu, "ask");
        }
    }

    @Override
    public void typechaged(int type) {
        // Only stores the new type; no request is made. The list on screen changes at the next
        // onResume, pull or request response.
        this.type = type;
    }


    /**
     * 得到最外层的父Fragment
     */
    private Fragment getRootFragment() {
        // Starts from the direct parent, so this fragment must be nested. The loop climbs until it
        // reaches an ancestor that has no parent of its own.
        Fragment fragment = getParentFragment();
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the fragment's references are cleared; the adapter still holds whichever list it
        // was last given.
        playgroundListBase = null;
        playgroundListNearby = null;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        // Code 0 is the base first or next page: the DAO's current base list replaces the field
        // and is rebound. Code 1 does the same below for the nearby list.
        if (requestCode == 0) {
            playgroundListBase = dao.getPlaygroundListBase();
            Log.d("ccxx", playgroundListBase.size() + "");
            adapter.setPlaygroundList(playgroundListBase);
        }
        if (requestCode == 1) {
            playgroundListNearby = dao.getPlaygroundListNearby();
            Log.d("ccxx", playgroundListNearby.size() + "");
            adapter.setPlaygroundList(playgroundListNearby);
        }
        // Code 2 is a finished like request. The count from likeDao replaces the item's likeTimes,
        // and isLike flips between 0 and 1; for example, isLike 0 with a returned count of 5
        // becomes isLike 1 with 5 likes. The list changed is the one for the current type, at
        // index currentItem.
        if (requestCode == 2) {
            int likeTimes = likeDao.getLikeTimes();
            if (type == 1) {
                playgroundListBase.get(currentItem).setLikeTimes(likeTimes);
                if (playgroundListBase.get(currentItem).getIsLike() == 0) {
                    playgroundListBase.get(currentItem).setIsLike(1);
                } else {
                    playgroundListBase.get(currentItem).setIsLike(0);
                }
                adapter.setPlaygroundList(playgroundListBase);
            } else {
                playgroundListNearby.get(currentItem).setLikeTimes(likeTimes);
                if (playgroundListNearby.get(currentItem).getIsLike() == 0) {
                    playgroundListNearby.get(currentItem).setIsLike(1);
                } else {
                    playgroundListNearby.get(currentItem).setIsLike(0);
                }
                adapter.setPlaygroundList(playgroundListNearby);
            }
        }
        // Runs for every success code. A running pull-to-refresh is ended 800 ms later, not at
        // once.
        if (lvPlayground != null && lvPlayground.isRefreshing()) {
            lvPlayground.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvPlayground.onRefreshComplete();
                }
            }, 800);
        }
        if (type == 1) {
            setPullMode(playgroundListBase, lvPlayground);
        } else {
            setPullMode(playgroundListNearby, lvPlayground);
        }

        // Any success hides the failure panel that onResume may have shown while offline, and then
        // the empty panel is recomputed for the current feed.
        rlLoadingFaild.setVisibility(View.GONE);
        setNothingView();

        if (AppHolder.getInstance().isFirstCache() && playgroundListBase != null && playgroundListBase.size() > 0) {
            for (int i = 0; i < playgroundListBase.size(); i++) {
                if (playgroundListBase.get(i).getImgList() != null && playgroundListBase.get(i).getImgList().size() > 0) {
                }
                if (i == 18) {
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestError(int requestCode, String errorCode,
                               String errorInfo) {
        // On error, failure or no connection, only the pull-to-refresh state is ended. The lists,
        // adapter and panels keep their last contents.
        super.onRequestError(requestCode, errorCode, errorInfo);
        if (lvPlayground != null) {
            lvPlayground.onRefreshComplete();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        if (lvPlayground != null) {
            lvPlayground.onRefreshComplete();
        }
    }

    @Override
    public void onNoConnect() {
        super.onNoConnect();
        if (lvPlayground != null) {
            lvPlayground.onRefreshComplete();
        }
    }

    /**
     * One adapter serves both feeds. setPlaygroundList swaps in a list reference and redraws; a
     * null list gives zero rows, so only the header panel shows.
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
            // Returns null for a null or empty list; otherwise position must be in range.
            return playgroundList == null || playgroundList.size() == 0 ? null
                    : playgroundList.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Maps the image count to the row layout branch used in getView: no images gives 0,
            // one gives 1, two or more give 2. For example, 3 images give 2. The item's image list
            // must not be null.
            return playgroundList.get(position).getImgList().size() == 0 ? 0
                    : (playgroundList.get(position).getImgList().size() == 1 ? 1
                    : 2);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * One holder reference shared across calls. Each getView call points it at the holder of
         * the row it is binding before using it.
         */
        private PlaygroundViewHolder holder = null;

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // New rows inflate the layout and cache their child views in a holder stored as the
            // view's tag. Recycled rows reuse that holder, so every field below must be set on
            // every bind to clear values left by the previous item.
            if (convertView == null) {
                convertView = View.inflate(getActivity(),
                        R.layout.item_view_playground_with_images, null);

                holder = new PlaygroundViewHolder();
                holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);//头像
                holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);//用户名称
                holder.gvImages = (NoScrollGridView) convertView.findViewById(R.id.gvImages);//多张图片
                holder.ivOneImage = (ImageView) convertView.findViewById(R.id.ivOneImage);//一张图片
                holder.rlImage = (RelativeLayout) convertView.findViewById(R.id.rlImage);//图片总布局
                holder.ivSex = (ImageView) convertView.findViewById(R.id.ivSex);//性别
                holder.tvType = (TextView) convertView.findViewById(R.id.tvType);//搜索提示
                holder.ivRealName = (ImageView) convertView.findViewById(R.id.ivRealName);//实名
                holder.ivLevel = (TextView) convertView.findViewById(R.id.ivLevel);//等级
                holder.ivItemMenu = (ImageView) convertView.findViewById(R.id.ivItemMenu);//置顶标记

                holder.ivFloors = (ImageView) convertView.findViewById(R.id.ivFloors);//评论图标
                holder.tvTimeAndUniversity = (TextView) convertView.findViewById(R.id.tvTimeAndUniversity);//时间和来自大学
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);//内容
                holder.tvCommentNum = (TextView) convertView.findViewById(R.id.tvFloorNum);//回复数
                holder.tvLoveNum = (TextView) convertView.findViewById(R.id.tvLoveNum);//点赞数
                holder.rlUserinfo = (RelativeLayout) convertView.findViewById(R.id.rlUserinfo);//用户信息布局

                holder.ivLove = (ImageView) convertView.findViewById(R.id.ivLove);//点赞

                holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rlDetail);//详情
                holder.search_tab = (RelativeLayout) convertView.findViewById(R.id.search_tab);//搜索
                holder.rlLike = (RelativeLayout) convertView.findViewById(R.id.rlLike);//点赞布局
                holder.rlReply = (RelativeLayout) convertView.findViewById(R.id.rlReply);//回复布局
                convertView.setTag(holder);
            } else {
                holder = (PlaygroundViewHolder) convertView.getTag();
            }
            // Only the first post row shows the search bar, with the hint "点击搜索提问" ("tap to search
            // questions"). Other rows hide it explicitly, because a recycled view may have come
            // from position 0.
            if (position == 0) {
                holder.search_tab.setVisibility(View.VISIBLE);
                holder.tvType.setText("点击搜索提问");

            } else {
                holder.search_tab.setVisibility(View.GONE);
            }
            final Playground playground = playgroundList.get(position);

            // The click listeners are rebuilt on every bind so that they capture this row's
            // position and item, not those of the view's previous item.
            holder.rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkDetail(position);
                }
            });

            holder.ivUserImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping your own avatar opens UserCenterInfoActivity. Tapping someone
                    // else's, or any avatar for a guest whose user is null, opens
                    // OthersCenterInfoActivity with from set to "look". The post's user id must
                    // not be null for the equals call.
                    if (AppHolder.getInstance().getUser() != null
                            && playground.getUserId().equals(
                            AppHolder.getInstance().getUser()
                                    .getId())) {
                        Intent intent = new Intent(getActivity(),
                                UserCenterInfoActivity.class);
                        intent.putExtra("userId", playground.getUserId());
                        intent.putExtra("isAnonymous",
                                playground.getIsAnonymous());
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(
                                getActivity(),
                                OthersCenterInfoActivity.class);
                        intent.putExtra("from", "look");
                        intent.putExtra("userId", playground.getUserId());
                        intent.putExtra("isAnonymous",
                                playground.getIsAnonymous());
                        getActivity().startActivity(intent);
                    }
                }
            });
            // isAnonymous 0 shows the nickname; any other value shows the anonymous name. In the
            // same way, sex 0 picks the boy icon and any other value the girl icon.
            if (playground.getIsAnonymous() == 0) {
                holder.tvUserName.setText(playground.getNickName());
            } else {
                holder.tvUserName.setText(playground.getAnonymousName());
            }
            if (playground.getSex() == 0) {
                holder.ivSex.setImageResource(R.drawable.home_page_boy);
            } else {
                holder.ivSex.setImageResource(R.drawable.home_page_girl);
            }

            // Builds the "time 来自[school]" line, where 来自 means "from" and the time is formatted
            // by DateUtil.timeLogic from the creation time.
            holder.tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " 来自[" + playground.getSchoolName() + "]");
            holder.tvContent.setText(playground.getTitle());

            holder.tvLoveNum.setText("" + playground.getLikeTimes());
            // With zero replies, the label reads "评论" ("comment") in dark gray with the normal
            // icon. Otherwise it shows the count in green with the other icon; 4 replies gives
            // "4".
            if (playground.getMessageTimes() == 0) {
                holder.ivFloors.setImageResource(R.drawable.messag_normal);
                holder.tvCommentNum.setText("评论");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
            } else {
                holder.ivFloors.setImageResource(R.drawable.messag_down);
                holder.tvCommentNum.setText(playground.getMessageTimes() + "");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.color_green));
            }
            //1：待认证 2：已认证
            if (playground.getIsAuthentication() == 2) {
                holder.ivRealName.setVisibility(View.VISIBLE);
                holder.ivRealName.setImageResource(R.drawable.home_page_realname);

            } else if (playground.getIsAuthentication() == 1) {
                holder.ivRealName.setVisibility(View.GONE);

            } else {
                holder.ivRealName.setVisibility(View.GONE);

            }

            // A grade of "0" hides the level label. Any other value is shown with an "Lv" prefix,
            // so "3" becomes "Lv3".
            if (TextUtils.equals("0", playground.getGrade())) {
                holder.ivLevel.setVisibility(View.GONE);
            } else {
                holder.ivLevel.setVisibility(View.VISIBLE);
                holder.ivLevel.setText("Lv" + playground.getGrade());
            }

            // An empty avatar path sets the placeholder directly, so a recycled row does not keep
            // the previous user's picture.
            if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
                Glide.with(getActivity()).load(playground.getHeadPortrait())
                        .placeholder(R.drawable.header_loading)
                        .into(holder.ivUserImage);
            } else {
                holder.ivUserImage.setImageResource(R.drawable.header_loading);
            }
            // Guests always see the unliked icon whatever isLike says. Logged-in users see the
            // liked icon for any isLike other than 0.
            if (!LoginUtils.checkLogin(getActivity(), false)) {
                holder.ivLove.setImageResource(R.drawable.details_like);
            } else {
                if (playground.getIsLike() == 0) {
                    holder.ivLove.setImageResource(R.drawable.details_like);
                } else {
                    holder.ivLove
                            .setImageResource(R.drawable.details_like_choose);
                }
            }

            holder.rlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes true here, unlike the other login checks, and shows "登录才能关注" ("log in
                    // to follow") when the check fails. When it passes, the row position is saved
                    // for onRequestSuccess code 2, which applies the returned count and flips
                    // isLike.
                    if (!LoginUtils.checkLogin(getActivity(), true)) {
                        UiUtil.showLongToast(getActivity(), "登录才能关注");
                    } else {
                        currentItem = position;
                        showProgress(true);
                        likeDao.requestLikePlayground(AppHolder.getInstance()
                                .getUser().getId(), playground.getId());

                    }
                }
            });

            final List<PlaygroundImg> playgroundImgList = playgroundList
                    .get(position).getImgList();
            holder.rlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkDetail(position);

                }
            });

            // Visibility of this marker comes from isTop alone. Its icon changes only for
            // logged-in users, to the selected arrow on their own posts; for guests, a recycled
            // row keeps whatever icon it had.
            if (playground.getIsTop() == 1) {
                holder.ivItemMenu.setVisibility(View.VISIBLE);
            } else {
                holder.ivItemMenu.setVisibility(View.GONE);
            }
            if (LoginUtils.checkLogin(getActivity(), false)) {
                if (TextUtils.equals(AppHolder.getInstance().getUser().getId(),
                        playground.getUserId())) {
                    holder.ivItemMenu
                            .setImageResource(R.drawable.playground_down_arrow_seleted);
                } else {
                    holder.ivItemMenu
                            .setImageResource(R.drawable.playground_down_arrow);
                }
            }
            // The search screen is started through the outermost fragment's startActivityForResult
            // with type 1 and request code 1007, the code onActivityResult checks.
            holder.search_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(),
                            SearchGuanGuangNewActivity.class);
                    intent.putExtra("type", 1);
                    getRootFragment().startActivityForResult(intent, 1007);
                }
            });
            // Type 0 hides all image views. Type 1 shows the single thumbnail from the first
            // image's small path, with a placeholder when that path is empty. Type 2 shows the
            // grid with a new grid adapter built on each bind.
            if (getItemViewType(position) == 0) {
                holder.gvImages.setVisibility(View.GONE);
                holder.ivOneImage.setVisibility(View.GONE);
                holder.rlImage.setVisibility(View.GONE);
            } else if (getItemViewType(position) == 1) {
                holder.gvImages.setVisibility(View.GONE);
                holder.ivOneImage.setVisibility(View.VISIBLE);
                holder.rlImage.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(playgroundImgList.get(0)
                        .getImgPathSmall())) {
                    Glide.with(getActivity())
                            .load(playgroundImgList.get(0).getImgPathSmall())
                            .placeholder(R.drawable.loading_img)
                            .into(holder.ivOneImage);
                } else {
                    holder.ivOneImage.setImageResource(R.drawable.loading_img);
                }
            } else if (getItemViewType(position) == 2) {
                holder.ivOneImage.setVisibility(View.GONE);
                holder.gvImages.setVisibility(View.VISIBLE);
                holder.rlImage.setVisibility(View.VISIBLE);
                ImagesGridViewAdapter adapter = new ImagesGridViewAdapter(position);
                adapter.setPlaygroundImgList(playgroundImgList);
                holder.gvImages.setAdapter(adapter);
            }

            // Opens the photo viewer on the first image's full-size path at index 0. The listener
            // is attached on every row, but ivOneImage is visible only in one-image rows.
            holder.ivOneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(playgroundImgList.get(0).getImgPath());
                    Intent intent = new Intent(getActivity(),
                            PhotoCheckActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("list", list);
                    startActivity(intent);
                    AnimUtil.alphaIn(getActivity());
                }
            });

            return convertView;
        }

        /**
         * Shared by the detail and reply areas. It opens the detail screen with the post id and
         * its authentication status.
         */
        void checkDetail(int position) {
            Intent intent = new Intent(getActivity(),
                    PlaygroundDetailActivity.class);
            intent.putExtra("id", playgroundList.get(position).getId());
            intent.putExtra("isAuthentication", playgroundList.get(position).getIsAuthentication());
            startActivity(intent);
        }

        class PlaygroundViewHolder {
            ImageView ivUserImage;//头像
            TextView tvUserName;//用户名称
            NoScrollGridView gvImages;//多张图片
            ImageView ivOneImage;//一张图片
            RelativeLayout rlImage;//图片总布局
            RelativeLayout search_tab;//搜索
            ImageView ivSex;//性别
            TextView tvType;//搜索提示
            ImageView ivRealName;//实名
            TextView ivLevel;//等级
            ImageView ivItemMenu;//置顶标记

            ImageView ivFloors;//评论图标
            TextView tvTimeAndUniversity;//时间和来自大学
            TextView tvContent;//内容
            TextView tvCommentNum;//回复数
            TextView tvLoveNum;//点赞数
            RelativeLayout rlUserinfo;//用户信息布局
            ImageView ivLove;//点赞

            RelativeLayout rlDetail;//详情
            RelativeLayout rlLike;//点赞布局
            RelativeLayout rlReply;//回复布局

        }
    }

    /**
     * Backs the thumbnail grid of a post with two or more images. Each cell shows a small image
     * and opens the photo viewer on the full-size set.
     */
    class ImagesGridViewAdapter extends BaseAdapter {
        private List<PlaygroundImg> playgroundImgList;

        int position;

        public ImagesGridViewAdapter(int position) {
            this.position = position;
        }

        public void setPlaygroundImgList(
                List<PlaygroundImg> playgroundImgList) {
            this.playgroundImgList = playgroundImgList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The image list must be set before the grid asks for a count; getView in
            // PlaygroundAdapter calls setPlaygroundImgList before setAdapter.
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ImageViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(),
                        R.layout.item_view_playground_image, null);
                holder = new ImageViewHolder();
                holder.ivPlaygroundImage = (ImageView) convertView
                        .findViewById(R.id.ivPlaygroundImage);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            PlaygroundImg img = playgroundImgList.get(position);
            // A null image entry or an empty small path shows the placeholder instead of loading.
            if (img != null && !TextUtils.isEmpty(img.getImgPathSmall())) {
                Glide.with(getActivity()).load(img.getImgPathSmall())
                        .placeholder(R.drawable.loading_img)
                        .into(holder.ivPlaygroundImage);
            } else {
                holder.ivPlaygroundImage
                        .setImageResource(R.drawable.loading_img);
            }
            holder.ivPlaygroundImage
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Collects the full-size paths of every image in the post and opens
                            // the viewer at the tapped cell. For example, tapping the third of
                            // four images sends position 2 with a list of four paths.
                            ArrayList<String> list = new ArrayList<String>();
                            for (int i = 0; i < playgroundImgList.size(); i++) {
                                String imgPath = playgroundImgList.get(i)
                                        .getImgPath();
                                list.add(imgPath);
                            }
                            Intent intent = new Intent(getActivity(),
                                    PhotoCheckActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("list", list);
                            startActivity(intent);
                            AnimUtil.alphaIn(getActivity());
                        }
                    });
            return convertView;
        }

        class ImageViewHolder {
            ImageView ivPlaygroundImage;
        }

    }
}
