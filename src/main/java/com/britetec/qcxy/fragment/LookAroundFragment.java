/*
 * Displays a pull-to-refresh list of second-hand market posts from one of three sources: the
 * user's school (dao), posts near a stored position (feaLMarketListNearDao), or a keyword search
 * returned by SearchGuangGuangActivity (feaLMarketListKeyStrDao). The radio group, pull gestures,
 * onResume and onActivityResult start requests. Each source answers through onRequestSuccess,
 * which copies that source's list into fealMarkets and hands it to LookAroundListAdapter. The
 * flags isNear and isKeyStr record which source is active and decide what refresh and paging
 * request next. Row controls open profiles, photos and detail screens or send a like, whose answer
 * is applied to the row remembered in currentItem. A header inflated from layout_nothing holds the
 * empty and load-failed panels shown above the rows.
 */
package com.britetec.qcxy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.activity.HomeActivity;
import com.britetec.qcxy.activity.OthersCenterInfoActivity;
import com.britetec.qcxy.activity.PhotoCheckActivity;
import com.britetec.qcxy.activity.ProductDetailActivity;
import com.britetec.qcxy.activity.PublishLookAroundActivity;
import com.britetec.qcxy.activity.SearchGuangGuangActivity;
import com.britetec.qcxy.activity.UserCenterInfoActivity;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.dao.FeaLMarketListDao;
import com.britetec.qcxy.dao.FeaLMarketListKeyStrDao;
import com.britetec.qcxy.dao.FeaLMarketListNearDao;
import com.britetec.qcxy.dao.GetCommentDao;
import com.britetec.qcxy.dao.UpdateFleaMarketLikeDao;
import com.britetec.qcxy.entity.FealMarket;
import com.britetec.qcxy.entity.FealMarketLable;
import com.britetec.qcxy.entity.LookAroundImages;
import com.britetec.qcxy.utils.DateUtil;
import com.britetec.qcxy.utils.LocationUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.widget.HorizontalListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 跳蚤市场（逛逛）
 */
