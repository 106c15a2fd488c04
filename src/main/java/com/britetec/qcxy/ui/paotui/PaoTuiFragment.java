/*
 * Shows a paged list of tasks under an ad header, in one of two modes: nearby, queried by the
 * device's longitude and latitude, or my school, queried by userId. onCreate sets the query
 * parameters, starts the first page and ad loads, and builds the adapter over the presenter's own
 * lists. onViewCreated wires endless scrolling to loadDataNext and pull-to-refresh to
 * loadDataFirst. The radio group in onStart switches modes by resetting parameters and
 * auto-refreshing. The presenter reports back through setList, refreshHeader and
 * contentLoadingError, which notify the adapter and close the refresh header; bus events swap the
 * menu icon and reload after a PaoTui publish.
 */
package com.britetec.qcxy.ui.paotui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.Arad;
import com.beanu.arad.support.recyclerview.adapter.EndlessRecyclerOnScrollListener;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.PaotuiFragmentAdapter;
import com.britetec.qcxy.base.BaseToolbarFragment;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.mvp.contract.PaoTuiContract;
import com.britetec.qcxy.mvp.model.PaoTuiModelImpl;
import com.britetec.qcxy.mvp.presenter.PaoTuiPresenterImpl;
import com.britetec.qcxy.support.widget.PtrAnimFrameLayout;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PublishMenuActivity;
import com.britetec.qcxy_old.entity.NearTask;
import com.britetec.qcxy_old.utils.LocationUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaoTuiFragment extends BaseToolbarFragment<PaoTuiPresenterImpl, PaoTuiModelImpl> implements PaoTuiContract.View {
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.arad_content)
    PtrAnimFrameLayout mPtrFrame;
    String userId;
    double mapX;
    double mapY;
    private boolean isNear = true;//根据radioGroup的状态获得列表,默认地点获得的是isNear=true,地点1是isNear=false
    private PaotuiFragmentAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be empty at this point; onResume reads it again while it stays empty.
        userId = Arad.preferences.getString("userId");
        // Coordinates are read at creation and again whenever "nearby" is chosen.
        mapX = LocationUtil.getInstance().getBdLocation().getLongitude();
        mapY = LocationUtil.getInstance().getBdLocation().getLatitude();
        Map<String, Object> params = new HashMap<>();
        // In both onCreate and the radio handler, initLoadDataParam is called before any load, so
        // each first page uses the parameters of the current mode.
        if (isNear) {//默认的
            params.put("mapx", mapX);//mapX
            params.put("mapy", mapY);//mapY
        } else {
            params.put("userId", userId);//若是地点1。传userId，
        }
        mPresenter.initLoadDataParam(params);
        mPresenter.loadDataFirst();
        // The second argument is 0 for nearby ads and 1 for school ads, as in the radio handler
        // below.
        mPresenter.updateAdList(userId, 0);
        // The adapter is handed the presenter's lists rather than copies of page data, so setList
        // and refreshHeader only need to notify it.
        mAdapter = new PaotuiFragmentAdapter(getActivity(), mPresenter.getList(), mPresenter.getAdList(), mPresenter);
        // Paired with unregister in onDestroy; both handlers below run on the main thread.
        Arad.bus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pao_tui, container, false);
        // Fills mRecycleView and mPtrFrame, which onViewCreated uses right after.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dotted menu icon shows when either unread flag is set; onEvent switches it later
        // from bus updates.
        if (AppHolder.getInstance().isShowRedDot() || AppHolder.getInstance().isShowRedDotFriend()) {
            setIbReturn(R.drawable.home_page_menu_1, clickToOpenMenuListener);
        } else {
            setIbReturn(R.drawable.locker, clickToOpenMenuListener);
        }
        //RecycleView的监听设置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);//线性布局
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        // The listener is given the presenter and calls onLoadMore near the list's end to fetch
        // the next page with the same parameters.
        mRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, mPresenter) {
            @Override
            public void onLoadMore() {
                mPresenter.loadDataNext();//加载更多
            }

        });
        // The header closes in 200 ms, and horizontal drags do not start a refresh.
        mPtrFrame.setDurationToCloseHeader(200);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads from the first page; setList or contentLoadingError closes the
                // header again.
                mPresenter.loadDataFirst();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The header pager auto-scrolls only between onStart and onStop.
        mAdapter.getViewPagerAutoScroll().start();
        setRadioGroupVisble(true);
        // The listener is set again on every onStart; each switch replaces the parameters, then
        // autoRefresh opens the header and runs the handler's loadDataFirst.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_myschool://地点1——我的校园
                        isNear = false;
                        Map<String, Object> params = new HashMap<>();
                        params.put("userId", userId);//若是地点1。传userId，
                        mPresenter.initLoadDataParam(params);
                        mPtrFrame.autoRefresh();
                        mPresenter.updateAdList(userId, 1);
                        break;
                    case R.id.nearby://离我最近的任务
                        isNear = true;
                        // Location is read again so the nearby list uses the current position, not
                        // the one from onCreate.
                        mapX = LocationUtil.getInstance().getBdLocation().getLongitude();
                        mapY = LocationUtil.getInstance().getBdLocation().getLatitude();
                        Map<String, Object> nearParams = new HashMap<>();
                        nearParams.put("mapx", mapX);//mapX
                        nearParams.put("mapy", mapY);//mapY
                        mPresenter.initLoadDataParam(nearParams);
                        mPtrFrame.autoRefresh();
                        mPresenter.updateAdList(userId, 0);///附近的广告
                        break;
                }
            }
        });
        setIbRight(R.drawable.ic_menu_write, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any dialog already under the "dialog" tag is removed first, so only one publish
                // menu is shown at a time; the user's minimum reward amount is passed to it.
                double minRewardMoney = AppHolder.getInstance().getUser().getMinAmount();
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment prev = fm.findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                ft.commit();
                PublishMenuActivity.newInstance(minRewardMoney).show(fm, "dialog");
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the pager auto-scroll started in onStart.
        mAdapter.getViewPagerAutoScroll().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a userId saved after onCreate, so later school-mode queries carry it.
        if (TextUtils.isEmpty(userId)) {
            userId = Arad.preferences.getString("userId");
        }
    }

    /**
     * Posts a drawer toggle on the bus instead of opening a menu itself.
     */
    private View.OnClickListener clickToOpenMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Arad.bus.post(new EventModel.DrawerToggle());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound views, which is why setList and contentLoadingError check mPtrFrame for
        // null.
        ButterKnife.reset(this);
        Arad.bus.unregister(this);
    }

    @Override
    public void setList(List<NearTask> beans) {
        // beans is used only to detect an empty result; the rows come from the presenter's list
        // the adapter already holds. A null or empty page ends the content loading state.
        mAdapter.notifyDataSetChanged();
        if (beans == null || beans.size() == 0) {
            contentLoadingComplete();
        }
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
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
        // Only publishes of the PaoTui type reload the list from the first page.
        if (event.mPublishType.equals(EventModel.PublishType.PaoTui)) {
            mPresenter.loadDataFirst();
        }
    }

    @Override
    public void refreshHeader() {
        // Refreshes the ad pager inside the header after updateAdList finishes.
        mAdapter.getHeaderViewHolder().getPagerAdapter().notifyDataSetChanged();
    }

    @Override
    public void contentLoadingError() {
        // A failed load must also close the refresh header, or it stays open.
        super.contentLoadingError();
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }
}
