/*
 * Main feed of posts, switched between a nearby scope and an own-school scope by a radio group and
 * narrowed by a filter dialog. Every scope or filter change rebuilds the parameter map in
 * obtainParams, hands it to the presenter and reloads the first page, while scrolling to the end
 * loads the next page. The presenter owns the notice and post lists that the adapter displays, and
 * it calls back into setList, refreshRecycleView and refreshHeader. Bus events update the menu
 * icon and reload after a new post. The top banner animates in and hides again after ten seconds.
 */
package com.britetec.qcxy.ui.shuoshuo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.Arad;
import com.beanu.arad.support.recyclerview.adapter.EndlessRecyclerOnScrollListener;
import com.beanu.arad.support.recyclerview.divider.HorizontalDividerItemDecoration;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.ShuoshuoAdapter;
import com.britetec.qcxy.base.BaseToolbarFragment;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.mvp.contract.ShuoshuoContract;
import com.britetec.qcxy.mvp.model.ShuoshuoModelImpl;
import com.britetec.qcxy.mvp.presenter.ShuoshuoPresenterImpl;
import com.britetec.qcxy.support.dialog.FilterDialog;
import com.britetec.qcxy.support.widget.PtrAnimFrameLayout;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PublishShuoActivity;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.utils.LocationUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ShuoshuoFragment extends BaseToolbarFragment<ShuoshuoPresenterImpl, ShuoshuoModelImpl> implements ShuoshuoContract.View, RadioGroup.OnCheckedChangeListener, FilterDialog.RadioSelected {
    private ShuoshuoAdapter mShuoshuoAdapter;
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.arad_content)
    PtrAnimFrameLayout mPtrFrame;
    @InjectView(R.id.txt_ad)
    TextView mTxtAd;
    /**
     * Starts true, so the first request carries coordinates rather than a school id.
     */
    private boolean isNear = true;
    /**
     * These four filter values stay null until the filter dialog reports a choice, and they are
     * put into the map as they are.
     */
    private String sex;
    private String type;
    private String hot;
    private String keyWord;
    /**
     * Overwritten by each obtainParams call from the current user and the last known location.
     */
    String schoolId;
    String userId;
    double mapX;
    double mapY;

    /**
     * Loading starts before any view exists. setList and refreshRecycleView check mPtrFrame for
     * null, so results that arrive while views are unbound skip the redraw.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.requestShuoshuoAdList();
        mPresenter.initLoadDataParam(obtainParams());
        mPresenter.loadDataFirst();

        // The adapter holds the presenter's notice and post lists, so results written into them
        // appear after a notify call.
        mShuoshuoAdapter = new ShuoshuoAdapter(getActivity(), mPresenter.getNoticeList(), mPresenter.getList(), mPresenter);
        // Paired with the unregister in onDestroy, so events still arrive while the view is
        // destroyed.
        Arad.bus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View palygroundView = inflater.inflate(R.layout.fragment_playgroundnew, container, false);
        // Binds the three fields against the inflated view rather than an activity.
        ButterKnife.inject(this, palygroundView);
        return palygroundView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Either unread flag selects the first menu icon, the same choice onEvent makes later.
        if (AppHolder.getInstance().isShowRedDot() || AppHolder.getInstance().isShowRedDotFriend()) {
            setIbReturn(R.drawable.home_page_menu_1, clickToOpenMenuListener);
        } else {
            setIbReturn(R.drawable.chat_menu_button_selector, clickToOpenMenuListener);
        }


        // The loading state is shown only while the presenter's list is empty. If the view is
        // rebuilt after data was loaded, the list appears at once.
        if (mPresenter.getList().size() == 0) {
            contentLoading();
        }
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(mShuoshuoAdapter);
        mRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.getActivity()).colorResId(R.color.transparent).sizeResId(R.dimen.list_divider).build());

        mRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, mPresenter) {
            @Override
            public void onLoadMore() {
                mPresenter.loadDataNext();
            }
        });

        // The pull header takes 300 ms to close after a refresh completes.
        mPtrFrame.setDurationToCloseHeader(300);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.loadDataFirst();
            }
        });

        mTxtAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GlobalMessageListActivity.class);
            }
        });

    }


    /**
     * Toolbar buttons and the radio listener are set on each start and replace any listeners set
     * before.
     */
    @Override
    public void onStart() {
        super.onStart();
        setRadioGroupVisble(true);
        setIbRight(R.drawable.ic_menu_write, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any fragment already tagged "dialog" is removed in a back-stack transaction,
                // then the publish dialog is shown under that same tag.
                android.support.v4.app.FragmentManager fm = ShuoshuoFragment.this.getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment prev = fm.findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                ft.commit();
                (new PublishShuoActivity()).show(fm, "dialog");
            }
        });
        setIbRight2Visbale(true);
        setIbRight2(R.drawable.ic_menu_funnel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the child fragment manager, as the publish button does, so both dialogs
                // share one tag space.
                showFilterDialog(getChildFragmentManager());
            }
        });
        radioGroup.setOnCheckedChangeListener(this);

    }


    /**
     * Unbinding nulls the three view fields. The null checks in setList, refreshRecycleView,
     * onUpdateEvent and hideTopAdAnim depend on this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    /**
     * Builds the request map and, as a side effect, refreshes userId, schoolId, mapX and mapY.
     * Example: after a switch to the school tab, the map holds userId, type, sex, isNew, keyStr
     * and schoolId, with no mapx or mapy.
     */
    private Map<String, Object> obtainParams() {
        userId = AppHolder.getInstance().getUser().getId();
        schoolId = AppHolder.getInstance().getUser().getSchoolId();
        // Read on every call, so each scope switch picks up the latest known location. mapx is the
        // longitude and mapy is the latitude.
        mapX = LocationUtil.getInstance().getBdLocation().getLongitude();
        mapY = LocationUtil.getInstance().getBdLocation().getLatitude();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        params.put("sex", sex);
        params.put("isNew", hot);
        params.put("keyStr", keyWord);
        // Exactly one scope is sent: coordinates when nearby, otherwise the school id.
        if (isNear) {
            params.put("mapx", mapX);
            params.put("mapy", mapY);
        } else {
            params.put("schoolId", schoolId);
        }
        return params;
    }

    /**
     * Delivered on the main thread, so the toolbar icon can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.UnReaMessageEvent messageEvent) {
        if (messageEvent.showRedDot) {
            setIbReturn(R.drawable.home_page_menu_1, clickToOpenMenuListener);
        } else {
            setIbReturn(R.drawable.chat_menu_button_selector, clickToOpenMenuListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(EventModel.UpdatePublishEvent updatePublishEvent) {
        // Only post publications reload the feed. Scrolling is skipped when the view is gone, but
        // the reload still runs.
        if (updatePublishEvent.mPublishType.equals(EventModel.PublishType.Shuoshuo)) {
            if (mRecycleView != null) {
                mRecycleView.scrollToPosition(0);
            }
            mPresenter.loadDataFirst();
        }
    }

    /**
     * Both tabs set isNear, rebuild the params and call autoRefresh. autoRefresh shows the header
     * and reaches onRefreshBegin, which loads the first page. Other ids are ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_myschool:
                isNear = false;
                mPresenter.initLoadDataParam(obtainParams());
                mPtrFrame.autoRefresh();
                break;
            case R.id.nearby:
                isNear = true;
                mPresenter.initLoadDataParam(obtainParams());
                mPtrFrame.autoRefresh();
                break;
        }
    }

    /**
     * Called by the filter dialog with its choices. Each value replaces the earlier one even when
     * null, and the scope in isNear is kept. Unlike a tab switch, this reloads directly without
     * showing the pull header.
     */
    @Override
    public void onSelected(String type, String sex, String hot, String key) {
        this.type = type;
        this.sex = sex;
        this.hot = hot;
        this.keyWord = key;
        mPresenter.initLoadDataParam(obtainParams());
        mPresenter.loadDataFirst();
        mRecycleView.scrollToPosition(0);


    }


    /**
     * Ends the pull animation and redraws the whole list from the presenter's list; beans itself
     * is not read.
     */
    @Override
    public void setList(List<Playground> beans) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mShuoshuoAdapter.notifyDataSetChanged();
        }
    }


    // 3、侧滑菜单
    private View.OnClickListener clickToOpenMenuListener = new View.OnClickListener() {
        // Posts a DrawerToggle event on the bus instead of touching a drawer itself.
        @Override
        public void onClick(View v) {
            Arad.bus.post(new EventModel.DrawerToggle());
        }
    };

    /****
     * 显示筛选dialog
     *
     * @param fm
     */
    private void showFilterDialog(android.support.v4.app.FragmentManager fm) {

        // Removes any fragment tagged "dialog" in a back-stack transaction before showing the
        // filter. The filter is built with the current type, sex and hot and with this fragment as
        // the receiver of onSelected; keyWord is not passed.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();
        // Create and show the dialog.
        FilterDialog newFragment = new FilterDialog(type, sex, hot, this);

        newFragment.show(fm, "dialog");
    }

    private void hideDialog(android.support.v4.app.FragmentManager fm) {
        // Casts whatever holds the "dialog" tag, so that tag is only used for dialog fragments
        // here.
        DialogFragment prev = (DialogFragment) fm.findFragmentByTag("dialog");
        if (prev != null) {
            prev.dismiss();
        }
    }

    /**
     * Redraws one row and ends any running pull refresh. Both are skipped while views are unbound.
     */
    @Override
    public void refreshRecycleView(int position) {
        if (mPtrFrame != null) {
            mShuoshuoAdapter.notifyItemChanged(position);
            mPtrFrame.refreshComplete();
        }
    }


    /**
     * Redraws only the first adapter position.
     */
    @Override
    public void refreshHeader() {
        mShuoshuoAdapter.notifyItemChanged(0);
    }

    /**
     * Sets the text, then grows the banner downward from its fixed top edge while fading it in
     * over 300 ms. Scale is set to 0 before the view becomes visible, so it never shows at full
     * size first.
     */
    public void showTopAdAnim(String content) {
        mTxtAd.setText(content);
        mTxtAd.setScaleY(0f);
        mTxtAd.setVisibility(View.VISIBLE);
        mTxtAd.setPivotY(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTxtAd, "scaleY", 0f, 1f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mTxtAd, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, alphaAnimator);
        animatorSet.setDuration(300).start();

        // After ten seconds, the hide runs on the main thread. By then the view may already be
        // unbound, which the null check in hideTopAdAnim handles.
        Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        hideTopAdAnim();
                    }
                });

    }

    /**
     * Plays the show animation in reverse: scale and alpha go from 1 to 0 in 300 ms with the top
     * edge fixed. The view stays VISIBLE, but flat and fully transparent.
     */
    private void hideTopAdAnim() {
        if (mTxtAd != null) {
            mTxtAd.setPivotY(0);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mTxtAd, "scaleY", 1f, 0f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mTxtAd, "alpha", 1f, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator, alphaAnimator);
            animatorSet.setDuration(300).start();
        }

    }
}
