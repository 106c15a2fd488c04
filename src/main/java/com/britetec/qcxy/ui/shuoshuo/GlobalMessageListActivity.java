/*
 * Shows the nationwide message feed with pull-to-refresh and paging, and leaves all loading to the
 * presenter. The presenter owns the message list and the adapter is built on the list the
 * presenter returns, so when new data arrives this view only notifies the adapter. A pull calls
 * loadDataFirst and scrolling near the end calls loadDataNext. Both paths end in setList or
 * contentLoadingError, and each of these closes the refresh header.
 */
package com.britetec.qcxy.ui.shuoshuo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beanu.arad.base.ToolBarActivity;
import com.beanu.arad.support.recyclerview.adapter.EndlessRecyclerOnScrollListener;
import com.beanu.arad.support.recyclerview.divider.HorizontalDividerItemDecoration;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.GlobalMessageListAdapter;
import com.britetec.qcxy.model.bean.GlobalMessage;
import com.britetec.qcxy.mvp.contract.GlobalMessageListContract;
import com.britetec.qcxy.mvp.model.GlobalMessageListModelImpl;
import com.britetec.qcxy.mvp.presenter.GlobalMessageListPresenterImpl;
import com.britetec.qcxy.support.widget.PtrAnimFrameLayout;
import com.britetec.qcxy_old.AppHolder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全国消息列表，下拉刷新、上拉加载更多；列表在 presenter 中，adapter 只包着它
 */
public class GlobalMessageListActivity extends ToolBarActivity<GlobalMessageListPresenterImpl, GlobalMessageListModelImpl> implements GlobalMessageListContract.View {

    RecyclerView mRecycleView;
    PtrAnimFrameLayout mPtrFrame;
    GlobalMessageListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_message_list);
        mRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
        mPtrFrame = (PtrAnimFrameLayout) findViewById(R.id.arad_content);

        // The adapter is given the list returned by mPresenter.getList(). setList depends on this,
        // because it refreshes the adapter without passing it the new items.
        mAdapter = new GlobalMessageListAdapter(this, mPresenter.getList(), mPresenter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.transparent).sizeResId(R.dimen.list_divider).build());
        mRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, mPresenter) {
            @Override
            public void onLoadMore() {
                mPresenter.loadDataNext();
            }
        });

        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.loadDataFirst();
            }
        });

        // The user id parameter is registered before the first load starts, so the initial request
        // already carries it.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppHolder.getInstance().getUser().getId());
        mPresenter.initLoadDataParam(params);
        // The screen shows its loading state until setList or contentLoadingError replaces it.
        contentLoading();
        mPresenter.loadDataFirst();
    }

    @Override
    public String setupToolBarTitle() {
        return "全国消息";
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public void setList(List<GlobalMessage> list) {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
        if (mPresenter.getList().size() == 0) {
            contentLoadingEmpty();
        } else {
            contentLoadingComplete();
        }
    }

    @Override
    public void contentLoadingError() {
        super.contentLoadingError();
        // setList is not reached on error, so without this call a failed pull-to-refresh would
        // leave the header spinning.
        mPtrFrame.refreshComplete();
    }
}
