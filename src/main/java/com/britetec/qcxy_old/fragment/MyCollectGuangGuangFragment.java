/*
 * Shows the user's followed markets in a pull-to-refresh list with a header holding empty and
 * load-failed panels. ButterKnife binds listview in onCreateView and clears it in onDestroyView,
 * while onViewCreated wires the header, the adapter and this fragment as refresh listener.
 * onResume and pull-down ask the dao for the first page. Pull-up asks for the next page, or ends
 * the refresh when none remain. onRequestSuccess copies the dao's list into the adapter and
 * updates the panels.
 */
package com.britetec.qcxy_old.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.adapter.LookAroundListAdapter;
import com.britetec.qcxy_old.base.BaseFragment;
import com.britetec.qcxy_old.dao.MyMarketFollowDao;
import com.britetec.qcxy_old.entity.FealMarket;

import java.util.List;

/**
 * 我的收藏中的逛逛页面
 */

public class MyCollectGuangGuangFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    @InjectView(R.id.lvPlayground)
    PullToRefreshListView listview;

    private LookAroundListAdapter madapter;
    private View view;
    /**
     * Created at construction with this fragment as its second argument; its list is read in
     * onRequestSuccess.
     */
    private MyMarketFollowDao dao = new MyMarketFollowDao(getContext(),this);
    private List<FealMarket> fealMarkets;
    private RelativeLayout rlNothing;
    private View headerView;
    private RelativeLayout rlLoadingFaild;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headerView = View.inflate(getContext(), R.layout.layout_nothing,null);
        view = inflater.inflate(R.layout.fragment_my_collection_playground,container,false);
        ButterKnife.inject(this,view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);
        listview.setOnRefreshListener(this);
        madapter = new LookAroundListAdapter(getActivity());
        // Passes the last loaded list, which is null until a request has succeeded.
        madapter.setFealMarkets(fealMarkets);
        listview.setAdapter(madapter);
        ListView rlv = listview.getRefreshableView();
        rlv.addHeaderView(headerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if(requestCode == 0){
            // The refresh is ended at once, with no delay, before the new list is applied.
            listview.onRefreshComplete();
            fealMarkets = dao.getFealMarkets();
            madapter.setFealMarkets(fealMarkets);
            setNothingView();
            setPullMode(fealMarkets,listview);
            rlLoadingFaild.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // getLoadingLayoutProxy() with no arguments sets the label on both the pull-down and the
        // pull-up loading layouts.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The user id is read from AppHolder at each request, not stored in a field.
        dao.firstRequest(AppHolder.getInstance().getUser().getId());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        if (dao.isHasMore()) {
            dao.nextPage(AppHolder.getInstance().getUser().getId());
        } else {
            //没有更多数据时不再请求，只结束刷新并提示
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
                                if (listview == null) {
                                    return;
                                }
                                listview.onRefreshComplete();
                                UiUtil.showLongToast(getContext(),"没有更多数据啦！");
                            }
                        });
                    } catch (InterruptedException e) {
                        // On interruption only the stack trace is printed; the refresh is not
                        // ended.
                        e.printStackTrace();
                    }
                };
            }.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A first-page request is sent on every resume. When offline, the adapter is emptied, the
        // progress is hidden and the load-failed panel is shown, although the request has still
        // been sent.
        dao.firstRequest(AppHolder.getInstance().getUser().getId());
        if(!NetworkUtils.isConnected(getActivity())){
            fealMarkets = null;
            madapter.setFealMarkets(fealMarkets);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    private void setNothingView() {
        if (rlNothing != null) {
            // A null list or one of size 0 shows the empty panel, and one or more items hide it.
            if (fealMarkets != null && fealMarkets.size() != 0) {
                rlNothing.setVisibility(View.GONE);
            } else {
                rlNothing.setVisibility(View.VISIBLE);
            }
        }
    }

}
