/*
 * Shows the current user's help requests of the chosen type in a pull-to-refresh list, with a
 * header view that holds the empty and load-failed notices. MySeekDao does the loading, and the
 * fragment passes itself to it; onRequestSuccess then copies the DAO's list into FindInAdapter.
 * Pulling down reloads the first page, and pulling up asks for the next page while the DAO reports
 * more. onResume starts a load each time the fragment comes back into view.
 */
package com.britetec.qcxy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.FindInAdapter;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.dao.MySeekDao;
import com.britetec.qcxy.entity.Find;

import java.util.List;

/**
 * @Desc 我的求助
 */

public class MySeekFragment extends BaseFragment {
    PullToRefreshListView lvFindIn;
    View findInView;

    private FindInAdapter adapter;
    private MySeekDao mySeekDao;
    private List<Find> findList;
    private View headerView;
    private RelativeLayout rlNothing;
    private RelativeLayout rlLoadingFaild;
    private String userId;
    //默认获取的求助
    private int type = 0;

    /**
     * The value is read on each request, so a change takes effect at the next resume or pull.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * userId is read once here, so every later request uses the user who was current when the
     * fragment was built.
     */
    public MySeekFragment() {
        this.mySeekDao = new MySeekDao(getActivity(), this);
        this.userId = AppHolder.getInstance().getUser().getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it already exists when onViewCreated attaches it to the list.
        adapter = new FindInAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before onViewCreated, which looks up rlNothing and rlLoadingFaild inside this
        // header.
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
        findInView = inflater.inflate(R.layout.fragment_find_in, container, false);
        return findInView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);

        lvFindIn = (PullToRefreshListView) view.findViewById(R.id.lvFindIn);
        lvFindIn.setAdapter(adapter);
        ListView rlv = lvFindIn.getRefreshableView();
        rlv.addHeaderView(headerView);
        lvFindIn.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label joins the prefix to the current date and time, formatted with
                // abbreviated names.
                String label = "上次刷新:" + DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                // Pulling down always starts over from the first page.
                mySeekDao.requestFirstPage(userId, type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no further pages, the spinner is closed after 800 ms and a toast tells the
                // user that there is no more data.
                if (mySeekDao.isHasMore()) {
                    mySeekDao.nextPage(userId, type);
                } else {
                    lvFindIn.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvFindIn.onRefreshComplete();
                            UiUtil.showLongToast(getActivity(), "没有更多数据啦");
                        }
                    }, 800);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent before the network check, so when offline the list is still cleared
        // and the failure notice shown.
        mySeekDao.requestMySeek(userId, type);
        if (!NetworkUtils.isConnected(getActivity())) {
            findList = null;
            adapter.setFindList(findList);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 0 replaces the list and ends a running refresh, while every code
        // updates the empty view and pull mode and hides the failure notice.
        if (requestCode == 0) {
            if (lvFindIn.isRefreshing()) {
                // The refresh is closed after an 800 ms delay.
                lvFindIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvFindIn.onRefreshComplete();
                    }
                }, 800);
            }
            findList = mySeekDao.getFindList();
            adapter.setFindList(findList);
        }
        setNothingView();
        setPullMode(findList, lvFindIn);
        rlLoadingFaild.setVisibility(View.GONE);
    }

    /**
     * A null or empty list shows rlNothing, and one or more items hide it; nothing happens before
     * the header's views have been looked up.
     */
    private void setNothingView() {
        if (rlNothing != null) {
            if (findList != null && findList.size() != 0) {
                rlNothing.setVisibility(View.GONE);
            } else {
                rlNothing.setVisibility(View.VISIBLE);
            }
        }
    }
}
