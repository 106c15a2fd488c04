/*
 * Shows a pull-to-refresh feed of playground posts under two tabs picked by a radio group: a
 * school list and a nearby list. Network results arrive in onRequestSuccess, keyed by request
 * code: 0 for the school list, 1 for the nearby list and 2 for a like toggle. The list for the
 * active tab is stored and handed to one shared PlaygroundAdapter, which is pointed at whichever
 * list is current rather than holding one list per tab. A header view holds the empty-state and
 * load-failed panels, and onResume, setNothingView and onRequestSuccess set their visibility from
 * the active tab's list. Row taps open detail, photo, search, share and report screens. A like tap
 * stores the row index in currentItem, and the later code 2 result applies the change to that row.
 */
package com.britetec.qcxy.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.britetec.qcxy.activity.PhotoCheckActivity;
import com.britetec.qcxy.activity.PlaygroundDetailActivity;
import com.britetec.qcxy.activity.PublishPlaygroundActivity;
import com.britetec.qcxy.activity.SearchGuangGuangActivity;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.dao.LikePlaygroundDao;
import com.britetec.qcxy.dao.PlaygroundListDao;
import com.britetec.qcxy.entity.Playground;
import com.britetec.qcxy.entity.PlaygroundImg;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.ImageTools;
import com.britetec.qcxy.utils.LocationUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayGroundFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2, View.OnClickListener {

    private PullToRefreshListView lvPlayground;
    private PlaygroundAdapter adapter;
    private RelativeLayout rlNothing;
    private View headerView;
    private List<Playground> playgroundListBase;
    private List<Playground> playgroundListNearby;
    /**
     * Built with this fragment as its second argument; its school and nearby lists are read back
     * in onRequestSuccess for request codes 0 and 1, and isHasMore(0) and isHasMore(1) guard
     * paging for the same two tabs.
     */
    private PlaygroundListDao dao = new PlaygroundListDao(getActivity(), this);
    private LikePlaygroundDao likeDao = new LikePlaygroundDao(getActivity(), this);
    private View palygroundView;
    private RelativeLayout rlLoadingFaild;

    /**
     * Longitude and latitude are read once, when the fragment instance is created, so later
     * location updates do not change these fields.
     */
    private double jingdu = LocationUtil.getInstance().getBdLocation().getLongitude();
    private double weidu = LocationUtil.getInstance().getBdLocation().getLatitude();
    /**
     * onViewCreated sets this to 1 for the school tab and to 0 for the nearby tab.
     */
    public int type = 1;
    /**
     * Holds the adapter position of the row whose like button was tapped last; the code 2 branch
     * of onRequestSuccess indexes the active list with it, so that list must still hold the same
     * row when the response arrives.
     */
    private int currentItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent because it is added later as a ListView header; rlNothing and
        // rlLoadingFaild are looked up inside it, so both panels scroll with the list.
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
        palygroundView = inflater.inflate(R.layout.fragment_playground, container, false);
        return palygroundView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);
        lvPlayground = (PullToRefreshListView) palygroundView.findViewById(R.id.lvPlayground);
        adapter = new PlaygroundAdapter();
        // playgroundListBase can still be null here, and then getCount returns 0, so the list
        // starts with only the header.
        adapter.setPlaygroundList(playgroundListBase);
        lvPlayground.setAdapter(adapter);
        lvPlayground.setOnRefreshListener(this);
        ListView listView = lvPlayground.getRefreshableView();
        // The header takes a ListView row ahead of the adapter rows, so the empty and failure
        // panels show even when the adapter has no posts.
        listView.addHeaderView(headerView);

        // onStart attaches the radio group listener later, so on first creation checking the left
        // button does not reach onCheckedChanged and the initial request is issued directly here.
        // Because radioLeft was just checked, the first branch runs; the second runs only if
        // radioRight also reports checked.
        radioLeft.setChecked(true);
        if (radioLeft.isChecked()) {
            type = 1;
            requestBaseList();
        }
        if (radioRight.isChecked()) {
            type = 0;
            requestNearbyList();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the radio group, the right-hand publish action and the left menu
        // button are set again each time the fragment becomes visible.
        setRadioGroupVisble(true);
        setRightText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a logged-in user; otherwise a toast is shown and no activity
                // starts.
                if (!LoginUtils.checkLogin(getActivity(), true)) {
                    UiUtil.showLongToast(getActivity(), "登录才能发布");
                } else {
                    Intent intent = new Intent(getActivity(), PublishPlaygroundActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The cast assumes the host activity is HomeActivity; any other host throws
        // ClassCastException when the button is tapped.
        setIbReturn(R.drawable.chat_menu_button_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openMenu();
            }
        });
        // From now on, tab switches go through onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When online, only the empty panel is recomputed. When offline, the active tab's list is
        // dropped, the adapter is emptied (getCount returns 0), the progress indicator is hidden
        // and the failure panel is shown. The list of the other tab is left as it is.
        if (NetworkUtils.isConnected(getActivity())) {
            setNothingView();
        } else {
            if (radioLeft.isChecked()) {
                playgroundListBase = null;
                adapter.setPlaygroundList(playgroundListBase);
            } else {
                playgroundListNearby = null;
                adapter.setPlaygroundList(playgroundListNearby);
            }
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    /**
     * rlNothing is null until onViewCreated runs, hence the guard. Example: nearby tab checked and
     * playgroundListNearby null shows the panel; school tab checked with 5 posts hides it.
     */
    private void setNothingView() {
        if (rlNothing != null) {
            if (radioLeft.isChecked()) {
                if (playgroundListBase == null || playgroundListBase.size() == 0) {
                    rlNothing.setVisibility(View.VISIBLE);
                } else {
                    rlNothing.setVisibility(View.GONE);
                }
            } else {
                if (playgroundListNearby == null || playgroundListNearby.size() == 0) {
                    rlNothing.setVisibility(View.VISIBLE);
                } else {
                    rlNothing.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_myschool:
                requestBaseList();
                break;
            case R.id.nearby: //附近
                // A latitude equal to Double.MIN_VALUE is taken as no location fix. The nearby
                // list is dropped, the adapter falls back to the school list and a toast asks the
                // user to retry, with no nearby request sent.
                if (LocationUtil.getInstance().getBdLocation().getLatitude() == Double.MIN_VALUE) {
                    playgroundListNearby = null;
                    adapter.setPlaygroundList(playgroundListBase);
                    Toast.makeText(getActivity(), "定位失败,请重试或检查定位服务", Toast.LENGTH_SHORT).show();
                } else {
                    requestNearbyList();
                }
                break;
            default:
                break;
        }
    }

    public void requestBaseList() {
        if (!LoginUtils.checkLogin(getActivity(), false)) {
            showProgress(true);
        } else {
            showProgress(true);
        }
    }

    public void requestNearbyList() {
        if (!LoginUtils.checkLogin(getActivity(), false)) {
            showProgress(true);
        } else {
            showProgress(true);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Codes 0 and 1 replace the stored list for their tab and show it. Both checks run
        // independently, so a single call can match at most one branch.
        if (requestCode == 0) {
            playgroundListBase = dao.getPlaygroundListBase();
            adapter.setPlaygroundList(playgroundListBase);
        }
        if (requestCode == 1) {
            playgroundListNearby = dao.getPlaygroundListNearby();
            adapter.setPlaygroundList(playgroundListNearby);
        }
        // A like result applies to the row stored in currentItem by the like click, in whichever
        // list the adapter shows. The isLike flag is flipped between 0 and 1, and the like
        // count is replaced with the value returned by the server.
        if (requestCode == 2) {
            int likeTimes = likeDao.getLikeTimes();
            // The nearby list is used only when the right tab is checked and that list has been
            // loaded; in every other case the like result goes to the school list.
            if (radioLeft.isChecked() || playgroundListNearby == null) {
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
        // After a pull gesture, the refresh header is closed 800 ms later rather than at once, so
        // it stays briefly on screen.
        if (lvPlayground.isRefreshing() && lvPlayground != null) {
            lvPlayground.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvPlayground.onRefreshComplete();
                }
            }, 800);
        }
        // The pull mode is chosen from the list of the tab that is checked now, whichever request
        // code arrived.
        if (radioLeft.isChecked()) {
            setPullMode(playgroundListBase, lvPlayground);
        } else {
            setPullMode(playgroundListNearby, lvPlayground);
        }
        // Any successful response, a like result included, hides the failure panel and recomputes
        // the empty panel.
        rlLoadingFaild.setVisibility(View.GONE);
        setNothingView();
        // While AppHolder reports the first cache as pending and the school list has posts, one
        // background thread is started for each post that has images. Each thread downloads the
        // small form of that post's first image and saves it locally. The loop breaks after index
        // 18, so at most the first 19 posts are checked. With 30 posts, for example, only indices
        // 0 to 18 are examined. The flag is cleared inside the threads, so all threads for this
        // pass are already started before it changes.
        if (AppHolder.getInstance().isFirstCache() && playgroundListBase != null && playgroundListBase.size() > 0) {
            for (int i = 0; i < playgroundListBase.size(); i++) {
                if (playgroundListBase.get(i).getImgList() != null && playgroundListBase.get(i).getImgList().size() > 0) {
                    // The anonymous Runnable can only capture a final local, so the loop index is
                    // copied.
                    final int finalI = i;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = ImageTools.getLocalOrNetBitmap(playgroundListBase.get(finalI).getImgList().get(0).getImgPathSmall());
                            ImageTools.savaPhotoToLocal(bitmap);
                            AppHolder.getInstance().setIsFirstCache(false);
                        }
                    }).start();
                }
                if (i == 18) {
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        super.onRequestError(requestCode, errorCode, errorInfo);
        // Ends the refresh animation so the pull header does not stay open after a failed request;
        // the null check covers callbacks that arrive before the view exists.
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The label carries the current time with abbreviated date and time, and is set only on
        // the loading layout at the start of the list, which is the pull-down end.
        String label = "上次刷新:" + DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        // Clears the dao's stored key for the active tab only; the other tab's key is kept.
        if (radioLeft.isChecked()) {
            if (!LoginUtils.checkLogin(getActivity(), false)) {
                dao.setKeyStrBase(null);
            } else {
                dao.setKeyStrBase(null);
            }
        } else {
            if (LoginUtils.checkLogin(getActivity(), false)) {
                dao.setKeyStrNearby(null);
            } else {
                dao.setKeyStrNearby(null);
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The isHasMore argument uses the same numbering as the request codes: 0 for the school
        // list, 1 for the nearby list.
        if (radioLeft.isChecked() && dao.isHasMore(0)) {
            if (LoginUtils.checkLogin(getActivity(), false)) {
            }
        } else if (radioRight.isChecked() && dao.isHasMore(1)) {
            if (LoginUtils.checkLogin(getActivity(), false)) {
            }
        } else {
            // Reached when the active tab reports no more data. After 800 ms the refresh is closed
            // and a "no more data" toast is shown; the null check covers a view destroyed during
            // the delay.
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

    /**
     * Both tabs share this single adapter; setPlaygroundList swaps the backing list and calls
     * notifyDataSetChanged, so a null list shows no rows.
     */
    class PlaygroundAdapter extends BaseAdapter {

        private List<Playground> playgroundList;
        /**
         * Reassigned on each getView call. The click listeners capture final locals such as
         * position and playground, not this field.
         */
        private PlaygroundViewHolder holder = null;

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
            // Returns null when no list is set or the list is empty.
            return (playgroundList == null || playgroundList.size() == 0) ? null : playgroundList.get(position);
        }

        /**
         * @param position
         * @return 0 = no images, 1 = one image, 2 = several images
         */
        @Override
        public int getItemViewType(int position) {
            // Example: a post with three images gives 2, one image gives 1, none gives 0. Assumes
            // getImgList is never null. Every row uses the same layout, and getView uses this
            // value only to choose which image views are visible.
            return playgroundList.get(position).getImgList().size() == 0 ? 0 : playgroundList.get(position).getImgList().size() == 1 ? 1 : 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The view holder is stored as the tag, so recycled rows skip the findViewById
                // lookups.
                convertView = View.inflate(getActivity(), R.layout.item_view_playground_with_images, null);
                holder = new PlaygroundViewHolder();
                holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.ivSex = (ImageView) convertView.findViewById(R.id.ivSex);
                holder.ivRealName = (ImageView) convertView.findViewById(R.id.ivRealName);
                holder.ivLevel = (TextView) convertView.findViewById(R.id.ivLevel);
                holder.ivItemMenu = (ImageView) convertView.findViewById(R.id.ivItemMenu);
                holder.ivFloors = (ImageView) convertView.findViewById(R.id.ivFloors);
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
                holder.rlLike = (RelativeLayout) convertView.findViewById(R.id.rlLike);
                holder.rlShare = (RelativeLayout) convertView.findViewById(R.id.rlShare);
                holder.rlReply = (RelativeLayout) convertView.findViewById(R.id.rlReply);

                convertView.setTag(holder);
            } else {
                holder = (PlaygroundViewHolder) convertView.getTag();
            }

            // Only the first adapter row shows the search bar, so the search entry sits at the top
            // of the posts.
            if(position == 0){
                holder.search_tab.setVisibility(View.VISIBLE);
            }else{
                holder.search_tab.setVisibility(View.GONE);
            }

            // Final so the click listeners below bind to this row's post even after the holder is
            // reused.
            final Playground playground = playgroundList.get(position);
            holder.rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);
                }
            });
            // isAnonymous 0 shows the nickname; any other value shows the anonymous name.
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

            // Combines the relative time from DateUtil with the school name in brackets.
            holder.tvTimeAndUniversity.setText(DateUtil.timeLogic(playground.getCreatetime()) + " 来自[" + playground.getSchoolName() + "]");
            holder.tvContent.setText(playground.getTitle());
            holder.tvLoveNum.setText("" + playground.getLikeTimes());
            // With zero comments the row shows a gray text label in place of a count. Otherwise
            // the count is shown in green with the highlighted message icon.
            if (playground.getMessageTimes() == 0) {
                holder.ivFloors.setImageResource(R.drawable.messag_normal);
                holder.tvCommentNum.setText("评论");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
            } else {
                holder.ivFloors.setImageResource(R.drawable.messag_down);
                holder.tvCommentNum.setText(playground.getMessageTimes() + "");
                holder.tvCommentNum.setTextColor(getResources().getColor(R.color.color_green));
            }
            // Only authentication value 2 shows the real-name badge; 1 and every other value hide
            // it.
            if (playground.getIsAuthentication() == 2) {
                holder.ivRealName.setVisibility(View.VISIBLE);
                holder.ivRealName.setImageResource(R.drawable.home_page_realname);
            } else if (playground.getIsAuthentication() == 1) {
                holder.ivRealName.setVisibility(View.GONE);
            } else {
                holder.ivRealName.setVisibility(View.GONE);
            }
            // Grade "0" hides the level tag; any other grade shows it with a prefix, so grade "3"
            // shows "Lv3".
            if (TextUtils.equals("0", playground.getGrade())) {
                holder.ivLevel.setVisibility(View.GONE);
            } else {
                holder.ivLevel.setVisibility(View.VISIBLE);
                holder.ivLevel.setText("Lv" + playground.getGrade());
            }
            // An empty avatar URL sets the placeholder directly, so a recycled row does not keep
            // the previous post's avatar.
            if (!TextUtils.isEmpty(playground.getHeadPortrait())) {
                Glide.with(getActivity()).load(playground.getHeadPortrait()).placeholder(R.drawable.header_loading).into(holder.ivUserImage);
            } else {
                holder.ivUserImage.setImageResource(R.drawable.header_loading);
            }
            // Logged-out users always see the unliked icon, whatever isLike holds.
            if (!LoginUtils.checkLogin(getActivity(), false)) {
                holder.ivLove.setImageResource(R.drawable.details_like);
            } else {
                if (playground.getIsLike() == 0) {
                    holder.ivLove.setImageResource(R.drawable.details_like);
                } else {
                    holder.ivLove.setImageResource(R.drawable.details_like_choose);
                }
            }

            // Needs login. It stores the position in currentItem and shows progress before sending
            // the like request; onRequestSuccess code 2 then updates the count and flips isLike.
            holder.rlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtils.checkLogin(getActivity(), true)) {
                        UiUtil.showLongToast(getActivity(), "登录才能关注");
                    } else {
                        currentItem = position;
                        showProgress(true);
                        likeDao.requestLikePlayground(AppHolder.getInstance().getUser().getId(), playground.getId());
                    }
                }
            });
            // Captured for the image click listeners and the image sections below.
            final List<PlaygroundImg> playgroundImgList = playgroundList.get(position).getImgList();
            holder.rlShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares fixed promotional text with the post title and the app icon.
                    ShareUtil.share(getActivity(), "我是青橙校园跑腿侠，一起来赚钱吧!", playground.getTitle(), R.drawable.icon, null);
                }
            });
            holder.rlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDetail(position);
                }
            });
            // Reporting needs login, and only posts by other users can be reported; tapping the
            // menu on your own post does nothing.
            holder.ivItemMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtils.checkLogin(getActivity(), true)) {
                        UiUtil.showLongToast(getActivity(), "登录才能举报");
                    } else {
                        if (!TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())) {
                            ((HomeActivity) getActivity()).show_reportPlyground(playground.getId());
                        }
                    }
                }
            });
            // The search activity gets type 1 and is started for a result with request code 1007.
            holder.search_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SearchGuangGuangActivity.class);
                    intent.putExtra("type",1);
                    startActivityForResult(intent,1007);
                }
            });

            // A logged-in user's own posts get the selected arrow icon; other posts get the plain
            // arrow.
            if (LoginUtils.checkLogin(getActivity(), false)) {
                if (TextUtils.equals(AppHolder.getInstance().getUser().getId(), playground.getUserId())) {
                    holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow_seleted);
                } else {
                    holder.ivItemMenu.setImageResource(R.drawable.playground_down_arrow);
                }
            }
            /**
             * 判断是哦一张图还是多张图
             */
            if (getItemViewType(position) == 0) {
                // No images: the grid, the single image and their wrapper are all hidden.
                holder.gvImages.setVisibility(View.GONE);
                holder.ivOneImage.setVisibility(View.GONE);
                holder.rlImage.setVisibility(View.GONE);
            } else if (getItemViewType(position) == 1) {
                holder.gvImages.setVisibility(View.GONE);
                holder.ivOneImage.setVisibility(View.VISIBLE);
                holder.rlImage.setVisibility(View.VISIBLE);
                // One image: the small path is loaded with a placeholder, and an empty path shows
                // the placeholder alone.
                if (!TextUtils.isEmpty(playgroundImgList.get(0).getImgPathSmall())) {
                    Glide.with(getActivity()).load(playgroundImgList.get(0).getImgPathSmall()).placeholder(R.drawable.loading_img).into(holder.ivOneImage);
                } else {
                    holder.ivOneImage.setImageResource(R.drawable.loading_img);
                }
            } else if (getItemViewType(position) == 2) {
                holder.ivOneImage.setVisibility(View.GONE);
                holder.gvImages.setVisibility(View.VISIBLE);
                holder.rlImage.setVisibility(View.VISIBLE);
                // Two or more images: each bind creates a new grid adapter fed with this post's
                // image list.
                ImagesGridViewAdapter adapter = new ImagesGridViewAdapter(position);
                adapter.setPlaygroundImgList(playgroundImgList);
                holder.gvImages.setAdapter(adapter);
            }
            // Opens the photo viewer with the full-size path of the first image at index 0. The
            // view is visible only on one-image rows, where index 0 exists.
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
         * The detail screen gets the post id and its authentication value; both the content area
         * and the reply button lead here.
         */
        void checkDetail(int position) {
            Intent intent = new Intent(getActivity(), PlaygroundDetailActivity.class);
            intent.putExtra("id", playgroundList.get(position).getId());
            intent.putExtra("isAuthentication", playgroundList.get(position).getIsAuthentication());
            startActivity(intent);
        }

        /**
         * Caches the row's child views, so they are looked up only once, when the row is inflated.
         */
        class PlaygroundViewHolder {
            ImageView ivUserImage;
            TextView tvUserName;
            ImageView ivSex;
            ImageView ivRealName;
            TextView ivLevel;
            ImageView ivItemMenu;
            ImageView ivFloors;
            TextView tvTimeAndUniversity;
            TextView tvContent;
            TextView tvCommentNum;
            TextView tvLoveNum;
            RelativeLayout rlUserinfo;
            NoScrollGridView gvImages;
            ImageView ivLove;
            ImageView ivOneImage;
            RelativeLayout rlDetail;
            RelativeLayout rlImage;
            RelativeLayout search_tab;
            RelativeLayout rlLike;
            RelativeLayout rlShare;
            RelativeLayout rlReply;
        }
    }

    /**
     * Fills the thumbnail grid of a multi-image row; a new instance is made on each bind of that
     * row.
     */
    class ImagesGridViewAdapter extends BaseAdapter {
        private List<PlaygroundImg> playgroundImgList;

        /**
         * Stores the owning row's position. In getItem and getView the parameter of the same name
         * shadows it, so there position means the image index.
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
            // setPlaygroundImgList must be called before the grid asks for a count; the row
            // adapter does this right after construction.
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
            final ImageViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_view_playground_image, null);
                holder = new ImageViewHolder();
                holder.ivPlaygroundImage = (ImageView) convertView.findViewById(R.id.ivPlaygroundImage);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            final PlaygroundImg img = playgroundImgList.get(position);
            // A null image or an empty small path shows the loading placeholder.
            if (img != null && !TextUtils.isEmpty(img.getImgPathSmall())) {
                Glide.with(getActivity()).load(img.getImgPathSmall()).placeholder(R.drawable.loading_img).into(holder.ivPlaygroundImage);
            } else {
                holder.ivPlaygroundImage.setImageResource(R.drawable.loading_img);
            }
            holder.ivPlaygroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<String>();
                    // Every full-size path is sent along with the tapped index. Tapping the third
                    // of four thumbnails, for example, sends position 2 and four paths.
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


    /**
     * Callback type with a single method that takes a tab visibility flag.
     */
    public interface PlaygroundIsTabVisible {
        void isTabVisible(boolean isVisible);

    }

}
