/*
 * Lists the current user's comments in a pull-to-refresh list, using MyCommentListDao and
 * registering this fragment as its own refresh listener. onCreateView injects the views and sends
 * the first request, and onViewCreated sets up CommentAdapter plus a header with the empty-state
 * and failure panels. Results arrive in onRequestSuccess, which copies the dao's list into the
 * adapter. onResume only handles the offline case, and onDestroyView resets the injection, which
 * the delayed no-more-data callback checks for.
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
import com.britetec.qcxy.adapter.CommentAdapter;
import com.britetec.qcxy.base.BaseFragment;
import com.britetec.qcxy.dao.MyCommentListDao;
import com.britetec.qcxy.entity.MyComment;

import java.util.List;

public class MyCommentListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    private CommentAdapter mAdapter;

    private List<MyComment> myCommentList;
    private MyCommentListDao myCommentListDao = new MyCommentListDao(getContext(), this);
    private View headerView;
    private RelativeLayout rlNothing;
    private RelativeLayout rlLoadingFaild;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent because it is attached later through addHeaderView; it holds
        // rlNothing and rlLoadingFaild.
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
        View view = inflater.inflate(R.layout.fragment_news_record, container, false);
        // Must run before listview is used, since injection is what fills that field.
        ButterKnife.inject(this, view);
        // The first page is requested before onViewCreated creates mAdapter and looks up
        // rlLoadingFaild, and onRequestSuccess needs both to be set.
        myCommentListDao.requestGetCommentList(AppHolder.getInstance().getUser().getId(), 1);
        showProgress(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);
        listview.setOnRefreshListener(this);
        mAdapter = new CommentAdapter(getActivity());
        listview.setAdapter(mAdapter);
        ListView lv = listview.getRefreshableView();
        lv.setDividerHeight(1);
        lv.addHeaderView(headerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);

        // Only requestCode 0 replaces the list; other codes still update the empty panel, pull
        // mode and failure panel from the current list.
        if (requestCode == 0) {
            listview.onRefreshComplete();
            myCommentList = myCommentListDao.getMyCommentList();
            mAdapter.setMyCommentList(myCommentList);
        }
        setNothingView();
        setPullMode(myCommentList, listview);
        rlLoadingFaild.setVisibility(View.GONE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Unlike the pull-up label, this one has only the date and time, with no prefix text.
        String label = DateUtils.formatDateTime(
                getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        myCommentListDao.firstRequest(AppHolder.getInstance().getUser().getId(), 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(
                getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // With no more pages, a background thread waits 100 ms and then, on the UI thread, closes
        // the indicator and shows a toast. It stops early if the fragment is detached (no
        // activity) or its view was destroyed (listview reset to null).
        if (myCommentListDao.isHasMore()) {
            myCommentListDao.nextPage(AppHolder.getInstance().getUser().getId(), 1);
        } else {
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
        // No request is sent here; offline, the list is cleared, the progress is hidden and the
        // failure panel is shown, which relies on onViewCreated having set rlLoadingFaild.
        if (!NetworkUtils.isConnected(getActivity())) {
            myCommentList = null;
            mAdapter.setMyCommentList(myCommentList);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty panel when the list is null or has no entries; the null check on rlNothing
     * covers calls before onViewCreated.
     */
    private void setNothingView() {
        if (rlNothing != null) {
            if (myCommentList != null && myCommentList.size() != 0) {
                rlNothing.setVisibility(View.GONE);
            } else {
                rlNothing.setVisibility(View.VISIBLE);
            }
        }
    }
}
