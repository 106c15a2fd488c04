/*
 * Shows a pull-to-refresh list of posts that the parent FindFragment switches between two feeds, a
 * school-circle feed and a nearby feed chosen by its left or right tab. FindInListDao does the
 * fetching. Its success callback arrives in onRequestSuccess with code 0 or 1; the fragment then
 * reads the matching list back from the DAO and hands it to FindInAdapter. A search keyword comes
 * back through onActivityResult with request code 1002 and is stored in the DAO before the feed is
 * refetched, and a pull-down clears it again. The static FindFragment.isSearch flag and the
 * parent's keyStr are shared with the parent and rewritten on search, refresh, success and image
 * viewing. Each row links to a profile, the detail screen, the photo viewer, a phone call and a
 * chat; opening a chat also records the contact in a local SQLite table.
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
import com.britetec.qcxy.entity.Label;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.LocationUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.utils.SystemUtils;
import com.britetec.qcxy.widget.HorizontalListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class FindIn2Fragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {

    /**
     * Created in onCreate, before any view exists, so results that arrive early can still be
     * stored in it; onRequestSuccess checks it for null before use.
     */
    private FindInAdapter adapter;
    private String mType;
    private FindInListDao findInListDao;
    /**
     * Set once a search result has come back; from then on onResume stops reloading the unfiltered
     * feed. No shown code sets it back to false, so it stays set for this instance, even after a
     * pull-down clears the keyword.
     */
    private boolean isKeyStr;
    private String keyStr;
    private boolean isFirst=true;
    /**
     * The list most recently read from the DAO; setNothingView and setPullMode decide the empty
     * panel and pull mode from it.
     */
    private List<Find> findList;
    /**
     * Header row inflated from layout_nothing; it holds the empty panel and the loading-failed
     * panel, so both scroll with the list.
     */
    private View headerView;
    /**
     * Longitude and latitude are read once, when the fragment object is constructed, and reused
     * for every nearby request; a later location update needs a new fragment instance.
     */
    private double jingdu = LocationUtil.getInstance().getBdLocation().getLongitude();
    private double weidu = LocationUtil.getInstance().getBdLocation().getLatitude();
    private RelativeLayout rlLoadingFaild;

    public void setmType(String mType) {
        this.mType = mType;
    }
    private RelativeLayout rlNothing;
    PullToRefreshListView lvFindIn;
    View findInView;

    //设置只初始化一次
    {
        // The initializer runs once per instance during construction, so one DAO serves every
        // request this fragment makes; the fragment is passed in so its request callbacks can read
        // the DAO's lists.
        findInListDao = new FindInListDao(getActivity(), this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new FindInAdapter(getActivity());

        // The cast assumes the parent is always a FindFragment; its left tab selects the
        // school-circle feed, otherwise the nearby feed is requested.
        if (( (FindFragment) getParentFragment()).isLeftCheched()) {
            getSeekBaseList();
        } else {
            getSeekNearbyList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
        findInView = inflater.inflate(R.layout.fragment_find_in2, container, false);
        return findInView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both panels are looked up in the header view, not in the fragment layout, because they
        // live in the list header.
        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);

        lvFindIn = (PullToRefreshListView) view.findViewById(R.id.lvFindIn);
        lvFindIn.setAdapter(adapter);
        // BOTH turns on pulling down (onPullDownToRefresh, reload page one) and pulling up
        // (onPullUpToRefresh, next page).
        lvFindIn.setMode(PullToRefreshBase.Mode.BOTH);
        lvFindIn.setOnRefreshListener(this);

        ListView listView = lvFindIn.getRefreshableView();
        listView.addHeaderView(headerView);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code used when the search tab in row 0 launches the search screen
        // through the root fragment.
        if (requestCode == 1002) {
            // Without result data, keyStr keeps its earlier value, possibly null, and the feed is
            // still reloaded with it.
            if (data != null) {
                keyStr = data.getStringExtra("data");
            }
            // The keyword is set on the DAO before the first-page request so that this request is
            // already filtered.
            if(((FindFragment) getParentFragment()).isLeftCheched()){
                findInListDao.setKeyStrBase(keyStr);
                getSeekBaseList();
            }else{
                findInListDao.setKeyStrNearby(keyStr);
                getSeekNearbyList();
            }
            // The parent's keyword and the search flag change only when a keyword was received;
            // isKeyStr is set in every case, so onResume no longer reloads afterwards.
            if(keyStr!=null){
                ((FindFragment) getParentFragment()).keyStr = keyStr;
                FindFragment.isSearch=true;
            }
            isKeyStr=true;
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Builds a "last refreshed" label from the current time, with date and time in abbreviated
        // form, shown in the pull-down header only (start proxy true, end false).
        String label = "上次刷新:" + DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        // The two tab checks are separate ifs, so a parent reporting both tabs checked would
        // reload both feeds; each clears its DAO keyword first, so the reload is unfiltered.
        if(((FindFragment) getParentFragment()).isLeftCheched()){
            findInListDao.setKeyStrBase(null);
            getSeekBaseList();
        }
        if(((FindFragment) getParentFragment()).isRightCheched()){
            findInListDao.setKeyStrNearby(null);
            getSeekNearbyList();
        }
        ((FindFragment) getParentFragment()).keyStr = null;
        FindFragment.isSearch=false;
    }


    /**
     * 加载更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Index 0 asks the DAO about the base feed and 1 about the nearby feed; logged-in users
        // send their id (and school id for the base feed), guests send nulls.
        if(((FindFragment) getParentFragment()).isLeftCheched() && findInListDao.isHasMore(0)) {
            if (LoginUtils.checkLogin(getActivity(), false)) {
                findInListDao.nextPageBase(AppHolder.getInstance().getUser().getId(),
                        AppHolder.getInstance().getUser().getSchoolId(), 0);
            }else {
                findInListDao.nextPageBase(null, null,0);
            }
        }else if (((FindFragment) getParentFragment()).isRightCheched() && findInListDao.isHasMore(1)) {
            if (LoginUtils.checkLogin(getActivity(), false)) {
                findInListDao.nextPageNearby(AppHolder.getInstance().getUser().getId(),
                        jingdu, weidu, 0);
            } else {
                findInListDao.nextPageNearby(null, jingdu, weidu, 0);
            }
        }else {
            // With no further page, or no tab checked, the refresh animation is ended after 800 ms
            // and a "no more data" toast is shown; the delay lets the pull-up animation show
            // before it closes.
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

    /**
     * 加载基于五大圈
     */
    public void getSeekBaseList() {
        // Requests the first page of the base feed, with the user's id and school id when logged
        // in and nulls otherwise; the result comes back through onRequestSuccess.
        if (LoginUtils.checkLogin(getActivity(), false)) {
            findInListDao.requestFirstPageBase(AppHolder.getInstance().getUser().getId(),
                    AppHolder.getInstance().getUser().getSchoolId(),1);
        } else {
            findInListDao.requestFirstPageBase(null, null,1);
        }
    }
    /**
     * 加载附近的
     */
    public void getSeekNearbyList() {
        // Same flow for the nearby feed; it sends the coordinates captured at construction instead
        // of a school id.
        if (LoginUtils.checkLogin(getActivity(), false)) {
            findInListDao.requestFirstPageNearby(AppHolder.getInstance().getUser().getId(),
                    jingdu, weidu,1);
        } else {
            findInListDao.requestFirstPageNearby(null, jingdu, weidu,1);
        }
    }



    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 0 reads the base list and code 1 the nearby list; any other code leaves findList as
        // it was but still runs the shared tail below.
        if (requestCode==0){
            isFirst=false;
            findList = findInListDao.getFindListBase();
            if(adapter!=null&&findList != null){
                adapter.setFindList(findList);
            }
        }
        if (requestCode==1){
            isFirst=false;
            findList = findInListDao.getFindListNearby();
            if (adapter!=null&&findList!=null){
                adapter.setFindList(findList);
            }
        }

        // The refresh indicator is closed 800 ms later, and only if a refresh is running, so a
        // first-page load started from onCreate or onResume does not touch it.
        if (lvFindIn != null) {
            if (lvFindIn.isRefreshing()) {
                lvFindIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvFindIn.onRefreshComplete();
                    }
                }, 800);
            }
        }
        // The search flag is cleared once a page has loaded, then the empty panel and pull mode
        // are updated from the new list, and the failure panel is hidden.
        FindFragment.isSearch = false;
        setNothingView();
        setPullMode(findList,lvFindIn);
        FindFragment.isSearch = false;
        rlLoadingFaild.setVisibility(View.GONE);
    }

    /**
     * An error response only stops the refresh indicator; the list and the panels keep their
     * previous state.
     */
    @Override
    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        super.onRequestError(requestCode, errorCode, errorInfo);
        if (lvFindIn != null) {
            lvFindIn.onRefreshComplete();
        }
    }

    /**
     * A failed request is handled like an error response: the indicator stops and nothing else
     * changes.
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        if (lvFindIn != null) {
            lvFindIn.onRefreshComplete();
        }
    }

    /**
     * With no connection the indicator is stopped here as well; onResume shows the failure panel.
     */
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
        // Each time the fragment resumes, the checked feed is reloaded without a keyword, unless a
        // search result has been applied earlier.
        if((( (FindFragment) getParentFragment()).isLeftCheched())&&!isKeyStr){
            findInListDao.setKeyStrBase(null);
            getSeekBaseList();
        }
        if((( (FindFragment) getParentFragment()).isRightCheched())&&!isKeyStr){
            findInListDao.setKeyStrNearby(null);
            getSeekNearbyList();
        }
        // Offline, the list is emptied and the failure panel shown. Online, the empty panel is
        // updated from the current findList, which may still be the old list, because the reload
        // above completes asynchronously.
        if(!NetworkUtils.isConnected(getActivity())){
            rlLoadingFaild.setVisibility(View.VISIBLE);
            findList=null;
            adapter.setFindList(findList);
            showProgress(false);
        }else {
            setNothingView();
        }

    }

    /**
     * A null list or one with zero entries shows the empty panel, and a list of any size above
     * zero hides it; nothing happens before the header has been bound.
     */
    private void setNothingView() {
        if (rlNothing != null) {
            if (findList != null) {
                if (findList.size() == 0) {
                    rlNothing.setVisibility(View.VISIBLE);
                } else {
                    rlNothing.setVisibility(View.GONE);
                }
            } else {
                rlNothing.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * 获取最上层Fragment.
    * */
    private Fragment getRootFragment() {
        // Walks getParentFragment up to the outermost fragment; this fragment must have a parent,
        // because the first call is made on it without a null check.
        Fragment fragment = getParentFragment();
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }


    /**
     * Row adapter for a post's labels, shown in the horizontal list; a null list gives a count of
     * zero.
     */
    class MyLabelAdapter extends BaseAdapter {
        private List<Label> lables;

        /**
         * Stores the given list as is and redraws the rows.
         */
        public void setFealMarketLables(List<Label> marketAcountLables) {
            this.lables = marketAcountLables;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return lables == null ? 0 : lables.size();
        }

        @Override
        public Object getItem(int position) {
            return lables.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Label fealMarketLable = lables.get(position);
            MyLableHodler hodler;
            if (convertView == null) {
                hodler = new MyLableHodler();
                convertView = View.inflate(getActivity(), R.layout.fealmarket_detail_lable_item, null);
                hodler.tvLable = (TextView) convertView.findViewById(R.id.textLabel);
                convertView.setTag(hodler);
            } else {
                hodler = (MyLableHodler) convertView.getTag();
            }
            // Backgrounds alternate by position: even rows orange and odd rows green, so three
            // labels come out orange, green, orange.
            if(position % 2 == 0){
                hodler.tvLable.setText(fealMarketLable.getName());
                hodler.tvLable.setBackgroundResource(R.drawable.round_orange_bg_radius4_shape);
            }else{
                hodler.tvLable.setText(fealMarketLable.getName());
                hodler.tvLable.setBackgroundResource(R.drawable.round_green_bg_radius4_shape);
            }

            return convertView;
        }

        /**
         * Caches the label TextView so a recycled row skips findViewById.
         */
        class MyLableHodler {
            TextView tvLable;
        }

    }


    /**
     * 五大圈适配器
     */
    public class FindInAdapter extends BaseAdapter{
        private Activity context;
        /**
         * The adapter's own reference to the current posts, separate from the fragment's field of
         * the same name; setFindList replaces it.
         */
        private List<Find> findList;
        /**
         * The images and labels of the row being bound; both are overwritten on every getView
         * call, so they hold only the latest row's data.
         */
        private List<FindImg> imgList;
        private List<Label> labels;

        public FindInAdapter(Activity context) {
            super();
            this.context = context;
        }

        /**
         * Passing null clears the list, since getCount then reports 0.
         */
        public void setFindList(List<Find> findList) {
            this.findList = findList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return findList == null ? 0 : findList.size();
        }

        @Override
        public Object getItem(int i) {
            if (findList != null && findList.size() != 0) {
                return findList.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final FindInViewHolder holder;


            // View-holder pattern: views are looked up once per inflated row and kept in the tag
            // for recycled rows.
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
                holder.horizontal_listview = (HorizontalListView) convertView.findViewById(R.id.horizontal_listview);
                holder.rlUserinfo = (RelativeLayout) convertView.findViewById(R.id.rlUserinfo);
                holder.ivCall = (ImageView) convertView.findViewById(R.id.ivCall);
                holder.ivMessage = (ImageView) convertView.findViewById(R.id.ivMessage);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                holder.tvSchool = (TextView) convertView.findViewById(R.id.tvSchool);
                holder.gvImages = (NoScrollGridView) convertView.findViewById(R.id.gvImages);
                holder.rlDetail=(RelativeLayout) convertView.findViewById(R.id.rlDetail);
                holder.search_tab = (RelativeLayout) convertView.findViewById(R.id.search_tab);

                convertView.setTag(holder);
            } else {
                holder = (FindInViewHolder) convertView.getTag();
            }
            // The search entry is shown only in the first row and hidden on recycled views, so
            // exactly one row carries it.
            if (position == 0) {
                holder.search_tab.setVisibility(View.VISIBLE);
            } else {
                holder.search_tab.setVisibility(View.GONE);
            }
            // Every listener below is set again on each bind and captures this final post, so a
            // recycled view always acts on the post it currently shows.
            final Find find = (Find) findList.get(position);
            holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-in user whose id matches the post's author opens their own profile;
                    // anyone else, guests included, opens the other-user profile with from set to
                    // look.
                    if (AppHolder.getInstance().getUser() != null && AppHolder.getInstance().getUser().getId().equals(find.getUserId())) {
                        Intent intent = new Intent(getActivity(), UserCenterInfoActivity.class);
                        intent.putExtra("userId", AppHolder.getInstance().getUser().getId());
                        intent.putExtra("isAnonymous", find.getIsAnonymous());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), OthersCenterInfoActivity.class);
                        intent.putExtra("from", "look");
                        intent.putExtra("userId", find.getUserId());
                        intent.putExtra("isAnonymous", find.getIsAnonymous());
                        startActivity(intent);
                    }
                }
            });

            // Grade "0" hides the level view; any other value is shown with a prefix, so grade "3"
            // reads "Lv3".
            if (TextUtils.equals("0", find.getGrade())) {
                holder.ivLevel.setVisibility(View.GONE);
            } else {
                holder.ivLevel.setVisibility(View.VISIBLE);
                holder.ivLevel.setText("Lv" + find.getGrade());
            }

            if(find!=null){
                // isAnonymous 0 shows the nickname; any other value shows the anonymous name.
                if(find.getIsAnonymous()==0){
                    holder.tvUserName.setText(find.getNickName());        // 名字
                }else {
                    holder.tvUserName.setText(find.getAnonymousName());
                }

                holder.tvTime.setText(DateUtil.timeLogic(find.getCreatetime()));   // 时间
                holder.tvSchool.setText(find.getSchoolName());   // 学校
                holder.tvContent.setText(find.getContent());          // 内容

                // Only authentication status 2 shows the real-name badge; 1 and every other value
                // hide it.
                if (find.getIsAuthentication()==2) {                    //是否认证
                    holder.ivRealName.setVisibility(View.VISIBLE);
                    holder.ivRealName.setImageResource(R.drawable.home_page_realname);
                } else if (find.getIsAuthentication()==1) {
                    holder.ivRealName.setVisibility(View.GONE);
                } else {
                    holder.ivRealName.setVisibility(View.GONE);
                }

                // Sex 0 picks the boy icon, and every other value the girl icon.
                if (find.getSex() == 0) {                         //是否 男女
                    holder.ivSex.setImageResource(R.drawable.home_page_boy);
                } else {
                    holder.ivSex.setImageResource(R.drawable.home_page_girl);
                }

                // With an empty avatar path the placeholder is set directly, which also replaces
                // an image left over from a recycled row.
                if (!TextUtils.isEmpty(find.getHeadPortrait())) {         // 头像
                    Glide.with(context)
                            .load(find.getHeadPortrait())
                            .placeholder(R.drawable.header_loading)
                            .into(holder.ivUserImage);
                }else {
                    holder.ivUserImage.setImageResource(R.drawable.header_loading);
                }
            }

            imgList = find.getImgList();
            labels = find.getLabels();


            // A new image adapter is made per bind; the grid is hidden when the list is null or
            // empty.
            if (imgList != null) {                  //一组图片
                if (imgList.size() > 0) {
                    holder.gvImages.setVisibility(View.VISIBLE);
                    ImgListAdapter adapter1 = new ImgListAdapter(imgList);
                    holder.gvImages.setAdapter(adapter1);
                } else {
                    holder.gvImages.setVisibility(View.GONE);
                }
            } else {
                holder.gvImages.setVisibility(View.GONE);
            }

            // Labels work the same way: a fresh adapter when there are labels, hidden otherwise.
            if (labels != null) {                    //一组标签
                if (labels.size() > 0) {
                    holder.horizontal_listview.setVisibility(View.VISIBLE);
                    MyLabelAdapter adapter2 = new MyLabelAdapter();
                    holder.horizontal_listview.setAdapter(adapter2);
                    adapter2.setFealMarketLables(labels);
                } else {
                    holder.horizontal_listview.setVisibility(View.GONE);
                }
            } else {
                holder.horizontal_listview.setVisibility(View.GONE);
            }


            /**
             * 跳转详情界面
             */


            holder.rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen gets the post id and its authentication status, and is
                    // started from the adapter's activity.
                    Intent intent = new Intent(context,FindInDetailActivity.class);
                    intent.putExtra("id",find.getId());
                    intent.putExtra("isAuthentication",find.getIsAuthentication());
                    context.startActivity(intent);
                }
            });

            // Anonymous posts (value 1) show a different call icon; the click handler below also
            // refuses to dial for them.
            if (find.getIsAnonymous() == 1) {
                holder.ivCall.setImageResource(R.drawable.details_contact_call);
            } else {
                holder.ivCall.setImageResource(R.drawable.details_contact_call_choose);
            }

            holder.search_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search screen is started from the root fragment with type 3, so its
                    // result goes to that fragment's onActivityResult with code 1002.
                    Intent intent = new Intent(getActivity(), SearchGuangGuangActivity.class);
                    intent.putExtra("type",3);
                    getRootFragment().startActivityForResult(intent, 1002);
                    FindFragment.isSearch=true;
                }
            });

            //拨打电话
            holder.ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes true, unlike the list requests, which pass false; if the login check
                    // fails a "log in to call" toast is shown, and anonymous posts never dial.
                    if (LoginUtils.checkLogin(context, true)) {
                        if (find.getIsAnonymous() != 1) {
                            SystemUtils.oneDial(context, find.getMobilePhone());
                        }

                    } else {
                        UiUtil.showLongToast(context, "登录才能拨打电话");
                    }
                }
            });

            //聊天
            holder.ivMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Anonymous posts open a private chat under the anonymous name, others a
                    // private conversation under the nickname; a null RongIM instance gives a
                    // "can't chat" toast.
                    if (LoginUtils.checkLogin(context, true)) {
                        if (RongIM.getInstance() != null) {
                            if (find.getIsAnonymous() == 1) {
                                RongIM.getInstance().startPrivateChat(context, find.getUserId(), find.getAnonymousName());
                            }else {
                                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, find.getUserId(), find.getNickName());
                            }


                        } else {
                            UiUtil.showLongToast(context, "暂时不能聊天...");
                        }
                        // Whether or not the chat started, each tap by a logged-in user inserts a
                        // row with user id, displayed name and avatar path into the user table of
                        // user.db, then closes the database.
                        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "user.db", null, 1);
                        SQLiteDatabase database = helper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("userId", find.getUserId());

                        if (find.getIsAnonymous() == 1) {
                            values.put("nickname", find.getAnonymousName());
                        }else {
                            values.put("nickname", find.getNickName());
                        }

                        values.put("headerPath", find.getHeadPortrait());
                        database.insert("user", null, values);
                        database.close();
                    } else {
                        UiUtil.showLongToast(context, "登录才能聊天");
                    }
                }
            });

            return convertView;
        }


        class FindInViewHolder {
            ImageView ivUserImage;
            TextView tvUserName;
            ImageView ivSex;
            ImageView ivRealName;
            /**
             * Holds the level text shown as "Lv" plus the grade.
             */
            TextView ivLevel;//等级
            TextView tvContent;
            TextView tvLoveNum;
            HorizontalListView horizontal_listview;
            RelativeLayout rlUserinfo;
            ImageView ivCall;
            ImageView ivMessage;
            TextView tvTime;
            TextView tvSchool;
            NoScrollGridView gvImages;
            RelativeLayout rlDetail;
            /**
             * The search entry view; it is visible only in row 0.
             */
            RelativeLayout search_tab;
        }

        /**
         * Grid adapter for one post's images: it shows the small versions and opens full-size
         * paths in the viewer.
         */
        class ImgListAdapter extends BaseAdapter {
            private List<FindImg> findImgList;

            public ImgListAdapter(List<FindImg> findImgList) {
                super();
                this.findImgList = findImgList;
            }

            @Override
            public int getCount() {
                return findImgList == null ? 0 : findImgList.size();
            }

            @Override
            public Object getItem(int i) {
                return findImgList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View convertView, ViewGroup viewGroup) {
                ListHolder holder;
                if (convertView == null) {
                    holder = new ListHolder();
                    convertView = View.inflate(viewGroup.getContext(), R.layout.item_view_horizontal_images, null);
                    holder.iv = (ImageView) convertView.findViewById(R.id.imageView);
                    convertView.setTag(holder);
                } else {
                    holder = (ListHolder) convertView.getTag();
                }

                FindImg img = findImgList.get(i);
                // A null image or empty small path falls back to the loading placeholder.
                if (img != null && !TextUtils.isEmpty(img.getImgPathSmall())) {

                    Glide.with(context)
                            .load(img.getImgPathSmall())
                            .placeholder(R.drawable.loading_img)
                            .into(holder.iv);
                } else {
                    holder.iv.setImageResource(R.drawable.loading_img);
                }


                //查看大图
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The search flag is set before leaving for the viewer.
                        FindFragment.isSearch=true;
                        //到查看图片界面
                        ArrayList<String> list = new ArrayList<>();
                        // The viewer gets every full-size path of this post plus the tapped index,
                        // so tapping the second of three images sends position 1 and three paths.
                        for (int index = 0; index < findImgList.size(); index++) {
                            String imgPath = (findImgList.get(index)).getImgPath();
                            list.add(imgPath);
                        }
                        Intent intent = new Intent(context, PhotoCheckActivity.class);
                        intent.putExtra("position", i);
                        intent.putExtra("list", list);
                        context.startActivity(intent);

                    }
                });

                return convertView;
            }

            class ListHolder {
                ImageView iv;
            }
        }
    }
}
