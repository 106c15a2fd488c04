/*
 * Shows the signed-in user's NearTask list, loaded page by page through MyTaskListDao, in a
 * pull-to-refresh list whose header holds the empty and load-failure panels. The fragment is its
 * own refresh listener. onResume and pull-down request the first page, and pull-up requests the
 * next page while the DAO reports more. Request code 0 in onRequestSuccess ends the refresh,
 * copies the DAO's tasks into the MyTaskFragmentAdapter, and updates the empty, pull-mode and
 * failure views.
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
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.util.NetworkUtils;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.adapter.MyTaskFragmentAdapter;
import com.britetec.qcxy_old.base.BaseFragment;
import com.britetec.qcxy_old.dao.MyTaskListDao;
import com.britetec.qcxy_old.entity.NearTask;
import com.britetec.qcxy_old.utils.LoginUtils;

import java.util.List;

/**
 * 我发布的
 *
 */
public class MyPublishFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Set by ButterKnife.inject in onCreateView and nulled by ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    private MyTaskFragmentAdapter mAdapter;
    private List<NearTask> nearTasks;
    private RelativeLayout rlLoadingFaild;
    private RelativeLayout rlNothing;
    /**
     * Its getNearTasks list is read back on request code 0, and isHasMore and nextPage drive
     * pull-up paging.
     */
    private MyTaskListDao myTaskListDao = new MyTaskListDao(getContext(), this);

    private View headerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before onViewCreated, which looks up both state panels inside it.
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
        // The fragment handles both pull directions itself through its OnRefreshListener2 methods.
        listview.setOnRefreshListener(this);
        mAdapter = new MyTaskFragmentAdapter();
        mAdapter.setNearTasks(nearTasks);
        listview.setAdapter(mAdapter);
        ListView rlv = listview.getRefreshableView();
        rlv.addHeaderView(headerView);
        // Signed-out users only get a toast; the list is still set up, and onResume still sends a
        // request with the user id.
        if (!LoginUtils.checkLogin(getActivity(), false)) {
            UiUtil.showShortToast(getContext(), "请先登录");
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
        // Code 0 ends any running refresh and replaces the adapter's tasks with the DAO's current
        // list, which may be null or empty, and that shows the empty panel.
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
        // The last-updated label is only the formatted current date and time, set through the
        // proxy's default loading layouts.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Reloads from the first page; the code-0 response ends the refresh.
        myTaskListDao.firstRequest(AppHolder.getInstance().getUser().getId());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With more pages the next one is requested; otherwise the refresh must still be ended
        // here, or the list stays in refreshing state.
        if (myTaskListDao.isHasMore()) {
            myTaskListDao.nextPage(AppHolder.getInstance().getUser().getId());
        } else {
            // The 100 ms wait on a worker thread lets the pull-up animation start before it is
            // ended. If the fragment has detached by then, nothing is done.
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
                                // ButterKnife.reset may have nulled listview if the view was
                                // destroyed before this ran.
                                if (listview == null) {
                                    return;
                                }
                                listview.onRefreshComplete();
                                UiUtil.showShortToast(getContext(), "没有更多数据啦！");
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
        // A fresh first-page request is sent on every resume. When offline, the tasks are cleared
        // and the failure panel shown at once; a later code-0 response hides it again.
        myTaskListDao.firstRequest(AppHolder.getInstance().getUser().getId());
        if (!NetworkUtils.isConnected(getActivity())) {
            nearTasks = null;
            mAdapter.setNearTasks(nearTasks);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty-state panel for a null or empty task list and hides it otherwise; before the
     * header views are found it does nothing.
     */
    private void setNothingView() {
        if (rlNothing != null) {
            if (nearTasks != null && nearTasks.size() != 0) {
                rlNothing.setVisibility(View.GONE);
            } else {
                rlNothing.setVisibility(View.VISIBLE);
            }
        }
    }


}
