/*
 * Shows the signed-in user's own comments in a pull-to-refresh list backed by CommentAdapter.
 * onViewCreated wires up the list, adds a header holding the empty and load-failed panels, and
 * asks MyCommentListDao for the first page. The DAO is built with this fragment as its second
 * argument, and results are read in onRequestSuccess, which copies the DAO's list into the adapter
 * and updates the panels. Pulling down asks for the first page again, pulling up asks for the next
 * page while more exist, and onResume shows the failure panel whenever the network is down.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy.R;
import com.britetec.qcxy_old.adapter.CommentAdapter;
import com.britetec.qcxy_old.base.BaseFragment;
import com.britetec.qcxy_old.dao.MyCommentListDao;
import com.britetec.qcxy_old.entity.MyComment;

import java.util.List;

public class CommentMyListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

	/**
	 * Built once when the fragment object is created and reused for the first-load, refresh and
	 * next-page requests.
	 */
	private MyCommentListDao myCommentListDao = new MyCommentListDao(getContext(), this);
	private CommentAdapter mAdapter;
	private List<MyComment> myCommentList;
	private View headerView;
	private RelativeLayout rlLoadingFaild;
	private RelativeLayout rlNothing;
	PullToRefreshListView listview;

	/**
	 * Inflates the header separately from the main layout; onViewCreated needs headerView to exist
	 * already, because it looks up rlNothing and rlLoadingFaild inside it.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//头部
		headerView = View.inflate(this.getContext(), R.layout.layout_nothing, null);

		View view =  inflater.inflate(R.layout.fragment_news_record, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//无内容
		rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
		listview = (PullToRefreshListView) view.findViewById(R.id.listview);
		rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);
		listview.setOnRefreshListener(this);
		mAdapter = new CommentAdapter(getActivity());
		listview.setAdapter(mAdapter);

		ListView lv = listview.getRefreshableView();
		lv.setDividerHeight(1);
		// Adding the panels as a list header lets them scroll with the rows instead of covering
		// the list.
		lv.addHeaderView(headerView);

		// Starts the first load with the same user id and arguments as the refresh calls; the
		// progress indicator stays on until a later callback changes it.
		myCommentListDao.requestGetCommentList(AppHolder.getInstance().getUser().getId(), 2);
		showProgress(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		// Only request code 0 ends the refresh and replaces the data; for any other code the
		// previous myCommentList is kept, but the panels and pull mode below are still updated
		// from it.
		if (requestCode == 0) {
			listview.onRefreshComplete();
			myCommentList = myCommentListDao.getMyCommentList();
			mAdapter.setMyCommentList(myCommentList);
		}
		//如果数据为空，就显示
		setNothingView();
		setPullMode(myCommentList, listview);
		// Any successful response hides the failure panel that onResume may have shown while
		// offline.
		rlLoadingFaild.setVisibility(View.GONE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Stamps the pull header with the current date and time in abbreviated form before
		// reloading.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		myCommentListDao.firstRequest(AppHolder.getInstance().getUser().getId(), 2);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// While the DAO reports more pages, it fetches the next one and the result returns through
		// onRequestSuccess; otherwise the refresh is closed and a toast says there is no more
		// data.
		if(myCommentListDao.isHasMore()){
			myCommentListDao.nextPage(AppHolder.getInstance().getUser().getId(), 2);
		}else{
			// The refresh is ended after a short delay on a background thread, because completing
			// the refresh inside this callback might not reset the pull view. If the fragment has
			// been detached by then, nothing is done.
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
		// Runs on every resume, including right after onViewCreated, so when offline it clears the
		// adapter, stops the progress indicator and shows the failure panel even while the first
		// request is still pending.
		if (!NetworkUtils.isConnected(getActivity())) {
			myCommentList = null;
			mAdapter.setMyCommentList(myCommentList);
			showProgress(false);
			rlLoadingFaild.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置我的评论无内容的view
	 */
	private void setNothingView() {
		// rlNothing comes from the header and is null until onViewCreated sets it; after that, a
		// null or empty list shows the empty panel and any other list hides it.
		if(rlNothing != null){
			if (myCommentList == null || myCommentList.size() == 0) {//如果我的评论为空
				rlNothing.setVisibility(View.VISIBLE);
			} else {
				rlNothing.setVisibility(View.GONE);
			}
		}
	}
}
