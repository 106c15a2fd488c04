/*
 * Shows a pull-to-refresh task list, taken either from nearTaskListDao or, when the nearby radio
 * button is chosen, from nearTaskListNearDao with the device coordinates. Above the list sits a
 * header with a search tab and an auto-advancing banner pager fed by advListDao. Lifecycle
 * methods, radio changes, search results and pulls start DAO requests, and results return through
 * onRequestSuccess by request code: 0 reads nearTaskListDao, 1 reads nearTaskListNearDao, 9 reads
 * the count that picks the menu icon, and 107 reads banners and server settings. The flag isNear
 * picks the DAO for resume, pull-down and pull-up, and isKeyStr lets a search result outlive the
 * onResume that follows it. A single-thread scheduler started in onStart and shut down in onStop
 * advances the banner through handler.
 */
package com.britetec.qcxy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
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
import com.britetec.baselibrary.widget.CircleIndicator;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.Constant;
import com.britetec.qcxy.R;
import com.britetec.qcxy.activity.HomeActivity;
import com.britetec.qcxy.activity.ProgressWebActivity;
import com.britetec.qcxy.activity.SearchGuangGuangActivity;
import com.britetec.qcxy.adapter.PaotuiFragmentAdapter;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.dao.AdvListDao;
import com.britetec.qcxy.dao.GetCommentDao;
import com.britetec.qcxy.dao.NearTaskListDao;
import com.britetec.qcxy.dao.NearTaskListNearDao;
import com.britetec.qcxy.entity.AdvList;
import com.britetec.qcxy.entity.IndexImage;
import com.britetec.qcxy.entity.NearTask;
import com.britetec.qcxy.utils.LocationUtil;
import com.britetec.qcxy.utils.LoginUtils;
import com.britetec.qcxy.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PaoTuiFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

    @InjectView(R.id.ibReturn)
    ImageButton ibReturn;
    @InjectView(R.id.radio_myschool)
    RadioButton radioMyschool;
    @InjectView(R.id.nearby)
    RadioButton nearby;
    @InjectView(R.id.listview)
    PullToRefreshListView listview;

    /**
     * Both list DAOs are given this fragment, whose onRequestSuccess reads their lists back after
     * each request.
     */
    private NearTaskListDao nearTaskListDao = new NearTaskListDao(getContext(), this);
    private NearTaskListNearDao nearTaskListNearDao = new NearTaskListNearDao(getContext(), this);
    /**
     * False at first, so the first loads go to nearTaskListDao; set by the radio listener and read
     * by onResume, pull-down and pull-up to choose the DAO.
     */
    private boolean isNear;
    /**
     * Coordinates are refreshed from the latest location fix before each nearby first request;
     * the nearby pull-up pages with the same values.
     */
    private double jingdu;
    private double weidu;
    /**
     * List currently shown; null or empty makes onRequestSuccess and onResume show rlNothingView,
     * and onResume sets it to null when there is no network.
     */
    private List<NearTask> nearTasks;
    private PaotuiFragmentAdapter mAdapter;
    /**
     * Last keyword returned by the search screen; a result with no data leaves the previous
     * keyword in place.
     */
    private String keyStr;
    /**
     * Set when the search screen opens so the next onResume skips its default reload and keeps the
     * filtered list; only a pull-down clears it again.
     */
    private boolean isKeyStr;
    private RelativeLayout searchTab;
    private RelativeLayout rlNothingView;
    private RelativeLayout rlNoConnect;
    private GetCommentDao dao;
    private ViewPager viewPager;
    private View headerView;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * True while a banner timer is running, so onStart never starts a second one.
     */
    private boolean play = false;
    /**
     * Banner step counter: ScrollTask raises it on the scheduler thread and onPageSelected resets
     * it to the page actually shown.
     */
    private int currentItem = 0;
    private TextView tvTitle;
    private CircleIndicator circleIndicator;
    private SamplePagerAdapter pagerAdapter;
    /**
     * Banner list from the last code 107 result; held here because that result can arrive before
     * onViewCreated builds the pager adapter.
     */
    private List<IndexImage> indexImages;
    private AdvListDao advListDao = new AdvListDao(getContext(), this);
    private AdvList advList;
    /**
     * Receives the empty message ScrollTask posts and moves the pager. Example: with 3 banners and
     * currentItem 4, the pager goes to page 4 % 3 = 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The page index wraps around the banner count. The catch keeps an empty banner
                // list, and a null viewPager, from ending the app.
                PaoTuiFragment.this.viewPager.setCurrentItem(currentItem % pagerAdapter.getCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Banner titles in list order, read by page position in onPageSelected.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored user id (null when none is stored) reaches the list DAO before any list
        // request, and banners are requested here already, before the view exists.
        String userId = SharedPrefsUtil.getValue(getActivity(),"userId",null);
        nearTaskListDao.setUserId(userId);
        advListDao.request(userId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to container; injection must follow at once so
        // listview is set before onViewCreated uses it.
        View view = inflater.inflate(R.layout.activity_pao_tui, container, false);
        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Default menu icon with a handler that opens the menu. onResume or the request 9 result
        // may replace it with the theme's or unread-state icon.
        setIbReturn(R.drawable.chat_menu_button_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openMenu();
            }
        });

        // The header carries the search tab, banner pager, indicator and the empty and
        // no-connection panels, and is added to the list so it scrolls with the tasks.
        headerView = View.inflate(getContext(), R.layout.paotui_header, null);

        searchTab = (RelativeLayout) headerView.findViewById(R.id.search_tab);
        searchTab.setOnClickListener(this);
        viewPager = (ViewPager) headerView.findViewById(R.id.header_viewpager);
        rlNothingView = (RelativeLayout) headerView.findViewById(R.id.rlNothingView);
        rlNoConnect = (RelativeLayout) headerView.findViewById(R.id.rlNoConnect);
        tvTitle = (TextView) headerView.findViewById(R.id.tvTitle);
        pagerAdapter = new SamplePagerAdapter();
        // indexImages is already filled when the banner result came back before the view was
        // created, so the pager starts with those banners.
        pagerAdapter.setIndexImages(indexImages);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the counter to a manual swipe so the next timer tick continues from the
                // page the user chose.
                PaoTuiFragment.this.currentItem = position;
                if (titles != null && titles.size() > 0) {
                    tvTitle.setText(titles.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        circleIndicator = (CircleIndicator) headerView.findViewById(R.id.circle_indictor);
        circleIndicator.setViewPager(viewPager);

        // The header is added before setAdapter, since older platform ListView versions reject
        // headers added after an adapter is set.
        listview.getRefreshableView().addHeaderView(headerView);
        mAdapter = new PaotuiFragmentAdapter();
        mAdapter.setNearTasks(nearTasks);
        listview.setAdapter(mAdapter);
        // BOTH enables pull-down, which reloads from the first page, and pull-up, which asks for
        // the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(this);
        ListView actualListView = listview.getRefreshableView();
    }

    public void onStart() {
        super.onStart();
        setRadioGroupVisble(true);  //显示RadioGroup

        // The listener is set again on every onStart, replacing the previous one. The nearby case
        // refreshes the coordinates first so the first request uses the latest fix.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_myschool:
                        nearTaskListDao.firstRequest();
                        isNear = false;

                        break;
                    case R.id.nearby:
                        refreshLocation();
                        nearTaskListNearDao.firstRequest(jingdu, weidu);
                        isNear = true;

                        break;
                }
            }
        });


        setRightText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).show_publishMenu();
            }
        });

        // The play flag ensures only one timer runs at a time. onStop shuts the executor down
        // and clears the flag, so the carousel stops ticking after onStop.
        if (!play) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // First banner step 1 second after start, then one every 8 seconds.
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 8, TimeUnit.SECONDS);
            play = true;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (scheduledExecutorService != null) {
            // shutdownNow cancels the fixed-rate task; otherwise it would keep posting to handler
            // while the fragment is stopped.
            scheduledExecutorService.shutdownNow();
        }
        play = false;
    }

    /**
     * Copies the longitude into jingdu and the latitude into weidu only when a fix exists; with no
     * fix the previous values stay, which is 0.0 before any fix.
     */
    private void refreshLocation() {
        if (LocationUtil.getInstance().getBdLocation() != null) {
            jingdu = LocationUtil.getInstance().getBdLocation().getLongitude();
            weidu = LocationUtil.getInstance().getBdLocation().getLatitude();
        }
    }

    //广播图切换
    private class ScrollTask implements Runnable {
        public void run() {
            // Runs on the scheduler thread and only raises the counter; the page change is posted
            // to handler.
            synchronized (viewPager) {
                PaoTuiFragment.this.currentItem = PaoTuiFragment.this.currentItem + 1;
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the search screen with type 0 under request code 1001, which onActivityResult
        // answers.
        if (v == searchTab) {
            Intent intent = new Intent(getActivity(), SearchGuangGuangActivity.class);
            intent.putExtra("type", 0);
            isKeyStr = true;
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the onResume that follows the search screen, which isKeyStr makes skip its
        // own reload.
        if (requestCode == 1001) {
            if (data != null) {
                keyStr = data.getStringExtra("data");
            }

            // The keyword goes to the DAO of the checked list, and that list restarts at its first
            // page; the user id is refreshed from the logged-in user only for nearTaskListDao.
            if (radioLeft.isChecked()) {
                nearTaskListDao.setKeyStr(keyStr);
                if (AppHolder.getInstance().getUser() != null) {
                    nearTaskListDao.setUserId(AppHolder.getInstance().getUser().getId());
                }
                nearTaskListDao.firstRequest();
            } else {
                nearTaskListNearDao.setKeyStr(keyStr);
                refreshLocation();
                nearTaskListNearDao.firstRequest(jingdu, weidu);
            }
        }
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Closes any running pull indicator before swapping in the new list, so a pull-down or
        // pull-up started earlier ends here.
        if (requestCode == 0) {
            if (listview != null && listview.isRefreshing()) {
                listview.onRefreshComplete();
            }

            nearTasks = nearTaskListDao.getNearTasks();
            if (mAdapter != null)
                mAdapter.setNearTasks(nearTasks);
        }
        if (requestCode == 9) {
            // The count from GetCommentDao picks the menu icon: the day theme uses the drawable
            // selectors and other themes the mipmap images, and a count above zero picks the
            // marked variant. Example: count 2 in the day theme gives
            // chat_menu_button_red_selector.
            int count = dao.getA();
            if (AppHolder.getInstance().getTheme().equals("day")) {
                if (count > 0) {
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
                if (count > 0) {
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
        if (requestCode == 1) {
            if (listview != null && listview.isRefreshing()) {
                listview.onRefreshComplete();
            }
            // Same flow as code 0, for the list from nearTaskListNearDao.
            nearTasks = nearTaskListNearDao.getNearTasks();
            mAdapter.setNearTasks(nearTasks);
        }
        if (requestCode == 107) {
            // The URL kept by AppHolder and the four notify URLs in Constant are replaced only
            // when that URL is non-empty, while banners are updated whenever a result object
            // exists.
            advList = advListDao.getAdvList();
            if (advList != null) {
                if (!TextUtils.isEmpty(advList.getQiniuUrl())) {
                    AppHolder.getInstance().setQiniuUrl(advList.getQiniuUrl());
                    Log.d("cxqiniu", advList.getQiniuUrl());
                    Constant.ALIPAY_NOTIFY_URL_CHONG_ZHI = advList.getAlipayPath().getCz_alipay_path();
                    Constant.ALIPAY_NOTIFY_URL_DA_SHANG = advList.getAlipayPath().getDs_alipay_path();
                    Constant.ALIPAY_NOTIFY_URL_DA_SHANG_LOU = advList.getAlipayPath().getLd_alipay_path();
                    Constant.ALIPAY_NOTIFY_URL_PAO_TUI = advList.getAlipayPath().getPt_alipay_path();
                }
                setDataToHeaderViewPager();
            }
        }
        // Runs for every request code, including 107 and 9. An early banner result before the
        // header exists finds the panels still null and leaves them.
        if (nearTasks == null || nearTasks.size() == 0) {
            if (rlNothingView != null)
                rlNothingView.setVisibility(View.VISIBLE);
        } else {
            if (rlNothingView != null)
                rlNothingView.setVisibility(View.GONE);
        }
        if (rlNoConnect != null)
            rlNoConnect.setVisibility(View.GONE);
        setPullMode(nearTasks, listview);
    }

    private void setDataToHeaderViewPager() {

        // The adapter gets the list only if it already exists; otherwise onViewCreated hands
        // indexImages over later. Titles are appended in list order so pager position i reads
        // title i.
        if (advList.getIndexImgList() != null) {
            indexImages = advList.getIndexImgList();
            if (pagerAdapter != null && indexImages != null)
                pagerAdapter.setIndexImages(indexImages);
            if (indexImages != null && indexImages.size() > 0) {
                for (int i = 0; i < indexImages.size(); i++) {
                    titles.add(indexImages.get(i).getTitle());
                }
            }
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // Every failure shows a toast and completes the pull indicator, without first checking
        // whether a pull is running.
        UiUtil.showLongToast(getContext(), "加载失败");
        if (listview != null) {
            listview.onRefreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Pages over its own reference to the banner list, building one ImageView per page on demand;
     * the fragment changes pages only through setIndexImages, which also notifies the pager.
     */
    class SamplePagerAdapter extends PagerAdapter {

        private List<IndexImage> indexImages;

        public void setIndexImages(List<IndexImage> indexImages) {
            this.indexImages = indexImages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so the pager stays empty until banners arrive.
            return indexImages == null ? 0 : indexImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = new ImageView(getContext());
            // An empty image path shows the loading drawable directly; otherwise Glide loads the
            // path with that drawable as placeholder.
            if (!TextUtils.isEmpty(indexImages.get(position).getImgPath())) {
                Glide.with(getContext()).load(indexImages.get(position).getImgPath())
                        .placeholder(R.drawable.baner_loading).into(iv);
            } else {
                iv.setImageResource(R.drawable.baner_loading);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the page is built, so the click opens the web
                    // screen with this banner's title and a URL ending in its id.
                    Intent intent = new Intent(getContext(),ProgressWebActivity.class);
                    intent.putExtra("title",indexImages.get(position).getTitle());
                    intent.putExtra("url","http://app.campus-errands.example:8988/phoneMobile.do?act=indexImgView&id="+indexImages.get(position).getId());
                    startActivity(intent);
                }
            });
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(iv);

            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added for this position.
            container.removeView((ImageView) object);
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(
                getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Pull-down drops any search keyword, then reloads the banners and the current list from
        // the first page, with the logged-in user's id or null when no user is logged in.
        isKeyStr = false;
        if (LoginUtils.checkLogin(getActivity(), false)) {
            advListDao.request(AppHolder.getInstance().getUser().getId());
        } else {
            advListDao.request(null);
        }


        if (isNear) {
            nearTaskListNearDao.setKeyStr(null);
            refreshLocation();
            nearTaskListNearDao.firstRequest(jingdu, weidu);
        } else {
            nearTaskListDao.setKeyStr(null);
            if (LoginUtils.checkLogin(getActivity(), false)) {
                nearTaskListDao.setUserId(AppHolder.getInstance().getUser().getId());
            } else {
                nearTaskListDao.setUserId(null);
            }
            nearTaskListDao.firstRequest();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(
                getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Each branch reads hasMore from the DAO of the list it pages.
        if (isNear && nearTaskListNearDao.isHasMore()) {
            nearTaskListNearDao.nextPage(jingdu, weidu);
        } else if (!isNear && nearTaskListDao.isHasMore()) {
            nearTaskListDao.nextPage();
        } else {
            // Refresh completion is delayed 100 ms, since completing inside the pull callback may
            // not reset the loading header. If the fragment detaches during the wait, nothing is
            // done.
            new Thread() {
                public void run() {
                    try {
                        sleep(100);
                        android.app.Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listview == null) {
                                    return;
                                }
                                listview.onRefreshComplete();
                                UiUtil.showLongToast(getContext(), "没有更多数据啦！");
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
        // A new GetCommentDao on each resume; with a logged-in user its code 9 result sets the
        // menu icon later, otherwise the theme's default icon is set right here.
        dao = new GetCommentDao(getActivity(), this);

        if (AppHolder.getInstance().getUser() != null) {
            dao.request(AppHolder.getInstance().getUser().getId());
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

        // Reloads the current list from its first page unless the search screen just returned a
        // keyword.
        if (!isKeyStr) {
            if (isNear) {
                Log.d("fffffffff", "" + isKeyStr);
                refreshLocation();
                nearTaskListNearDao.firstRequest(jingdu, weidu);
                showProgress(true);
            } else {
                if (AppHolder.getInstance().getUser() != null) {
                    nearTaskListDao.setUserId(AppHolder.getInstance().getUser().getId());
                }

                nearTaskListDao.firstRequest();
                showProgress(true);
            }
        }
        AppHolder.getInstance().setIsRefreshTask(false);
        // This panel check uses the list held before the reload above, which answers later through
        // onRequestSuccess.
        if (nearTasks == null || nearTasks.size() == 0) {
            rlNothingView.setVisibility(View.VISIBLE);
        } else {
            if (rlNothingView != null)
                rlNothingView.setVisibility(View.GONE);
        }
        // With no network the list is emptied and only the no-connection panel shows, overriding
        // the empty panel set just above.
        if (!NetworkUtils.isConnected(getActivity())) {
            nearTasks = null;
            mAdapter.setNearTasks(nearTasks);

            rlNoConnect.setVisibility(View.VISIBLE);
            rlNothingView.setVisibility(View.GONE);
            showProgress(false);
        } else {
            rlNoConnect.setVisibility(View.GONE);
        }
        showProgress(false);
    }

    @Override
    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        super.onRequestError(requestCode, errorCode, errorInfo);
        // Errors only close a pull indicator that is actually running; the list and panels are
        // left as they were.
        if (listview != null && listview.isRefreshing()) {
            listview.onRefreshComplete();
        }
    }

    @Override
    public void onNoConnect() {
        super.onNoConnect();
        // Same handling as onRequestError when the base class reports no connection.
        if (listview != null && listview.isRefreshing()) {
            listview.onRefreshComplete();
        }
    }
}