public class LookAroundFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    /**
     * 从搜索栏跳转到搜索逛逛成功
     */
    public static final int INTENT_SEARCH_FOR_GUANGGUANG = 234;
    /**
     * Adapter position of the row whose like button was tapped last; the like response (code 3)
     * updates the item at this index in fealMarkets.
     */
    private int currentItem;
    /**
     * Filled by LookAroundFragment$$ViewInjector and set back to null in onDestroyView, which is
     * why the request callbacks check it for null before use.
     */
    @InjectView(R.id.pull_listview)
    PullToRefreshListView pullListview;
    private LookAroundListAdapter madapter;
    private GetCommentDao dao1;
    /**
     * Source for the school list; the fragment is passed in as its callback owner, and
     * onRequestSuccess reads results back with getFealMarkets. It also holds the user and school
     * ids that onResume copies in, and the paging state onPullUpToRefresh asks through isHasMore
     * and nextPage.
     */
    private FeaLMarketListDao dao = new FeaLMarketListDao(getContext(), this);
    //附近这个界面的列表
    private FeaLMarketListNearDao feaLMarketListNearDao = new FeaLMarketListNearDao(getContext(), this);
    //关键字检索的列表
    private FeaLMarketListKeyStrDao feaLMarketListKeyStrDao = new FeaLMarketListKeyStrDao(getContext(), this);
    //列表
    private List<FealMarket> fealMarkets;
    //是否是出于附近这个区域
    private boolean isNear;
    /**
     * 关键字
     */
    private String keyStr;
    /**
     * 类别
     */
    private String typeId;

    /**
     * Longitude and latitude are read once, when the fragment object is built, so every nearby
     * first request and nextPage call reuses this same position for the life of the fragment.
     */
    private double jingdu = LocationUtil.getInstance().getBdLocation().getLongitude();
    private double weidu = LocationUtil.getInstance().getBdLocation().getLatitude();
    /**
     * True while keyword search results are shown; set in onActivityResult and cleared by
     * pull-down refresh. While it is true, onResume does not reload the default list and pull-up
     * pages only through the keyword source.
     */
    private boolean isKeyStr;
    /**
     * Inflated in onCreateView without a parent and added as a list header in onViewCreated;
     * rlNothing and rlLoadingFaild are looked up inside it rather than in the fragment layout.
     */
    private View headerView;
    private RelativeLayout rlLoadingFaild;
    private RelativeLayout rlNothing;
    private boolean isRequest = false;
    /**
     * Sends the like toggle for one post; its answer arrives in onRequestSuccess as code 3.
     */
    private UpdateFleaMarketLikeDao updateFleaMarketLikeDao = new UpdateFleaMarketLikeDao(getActivity(), this);


    /**
     * Without a logged-in user the school list is requested here through requestFealMarketzLocal,
     * with progress shown. With a user, onResume starts the request instead, after setting the
     * user and school ids on dao.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppHolder.getInstance().getUser() == null) {
            dao.requestFealMarketzLocal();
            showProgress(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
        View view = inflater.inflate(R.layout.fragment_look_around, container, false);
        // Injection assigns pullListview, so it has to run before onViewCreated sets the adapter
        // and header on the list.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu button opens the side menu of the host, and the cast requires this fragment to
        // sit in HomeActivity. onResume and the comment-count response later replace the icon
        // according to theme and unread count.
        setIbReturn(R.drawable.chat_menu_button_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openMenu();
            }
        });

        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);

        //初始化列表
        madapter = new LookAroundListAdapter();
        // fealMarkets already holds data if the request from onCreate answered before the view
        // existed; otherwise it is null and the adapter shows no rows until a response arrives.
        madapter.setFealMarkets(fealMarkets);
        pullListview.setAdapter(madapter);
        pullListview.setOnRefreshListener(this);
        ListView listView = pullListview.getRefreshableView();
        // Adding the header to the inner ListView makes the empty and failed panels scroll with
        // the list and sit above the first row.
        listView.addHeaderView(headerView);

    }

    @Override
    public void onStart() {
        super.onStart();

        setRadioGroupVisble(true);
        setRightText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a login: when checkLogin fails a toast explains this, otherwise
                // PublishLookAroundActivity is started.
                if (!LoginUtils.checkLogin(getActivity(), true)) {
                    UiUtil.showLongToast(getActivity(), "登录才能发布");
                } else {
                    Intent intent = new Intent(getActivity(), PublishLookAroundActivity.class);
                    startActivity(intent);
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs requests the first page of the chosen source and sets isNear,
                // which pull-down, pull-up and onResume read to pick the source later.
                switch (checkedId) {
                    case R.id.radio_myschool:
                        dao.firstRequest();
                        isNear = false;
                        break;
                    case R.id.nearby:
                        // The nearby request carries the logged-in user's id, or null for a guest.
                        if (AppHolder.getInstance().getUser() != null) {
                            feaLMarketListNearDao.firstRequest(jingdu, weidu, AppHolder.getInstance().getUser().getId());
                        } else {
                            feaLMarketListNearDao.firstRequest(jingdu, weidu, null);
                        }
                        isNear = true;
                        break;
                }
            }
        });

    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // A failed request shows a toast and stops a running pull animation; the list and panels
        // keep their current state.
        super.onRequestFaild(errorNo, errorMessage);

        UiUtil.showLongToast(getContext(), "加载失败");
        //数据加载失败，处理下拉刷新
        if (pullListview != null && pullListview.isRefreshing()) {
            pullListview.onRefreshComplete();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Each response first updates its own state according to requestCode. Then every code,
        // including the comment-count answer, falls through to the shared block that redraws the
        // panels and ends refreshing.
        super.onRequestSuccess(requestCode);
        if (requestCode == 0) {//本校的数据回来了
            fealMarkets = dao.getFealMarkets();
            // Only this branch checks madapter, because the request from onCreate can answer
            // before onViewCreated has built the adapter. In that case the list waits in
            // fealMarkets and is handed over there.
            if (madapter != null) {
                madapter.setFealMarkets(fealMarkets);
            }
        }

        if (requestCode == 9) {
            // The unread comment count chooses the menu icon: day theme uses the drawable
            // selectors, any other theme the mipmaps, and a count above zero picks the highlighted
            // variant. For example, a count of 3 in day theme gives chat_menu_button_red_selector,
            // and 0 in night theme gives home_page_menu.
            int commentCount = dao1.getA();
            if (AppHolder.getInstance().getTheme().equals("day")) {
                if (commentCount > 0) {
                    setIbReturn(R.drawable.chat_menu_button_red_selector, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HomeActivity) getActivity()).openMenu();
                        }
                    });
                } else {
                    setIbReturn(R.drawable.chat_menu_button_selector, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HomeActivity) getActivity()).openMenu();
                        }
                    });
                }
            } else {
                if (commentCount > 0) {
                    setIbReturn(R.mipmap.home_page_menu_choosehome_page_menu_ye, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HomeActivity) getActivity()).openMenu();
                        }
                    });
                } else {
                    setIbReturn(R.mipmap.home_page_menu, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((HomeActivity) getActivity()).openMenu();
                        }
                    });
                }
            }


        }

        if (requestCode == 1) {//附近的数据回来了
            fealMarkets = feaLMarketListNearDao.getFealMarkets();
            madapter.setFealMarkets(fealMarkets);
        }
        if (requestCode == 2) {//根据关键字检索到了信息
            fealMarkets = feaLMarketListKeyStrDao.getFealMarkets();
            madapter.setFealMarkets(fealMarkets);
        }
        if (requestCode == 3) {//更新点赞数成功
            // The server returns the new like total and isLike is flipped locally: 0 becomes 1,
            // any other value becomes 0. For example, a row with likeTimes 4 and isLike 0 takes
            // the returned total, say 5, and isLike 1, then the adapter redraws.
            int likeTimes = updateFleaMarketLikeDao.getLikeTimes();
            fealMarkets.get(currentItem).setLikeTimes(likeTimes);
            if (fealMarkets.get(currentItem).getIsLike() == 0) {
                fealMarkets.get(currentItem).setIsLike(1);
            } else {
                fealMarkets.get(currentItem).setIsLike(0);
            }
            madapter.setFealMarkets(fealMarkets);
        }

        // The shared block for every successful code: recompute the empty panel from fealMarkets,
        // let setPullMode adjust the list, hide the failure panel, and end any running pull
        // animation.
        isRequest = true;
        setNothingView();
        if (radioLeft.isChecked()) {
            setPullMode(fealMarkets, pullListview);
        } else {
            setPullMode(fealMarkets, pullListview);
        }
        rlLoadingFaild.setVisibility(View.GONE);

        //数据加载完成，处理下拉刷新
        if (pullListview != null && pullListview.isRefreshing()) {
            pullListview.onRefreshComplete();
        }

        if (AppHolder.getInstance().isFirstCacheLookAround()) {
            if (fealMarkets != null && fealMarkets.size() > 0) {
                for (int i = 0; i < fealMarkets.size(); i++) {
                    if (fealMarkets.get(i).getImgList() != null && fealMarkets.get(i).getImgList().size() > 0) {
                    }
                    if (i == 18) break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset sets pullListview to null, so callbacks arriving after the view is gone skip the
        // refresh-complete step.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 显示最后更新的时间
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        isKeyStr = false;
        if (isNear) {
            if (AppHolder.getInstance().getUser() != null) {
                feaLMarketListNearDao.firstRequest(jingdu, weidu, AppHolder.getInstance().getUser().getId());
            } else {
                feaLMarketListNearDao.firstRequest(jingdu, weidu, null);
            }
        } else {
            dao.firstRequest();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the search request is handled. The "data" and "typeId" extras
        // become the keyword source's filters and its first page is requested. Because
        // onActivityResult is delivered before onResume, isKeyStr is already true when the
        // fragment resumes, so the default reload there is skipped and the search results stay.
        if (requestCode == INTENT_SEARCH_FOR_GUANGGUANG && resultCode == getActivity().RESULT_OK) {
            keyStr = data.getStringExtra("data");
            typeId = data.getStringExtra("typeId");
            feaLMarketListKeyStrDao.setKeyStr(keyStr);
            feaLMarketListKeyStrDao.setTypeId(typeId);
            feaLMarketListKeyStrDao.firstRequest();
            showProgress(true);
            isKeyStr = true;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // The school and nearby branches both require !isKeyStr, so keyword mode takes precedence.
        // For example, with isNear true and isKeyStr true, only the keyword source's nextPage can
        // run. When the active source reports no more pages, the last branch only ends the pull
        // and shows a toast.
        if (!isNear && dao.isHasMore() && !isKeyStr) {
            dao.nextPage();
        } else if (isNear && feaLMarketListNearDao.isHasMore() && !isKeyStr) {
            if (AppHolder.getInstance().getUser() != null) {
                feaLMarketListNearDao.nextPage(jingdu, weidu, AppHolder.getInstance().getUser().getId());
            } else {
                feaLMarketListNearDao.nextPage(jingdu, weidu, null);
            }
        } else if (isKeyStr && feaLMarketListKeyStrDao.isHasMore()) {
            feaLMarketListKeyStrDao.nextPage();
        } else {
            // With no more pages, the refresh is finished on the UI thread after 100 ms. Calling
            // onRefreshComplete synchronously inside the pull callback may not stop the pull-up
            // animation. If the fragment has been detached during the sleep, nothing is done.
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(100);
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (pullListview == null) {
                                    return;
                                }
                                pullListview.onRefreshComplete();
                                UiUtil.showLongToast(getContext(), "没有更多数据啦");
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
    public void onResume() {
        super.onResume();
        // dao1 is rebuilt on every resume. A logged-in user gets a comment-count request whose
        // answer (code 9) sets the menu icon, while a guest gets the plain icon for the current
        // theme right away.
        dao1 = new GetCommentDao(getActivity(), this);
        if (AppHolder.getInstance().getUser() != null) {
            dao1.request(AppHolder.getInstance().getUser().getId());
        } else {
            if (AppHolder.getInstance().getTheme().equals("day")) {
                setIbReturn(R.drawable.chat_menu_button_selector, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) getActivity()).openMenu();
                    }
                });
            } else {
                setIbReturn(R.mipmap.home_page_menu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) getActivity()).openMenu();
                    }
                });
            }
        }
        // For a logged-in user outside keyword mode, the current user and school ids are copied
        // into dao before reloading, so the school list follows the signed-in account each time
        // the screen returns. The reload itself follows isNear.
        if (AppHolder.getInstance().getUser() != null && !isKeyStr) {
            dao.setUserId(AppHolder.getInstance().getUser().getId());
            dao.setSchoolId(AppHolder.getInstance().getUser().getSchoolId());
            if (isNear) {
                if (AppHolder.getInstance().getUser() != null) {
                    feaLMarketListNearDao.firstRequest(jingdu, weidu, AppHolder.getInstance().getUser().getId());
                } else {
                    feaLMarketListNearDao.firstRequest(jingdu, weidu, null);
                }
            } else {
                dao.firstRequest();
            }
        }
        // Offline, the list is cleared so the adapter shows no rows, progress is hidden and the
        // failed panel in the header is shown. Online, only the empty panel is recomputed, and any
        // request started above fills the list later.
        if (!NetworkUtils.isConnected(getActivity())) {
            fealMarkets = null;
            madapter.setFealMarkets(fealMarkets);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        } else {
            setNothingView();
        }

    }

    /**
     * 设置空页面
     */
    protected void setNothingView() {

        // rlNothing is null until onViewCreated runs, so nothing is toggled before the view
        // exists. Both radio branches apply the same rule: the panel is shown when fealMarkets is
        // null or empty, and hidden when it has at least one item.
        if (rlNothing != null) {
            if (radioLeft.isChecked()) {
                if (fealMarkets != null && fealMarkets.size() != 0) {
                    rlNothing.setVisibility(View.GONE);

                } else {
                    rlNothing.setVisibility(View.VISIBLE);
                }
            } else {
                if (fealMarkets != null && fealMarkets.size() != 0) {
                    rlNothing.setVisibility(View.GONE);
                } else {
                    rlNothing.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        // A request error only ends a running pull animation so the list does not stay in the
        // refreshing state.
        super.onRequestError(requestCode, errorCode, errorInfo);
        //数据加载完成，处理下拉刷新
        if (pullListview != null && pullListview.isRefreshing()) {
            pullListview.onRefreshComplete();
        }
    }

    @Override
    public void onNoConnect() {
        // With no connection the pull animation is ended the same way; the offline panel itself is
        // handled in onResume.
        super.onNoConnect();
        if (pullListview != null && pullListview.isRefreshing()) {
            pullListview.onRefreshComplete();
        }
    }

    /**
     * Row adapter over the list given to setFealMarkets. It stores the reference it receives, so
     * the like branch can change an item in fealMarkets and pass the same list again to redraw.
     */
    public class LookAroundListAdapter extends BaseAdapter {
        private List<FealMarket> fealMarkets;

        public void setFealMarkets(List<FealMarket> fealMarkets) {
            this.fealMarkets = fealMarkets;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which is how the offline state and the
            // not-yet-loaded state show nothing.
            return fealMarkets == null ? 0 : fealMarkets.size();
        }

        @Override
        public Object getItem(int position) {
            return fealMarkets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Every view and listener is rebound from the item at position, because a recycled row
            // still carries the previous item's content. The listeners capture this fealMarket and
            // position, so taps act on the item the row currently shows.
            final FealMarket fealMarket = fealMarkets.get(position);

            final int isAnonymous;
            isAnonymous = fealMarket.getIsAnonymous();

            final MyHolder holder;
            if (convertView == null) {
                holder = new MyHolder();
                convertView = View.inflate(parent.getContext(), R.layout.look_around_item, null);
                holder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
                holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.parent_layout);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.sex = (ImageView) convertView.findViewById(R.id.ivSex);
                holder.name = (TextView) convertView.findViewById(R.id.tvUserName);
                holder.school = (TextView) convertView.findViewById(R.id.tv_school);
                holder.like = (TextView) convertView.findViewById(R.id.tvLoveNum);
                holder.ivLevel = (TextView) convertView.findViewById(R.id.ivLevel);
                holder.commentnum = (TextView) convertView.findViewById(R.id.comment_num);
                holder.listview = (HorizontalListView) convertView.findViewById(R.id.listview);
                holder.headview = (ImageView) convertView.findViewById(R.id.header);
                holder.horizontal_listview = (HorizontalListView) convertView.findViewById(R.id.horizontal_listview);
                holder.ivLove = (ImageView) convertView.findViewById(R.id.ivLove);
                holder.ivRealName = (ImageView) convertView.findViewById(R.id.ivRealName);
                holder.rlShare = (RelativeLayout) convertView.findViewById(R.id.rlShare);
                holder.search_tab = (RelativeLayout) convertView.findViewById(R.id.search_tab);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            // A new label adapter is created on each bind, so the horizontal label strip shows
            // only this item's labels.
            MyLabelAdapter labelAdapter = new MyLabelAdapter();
            labelAdapter.setFealMarketLables(fealMarket.getLabels());

            holder.horizontal_listview.setAdapter(labelAdapter);
            holder.headview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar opens the user's own profile screen when the post's
                    // userId equals the logged-in user's id. For other posters, and for guests, it
                    // opens OthersCenterInfoActivity with from set to look. isAnonymous is passed
                    // in all three cases.
                    if (AppHolder.getInstance().getUser() != null) {
                        if (AppHolder.getInstance().getUser().getId().equals(fealMarket.getUserId())) {
                            Intent intent = new Intent(getActivity(), UserCenterInfoActivity.class);
                            intent.putExtra("userId", AppHolder.getInstance().getUser().getId());
                            intent.putExtra("isAnonymous", fealMarket.getIsAnonymous());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), OthersCenterInfoActivity.class);
                            intent.putExtra("from", "look");
                            intent.putExtra("userId", fealMarket.getUserId());
                            intent.putExtra("isAnonymous", fealMarket.getIsAnonymous());
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), OthersCenterInfoActivity.class);
                        intent.putExtra("from", "look");
                        intent.putExtra("userId", fealMarket.getUserId());
                        intent.putExtra("isAnonymous", fealMarket.getIsAnonymous());
                        startActivity(intent);
                    }


                }
            });
            // Only the first row shows the search tab, so the search entry sits at the top of the
            // list and does not appear when the list has no rows.
            if (position == 0) {
                holder.search_tab.setVisibility(View.VISIBLE);
            } else {
                holder.search_tab.setVisibility(View.GONE);
            }

            // paths collects the full-size image paths in imgList order, while the strip's
            // thumbnails use the small paths. The tapped index goes with them, so tapping the
            // second thumbnail sends position 1 and every path to PhotoCheckActivity.
            ArrayList<String> paths = new ArrayList<>();
            if (fealMarket.getImgList() != null && fealMarket.getImgList().size() > 0) {
                for (int i = 0; i < fealMarket.getImgList().size(); i++) {
                    paths.add(fealMarket.getImgList().get(i).getImgPath());
                }
            }
            if (fealMarket.getImgList() != null && fealMarket.getImgList().size() > 0) {
                holder.listview.setVisibility(View.VISIBLE);
                holder.listview.setAdapter(new MyListAdapter(fealMarket.getImgList()));
                holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        Intent intent = new Intent(parent.getContext(), PhotoCheckActivity.class);
                        intent.putExtra("position", position1);
                        if (paths != null && paths.size() > 0) {

                        }
                        if (paths != null && paths.size() > 0) {
                            intent.putExtra("list", paths);
                        }
                        ((Activity) parent.getContext()).startActivity(intent);
                    }
                });
            } else {
                // Rows without images hide the strip, so a recycled row does not keep the previous
                // item's thumbnails.
                holder.listview.setVisibility(View.GONE);
            }
            //头像
            if (!TextUtils.isEmpty(fealMarket.getHeadPortrait())) {
                // An empty avatar path sets header_loading directly, so a recycled row never keeps
                // the previous poster's picture.
                Glide.with(parent.getContext()).load(fealMarket.getHeadPortrait()).placeholder(R.drawable.header_loading).into(holder.headview);
            } else {
                holder.headview.setImageResource(R.drawable.header_loading);
            }

            //性别
            if (fealMarket.getSex() == 1) {
                // A sex value of 1 shows the girl icon; every other value shows the boy icon.
                holder.sex.setImageResource(R.drawable.home_page_girl);
            } else {
                holder.sex.setImageResource(R.drawable.home_page_boy);
            }
            //市场价
            holder.oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The price is converted through its shortest decimal string, so a price like 0.1
            // shows as "0.1".
            holder.oldPrice.setText("¥" + new BigDecimal(String.valueOf(fealMarket.getOriginalPrice())).stripTrailingZeros().toPlainString());

            //卖价
            holder.price.setText("¥" + new BigDecimal(String.valueOf(fealMarket.getSellingPrice())).stripTrailingZeros().toPlainString());

            //名字
            if (isAnonymous == 1) {
                // An isAnonymous value of 1 shows the anonymous name; any other value shows the
                // nickname.
                holder.name.setText(fealMarket.getAnonymousName());
            } else {
                holder.name.setText(fealMarket.getNickName());
            }

            //评论数
            if (fealMarket.getMessageTimes() > 0) {
                // A positive comment count is shown in green; zero or a negative count shows "0"
                // in dark gray.
                holder.commentnum.setText("" + fealMarket.getMessageTimes());
                holder.commentnum.setTextColor(parent.getResources().getColor(R.color.color_green));
            } else {
                holder.commentnum.setText("0");
                holder.commentnum.setTextColor(parent.getResources().getColor(R.color.text_color_dark_gray));
            }

            //学校
            holder.school.setText(DateUtil.timeLogic(fealMarket.getCreatetime()) + "  来自[" + fealMarket.getSchoolName() + "]");

            //点赞数
            holder.like.setText("" + fealMarket.getLikeTimes());
            Log.d("cccccdd", "" + fealMarket.getLikeTimes());
            Log.d("cccccdd", "" + fealMarket.getMessageTimes());

            //是否认证
            if (fealMarket.getIsAuthentication() == 2) {
                // An isAuthentication value of 2 shows the real-name badge; any other value hides
                // it.
                holder.ivRealName.setVisibility(View.VISIBLE);
            } else {
                holder.ivRealName.setVisibility(View.GONE);
            }
            //等级制度
            if (TextUtils.equals("0", fealMarket.getGrade())) {//Lv0不显示
                holder.ivLevel.setVisibility(View.GONE);
            } else {//显示出等级
                holder.ivLevel.setVisibility(View.VISIBLE);
                // The grade string is shown as it stands after "Lv", so a grade of "3" becomes
                // "Lv3".
                holder.ivLevel.setText("Lv" + fealMarket.getGrade());
            }

            //是否点赞过
            if (!LoginUtils.checkLogin(getActivity(), false)) {
                // Guests see the unliked icon here, and logged-in users see the liked icon when
                // isLike is not 0. The theme-aware block further down runs after this one and sets
                // the icon that stays.
                holder.ivLove.setImageResource(R.drawable.details_like);
            } else {
                if (fealMarket.getIsLike() == 0) {
                    holder.ivLove.setImageResource(R.drawable.details_like);
                } else {
                    holder.ivLove.setImageResource(R.drawable.details_like_choose);
                }
            }


            //点赞按钮事件
            holder.ivLove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Liking needs a login. The row position is stored in currentItem before the
                    // request so the code 3 answer knows which item to update, and progress is
                    // shown until it arrives.
                    boolean isLogin = LoginUtils.checkLogin(getActivity(), true);
                    if (!isLogin) {
                        UiUtil.showLongToast(getActivity(), "登录才能关注");
                    } else {
                        currentItem = position;
                        showProgress(true);
                        updateFleaMarketLikeDao.request(fealMarket.getId(), AppHolder.getInstance().getUser().getId());
                    }
                }
            });

            //分享按钮
            holder.rlShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share area opens ProductDetailActivity without a login check. The id and
                    // isAuthentication extras are added only when the item has a non-empty id.
                    Intent intent = new Intent(parent.getContext(), ProductDetailActivity.class);
                    if (!TextUtils.isEmpty(fealMarket.getId())) {
                        String id = fealMarket.getId();
                        intent.putExtra("fealMarketId", id);
                        intent.putExtra("isAuthentication", fealMarket.getIsAuthentication());
                    }
                    startActivity(intent);
                }
            });
            //列表点击事件
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row body needs a login; when checkLogin returns false, no screen
                    // is started from here.
                    boolean isLogin = LoginUtils.checkLogin((Activity) parent.getContext(), true);
                    if (isLogin) {
                        Intent intent = new Intent(parent.getContext(), ProductDetailActivity.class);
                        if (!TextUtils.isEmpty(fealMarket.getId())) {
                            String id = fealMarket.getId();
                            intent.putExtra("fealMarketId", id);
                            intent.putExtra("isAuthentication", fealMarket.getIsAuthentication());
                        }
                        parent.getContext().startActivity(intent);
                    }
                }
            });
            holder.search_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search screen is opened for a result; its answer comes back to
                    // onActivityResult under INTENT_SEARCH_FOR_GUANGGUANG and switches the list to
                    // keyword mode.
                    Intent intent = new Intent(parent.getContext(), SearchGuangGuangActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, INTENT_SEARCH_FOR_GUANGGUANG);
                }
            });

            //填充标题内容
            if (!TextUtils.isEmpty(fealMarket.getName())) {
                holder.content.setText(fealMarket.getName());
            }

            // Day theme takes the drawable resources and any other theme the mipmap ones. An
            // isLike of 1 picks the chosen icon, any other value the plain one, and guests always
            // get details_like.
            if (AppHolder.getInstance().getUser() == null) {
                holder.ivLove.setImageResource(R.drawable.details_like);
            } else {
                if (fealMarket.getIsLike() == 1) {
                    if (AppHolder.getInstance().getTheme().equals("day")) {
                        holder.ivLove.setImageResource(R.drawable.details_like_choose);
                    } else {
                        holder.ivLove.setImageResource(R.mipmap.details_like_choose);
                    }
                } else {
                    if (AppHolder.getInstance().getTheme().equals("day")) {
                        holder.ivLove.setImageResource(R.drawable.details_like);
                    } else {
                        holder.ivLove.setImageResource(R.mipmap.details_like);
                    }

                }
            }


            return convertView;
        }

        /**
         * Holds the row's child views and is stored on the row with setTag, so a recycled row
         * skips the findViewById lookups.
         */
        class MyHolder {
            TextView oldPrice;
            LinearLayout parentLayout;
            TextView content;
            TextView price;
            ImageView sex;
            TextView name;
            TextView school;
            TextView like;
            TextView share;
            TextView commentnum;
            HorizontalListView listview;
            ImageView headview;
            HorizontalListView horizontal_listview;
            TextView ivLevel;
            RelativeLayout rlFloors, rlShare;
            ImageView ivShare;
            ImageView ivLove;
            ImageView ivRealName;
            RelativeLayout search_tab;
        }

        /**
         * Thumbnail strip adapter for one post's images. Each cell loads imgPathSmall through
         * Glide, and an empty path sets loading_img so a recycled cell drops the old picture.
         */
        class MyListAdapter extends BaseAdapter {
            private List<LookAroundImages> lookAroundImages;

            public MyListAdapter(List<LookAroundImages> imglist) {
                this.lookAroundImages = imglist;
            }

            @Override
            public int getCount() {
                // A null image list counts as zero cells.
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
                if (!TextUtils.isEmpty(lookAroundImages.get(position).getImgPathSmall())) {
                    Glide.with(parent.getContext()).load(lookAroundImages.get(position).getImgPathSmall()).placeholder(R.drawable.loading_img).into(holder.iv);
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

    /**
     * Adapter for one post's label chips; a null label list gives no chips.
     */
    class MyLabelAdapter extends BaseAdapter {
        private List<FealMarketLable> fealMarketLables;

        public void setFealMarketLables(List<FealMarketLable> fealMarketLables) {
            this.fealMarketLables = fealMarketLables;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fealMarketLables == null ? 0 : fealMarketLables.size();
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
            FealMarketLable fealMarketLable = fealMarketLables.get(position);
            MyLableHodler hodler;
            if (convertView == null) {
                hodler = new MyLableHodler();
                convertView = View.inflate(getActivity(), R.layout.fealmarket_detail_lable_item, null);
                hodler.tvLable = (TextView) convertView.findViewById(R.id.textLabel);
                convertView.setTag(hodler);
            } else {
                hodler = (MyLableHodler) convertView.getTag();
            }
            // Chips alternate by position: even positions get the orange background, odd ones
            // green, so positions 0, 1 and 2 give orange, green, orange.
            if (position % 2 == 0) {
                hodler.tvLable.setText(fealMarketLable.getName());
                hodler.tvLable.setBackgroundResource(R.drawable.round_orange_bg_radius4_shape);
            } else {
                hodler.tvLable.setText(fealMarketLable.getName());
                hodler.tvLable.setBackgroundResource(R.drawable.round_green_bg_radius4_shape);
            }

            return convertView;
        }

        class MyLableHodler {
            TextView tvLable;
        }
    }
}
