/*
 * Shows the signed-in user's tasks in a pull-to-refresh list fed by MyGrabSingleListDao, with a
 * header row that holds the empty and load-failed panels. onCreateView inflates that header and
 * injects listview, and onViewCreated then relies on both to find the panels and attach the
 * adapter and listener. onResume and a pull down request the first page, and a pull up requests
 * the next page while more exist. Request code 1 in onRequestSuccess moves the DAO's tasks into
 * the adapter.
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
import com.britetec.qcxy_old.adapter.NearByFragmentAdapter;
import com.britetec.qcxy_old.base.BaseFragment;
import com.britetec.qcxy_old.dao.MyGrabSingleListDao;
import com.britetec.qcxy_old.entity.NearTask;
import com.britetec.qcxy_old.utils.LoginUtils;

import java.util.List;

public class MyGrabSingleFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    @InjectView(R.id.listview)
    PullToRefreshListView listview;

    private NearByFragmentAdapter mAdapter;
    /**
     * Null until a load succeeds, and set back to null when the device is offline at resume;
     * setNothingView counts null as empty.
     */
    private List<NearTask> nearTasks;
    private RelativeLayout rlNothing;
    private View headerView;
    private RelativeLayout rlLoadingFaild;
    private MyGrabSingleListDao myGrabSingleListDao = new MyGrabSingleListDao(getContext(), this);


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent because it becomes a list header in onViewCreated.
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
        mAdapter = new NearByFragmentAdapter();
        mAdapter.setNearTasks(nearTasks);
        listview.setAdapter(mAdapter);
        ListView rlv = listview.getRefreshableView();
        rlv.addHeaderView(headerView);
        // Not being logged in only raises a toast; loading still goes ahead in onResume.
        if (!LoginUtils.checkLogin(getActivity(), false)) {
            UiUtil.showShortToast(getActivity(), "请先登录");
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
        // The spinner is stopped first, then the fresh list reaches the adapter before the empty
        // panel and pull mode are derived from it.
        if (requestCode == 1) {
            if (listview != null) {
                listview.onRefreshComplete();
            }
            nearTasks = myGrabSingleListDao.getNearTasks();
            mAdapter.setNearTasks(nearTasks);
            setNothingView();
            setPullMode(nearTasks, listview);
            rlLoadingFaild.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Stamps the pull header with the current abbreviated date and time, then restarts from
        // page one.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        myGrabSingleListDao.firstRequest(AppHolder.getInstance().getUser().getId());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // When there are no more pages, no request runs, so the code below has to end the refresh
        // itself.
        if (myGrabSingleListDao.isHasMore()) {
            myGrabSingleListDao.nextPage(AppHolder.getInstance().getUser().getId());
        } else {
            // Nothing more to load: briefly delay, then end the refresh and tell the user
            new Thread() {
                public void run() {
                    try {
                        sleep(100);
                        // Read after the sleep because the fragment may have been detached in the
                        // meantime; in that case nothing happens.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // onDestroyView nulls listview through reset, so it must be
                                // checked again here on the UI thread.
                                if (listview == null) {
                                    return;
                                }
                                listview.onRefreshComplete();
                                UiUtil.showShortToast(activity, "没有更多数据啦！");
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
        // Sent even when offline; the check below then empties the list and shows the load-failed
        // panel.
        myGrabSingleListDao.firstRequest(AppHolder.getInstance().getUser().getId());
        if (!NetworkUtils.isConnected(getActivity())) {
            nearTasks = null;
            mAdapter.setNearTasks(nearTasks);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty panel for a null or zero-size list and hides it otherwise; does nothing if
     * the panel was not found.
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
