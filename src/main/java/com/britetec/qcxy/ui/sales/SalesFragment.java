/*
 * Lists second-hand market items under an auto-scrolling ad pager, and the adapter reads the
 * presenter's own lists directly. The presenter is given query params (map coordinates for nearby,
 * userId for my school) and is then asked for the first page; this view only gets setList and
 * refreshRecycleView notifications. Pull-to-refresh calls loadDataFirst and the endless scroll
 * listener calls loadDataNext, while the toolbar radio group swaps the params and starts a
 * refresh. The fragment registers on the Arad bus in onCreate, unregisters in onDestroy, and
 * listens for unread-message and publish events in between.
 */
package com.britetec.qcxy.ui.sales;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.beanu.arad.Arad;
import com.beanu.arad.support.recyclerview.adapter.EndlessRecyclerOnScrollListener;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.SalesFragmentAdapter;
import com.britetec.qcxy.base.BaseToolbarFragment;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.mvp.contract.SalesContract;
import com.britetec.qcxy.mvp.model.SalesModelImpl;
import com.britetec.qcxy.mvp.presenter.SalesPresenterImpl;
import com.britetec.qcxy.support.widget.PtrAnimFrameLayout;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PublishLookAroundActivity;
import com.britetec.qcxy_old.entity.FealMarket;
import com.britetec.qcxy_old.utils.LocationUtil;
import com.britetec.qcxy_old.utils.LoginUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二手市场列表：附近或我的校园，顶部广告，下拉刷新和加载更多
 */
public class SalesFragment extends BaseToolbarFragment<SalesPresenterImpl, SalesModelImpl> implements SalesContract.View {

    RecyclerView mRecycleView;
    PtrAnimFrameLayout mPtrFrame;
    /**
     * Read from preferences in onCreate, and read again in onResume while it is still empty.
     */
    String userId;
    /**
     * mapX holds the longitude and mapY the latitude; they are sent as "mapx" and "mapy".
     */
    double mapX;
    double mapY;
    private SalesFragmentAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = Arad.preferences.getString("userId");
        // Assumes LocationUtil already holds a location, because getBdLocation() is used without a
        // null check.
        mapX = LocationUtil.getInstance().getBdLocation().getLongitude();
        mapY = LocationUtil.getInstance().getBdLocation().getLatitude();
        Map<String, Object> params = new HashMap<>();
        params.put("mapx", mapX);
        params.put("mapy", mapY);
        mPresenter.initLoadDataParam(params);
        // Loading starts in onCreate, before any view exists, which is why setList and
        // contentLoadingError check mPtrFrame for null.
        mPresenter.loadDataFirst();
        // The second argument is 0 for nearby and 1 for my school, the same as in the radio
        // handler.
        mPresenter.updateAdList(userId, 0);
        // The adapter is handed the presenter's list objects, so after a load this fragment only
        // needs to call notify.
        mAdapter = new SalesFragmentAdapter(getActivity(), mPresenter.getList(), mPresenter.getAdList(), mPresenter);
        Arad.bus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales, container, false);
        mRecycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        mPtrFrame = (PtrAnimFrameLayout) view.findViewById(R.id.arad_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AppHolder.getInstance().isShowRedDot() || AppHolder.getInstance().isShowRedDotFriend()) {
            setIbReturn(R.drawable.home_page_menu_1, clickToOpenMenuListener);
        } else {
            setIbReturn(R.drawable.locker, clickToOpenMenuListener);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        // The presenter is passed in as the load-more state, so it decides whether onLoadMore may
        // fire.
        mRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, mPresenter) {
            @Override
            public void onLoadMore() {
                mPresenter.loadDataNext();
            }
        });
        // The header closes in 200 ms, and horizontal drags do not start a pull, so swiping the ad
        // pager cannot trigger a refresh.
        mPtrFrame.setDurationToCloseHeader(200);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.loadDataFirst();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Ad auto-scroll runs only between onStart and onStop.
        mAdapter.getViewPagerAutoScroll().start();
        setRadioGroupVisble(true);
        // Set again on every onStart; the setter replaces the previous listener, so handlers do
        // not pile up.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Map<String, Object> params = new HashMap<>();
                switch (checkedId) {
                    // My school queries by userId alone, while nearby reads the location again
                    // each time so it reflects any movement since onCreate.
                    case R.id.radio_myschool:
                        params.put("userId", userId);
                        mPresenter.initLoadDataParam(params);
                        // autoRefresh shows the header and goes through onRefreshBegin, which
                        // calls loadDataFirst with the params just set.
                        mPtrFrame.autoRefresh();
                        mPresenter.updateAdList(userId, 1);
                        break;
                    case R.id.nearby:
                        mapX = LocationUtil.getInstance().getBdLocation().getLongitude();
                        mapY = LocationUtil.getInstance().getBdLocation().getLatitude();
                        params.put("mapx", mapX);
                        params.put("mapy", mapY);
                        mPresenter.initLoadDataParam(params);
                        mPtrFrame.autoRefresh();
                        mPresenter.updateAdList(userId, 0);
                        break;
                }
            }
        });
        setRightText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtils.checkLogin(getActivity(), true)) {
                    UiUtil.showLongToast(getActivity(), "登录才能发布");
                } else {
                    startActivity(new Intent(getActivity(), PublishLookAroundActivity.class));
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdapter.getViewPagerAutoScroll().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(userId)) {
            userId = Arad.preferences.getString("userId");
        }
    }

    private View.OnClickListener clickToOpenMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Arad.bus.post(new EventModel.DrawerToggle());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    @Override
    public void setList(List<FealMarket> beans) {
        mAdapter.notifyDataSetChanged();
        // A null or empty result still ends the content loading state.
        if (beans == null || beans.size() == 0) {
            contentLoadingComplete();
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void refreshRecycleView(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.UnReaMessageEvent event) {
        if (event.showRedDot) {
            setIbReturn(R.drawable.home_page_menu_1, clickToOpenMenuListener);
        } else {
            setIbReturn(R.drawable.locker, clickToOpenMenuListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(EventModel.UpdatePublishEvent event) {
        // Only Sale publishes reload this list; mPublishType must be non-null, because equals is
        // called on it.
        if (event.mPublishType.equals(EventModel.PublishType.Sale)) {
            mPresenter.loadDataFirst();
        }
    }

    @Override
    public void contentLoadingError() {
        super.contentLoadingError();
        // The refresh header is closed on errors as well, so the spinner does not keep showing.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }
}
