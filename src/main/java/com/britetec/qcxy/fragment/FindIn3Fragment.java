/*
 * Shows a pull-to-refresh feed of posts with images, calls and chat, nested in a FindFragment
 * whose left or right checked state picks one of two lists: a base list keyed by user and school
 * id, or a nearby list keyed by longitude and latitude. The fragment asks FindInListDao for a
 * first page or the next page, and results come back through the onRequest callbacks, which read
 * the DAO's list for that mode and hand it to FindInAdapter. A search keyword returned from
 * SearchGuangGuangActivity is pushed into the DAO. It is also mirrored into the parent's keyStr
 * and isSearch, which pull-down refresh clears again. A header view inside the list carries the
 * empty-state and load-failure panels.
 */
package com.britetec.qcxy.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.britetec.qcxy.activity.FindInDetailActivity;
import com.britetec.qcxy.activity.OthersCenterInfoActivity;
import com.britetec.qcxy.activity.PhotoCheckActivity;
import com.britetec.qcxy.activity.SearchGuangGuangActivity;
import com.britetec.qcxy.activity.UserCenterInfoActivity;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.dao.FindInListDao;
import com.britetec.qcxy.database.MySQLiteOpenHelper;
import com.britetec.qcxy.entity.Find;
import com.britetec.qcxy.entity.FindImg;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.LocationUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.utils.SystemUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 光光
 */

public class FindIn3Fragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {

    PullToRefreshListView lvFindIn;
    View findInView;
    private FindInAdapter adapter;
    /**
     * Built with the fragment itself, so the DAO's results arrive through the onRequestSuccess,
     * onRequestError, onRequestFaild and onNoConnect overrides below.
     */
    private FindInListDao findInListDao = new FindInListDao(getActivity(), this);
    private List<Find> findList;
    /**
     * Stored by setmType but not read anywhere in this class.
     */
    private String mType;
    /**
     * Empty-state panel; it lives in headerView rather than the fragment layout, so it appears as
     * the first list row.
     */
    private RelativeLayout rlNothing;
    private View headerView;
    private RelativeLayout rlLoadingFaild;
    private String keyStr;
    /**
     * Once true, onResume skips its reload, so results returned by a search are not replaced by an
     * unfiltered list when the fragment comes back to the foreground.
     */
    private boolean isKeyStr;
    private boolean isFirst = true;
    /**
     * Longitude and latitude are read once, when the fragment object is built, and every nearby
     * request reuses these two values.
     */
    private double jingdu = LocationUtil.getInstance().getBdLocation().getLongitude();
    private double weidu = LocationUtil.getInstance().getBdLocation().getLatitude();

