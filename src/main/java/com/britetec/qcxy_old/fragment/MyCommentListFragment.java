/*
 * Lists the current user's comments in a pull-to-refresh list backed by MyCommentListDao and
 * CommentAdapter. The first page is requested as the view is created; pull-down starts again from
 * the first page and pull-up asks for the next page while the DAO reports more. onRequestSuccess
 * with code 0 ends the refresh and copies the DAO's list into the adapter. A list header holds
 * panels shown for an empty list or when the network is down. ButterKnife binds listview in
 * onCreateView and clears it in onDestroyView.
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
import com.britetec.qcxy_old.adapter.CommentAdapter;
import com.britetec.qcxy_old.base.BaseFragment;
import com.britetec.qcxy_old.dao.MyCommentListDao;
import com.britetec.qcxy_old.entity.MyComment;

import java.util.List;

public class MyCommentListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    private List<MyComment> myCommentList;
    /**
     * Takes this fragment as its second argument; onRequestSuccess reads its list once request
     * code 0 arrives.
     */
    private MyCommentListDao myCommentListDao = new MyCommentListDao(getContext(), this);
    private CommentAdapter mAdapter;
    private RelativeLayout rlNothing, rlLoadingFaild;
    private View headerView;
    @InjectView(R.id.listview)
    PullToRefreshListView listview;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
        View mView = inflater.inflate(R.layout.fragment_news_record, container, false);
        // Injection must come before onViewCreated, which uses listview straight away.
        ButterKnife.inject(this, mView);
        // The first page is requested as soon as the view is inflated, with progress shown until a
        // callback or the offline check hides it.
        myCommentListDao.requestGetCommentList(AppHolder.getInstance().getUser().getId(), 1);
        showProgress(true);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);
        // The fragment itself handles both pull directions through OnRefreshListener2.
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
        if (requestCode == 0) {
            // Unlike a load started by a pull, the first load also lands here; the refresh is
            // ended at once, with no delay.
            listview.onRefreshComplete();
            myCommentList = myCommentListDao.getMyCommentList();
            mAdapter.setMyCommentList(myCommentList);
            //myCommentList裏面获取到数据(list数据为空)就显示空页面
        }
        // Runs for every request code, so the empty panel follows whatever list the fragment last
        // received.
        setNothingView();
        setPullMode(myCommentList, listview);
        rlLoadingFaild.setVisibility(View.GONE);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // With no arguments the proxy updates both the start and end loading layouts, so the label
        // shows for either pull.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        myCommentListDao.firstRequest(AppHolder.getInstance().getUser().getId(), 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        if (myCommentListDao.isHasMore()) {
            myCommentListDao.nextPage(AppHolder.getInstance().getUser().getId(), 1);
        } else {
            // After 100 ms on a background thread the spinner is closed on the UI thread; it stops
            // early if the fragment is detached or ButterKnife.reset has already cleared listview.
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
        // Offline, the list is cleared, progress is hidden and the failure panel is shown; the
        // request made in onCreateView has already been sent.
        if (!NetworkUtils.isConnected(getActivity())) {
            myCommentList = null;
            mAdapter.setMyCommentList(myCommentList);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    /**
     * rlNothing is null until onViewCreated runs; a null or empty list shows the empty panel, and
     * any entry hides it.
     */
    private void setNothingView() {
        if (rlNothing != null) {
            if (myCommentList == null || myCommentList.size() == 0) {
                rlNothing.setVisibility(View.VISIBLE);
            } else {
                rlNothing.setVisibility(View.GONE);
            }
        }
    }
}
