/*
 * Shows the user's collected finds in a pull-to-refresh list whose header view holds an empty
 * panel and a load-failed panel. onViewCreated wires the adapter, the header and a refresh
 * listener. Requests go through the dao with the stored userId and type: first page on each resume
 * and on pull-down, next page on pull-up while the dao reports more. onRequestSuccess copies the
 * dao's list into the adapter, ends any running refresh and updates the panels.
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
import com.britetec.qcxy.dao.MyCollectFindDao;
import com.britetec.qcxy.entity.Find;

import java.util.List;

/**我的收藏的发现列表
 */
public class MyCollectFindFragment extends BaseFragment{

    View findInView;
    private FindInAdapter adapter;
    private List<Find> findList;
    PullToRefreshListView lvFindIn;
    /**
     * Built at construction with this fragment as its second argument; every request in this class
     * goes through it, and its list is read in onRequestSuccess.
     */
    private MyCollectFindDao dao = new MyCollectFindDao(getActivity(), this);
    /**
     * Read once when the fragment is constructed and reused for every request.
     */
    private String userId = AppHolder.getInstance().getUser().getId();
    /**
     * Sent with every request, default 0; setType has to be called before onResume for a different
     * value to reach the first request.
     */
    private int type = 0;
    private View headerView;
    private RelativeLayout rlNothing;
    private RelativeLayout rlLoadingFaild;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new FindInAdapter(getActivity());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and later added as the list's header, so the empty and
        // load-failed panels found in it scroll above the items.
        headerView = View.inflate(getContext(), R.layout.layout_nothing,null);
        findInView = inflater.inflate(R.layout.fragment_find_in, container, false);
        return findInView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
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

                String label = "上次刷新:" + DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // getLoadingLayoutProxy(true, false) selects only the start (pull-down) loading
                // layout, so only that one shows the label.
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                dao.requestFirstPage(userId, type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When the dao reports no further pages, no request is sent; the refresh is ended
                // 800 ms later on the list's queue and a toast says there is no more data.
                if (dao.isHasMore()) {
                    dao.nextPage(userId, type);
                } else {
                    lvFindIn.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != lvFindIn) {
                                lvFindIn.onRefreshComplete();
                                UiUtil.showLongToast(getActivity(),"没有更多数据啦");
                            }
                        }
                    }, 800);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgress(true);
        // A first-page request is sent on every resume, even while offline; the offline branch
        // then clears the adapter, hides the progress and shows the load-failed panel.
        dao.requestFirstPage(userId, type);
        if(!NetworkUtils.isConnected(getActivity())){
            findList = null;
            adapter.setFindList(findList);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 0 is handled here.
        if (requestCode == 0) {
            // The refresh is ended 800 ms later, and only if a pull is in progress; the new list
            // below is applied at once either way.
            if (null != lvFindIn && lvFindIn.isRefreshing()) {
                lvFindIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvFindIn.onRefreshComplete();
                    }
                }, 800);

            }
            findList = dao.getFindList();
            adapter.setFindList(findList);
            setNothingView();
            setPullMode(findList,lvFindIn);
            rlLoadingFaild.setVisibility(View.GONE);
        }
    }

    private void setNothingView() {
        if(rlNothing != null){
            // A null list or one of size 0 shows the empty panel, and one or more items hide it;
            // before onViewCreated finds the panel this does nothing.
            if(findList != null && findList.size() != 0){
                rlNothing.setVisibility(View.GONE);
            }else {
                rlNothing.setVisibility(View.VISIBLE);
            }
        }
    }
}
