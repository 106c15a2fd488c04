/*
 * Shows the signed-in user's friends as a paged, endlessly scrolling list. onCreate builds the
 * list and adapter once per fragment instance. onViewCreated wires up the recycler view, then
 * either starts at page one or redraws the list it already holds. Whenever the scroll listener
 * asks for more, loadDataNext runs: onNext appends each result to mTantanUserList, and onCompleted
 * shows it through refreshView. The loading, error and page model fields set by these callbacks
 * are what the three load-more methods at the end report back to the scroll listener.
 */
package com.britetec.qcxy.ui.leftMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.base.ToolBarFragment;
import com.beanu.arad.http.PageModel;
import com.beanu.arad.http.RxHelper;
import com.beanu.arad.support.loadmore.ILoadMoreAdapter;
import com.beanu.arad.support.recyclerview.adapter.EndlessRecyclerOnScrollListener;
import com.beanu.arad.support.recyclerview.divider.HorizontalDividerItemDecoration;
import com.beltetra.carview.TantanUser;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.TantanCheckListUseAdapter;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy_old.AppHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class MyFridendsFragment extends ToolBarFragment implements ILoadMoreAdapter {
    @InjectView(R.id.recycler_view_my_friends)
    RecyclerView mRecyclerViewMyFriends;

    /**
     * Page number of the latest request. loadDataFirst resets it to 0 so that the first increment
     * asks for page 1.
     */
    private int mCurrentPage = 1;
    /**
     * Holds only the latest request, which onDestroyView unsubscribes.
     */
    private Subscription mSubscription;
    /**
     * Null until the first page arrives; afterwards it holds the latest page's currentPage and
     * totalPage.
     */
    private PageModel<TantanUser> mPageModel;
    TantanCheckListUseAdapter adapter;
    List<TantanUser> mTantanUserList;

    /**
     * True from the start of a request until onCompleted or onError clears it.
     */
    private boolean mIsLoading;
    private boolean mHasError;


    public MyFridendsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list and adapter live as long as the fragment, so they survive the view being
        // destroyed and recreated.
        mTantanUserList=new ArrayList<>();

        adapter = new TantanCheckListUseAdapter(getActivity(),mTantanUserList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_fridends, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycleView();
        // When the view is recreated with friends already loaded, the kept list is redrawn rather
        // than fetched again.
        if (mTantanUserList.size() == 0) {
            loadDataFirst();
        } else {
            refreshView();
        }

        //加载 数据
    }

    private void setupRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewMyFriends.setLayoutManager(linearLayoutManager);
        mRecyclerViewMyFriends.setAdapter(adapter);
        mRecyclerViewMyFriends.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());

        // The listener is given this fragment as its ILoadMoreAdapter, whose isLoading, hasError
        // and hasMoreResults report the state that loadDataNext keeps.
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(linearLayoutManager, this) {
            @Override
            public void onLoadMore() {
                loadDataNext();
            }
        };
        mRecyclerViewMyFriends.addOnScrollListener(listener);
    }

    private void loadDataFirst() {

        mCurrentPage = 0;
        loadDataNext();

    }
    private void loadDataNext() {
        // The page number advances before the request and is rolled back in onError. A failed
        // page is therefore retried by the next load-more call.
        mCurrentPage++;
        mIsLoading = true;

        String userId=AppHolder.getInstance().getUser().getId();

        // The page number is sent as a string, so page 2 becomes "2". The user id comes from the
        // signed-in user held by AppHolder.
        mSubscription=APIFactory.getApiInstance().getMyFriendsList(userId,""+mCurrentPage,"40")
                .compose(RxHelper.<PageModel<TantanUser>>handleResult())
                .subscribe(new Subscriber<PageModel<TantanUser>>() {
                    @Override
                    public void onCompleted() {
                        mIsLoading = false;
                        mHasError = false;

                        // The adapter is notified only once the whole request completes, after
                        // onNext has already changed the list.
                        refreshView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIsLoading = false;
                        mHasError = true;
                        mCurrentPage--;


                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PageModel<TantanUser> tantanUserPageModel) {
                        mPageModel = tantanUserPageModel;

                        // the first page replaces the existing items
                        if (mPageModel.currentPage == 1) {
                            mTantanUserList.clear();
                        }
                        mTantanUserList.addAll(tantanUserPageModel.dataList);

                    }
                });
    }



    /**
     * Both branches notify the adapter; an empty list also switches to the empty-content state
     * first.
     */
    private void refreshView() {
        if (mTantanUserList != null) {
            if (mTantanUserList.size() == 0) {
                contentLoadingEmpty();
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Unsubscribing stops a pending request from refreshing a view whose field reset has just
        // cleared.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    @Override
    public boolean hasMoreResults() {
        // Before the first page arrives there is no page model, so no more results are reported.
        // For example, currentPage 2 with totalPage 3 means one more page can be loaded.
        return mPageModel != null && mPageModel.currentPage < mPageModel.totalPage;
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
