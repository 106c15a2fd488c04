/*
 * Shows the posts for one label, with the toolbar title and label id taken from the launching
 * intent. The presenter owns the post list. This screen builds the request parameters and wires
 * pull-to-refresh and end-of-list scrolling to the presenter's first-page and next-page loads. It
 * redraws when the presenter calls back through setList or refreshRecycleView. In onCreate, views
 * are bound before use and the parameters are handed over before the first load.
 */
package com.britetec.qcxy.ui.shuoshuo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.base.ToolBarActivity;
import com.beanu.arad.support.recyclerview.adapter.EndlessRecyclerOnScrollListener;
import com.beanu.arad.support.recyclerview.divider.HorizontalDividerItemDecoration;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.ShuoshuoSearchAdapter;
import com.britetec.qcxy.mvp.contract.ShuoshuoContract;
import com.britetec.qcxy.mvp.model.ShuoshuoModelImpl;
import com.britetec.qcxy.mvp.presenter.ShuoshuoPresenterImpl;
import com.britetec.qcxy.support.widget.PtrAnimFrameLayout;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.Playground;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchShuoShuoActivity extends ToolBarActivity<ShuoshuoPresenterImpl, ShuoshuoModelImpl> implements ShuoshuoContract.View {
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.arad_content)
    PtrAnimFrameLayout mPtrFrame;
    ShuoshuoSearchAdapter mAdapter;
    String title;
    String labelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shuo_shuo);
        ButterKnife.inject(this);
        labelId = getIntent().getStringExtra("labelId");
        title = getIntent().getStringExtra("title");

        // The adapter shares the presenter's list object, so later loads change what it shows
        // without a new adapter. While that list is still empty, the loading state is shown.
        mAdapter = new ShuoshuoSearchAdapter(this, mPresenter.getList(), mPresenter);
        if (mPresenter.getList().size() == 0) {
            contentLoading();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(mAdapter);

        mRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.transparent).sizeResId(R.dimen.list_divider).build());
        // onLoadMore asks the presenter for the next page with the parameters already set.
        mRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, mPresenter) {
            @Override
            public void onLoadMore() {
                mPresenter.loadDataNext();
            }
        });

        // A pull restarts from the first page and keeps the same parameters.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.loadDataFirst();
            }
        });

        mPresenter.initLoadDataParam(obtainParams());
        mPresenter.loadDataFirst();
    }

    /**
     * Builds the request from the current user's id and the labelId read from the intent. labelId
     * is null when the launching intent had no such extra.
     */
    private Map<String, Object> obtainParams() {
        String userId = AppHolder.getInstance().getUser().getId();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("labelId", labelId);
        return params;
    }

    @Override
    public String setupToolBarTitle() {
        // Null when the intent carried no title extra.
        return title;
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
    public void refreshRecycleView(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void refreshHeader() {

    }

    /**
     * Only ends the refresh animation and redraws the whole list. beans is not read, because the
     * adapter already holds the presenter's list. The null check skips the redraw while views are
     * unbound.
     */
    @Override
    public void setList(List<Playground> beans) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mAdapter.notifyDataSetChanged();
        }
    }
}
