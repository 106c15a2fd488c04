// Stands in for the Arad framework (com.beanu.arad), which no registry serves: asks for the next page.
package com.beanu.arad.support.recyclerview.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.beanu.arad.support.loadmore.ILoadMoreAdapter;

/**
 * Calls onLoadMore() when the list is scrolled down to its last rows, if there are more results
 * and none is loading.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many rows before the end a scroll asks for the next page.
     */
    private static final int VISIBLE_THRESHOLD = 2;

    private LinearLayoutManager mLinearLayoutManager;
    private ILoadMoreAdapter mLoadMoreAdapter;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager, ILoadMoreAdapter loadMoreAdapter) {
        this.mLinearLayoutManager = linearLayoutManager;
        this.mLoadMoreAdapter = loadMoreAdapter;
    }

    /**
     * Only a scroll down counts: RecyclerView also reports dy 0 after each layout, before the first
     * page has come.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0) {
            return;
        }
        int last = mLinearLayoutManager.findLastVisibleItemPosition();
        if (last >= mLinearLayoutManager.getItemCount() - 1 - VISIBLE_THRESHOLD
                && !mLoadMoreAdapter.isLoading() && mLoadMoreAdapter.hasMoreResults()) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