    public FindIn3Fragment() {
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FindInAdapter(getActivity());
        // The parent's checked state decides which list is fetched first, so the parent must
        // already be a FindFragment when onCreate runs.
        if (((FindFragment) getParentFragment()).isLeftCheched()) {
            getSeekBaseList();
        } else {
            getSeekNearbyList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before the main layout so that onViewCreated can look up rlNothing and
        // rlLoadingFaild inside it.
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
        findInView = inflater.inflate(R.layout.fragment_find_in3, container, false);
        return findInView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);
        lvFindIn = (PullToRefreshListView) view.findViewById(R.id.lvFindIn);

        lvFindIn.setAdapter(adapter);
        // BOTH enables pull-down, which reloads page one, and pull-up, which loads the next page.
        lvFindIn.setMode(PullToRefreshBase.Mode.BOTH);
        lvFindIn.setOnRefreshListener(this);
        ListView mListView = lvFindIn.getRefreshableView();
        // Because the header sits at list position 0, adapter row 0 is the list's second row.
        mListView.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code that the search_tab click uses to start
        // SearchGuangGuangActivity.
        if (requestCode == 1002) {
            if (data != null) {
                // With no result data, keyStr keeps its earlier value, and that older keyword is
                // sent to the DAO again.
                keyStr = data.getStringExtra("data");
            }
            // Only the keyword for the active mode is set, and that list is reloaded from page one
            // with it.
            if (((FindFragment) getParentFragment()).isLeftCheched()) {
                findInListDao.setKeyStrBase(keyStr);
                getSeekBaseList();
            } else {
                findInListDao.setKeyStrNearby(keyStr);
                getSeekNearbyList();
            }
            // The parent's search flag is raised only when a keyword exists, but isKeyStr is set
            // either way.
            if (keyStr != null) {
                ((FindFragment) getParentFragment()).keyStr = keyStr;
                ((FindFragment) getParentFragment()).isSearch = true;
            }
            isKeyStr = true;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Builds a label such as 上次刷新: followed by the abbreviated current date and time, shown in
        // the pull-down header only.
        String label = "上次刷新:" + DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        // Each checked side has its keyword cleared and its first page reloaded; both checks are
        // tested separately, so if both are true, both lists are requested.
        if (((FindFragment) getParentFragment()).isLeftCheched()) {
            findInListDao.setKeyStrBase(null);
            getSeekBaseList();
        }
        if (((FindFragment) getParentFragment()).isRightCheched()) {
            findInListDao.setKeyStrNearby(null);
            getSeekNearbyList();
        }
        ((FindFragment) getParentFragment()).keyStr = null;
        ((FindFragment) getParentFragment()).isSearch = false;

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // isHasMore is asked with 0 for the base list and 1 for the nearby list; if the active
        // list has no more pages, the last branch runs instead.
        if (((FindFragment) getParentFragment()).isLeftCheched() && findInListDao.isHasMore(0)) {
            if (LoginUtils.checkLogin(getActivity(), false)) {
                // Logged-in users send their own ids; guests send nulls, so the DAO gets the same
                // page request without user context.
                findInListDao.nextPageBase(AppHolder.getInstance().getUser().getId(), AppHolder.getInstance().getUser().getSchoolId(), 0);
            } else {
                findInListDao.nextPageBase(null, null, 0);
            }
        } else if (((FindFragment) getParentFragment()).isRightCheched() && findInListDao.isHasMore(1)) {
            if (LoginUtils.checkLogin(getActivity(), false)) {
                findInListDao.nextPageNearby(AppHolder.getInstance().getUser().getId(), jingdu, weidu, 0);
            } else {
                findInListDao.nextPageNearby(null, jingdu, weidu, 0);
            }
        } else {
            // Waits 800 ms before ending the refresh animation and showing the no-more-data toast,
            // so the spinner is visible briefly rather than vanishing at once.
            lvFindIn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lvFindIn != null) {
                        lvFindIn.onRefreshComplete();
                        UiUtil.showLongToast(getActivity(), "没有更多数据啦");
                    }
                }
            }, 800);
        }
    }

    public void getSeekBaseList() {
        if (LoginUtils.checkLogin(getActivity(), false)) {
            // First-page requests pass 2 while next-page requests pass 0; the DAO receives that
            // argument as is.
            findInListDao.requestFirstPageBase(AppHolder.getInstance().getUser().getId(), AppHolder.getInstance().getUser().getSchoolId(), 2);
        } else {
            findInListDao.requestFirstPageBase(null, null, 2);
        }
    }

    public void getSeekNearbyList() {
        if (LoginUtils.checkLogin(getActivity(), false)) {
            findInListDao.requestFirstPageNearby(AppHolder.getInstance().getUser().getId(), jingdu, weidu, 2);
        } else {
            findInListDao.requestFirstPageNearby(null, jingdu, weidu, 2);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Request code 0 takes the base list and 1 takes the nearby list; any other code leaves
        // findList and the adapter unchanged but still runs the view updates below.
        if (requestCode == 0) {
            isFirst = false;
            findList = findInListDao.getFindListBase();
            // A null list from the DAO is not passed on, so the adapter keeps showing its previous
            // rows.
            if (adapter != null && findList != null) {
                adapter.setFindList(findList);
            }
        }
        if (requestCode == 1) {
            isFirst = false;
            findList = findInListDao.getFindListNearby();
            if (adapter != null && findList != null) {
                adapter.setFindList(findList);
            }
        }
        // The refresh animation is only ended when one is running, again after an 800 ms delay.
        if (lvFindIn != null && lvFindIn.isRefreshing()) {

            lvFindIn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvFindIn.onRefreshComplete();
                }
            }, 800);
        }

        ((FindFragment) getParentFragment()).isSearch = false;
        // setNothingView and setPullMode both read findList, so they must run after it is
        // reassigned above.
        setNothingView();
        setPullMode(findList, lvFindIn);
        ((FindFragment) getParentFragment()).isSearch = false;
        // A success hides the failure panel that onResume shows when the device is offline.
        rlLoadingFaild.setVisibility(View.GONE);
    }


    @Override
    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        super.onRequestError(requestCode, errorCode, errorInfo);
        // Each failure path only ends the refresh animation; the list and the empty or failure
        // panels keep their current state.
        if (lvFindIn != null) {
            lvFindIn.onRefreshComplete();
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        if (lvFindIn != null) {

            lvFindIn.onRefreshComplete();
        }
    }

    @Override
    public void onNoConnect() {
        super.onNoConnect();
        if (lvFindIn != null) {

            lvFindIn.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the active list with its keyword cleared each time the fragment resumes, unless
        // a search result is being shown.
        if (((FindFragment) getParentFragment()).isLeftCheched()) {
            if (!isKeyStr) {
                findInListDao.setKeyStrBase(null);
                getSeekBaseList();
            }

        }
        if (((FindFragment) getParentFragment()).isRightCheched()) {
            if (!isKeyStr) {
                findInListDao.setKeyStrNearby(null);
                getSeekNearbyList();
            }

        }
        // Offline, the list is emptied and the failure panel shown even though a request was just
        // issued above; online, only the empty-state panel is updated.
        if (!NetworkUtils.isConnected(getActivity())) {
            rlLoadingFaild.setVisibility(View.VISIBLE);
            findList = null;
            adapter.setFindList(findList);
            showProgress(false);
        } else {
            setNothingView();

        }
    }

    private void setNothingView() {
        if (rlNothing != null) {
            // A null list and an empty list both count as nothing to show.
            if (findList != null && findList.size() != 0) {
                rlNothing.setVisibility(View.GONE);
            } else {
                rlNothing.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Walks up from the parent to the outermost fragment; it expects this fragment to be nested,
     * since it begins at getParentFragment.
     */
    private Fragment getRootFragment() {
        Fragment fragment = getParentFragment();
        // For example, with the chain this, FindFragment, R, where R has no parent, the loop moves
        // once and returns R.
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }

    /**
     * Binds each Find to a row view and wires the row's click targets; a new list is shown only
     * through setFindList, which refreshes the list.
     */
    public class FindInAdapter extends BaseAdapter {

        private Activity context;
        private List<Find> findList;
        /**
         * Holds the image list of the row bound most recently, because each getView call
         * overwrites it.
         */
        private List<FindImg> imgList;

        public FindInAdapter(Activity context) {
            this.context = context;
        }

        public void setFindList(List<Find> findList) {
            this.findList = findList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the adapter can be attached before any data
            // arrives.
            return findList == null ? 0 : findList.size();
        }

        @Override
        public Object getItem(int position) {
            return findList == null || findList.size() == 0 ? null : findList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final FindInViewHolder holder;
            // Recycled rows reuse the view references stored in the tag, so findViewById runs once
            // per inflated row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_view_find_in_with_images, null);
                holder = new FindInViewHolder();
                holder.ivUserImage = (ImageView) convertView.findViewById(R.id.ivUserImage);
                holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.ivSex = (ImageView) convertView.findViewById(R.id.ivSex);
                holder.ivRealName = (ImageView) convertView.findViewById(R.id.ivRealName);
                holder.ivLevel = (TextView) convertView.findViewById(R.id.ivLevel);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                holder.tvLoveNum = (TextView) convertView.findViewById(R.id.tvLoveNum);
                holder.rlUserinfo = (RelativeLayout) convertView.findViewById(R.id.rlUserinfo);
                holder.ivCall = (ImageView) convertView.findViewById(R.id.ivCall);
                holder.ivMessage = (ImageView) convertView.findViewById(R.id.ivMessage);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                holder.tvSchool = (TextView) convertView.findViewById(R.id.tvSchool);
                holder.gvImages = (NoScrollGridView) convertView.findViewById(R.id.gvImages);
                holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rlDetail);
                holder.search_tab = (RelativeLayout) convertView.findViewById(R.id.search_tab);
                convertView.setTag(holder);
            } else {
                holder = (FindInViewHolder) convertView.getTag();
            }

            // The search entry appears only in the first adapter row; recycled views need the else
            // branch to hide it again.
            if (position == 0) {
                holder.search_tab.setVisibility(View.VISIBLE);
            } else {
                holder.search_tab.setVisibility(View.GONE);
            }
            final Find find = findList.get(position);

            holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the avatar opens the viewer's own profile when the post's userId
                    // equals the logged-in user's id, otherwise the other user's profile; both
                    // pass the post's anonymity flag.
                    if (AppHolder.getInstance().getUser() != null && AppHolder.getInstance().getUser().getId().equals(find.getUserId())) {
                        Intent intent2 = new Intent(getActivity(), UserCenterInfoActivity.class);
                        intent2.putExtra("userId", AppHolder.getInstance().getUser().getId());
                        intent2.putExtra("isAnonymous", find.getIsAnonymous());
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(getActivity(), OthersCenterInfoActivity.class);
                        intent2.putExtra("from", "look");
                        intent2.putExtra("userId", find.getUserId());
                        intent2.putExtra("isAnonymous", find.getIsAnonymous());
                        startActivity(intent2);
                    }
                }
            });
            // A grade of "0" hides the level label; any other value, including null, shows it as
            // Lv followed by the value, for example Lv3.
            if (TextUtils.equals("0", find.getGrade())) {
                holder.ivLevel.setVisibility(View.GONE);
            } else {
                holder.ivLevel.setVisibility(View.VISIBLE);
                holder.ivLevel.setText("Lv" + find.getGrade());
            }

            if (find != null) {
                //匿名
                if (find.getIsAnonymous() == 0) {
                    holder.tvUserName.setText(find.getNickName());//没有匿名
                } else {
                    holder.tvUserName.setText(find.getAnonymousName());//匿名
                }
                holder.tvTime.setText(DateUtil.timeLogic(find.getCreatetime()));
                holder.tvSchool.setText(find.getSchoolName());
                holder.tvContent.setText(find.getContent());

                // Only authentication state 2 shows the real-name badge; 1 and every other value
                // hide it.
                if (find.getIsAuthentication() == 2) {
                    holder.ivRealName.setVisibility(View.VISIBLE);
                    holder.ivRealName.setImageResource(R.drawable.home_page_realname);
                } else if (find.getIsAuthentication() == 1) {
                    holder.ivRealName.setVisibility(View.GONE);
                } else {
                    holder.ivRealName.setVisibility(View.GONE);
                }

                // Sex 0 selects the boy icon and any other value the girl icon.
                if (find.getSex() == 0) {
                    holder.ivSex.setImageResource(R.drawable.home_page_boy);
                } else {
                    holder.ivSex.setImageResource(R.drawable.home_page_girl);
                }
                // Posts without a portrait get the placeholder drawable set directly, which also
                // replaces any image left by a recycled row.
                if (!TextUtils.isEmpty(find.getHeadPortrait())) {
                    Glide.with(context).load(find.getHeadPortrait()).placeholder(R.drawable.header_loading).into(holder.ivUserImage);
                } else {
                    holder.ivUserImage.setImageResource(R.drawable.header_loading);
                }
            }

            imgList = find.getImgList();
            // A fresh ImgListAdapter is created on every bind, and the grid is hidden when the
            // post has no images.
            if (imgList != null && imgList.size() > 0) {
                holder.gvImages.setVisibility(View.VISIBLE);
                ImgListAdapter adapter = new ImgListAdapter(imgList);
                holder.gvImages.setAdapter(adapter);
            } else {
                holder.gvImages.setVisibility(View.GONE);
            }
            holder.rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FindInDetailActivity.class);
                    intent.putExtra("id", find.getId());
                    intent.putExtra("isAuthentication", find.getIsAuthentication());
                    context.startActivity(intent);
                }
            });

            // Anonymous posts (flag 1) get one call icon and all others get the other; only
            // non-anonymous posts can actually be dialled.
            if (find.getIsAnonymous() == 1) {
                holder.ivCall.setImageResource(R.drawable.details_contact_call);
            } else {
                holder.ivCall.setImageResource(R.drawable.details_contact_call_choose);
            }

            holder.search_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SearchGuangGuangActivity.class);
                    intent.putExtra("type", 3);
                    // Started from the root fragment with request code 1002, the code that
                    // onActivityResult checks; type 3 is passed to the search screen.
                    getRootFragment().startActivityForResult(intent, 1002);
                    ((FindFragment) getParentFragment()).isSearch = true;
                }
            });

            holder.ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkLogin is called with true here, unlike the fetch methods, and on
                    // failure the toast explains that calling needs a login.
                    if (!LoginUtils.checkLogin(context, true)) {
                        UiUtil.showLongToast(context, "登录才能拨打电话");
                    } else {
                        if (find.getIsAnonymous() != 1) {
                            SystemUtils.oneDial(context, find.getMobilePhone());
                        }
                    }
                }
            });
            holder.ivMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtils.checkLogin(context, true)) {
                        UiUtil.showLongToast(context, "登录才能聊天");
                    } else {
                        if (RongIM.getInstance() != null) {
                            // Anonymous posts start a private chat titled with the anonymous name;
                            // others open a private conversation titled with the nickname.
                            if (find.getIsAnonymous() == 1) {
                                RongIM.getInstance().startPrivateChat(context, find.getUserId(), find.getAnonymousName());
                            } else {
                                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, find.getUserId(), find.getNickName());
                            }
                        } else {
                            UiUtil.showLongToast(context, "暂时不能聊天...");
                        }
                        // After any chat attempt, including the path where RongIM is unavailable,
                        // the peer's id, display name and portrait path are written to the user
                        // table in user.db.
                        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "user.db", null, 1);
                        SQLiteDatabase database = helper.getWritableDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("userId", find.getUserId());
                        // The stored nickname follows the same anonymity rule as the chat title,
                        // so the saved name matches what was shown.
                        if (find.getIsAnonymous() == 1) {
                            contentValues.put("nickname", find.getAnonymousName());
                        } else {
                            contentValues.put("nickname", find.getNickName());
                        }
                        contentValues.put("headerPath", find.getHeadPortrait());
                        database.insert("user", null, contentValues);
                        // The database is closed right after the single insert, so each tap opens
                        // and closes its own connection.
                        database.close();
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so a recycled row does not repeat its lookups.
         */
        class FindInViewHolder {
            ImageView ivUserImage;
            TextView tvUserName;
            ImageView ivSex;
            ImageView ivRealName;
            TextView ivLevel;
            TextView tvContent;
            TextView tvLoveNum;
            RelativeLayout rlUserinfo;
            ImageView ivCall;
            ImageView ivMessage;
            TextView tvTime;
            TextView tvSchool;
            NoScrollGridView gvImages;
            RelativeLayout rlDetail;
            RelativeLayout search_tab;
        }

        /**
         * Shows one post's images in the row grid and opens the full-screen viewer when any image
         * is tapped.
         */
        class ImgListAdapter extends BaseAdapter {

            private List<FindImg> findImgList;

            public ImgListAdapter(List<FindImg> findImgList) {
                this.findImgList = findImgList;
            }

            @Override
            public int getCount() {
                return findImgList == null ? 0 : findImgList.size();
            }

            @Override
            public Object getItem(int position) {
                // Unlike the outer adapter, this does not guard a null list; getCount returns 0 in
                // that case, so the list view does not request items.
                return findImgList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ListHolder holder;
                if (convertView == null) {
                    holder = new ListHolder();
                    convertView = View.inflate(parent.getContext(), R.layout.item_view_horizontal_images, null);
                    holder.iv = (ImageView) convertView.findViewById(R.id.imageView);
                    convertView.setTag(holder);
                } else {
                    holder = (ListHolder) convertView.getTag();
                }

                FindImg findImg = findImgList.get(position);
                // Missing entries or empty small-image paths fall back to the loading drawable,
                // which also clears a recycled cell.
                if (findImg != null && !TextUtils.isEmpty(findImg.getImgPathSmall())) {
                    Glide.with(context).load(findImg.getImgPathSmall()).placeholder(R.drawable.loading_img).into(holder.iv);
                } else {
                    holder.iv.setImageResource(R.drawable.loading_img);
                }
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The parent's search flag is raised before leaving for the photo viewer,
                        // just as the search entry does.
                        FindFragment.isSearch = true;
                        ArrayList<String> iurls = new ArrayList<String>();

                        // The grid shows the small image paths but the viewer receives full-size
                        // paths for every image, in grid order.
                        for (int i = 0; i < findImgList.size(); i++) {
                            String findImgui = findImgList.get(i).getImgPath();
                            iurls.add(findImgui);
                        }
                        Intent intent = new Intent(context, PhotoCheckActivity.class);
                        // The tapped cell's position is sent along so the viewer can open at that
                        // image in the full list.
                        intent.putExtra("position", position);
                        intent.putExtra("list", iurls);
                        context.startActivity(intent);
                    }
                });

                return convertView;
            }

            /**
             * Holds the single image view of a grid cell for reuse.
             */
            class ListHolder {
                ImageView iv;
            }
        }
    }
}
