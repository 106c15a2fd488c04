/*
 * Keeps a page cursor, a total page count and loading and error flags around the model's paged
 * Observable, so a load-more list can ask whether to fetch again. The state changes only inside
 * subscriber callbacks. A first-page result replaces the accumulated list, and later pages are
 * appended to it.
 */
package com.britetec.qcxy.base.loadmore;

import com.beanu.arad.base.BasePresenter;
import com.beanu.arad.http.PageModel;
import com.beanu.arad.support.loadmore.ILoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 分页列表的 presenter：getList() 是界面 adapter 共用的那份列表，loadDataFirst 重新从第 1 页取，
 * loadDataNext 取下一页并接在后面；每页到达后以这一页的数据调用 view 的 setList。
 * 同时回答加载更多的询问（还有没有下一页、是否出错、是否正在加载）。
 */
public abstract class LoadMorePresenterImpl<B, V extends ILoadMoreView<B>, M extends ILoadMoreModel<B>>
        extends BasePresenter<V, M> implements ILoadMoreAdapter {

    /**
     * Final and changed in place, so an adapter holding this reference always sees the current
     * items.
     */
    private final List<B> mList = new ArrayList<>();
    /**
     * Last page loaded successfully; 0 means none loaded yet.
     */
    private int mCurrentPage;
    private int mTotalPage;
    private boolean mIsLoading;
    private boolean mHasError;

    public List<B> getList() {
        return mList;
    }

    public void loadDataFirst() {
        // Resetting to 0 makes the next request page 1; old items stay in the list until page 1
        // actually arrives.
        mCurrentPage = 0;
        loadDataNext();
    }

    public void loadDataNext() {
        mIsLoading = true;
        // The cursor advances only in onNext, so after a failure the next call asks for the same
        // page again.
        final int page = mCurrentPage + 1;
        mRxManage.add(mModel.loadData(page).subscribe(new Subscriber<PageModel<B>>() {
            @Override
            public void onCompleted() {
                mIsLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                mIsLoading = false;
                // Stays true until a later page succeeds.
                mHasError = true;
                mView.contentLoadingError();
            }

            @Override
            public void onNext(PageModel<B> pageModel) {
                mHasError = false;
                mCurrentPage = page;
                // For example, with page 2 loaded and totalPage 3, hasMoreResults is true; after
                // page 3 it is false.
                mTotalPage = pageModel.totalPage;
                if (page == 1) {
                    mList.clear();
                }
                // A null data list is skipped, so the cursor still advances while the list stays
                // unchanged.
                if (pageModel.dataList != null) {
                    mList.addAll(pageModel.dataList);
                }
                mView.contentLoadingComplete();
                // The view receives only this page's items, which may be null; the full
                // accumulated list is in getList.
                mView.setList(pageModel.dataList);
            }
        }));
    }

    @Override
    public boolean hasMoreResults() {
        return mCurrentPage < mTotalPage;
    }

    @Override
    public boolean hasError() {
        return mHasError;
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }
}
