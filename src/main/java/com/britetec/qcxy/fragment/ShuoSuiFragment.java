/*
 * Shows a pull-to-refresh list of "casual" posts in one of two modes, chosen by the int type: 1
 * loads the base list by user and school, and other values load the nearby list by user and
 * coordinates. Requests go through PlaygroundListDao and LikePlaygroundDao, and their results come
 * back to onRequestSuccess, keyed by request code: 0 for the base list, 1 for nearby, 2 for a
 * like. The mode is re-read from the static PlayGroundFragmentNew.type before most requests, and
 * typechaged also writes it. A header view holds the empty and load-failure panels. The inner
 * adapters bind each row, its like button, search entry and image thumbnails.
 */
package com.britetec.qcxy.fragment;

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
import com.britetec.qcxy.activity.HomeActivity;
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
 * Gets pull-down and pull-up callbacks from the list. It registers itself with the parent fragment
 * in onCreate, so the parent can push mode changes through typechaged.
 */
public class ShuoSuiFragment  extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, PlayGroundFragmentNew.TypeChage  {
    /**
     * Rows for mode 1, replaced on each request code 0 success. It is null until the first load,
     * and is set back to null in onDestroy and by onResume when offline.
     */
    private List<Playground> playgroundListBase;
    /**
     * Rows for the nearby mode, replaced on each request code 1 success, with the same null rules
     * as playgroundListBase.
     */
    private List<Playground> playgroundListNearby;
    private PullToRefreshListView lvPlayground;
    private PlaygroundListDao dao = new PlaygroundListDao(getActivity(),this);
    /**
     * Mode selector. 1 means the base list; most branches treat any other value as nearby, but
     * onPullUpToRefresh tests for 0 explicitly.
     */
    private int type ;
    private PlaygroundAdapter adapter;
    private LikePlaygroundDao likeDao = new LikePlaygroundDao(getActivity(), this);
    /**
     * Adapter position of the row whose like request is in flight, set by the like click and read
     * when request code 2 succeeds.
     */
    private int currentItem;
    /**
     * The coordinates are read once, when the fragment object is built; every nearby request sends
     * these same two values.
     */
    private double jingdu = LocationUtil.getInstance().getBdLocation().getLongitude();
    private double weidu = LocationUtil.getInstance().getBdLocation().getLatitude();
    /**
     * Last search keyword returned by the search screen; it keeps its old value if the result
     * carries no Intent.
     */
    private  String keyStr;
    /**
     * Inflated in onCreateView and added as a list header in onViewCreated; both status panels are
     * found inside it, not in palygroundView.
     */
    private View headerView  ;
    private View palygroundView;
    private RelativeLayout rlNothing;
    private RelativeLayout rlLoadingFaild;
    /**
     * Only onActivityResult assigns it, to true; once set, onResume stops reloading the unfiltered
     * list, so search results are not overwritten.
     */
    private boolean isSearch = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the list supplies its layout params when it is added as a
        // header.
        headerView= View.inflate(getContext(), R.layout.layout_nothing,null);
        palygroundView = inflater.inflate(R.layout.fragment_suishuoshuo,container,false);
        return palygroundView;
    }
    public void setType(int type){
        this.type =type;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PlayGroundFragmentNew)getParentFragment()).setTypeChaged(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copies the parent's static mode so that the first requests in onResume use the current
        // tab.
        type=PlayGroundFragmentNew.type;
        rlNothing = (RelativeLayout)headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild  = (RelativeLayout)headerView.findViewById(R.id.rlLoadingFaild);
        lvPlayground = (PullToRefreshListView)palygroundView.findViewById(R.id.lvPlayground);
        adapter = new PlaygroundAdapter();
        // The list is usually still null here; getCount treats null as zero rows, so the list
        // starts empty.
        adapter.setPlaygroundList(playgroundListBase);
        lvPlayground.setAdapter(adapter);
        lvPlayground.setOnRefreshListener(this);
        ListView listView = lvPlayground.getRefreshableView();
        // The header goes on the inner ListView, so the status panels scroll with the posts
        // instead of replacing them.
        listView.addHeaderView(headerView);
        Log.d("ccceee",""+type);

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // The spinner is hidden for every request code, including the like request, which also
        // shows it.
        showProgress(false);
        if(requestCode==0){
            playgroundListBase = dao.getPlaygroundListBase();
            adapter.setPlaygroundList(playgroundListBase);
        }
        if(requestCode==1){
            playgroundListNearby = dao.getPlaygroundListNearby();
            adapter.setPlaygroundList(playgroundListNearby);
        }

        // A like result flips the cached isLike between 0 and 1 locally and stores the server's
        // count, with no list reload. Example: a row with isLike 0 and a returned count of 5 ends
        // with isLike 1 and 5 likes, and setPlaygroundList redraws it.
        if (requestCode == 2) {
            int likeTimes = likeDao.getLikeTimes();
            // The list to update is chosen by the type at response time, and currentItem indexes
            // into that list.
            if (type == 1) {
                        playgroundListBase.get(currentItem).setLikeTimes(likeTimes);
                        if (playgroundListBase.get(currentItem).getIsLike() == 0) {
                            playgroundListBase.get(currentItem).setIsLike(1);
                        } else {
                            playgroundListBase.get(currentItem).setIsLike(0);
                        }
                        adapter.setPlaygroundList(playgroundListBase);

            }else {
                        playgroundListNearby.get(currentItem).setLikeTimes(likeTimes);
                        if (playgroundListNearby.get(currentItem).getIsLike() == 0) {
                            playgroundListNearby.get(currentItem).setIsLike(1);
                        } else {
                            playgroundListNearby.get(currentItem).setIsLike(0);
                        }
                        adapter.setPlaygroundList(playgroundListNearby);
            }
        }

        // Ending the refresh 800 ms later keeps the refresh indicator on screen briefly after fast
        // responses.
        if(lvPlayground.isRefreshing()&&lvPlayground!=null){
            lvPlayground.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvPlayground.onRefreshComplete();
                }
            }, 800);
        }

        // The base class gets whichever list belongs to the active mode, so the allowed pull
        // directions follow that list.
        if(type==1){
            setPullMode(playgroundListBase, lvPlayground);
        }else {
            setPullMode(playgroundListNearby, lvPlayground);
        }
        // A success hides the failure panel, and setNothingView then shows the empty panel only if
        // the active list is null or empty.
        rlLoadingFaild.setVisibility(View.GONE);
        setNothingView();

        if(AppHolder.getInstance().isFirstCache()&&(null!=playgroundListBase&&playgroundListBase.size()>0)){
            for(int i =0 ;i<playgroundListBase.size();i++){
                if(null!=playgroundListBase.get(i).getImgList()&&playgroundListBase.get(i).getImgList().size()>0){

                }
                if(i==18) break;
            }

        }


    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Label shown on the header loading layout, made from a fixed prefix and the current date
        // and time in abbreviated form.
        String label = "上次刷新:"
                + DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        // Re-reads the mode, because the parent may have switched tabs since the last callback.
        type = PlayGroundFragmentNew.type;

        // Pull-down clears the keyword for the active mode, so a refresh always reloads the
        // unfiltered first page. Logged-out users send null ids.
        if(type==1){
            Log.d("ccccaaa","onPullDownToRefresh"+type);
            if (!LoginUtils.checkLogin(getActivity(), false)) {
                dao.setKeyStrBase(null);
                dao.requestFirstPageBase(null,null,"casual");


            } else {
                dao.setKeyStrBase(null);
                dao.requestFirstPageBase(AppHolder.getInstance().getUser().getId(), AppHolder.getInstance().getUser().getSchoolId(), "casual");

            }
        }else {
            Log.d("ccccaaa","onPullDownToRefresh"+type);
        // Nearby mode sends the user id when logged in, and null otherwise, along with the
        // coordinates captured at construction.
        if (LoginUtils.checkLogin(getActivity(), false)) {
            dao.setKeyStrNearby(null);
            dao.requestFirstPageNearby(AppHolder.getInstance().getUser().getId(),jingdu,weidu,"casual");
        }else{
            dao.setKeyStrNearby(null);
            dao.requestFirstPageNearby(null,jingdu,weidu,"casual");
        }
    }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached rows so they are not held after the fragment is destroyed.
        playgroundListBase =null;
        playgroundListNearby =null;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Update the LastUpdatedLabel
        String label =  DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // The no-argument proxy updates the loading layouts at both ends, unlike the header-only
        // proxy used on pull-down.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        type = PlayGroundFragmentNew.type;
        // isHasMore(0) tracks paging for the base list and isHasMore(1) for nearby. A next page is
        // asked for only when the mode matches and more pages exist.
        if(type==1&&dao.isHasMore(0)){
            if (LoginUtils.checkLogin(getActivity(), false)) {
                dao.nextPageBase(AppHolder.getInstance().getUser().getId(),AppHolder.getInstance().getUser().getSchoolId(),"casual");
            }else{
                dao.nextPageBase(null,null,"casual");
            }
        }else if(type==0&&dao.isHasMore(1)){
            if (LoginUtils.checkLogin(getActivity(), false)) {
                dao.nextPageNearby(AppHolder.getInstance().getUser().getId(),jingdu,weidu,"casual");
            }else{
                dao.nextPageNearby(null,jingdu,weidu,"casual");
            }
        }else{
            // Covers the case of no more pages and any type other than 0 or 1. A short-lived
            // thread waits 100 ms, then ends the refresh and shows a toast on the UI thread,
            // instead of completing inside this callback.
            new Thread(){
                @Override
                public void run() {
                    try {
                        sleep(100);
                        // If the fragment detached during the 100 ms sleep, nothing is done.
                        android.app.Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lvPlayground.onRefreshComplete();
                                UiUtil.showLongToast(getContext(),"没有更多数据啦");
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is a static constant on Activity; reading it through the instance gives the
        // same value.
        if (resultCode == getActivity().RESULT_OK) {
            // Set before the request code is checked, so any OK result stops the automatic reloads
            // in onResume.
            isSearch = true;
            type = PlayGroundFragmentNew.type;
            // 1007 is the request code used when the search tab opens the search screen. The
            // keyword is applied to the active mode's DAO, and a fresh first page is requested.
            if (requestCode == 1007) {
                if (data != null) {
                    keyStr = data.getStringExtra("data");
                }
                if (type == 1) {
                    dao.setKeyStrBase(keyStr);
                    requestBaseList();
                } else {
                    dao.setKeyStrNearby( keyStr);
                    requestNearbyList();
                }
            }
        }
    }


    @Override
    public void onResume() {
        // Each resume hides any leftover spinner and, unless a search is active, reloads the first
        // page of the active mode.
        super.onResume();
        showProgress(false);
        type = PlayGroundFragmentNew.type;
        if (type == 1&&!isSearch) {
            requestBaseList();
        }
        if(type == 0&&!isSearch){
            requestNearbyList();
        }
        // When offline, the active list is cleared and the failure panel is shown, even though a
        // request may already have started above.
        if (!NetworkUtils.isConnected(getActivity())) {
            if(type==1){
                playgroundListBase =null;
                adapter.setPlaygroundList(playgroundListBase);
            }else{
                playgroundListNearby =null;
                adapter.setPlaygroundList(playgroundListNearby);
            }
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }else{
            setNothingView();
        }
    }

    /**
     * The null check covers calls made before onViewCreated has looked up the header panels.
     */
    private void setNothingView() {
        if(rlNothing!=null){
            if(type==1) {
                if (null == playgroundListBase || playgroundListBase.size() == 0) {
                    rlNothing.setVisibility(View.VISIBLE);
                }else{
                    rlNothing.setVisibility(View.GONE);
                }
            }else {
                if(null==playgroundListNearby || playgroundListNearby.size() == 0){
                    rlNothing.setVisibility(View.VISIBLE);
                }else{
                    rlNothing.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 清空搜索关键字
     */
    public void setKeyStrNull(){
        // Clears the keyword for both modes, so the next request in either mode is unfiltered.
        dao.setKeyStrBase(null);
        dao.setKeyStrNearby(null);
    }

    /**
     * 请求广场列表数据
     */
    public void requestBaseList() {
        // The branches differ only in whether the user id and school id are sent or replaced by
        // nulls. Both show the spinner first, and the success callback hides it.
        if (!LoginUtils.checkLogin(getActivity(), false)) {
            showProgress(true);
            dao.requestFirstPageBase(null,null,"casual");

        } else {
            showProgress(true);
            dao.requestFirstPageBase(AppHolder.getInstance().getUser().getId(), AppHolder.getInstance().getUser().getSchoolId(), "casual");
        }
    }
    /**
     * 请求附近列表数据
     */
    public void requestNearbyList() {
        // Same pattern as requestBaseList, but for nearby: it sends the user id or null, plus the
        // stored coordinates.
        if (LoginUtils.checkLogin(getActivity(), false)) {
            showProgress(true);
            dao.requestFirstPageNearby(AppHolder.getInstance().getUser().getId(),jingdu,weidu,"casual");
        }else{
            showProgress(true);
            dao.requestFirstPageNearby(null,jingdu,weidu,"casual");
        }
    }
    /**
     * 监听附近或者广场的切换
     */
    @Override
    public void typechaged(int type) {
        // Only stores the new mode. Nothing is reloaded here; later refresh and resume callbacks
        // use it.
        this.type =type;
        Log.d("ccccaaa","typechaged"+type);
    }
    /**
     * 获取最顶层的父fragment
     */
    private Fragment getRootFragment() {
        // Walks up to the outermost parent fragment. It needs at least one parent, or fragment is
        // null and the loop throws.
        Fragment fragment = getParentFragment();
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }


    @Override
    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        super.onRequestError(requestCode, errorCode, errorInfo);
        // Error and no-connection callbacks only stop the refresh animation; the null check covers
        // callbacks that arrive before the list view exists.
        if (null != lvPlayground) {
            lvPlayground.onRefreshComplete();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        if (null != lvPlayground) {
            lvPlayground.onRefreshComplete();
        }
    }

    @Override
    public void onNoConnect() {
        super.onNoConnect();
        if (null != lvPlayground) {
            lvPlayground.onRefreshComplete();
        }
    }

    /**
     * Binds one post per row. holder is a field, but each getView call reassigns it before use,
     * and the click listeners capture the final playground and position rather than the holder.
     */
    class PlaygroundAdapter extends BaseAdapter {
        private PlaygroundViewHolder holder = null;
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
            // Returns null for an empty or missing list, instead of throwing from get.
            return (null == playgroundList || playgroundList.size() == 0) ? null : playgroundList.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Row kind from the image count: 0 images gives 0, 1 gives 1, and 2 or more give 2
            // (for example, 3 images give 2). Each row's image list must be non-null.
            return playgroundList.get(position).getImgList().size() == 0 ? 0 : playgroundList.get(position).getImgList().size()==1?1:2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are inflated only when none is recycled, and the holder rides on the view's
            // tag, so findViewById runs once per view.
            if (null == convertView) {
                convertView = View.inflate(getActivity(), R.layout.item_view_playground_with_images, null);
                holder = new PlaygroundViewHolder();
                holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.tvType  = (TextView) convertView.findViewById(R.id.tvType);
                holder.ivSex = (ImageView) convertView.findViewById(R.id.ivSex);
                holder.ivRealName = (ImageView) convertView.findViewById(R.id.ivRealName);
                holder.ivLevel = (TextView) convertView.findViewById(R.id.ivLevel);
                holder.ivItemMenu = (ImageView) convertView.findViewById(R.id.ivItemMenu);
                holder.ivFloors =(ImageView)convertView.findViewById(R.id.ivFloors);
                holder.tvTimeAndUniversity = (TextView) convertView.findViewById(R.id.tvTimeAndUniversity);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                holder.tvCommentNum = (TextView) convertView.findViewById(R.id.tvFloorNum);
                holder.tvLoveNum = (TextView) convertView.findViewById(R.id.tvLoveNum);
                holder.rlUserinfo = (RelativeLayout) convertView.findViewById(R.id.rlUserinfo);
                holder.gvImages = (NoScrollGridView) convertView.findViewById(R.id.gvImages);
                holder.ivLove = (ImageView) convertView.findViewById(R.id.ivLove);
                holder.ivOneImage = (ImageView) convertView.findViewById(R.id.ivOneImage);
                holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rlDetail);
                holder.rlImage = (RelativeLayout) convertView.findViewById(R.id.rlImage);
                holder.search_tab = (RelativeLayout) convertView.findViewById(R.id.search_tab);
                holder.rlLike =(RelativeLayout)convertView.findViewById(R.id.rlLike);
                holder.rlShare =(RelativeLayout)convertView.findViewById(R.id.rlShare);
                holder.rlReply =(RelativeLayout)convertView.findViewById(R.id.rlReply);
                convertView.setTag(holder);
            } else {
                holder = (PlaygroundViewHolder) convertView.getTag();
            }

            final Playground playground = playgroundList.get(position);
            //跳转详情
            holder.rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);
                }
            });

            //跳转个人的中心
            holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the avatar opens the user's own center when the post's user id
                    // equals the logged-in id, and the others' center otherwise. getUserId must
                    // not be null.
                    if (AppHolder.getInstance().getUser() != null && playground.getUserId().equals(AppHolder.getInstance().getUser().getId())) {
                        Intent intent = new Intent(getActivity(), UserCenterInfoActivity.class);
                        intent.putExtra("userId", playground.getUserId());
                        intent.putExtra("isAnonymous", playground.getIsAnonymous());
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), OthersCenterInfoActivity.class);
                        intent.putExtra("from", "look");
                        intent.putExtra("userId", playground.getUserId());
                        intent.putExtra("isAnonymous", playground.getIsAnonymous());
                        getActivity().startActivity(intent);
                    }
                }
            });


            // isAnonymous 0 shows the real nickname; any other value shows the anonymous name.
            if (playground.getIsAnonymous() == 0) {
                holder.tvUserName.setText(playground.getNickName());
            } else {
                holder.tvUserName.setText(playground.getAnonymousName());
            }

            //设置性别
            if (playground.getSex() == 0) {
                holder.ivSex.setImageResource(R.drawable.home_page_boy);
            } else {
                holder.ivSex.setImageResource(R.drawable.home_page_girl);
            }

            // Only the first data row shows the search entry. The else branch hides it again on
            // recycled views that were once row 0.
            if(position==0){
                holder.search_tab.setVisibility(View.VISIBLE);
                holder.tvType.setText("点击搜索说说");

            }else{
                holder.search_tab.setVisibility(View.GONE);

            }

            holder.tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " 来自[" + playground.getSchoolName() + "]");
            holder.tvContent.setText(playground.getTitle());
            holder.tvLoveNum.setText("" + (playground.getLikeTimes()));
            // A zero comment count shows a text label in gray with the normal icon; otherwise the
            // count is shown in green with the other icon.
            if (playground.getMessageTimes() == 0) {
                holder.ivFloors.setImageResource(R.drawable.messag_normal);
                holder.tvCommentNum.setText("评论");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
            } else {
                holder.ivFloors.setImageResource(R.drawable.messag_down);
                holder.tvCommentNum.setText("" + (playground.getMessageTimes()));
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.color_green));
            }
            // Only authentication value 2 shows the real-name badge; 1 and all other values hide
            // it.
            if (playground.getIsAuthentication() == 2) {
                holder.ivRealName.setVisibility(View.VISIBLE);
              holder.ivRealName.setImageResource(R.drawable.home_page_realname);
            } else if (playground.getIsAuthentication() == 1) {
                holder.ivRealName.setVisibility(View.GONE);
            } else {
                holder.ivRealName.setVisibility(View.GONE);
            }


            // Grade "0" hides the level label; any other grade is shown with an "Lv" prefix.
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

            //设置喜欢按钮
            if (!LoginUtils.checkLogin(getActivity(), false)) {
                holder.ivLove.setImageResource(R.drawable.details_like);
            } else if (playground.getIsLike() == 0) {
                holder.ivLove.setImageResource(R.drawable.details_like);
            } else {
                holder.ivLove.setImageResource(R.drawable.details_like_choose);
            }

            //点赞功能
            holder.rlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing true to checkLogin here, unlike the rendering checks, which pass
                    // false. A logged-in tap records the row in currentItem before requesting, and
                    // onRequestSuccess code 2 applies the result to that row.
                    if (!LoginUtils.checkLogin(getActivity(), true)) {
                        UiUtil.showLongToast(getActivity(), "登录才能关注");
                    } else {
                        currentItem = position;
                        showProgress(true);
                        likeDao.requestLikePlayground(AppHolder.getInstance().getUser().getId(), playground.getId());
                    }
                }
            });

            final List<PlaygroundImg> playgroundImgList = playgroundList.get(position).getImgList();

            holder.rlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);
                }
            });

            /**
             *点击三点弹出框
             */
            holder.ivItemMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping your own post does nothing. For other posts the report dialog opens,
                    // so the host activity must be a HomeActivity.
                    if (!LoginUtils.checkLogin(getActivity(), true)) {
                        UiUtil.showLongToast(getActivity(), "登录才能举报");
                    } else if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())) {

                    } else {
                        ((HomeActivity) getActivity()).show_reportPlyground(playground.getId());
                    }
                }
            });

            holder.search_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The search is started from the outermost parent fragment with request
                        // code 1007, the same code onActivityResult checks.
                        Intent intent = new Intent(getActivity(), SearchGuanGuangNewActivity.class);
                        intent.putExtra("type", 1);
                        getRootFragment().startActivityForResult(intent, 1007);
                }
            });
            //三点图标：自己的说说显示实点颜色，否则显示暗点颜色
            if (LoginUtils.checkLogin(getActivity(), false)) {
                if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())) {
                    holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow_seleted);
                } else {
                   holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow);
                }
            }


                // Each branch sets the visibility of all three image views, because recycled rows
                // may come from a different kind. Kind 2 builds a new grid adapter on every bind.
                if (getItemViewType(position) == 0) {
                    holder.gvImages.setVisibility(View.GONE);
                    holder.ivOneImage.setVisibility(View.GONE);
                    holder.rlImage.setVisibility(View.GONE);
                } else if (getItemViewType(position) == 1) {
                    holder.gvImages.setVisibility(View.GONE);
                    holder.ivOneImage.setVisibility(View.VISIBLE);
                    holder.rlImage.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(playgroundImgList.get(0).getImgPathSmall())){
                    Glide.with(getActivity()).load(playgroundImgList.get(0).getImgPathSmall()).placeholder(R.drawable.loading_img).into(holder.ivOneImage);
                    }else{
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

                //图片点击事件方法
                holder.ivOneImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(playgroundImgList.get(0).getImgPath());
                        Intent intent = new Intent(getActivity(), PhotoCheckActivity.class);
                        intent.putExtra("position", 0);
                        intent.putExtra("list", list);
                        startActivity(intent);
                        AnimUtil.alphaIn(getActivity());
                    }
                });

                return convertView;
        }

        /**
         * Opens the detail screen with the post id and its authentication value; both the detail
         * area and the reply button route here.
         */
        void checkDetail(int position) {
            Intent intent = new Intent(getActivity(), PlaygroundDetailActivity.class);
            intent.putExtra("id", playgroundList.get(position).getId());
            intent.putExtra("isAuthentication", playgroundList.get(position).getIsAuthentication());
            startActivity(intent);

        }

        class PlaygroundViewHolder {
            ImageView ivUserImage;
            TextView tvUserName;
            TextView tvType;
            ImageView ivSex;
            ImageView ivRealName;
            RelativeLayout rlReply;
            TextView ivLevel;
            ImageView ivItemMenu;
            ImageView ivFloors;
            TextView tvTimeAndUniversity;
            TextView tvContent;
            RelativeLayout rlUserinfo;
            NoScrollGridView gvImages;
            ImageView ivLove;
            ImageView ivOneImage;
            TextView tvCommentNum;
            TextView tvLoveNum;
            RelativeLayout rlDetail;
            RelativeLayout rlShare;
            RelativeLayout rlLike;
            RelativeLayout rlImage;
            RelativeLayout search_tab;
        }
    }


    /**
     * 广场有图ItemView里面九宫格的适配器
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
            ImageViewHolder holder = null;
            if (null == convertView) {
                convertView = View.inflate(getActivity(), R.layout.item_view_playground_image, null);
                holder = new ImageViewHolder();
                holder.ivPlaygroundImage = (ImageView) convertView.findViewById(R.id.ivPlaygroundImage);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }

            // Thumbnails load from the small path, with a placeholder when the path is empty or
            // the entry is null.
            PlaygroundImg img = playgroundImgList.get(position);
            if (null != img && !TextUtils.isEmpty(img.getImgPathSmall())) {
                Glide.with(getActivity()).load(img.getImgPathSmall()).placeholder(R.drawable.loading_img).into(holder.ivPlaygroundImage);
            } else {
                holder.ivPlaygroundImage.setImageResource(R.drawable.loading_img);
            }

            //图片的点击事件

            holder.ivPlaygroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap gathers the full-size paths of all images in the post and opens the
                    // viewer at the tapped index. Example: tapping the third of four images sends
                    // four paths and position 2.
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < playgroundImgList.size(); i++) {
                        String imgPath = playgroundImgList.get(i).getImgPath();
                        list.add(imgPath);
                    }

                    Intent intent = new Intent(getActivity(), PhotoCheckActivity.class);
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
