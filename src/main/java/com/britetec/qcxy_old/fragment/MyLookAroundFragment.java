/*
 * Lists the signed-in user's flea-market posts in a pull-to-refresh list fed by
 * MyFealMarketListDao, and offers a long-press menu whose delete choice goes through
 * DelFleaMarketStatusDao. onCreateView inflates a header holding the empty and load-failed panels
 * and injects listview; onViewCreated needs both to wire the adapter, listener and context menu.
 * onResume and each pull request the first page. In onRequestSuccess, code 0 moves the DAO's list
 * into the adapter and code 4 only starts another first-page load.
 */
package com.britetec.qcxy_old.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.qcxy.R;
import com.britetec.qcxy.util.NetworkUtils;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.adapter.LookAroundListAdapter;
import com.britetec.qcxy_old.base.BaseFragment;
import com.britetec.qcxy_old.dao.DelFleaMarketStatusDao;
import com.britetec.qcxy_old.dao.MyFealMarketListDao;
import com.britetec.qcxy_old.entity.FealMarket;

import java.util.List;

public class MyLookAroundFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {

    @InjectView(R.id.listview)
    PullToRefreshListView listview;

    /**
     * Stays null until a load succeeds, and is reset to null when offline at resume;
     * setNothingView treats null as empty.
     */
    List<FealMarket> fealMarkets;
    private LookAroundListAdapter madapter;
    private View headerView;
    private RelativeLayout rlNothing;
    private RelativeLayout rlLoadingFaild;
    private MyFealMarketListDao myFealMarketListDao = new MyFealMarketListDao(getContext(), this);
    private DelFleaMarketStatusDao delFleaMarketStatusDao = new DelFleaMarketStatusDao(getContext(),this);


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before onViewCreated reads its panels; inflated without a parent because it is
        // added as a list header.
        headerView = View.inflate(getContext(), R.layout.layout_nothing, null);
        View view= inflater.inflate(R.layout.fragment_mypublish, container, false);
        ButterKnife.inject(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rlNothing = (RelativeLayout) headerView.findViewById(R.id.rlNothing);
        rlLoadingFaild = (RelativeLayout) headerView.findViewById(R.id.rlLoadingFaild);

        madapter = new LookAroundListAdapter(getActivity());
        madapter.setFealMarkets(fealMarkets);
        listview.setAdapter(madapter);

        ListView rlv = listview.getRefreshableView();
        rlv.addHeaderView(headerView);
        listview.setOnRefreshListener(this);
        // Returning false leaves the long press unconsumed, so the list goes on to open the
        // context menu registered below.
        listview.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
        registerForContextMenu(listview.getRefreshableView());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("操作");
        // Id 1 is delete and id 2 is cancel; onContextItemSelected acts on id 1 only.
        menu.add(0,1,0,"删除");
        menu.add(0,2,0,"取消");
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo menuinfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        if (item.getItemId() == 1) {
            // Positions include header rows, and the header added here carries no data item, so
            // pressing it yields null and no delete is sent.
            FealMarket fealMarket = (FealMarket) listview.getRefreshableView().getItemAtPosition(menuinfo.position);
            if (fealMarket != null) {
                delFleaMarketStatusDao.requestDelFleaMarketStatus(fealMarket.getId());
            }
        }
        // Returning true for every item, cancel included, marks the selection as handled.
        return true;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 4 changes nothing on screen itself; it only asks for page one again so the list is
        // fetched anew.
        if (requestCode == 4) {
            myFealMarketListDao.firstRequest(AppHolder.getInstance().getUser().getId());
        }
        if (requestCode == 0 && listview != null) {
            // A response arriving after onDestroyView meets a null listview and is skipped.
            listview.onRefreshComplete();
            fealMarkets = myFealMarketListDao.getFealMarkets();
            madapter.setFealMarkets(fealMarkets);
            setNothingView();
            setPullMode(fealMarkets, listview);
            rlLoadingFaild.setVisibility(View.GONE);
        }
    }



    /**
     * This listener has a single callback, so every pull restarts from the first page.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System
                        .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                label);
        myFealMarketListDao.firstRequest(AppHolder.getInstance().getUser().getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        myFealMarketListDao.firstRequest(AppHolder.getInstance().getUser().getId());
        // When offline, the list is cleared and the load-failed panel is shown, although the
        // request above was still sent.
        if (!NetworkUtils.isConnected(getActivity())) {
            fealMarkets = null;
            madapter.setFealMarkets(fealMarkets);
            showProgress(false);
            rlLoadingFaild.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty panel for a null or zero-size list, hides it otherwise, and skips the work
     * if the panel was not found.
     */
    private void setNothingView() {
        if (rlNothing != null) {
            if (fealMarkets == null || fealMarkets.size() == 0) {
                rlNothing.setVisibility(View.VISIBLE);
            } else {
                rlNothing.setVisibility(View.GONE);
            }
        }
    }


}
