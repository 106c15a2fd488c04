/*
 * Shows a pull-to-refresh, endlessly scrolling list of Find entries whose data and paging are held
 * by the presenter. Query parameters are built from the current user, either the device location
 * or the school, the item type and an optional keyword; they are handed to the presenter before
 * each first-page load. The setList callback only redraws the adapter and closes the refresh
 * header, since the adapter was built on the presenter's own list. Bus events switch between
 * nearby and school scope or reload after a matching publish, and searchKeyWord reruns the query
 * after setKeyWord.
 */
package com.britetec.qcxy.ui.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.Arad;
import com.beanu.arad.base.ToolBarFragment;
import com.beanu.arad.support.log.KLog;
import com.beanu.arad.support.recyclerview.adapter.EndlessRecyclerOnScrollListener;
import com.beanu.arad.support.recyclerview.divider.HorizontalDividerItemDecoration;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.FindInListAdapter;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.mvp.contract.FindContract;
import com.britetec.qcxy.mvp.model.FindModelImpl;
import com.britetec.qcxy.mvp.presenter.FindPresenterImpl;
import com.britetec.qcxy.support.widget.PtrAnimFrameLayout;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.Find;
import com.britetec.qcxy_old.utils.LocationUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FIndInListFragment extends ToolBarFragment<FindPresenterImpl, FindModelImpl> implements FindContract.View {

    private static final String ARG = "type";
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.arad_content)
    PtrAnimFrameLayout mPtrFrame;
    private FindInListAdapter mAdapter;
    /**
     * Null until setKeyWord; it is sent as is, null included.
     */
    String keyWord;
    double mapX;
    double mapY;
    String userId;
    String schoolId;

    /**
     * True sends coordinates, false sends the school id; changed only by FindNearEvent.
     */
    private boolean isNear = true;
    private int type = 0;   // 0 Find_Find || 1 Find_Get || 2 Find_Thank

    /**
     * The type travels in the arguments bundle, which onCreate reads back, so it survives the
     * fragment being recreated.
     */
    public static FIndInListFragment newInstance(int type){
        Bundle args = new Bundle();
        args.putInt(ARG,type);
        FIndInListFragment fragment = new FIndInListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            type = getArguments().getInt(ARG);
        }

        // Loading starts here, before any view exists, which is why the callbacks below check
        // mPtrFrame for null.
        mPresenter.initLoadDataParam(obtainParams());
        mPresenter.loadDataFirst();
        // The adapter gets the presenter's list itself, not a copy taken here, so later loads show
        // up after notifyDataSetChanged alone.
        mAdapter = new FindInListAdapter(getActivity(),mPresenter.getList(),mPresenter);
        // Registered for the fragment's whole life, not just its view's, so events can arrive
        // while the views are null.
        Arad.bus.register(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_in, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.transparent)
                .sizeResId(R.dimen.list_divider)
                .build());
        
        mRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, mPresenter) {
            @Override
            public void onLoadMore() {
                // Fetches the following page once the scroll listener reports the end of the list.
                mPresenter.loadDataNext();
            }
        });
        // Header takes 200 ms to close after refreshComplete.
        mPtrFrame.setDurationToCloseHeader(200);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.loadDataFirst();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, which the null checks in the callbacks rely on.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    public void searchKeyWord(){
        mPresenter.initLoadDataParam(obtainParams());
        mPresenter.loadDataFirst();
    }

    @Override
    public void setList(List<Find> beans) {
        // The beans argument is not used; the adapter already shares the presenter's list.
        mAdapter.notifyDataSetChanged();
        if(mPtrFrame!= null) {
            mPtrFrame.refreshComplete();
            KLog.d("加载完成");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.FindNearEvent event){
        isNear = event.isNear;
        mPresenter.initLoadDataParam(obtainParams());
        if(mPtrFrame != null) {
            // autoRefresh opens the header and runs the handler's onRefreshBegin, which does the
            // loadDataFirst, so no direct load is needed on this path.
            mPtrFrame.autoRefresh();
            mRecycleView.scrollToPosition(0);
        } else {
            // Without a view there is no header to drive, so the first page is loaded directly.
            mPresenter.loadDataFirst();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(EventModel.UpdatePublishEvent event){
        // Reloads only when the published type matches this fragment's type (0, 1 or 2); any other
        // type, such as the 3 used by FindFragment, ignores every publish.
        if(event.mPublishType.equals(EventModel.PublishType.Find_Find) && type == 0){
            mPresenter.loadDataFirst();
            if(mRecycleView != null) mRecycleView.scrollToPosition(0);
        }else if(event.mPublishType.equals(EventModel.PublishType.Find_Get) && type == 1){
            mPresenter.loadDataFirst();
            if(mRecycleView != null) mRecycleView.scrollToPosition(0);
        }else if(event.mPublishType.equals(EventModel.PublishType.Find_Thank) && type == 2){
            mPresenter.loadDataFirst();
            if(mRecycleView != null) mRecycleView.scrollToPosition(0);
        }
    }

    public void setKeyWord(String keyWord){
        this.keyWord = keyWord;
    }

    /**
     * Re-reads user and location on each call, so every query uses current values. Example: nearby
     * gives userId, type, keyWord, mapx and mapy; school scope gives userId, type, keyWord and
     * schoolId.
     */
    private Map<String, Object> obtainParams() {
        userId = AppHolder.getInstance().getUser().getId();
        schoolId = AppHolder.getInstance().getUser().getSchoolId();
        // Longitude goes out as mapx and latitude as mapy.
        mapX = LocationUtil.getInstance().getBdLocation().getLongitude();
        mapY = LocationUtil.getInstance().getBdLocation().getLatitude();
        final Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        params.put("keyWord", keyWord);
        if (isNear) {
            params.put("mapx", mapX);
            params.put("mapy", mapY);
        } else {
            params.put("schoolId", schoolId);
        }

        return params;
    }

    @Override
    public void contentLoadingError() {
        super.contentLoadingError();
        if(mPtrFrame!= null){
            // Closes the header on failure too, or the spinner would stay open.
            mPtrFrame.refreshComplete();
        }
    }
}
