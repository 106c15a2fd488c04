/*
 * Shows a paged, pull-to-refresh list of posts of type "confession", filtered either by the device
 * location or by the user's school, and opens the publish screen for logged-in users. The activity
 * is the view side of a ShuoshuoPresenterImpl. onCreate gives the presenter a parameter map from
 * obtainParams, asks for the first page, and builds the adapter on the presenter's notice and item
 * lists. The presenter then calls setList, refreshRecycleView and refreshHeader to update rows.
 * The radio group, the filter dialog, pull-to-refresh and publish events from the event bus all
 * reload from the first page, and scrolling toward the end loads the next page.
 */
package com.britetec.qcxy.ui.night.biaobai;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.beanu.arad.Arad;
import com.beanu.arad.base.ToolBarActivity;
import com.beanu.arad.support.recyclerview.adapter.EndlessRecyclerOnScrollListener;
import com.beanu.arad.support.recyclerview.divider.HorizontalDividerItemDecoration;
import com.gyf.barlibrary.ImmersionBar;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.HidingAdapter;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.mvp.contract.ShuoshuoContract;
import com.britetec.qcxy.mvp.model.ShuoshuoModelImpl;
import com.britetec.qcxy.mvp.presenter.ShuoshuoPresenterImpl;
import com.britetec.qcxy.support.dialog.FilterHidingDialog;
import com.britetec.qcxy.support.widget.PtrAnimFrameLayout;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.activity.PublishPlaygroundActivity;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.utils.LocationUtil;
import com.britetec.qcxy_old.utils.LoginUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BiaobaiActivity extends ToolBarActivity<ShuoshuoPresenterImpl, ShuoshuoModelImpl> implements RadioGroup.OnCheckedChangeListener, FilterHidingDialog.RadioSelected, ShuoshuoContract.View {
    /**
     * These three fields are filled by ButterKnife.inject in onCreate, so nothing may use them
     * before that call.
     */
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.arad_content)
    PtrAnimFrameLayout mPtrFrame;
    @InjectView(R.id.radio_group)
    RadioGroup mRadioGroup;

    private HidingAdapter mHidingAdapter;

    /**
     * Filter values chosen in FilterHidingDialog, all null until the first selection. hot is sent
     * under the key isNew and sex under sex. type is only handed back to the dialog, while the
     * request always sends "confession".
     */
    private String hot;
    private String sex;
    private String type;
    /**
     * Overwritten from the current user and the current location on every obtainParams call, so
     * they always reflect the latest request.
     */
    String userId;
    String schoolId;

    double mapX;
    double mapY;

    /**
     * true sends coordinates and false sends schoolId instead; it starts true, so the first load
     * is the location-based list.
     */
    private boolean isNear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiding);
        ButterKnife.inject(this);
        // The toolbar's right-hand text acts as the publish entry. It must be made visible here
        // before it can be tapped.
        final TextView rightTitle = (TextView) findViewById(R.id.toolbar_rightTxt);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a login, only a toast is shown and no screen is started.
                if (!LoginUtils.checkLogin(BiaobaiActivity.this, true)) {
                    UiUtil.showShortToast(BiaobaiActivity.this, "登录才能发布");
                } else {
                    Intent intent = new Intent(BiaobaiActivity.this, PublishPlaygroundActivity.class);
                    // The same type value that obtainParams sends for this list.
                    intent.putExtra("type", "confession");
                    startActivity(intent);
                }
            }
        });

        mRadioGroup.setOnCheckedChangeListener(this);

        //下拉刷新文字变色
        mPtrFrame.getHeaderView().setTitleTextColor(getResources().getColor(R.color.card_item_txt));

        (mPresenter).initLoadDataParam(obtainParams());
        // Runs after initLoadDataParam, so the first request uses the map built by obtainParams.
        mPresenter.loadDataFirst();
        // The adapter is built on the presenter's notice and item lists. Updates therefore arrive
        // as notify calls from setList and the refresh methods, not as new data passed in.
        mHidingAdapter = new HidingAdapter(this, mPresenter.getNoticeList(), mPresenter.getList(), mPresenter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);

        mRecycleView.setAdapter(mHidingAdapter);
        mRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.transparent).sizeResId(R.dimen.list_divider).build());
        // When the scroll listener reports the end of the loaded rows, the next page is requested
        // with the parameters already set on the presenter.
        mRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, mPresenter) {
            @Override
            public void onLoadMore() {
                mPresenter.loadDataNext();
            }
        });

        // A pull restarts from the first page. autoRefresh in onCheckedChanged also ends up here.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.loadDataFirst();
            }
        });

        // Paired with the unregister in onDestroy, so onUpdateEvent is only delivered while the
        // activity exists.
        Arad.bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    /**
     * Delivered on the main thread because it touches the list. Only BiaoBai publish events apply:
     * the list jumps to the top and reloads page one, so a new post shows up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(EventModel.UpdatePublishEvent event) {
        if (event.mPublishType.equals(EventModel.PublishType.BiaoBai)) {
            mRecycleView.scrollToPosition(0);
            mPresenter.loadDataFirst();
        }
    }

    @Override
    protected void setStatusBar() {
        // Transparent system bars with dark status-bar text.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f)
                .transparentBar();
        immersionBar.init();
    }

    @Override
    public String setupToolBarTitle() {
        return "表白墙";
    }

    @Override
    public boolean setupToolBarLeftButton(View leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public boolean setupToolBarRightButton(View rightButton) {
        // The toolbar's right button opens the filter dialog, while the right-hand text set up in
        // onCreate opens publishing.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog(getSupportFragmentManager());
            }
        });
        return true;
    }

    /**
     * Builds the request map from the current filter fields. Example: with isNear true, the keys
     * are userId, type="confession", sex, isNew, mapx (longitude) and mapy (latitude). With isNear
     * false, schoolId replaces mapx and mapy. sex and isNew are null until the dialog has been
     * used.
     */
    private Map<String, Object> obtainParams() {
        userId = AppHolder.getInstance().getUser().getId();
        schoolId = AppHolder.getInstance().getUser().getSchoolId();
        mapX = LocationUtil.getInstance().getBdLocation().getLongitude();
        mapY = LocationUtil.getInstance().getBdLocation().getLatitude();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", "confession");

        params.put("sex", sex);
        params.put("isNew", hot);

        if (isNear) {
            params.put("mapx", mapX);
            params.put("mapy", mapY);
        } else {
            params.put("schoolId", schoolId);
        }
        return params;
    }

    /**
     * Removes any fragment under the shared "dialog" tag in a transaction added to the back stack,
     * then shows a new FilterHidingDialog. The dialog is seeded with the current type, sex and
     * hot, and gets this activity as its callback, so the choice comes back through onSelected.
     */
    private void showFilterDialog(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();
        FilterHidingDialog fragment = new FilterHidingDialog(type, sex, hot, this);
        fragment.show(fm, "dialog");
    }

    private void hideDialog(FragmentManager fm) {
        DialogFragment prev = (DialogFragment) fm.findFragmentByTag("dialog");
        if (prev != null) {
            prev.dismiss();
        }
    }

    @Override
    public void onSelected(String type, String sex, String hot) {
        this.type = type;
        this.sex = sex;
        this.hot = hot;
        (mPresenter).initLoadDataParam(obtainParams());
        mPresenter.loadDataFirst();
        mRecycleView.scrollToPosition(0);
    }

    @Override
    public void refreshRecycleView(int position) {
        mHidingAdapter.notifyItemChanged(position);

    }

    @Override
    public void refreshHeader() {
        // Row 0 is the adapter's first row.
        mHidingAdapter.notifyItemChanged(0);
    }

    @Override
    public void setList(List<Playground> beans) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mHidingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.radio_myschool:
                isNear = false;
                (mPresenter).initLoadDataParam(obtainParams());
                mPtrFrame.autoRefresh();
                break;
            case R.id.nearby:
                isNear = true;
                (mPresenter).initLoadDataParam(obtainParams());
                mPtrFrame.autoRefresh();
                break;
            default:
                break;
        }
    }
}
