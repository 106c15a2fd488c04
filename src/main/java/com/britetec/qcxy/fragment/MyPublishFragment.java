/*
 * Lists NearTask items from MyTaskListDao in a pull-to-refresh list through MyTaskFragmentAdapter,
 * with a header that holds an empty panel and a failure panel. The fragment is its own refresh
 * listener. Pull-down and every onResume call firstRequest with the current user's id, and pull-up
 * calls nextPage while isHasMore holds. Request code 0 in onRequestSuccess ends the refresh,
 * replaces the list, and updates the empty panel, pull mode and failure panel.
 */
package com.britetec.qcxy.fragment;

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
import com.britetec.qcxy.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.MyTaskFragmentAdapter;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.dao.MyTaskListDao;
import com.britetec.qcxy.entity.NearTask;
import com.britetec.qcxy.utils.LoginUtils;

import java.util.List;

/**
 * 我的发布
 */

public class MyPublishFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    @InjectView(R.id.listview)
    PullToRefreshListView listview;

    private MyTaskListDao myTaskListDao = new MyTaskListDao(getContext(), this);
    private MyTaskFragmentAdapter mAdapter;

    /**
     * Null until the first load, and set to null again in onResume when offline.
     */
    private List<NearTask> nearTasks;

    private RelativeLayout rlNothing;
    private View headerView;
    private RelativeLayout rlLoadingFaild;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
        View view = inflater.inflate(R.layout.fragment_mypublish, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);

        listview.setOnRefreshListener(this);

        mAdapter = new MyTaskFragmentAdapter();
        mAdapter.setNearTasks(nearTasks);
        listview.setAdapter(mAdapter);

        ListView rlv = listview.getRefreshableView();
        // The header sits on the inner ListView, so its panels scroll as the first row.
        rlv.addHeaderView(headerView);

        // Only a toast is shown; the view is still set up, and onResume still sends a request.
        if (!LoginUtils.checkLogin(getActivity(), false)) {
            UiUtil.showLongToast(getContext(), "请先登录");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);

        // Only request code 0 is handled; listview is checked for null before the refresh is
        // ended.
        if (requestCode == 0) {
            if (listview != null) {
                listview.onRefreshComplete();
            }
            nearTasks = myTaskListDao.getNearTasks();
            mAdapter.setNearTasks(nearTasks);
            setNothingView();
            setPullMode(nearTasks, listview);
            rlLoadingFaild.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The label is just the abbreviated date and time, and getLoadingLayoutProxy() applies it
        // to every loading layout.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        myTaskListDao.firstRequest(AppHolder.getInstance().getUser().getId());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (myTaskListDao.isHasMore()) {
            myTaskListDao.nextPage(AppHolder.getInstance().getUser().getId());
        } else {
            // With no next page, a background thread sleeps 100 ms and then moves to the UI thread
            // to end the refresh and show a toast, since both must run on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(100);
                        // getActivity returns null once the fragment is detached, so a detach
                        // during the sleep skips the update.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // listview is null after onDestroyView, so a view torn down during
                                // the sleep is left alone.
                                if (listview == null) {
                                    return;
                                }
                                listview.onRefreshComplete();
                                UiUtil.showLongToast(activity, "没有更多数据啦！");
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

        myTaskListDao.firstRequest(AppHolder.getInstance().getUser().getId());

        // When offline, the list is cleared and the failure panel shown right after the request is
        // sent.
        if (!NetworkUtils.isConnected(getActivity())) {
            nearTasks = null;
            mAdapter.setNearTasks(nearTasks);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty panel for a null or empty list and hides it otherwise; it does nothing if
     * the panel was never looked up.
     */
    private void setNothingView() {
        if (rlNothing != null) {
            if (nearTasks == null || nearTasks.size() == 0) {
                rlNothing.setVisibility(View.VISIBLE);
            } else {
                rlNothing.setVisibility(View.GONE);
            }
        }
    }
}
