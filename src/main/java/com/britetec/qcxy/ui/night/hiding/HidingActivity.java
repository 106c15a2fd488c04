/*
 * Shows a paged, pull-to-refresh list of posts of type "night", always filtered by the device
 * location, and opens the publish screen for logged-in users. As the view of a
 * ShuoshuoPresenterImpl, onCreate requests the ad list, sets the parameters from obtainParams,
 * loads the first page and builds the adapter on the presenter's notice and item lists. The
 * presenter reports back through setList, refreshRecycleView and refreshHeader. The filter dialog,
 * pull-to-refresh and Night publish events reload page one, and scrolling toward the end loads the
 * next page.
 */
package com.britetec.qcxy.ui.night.hiding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class HidingActivity extends ToolBarActivity<ShuoshuoPresenterImpl, ShuoshuoModelImpl> implements FilterHidingDialog.RadioSelected, ShuoshuoContract.View {
    /**
     * Filled by ButterKnife.inject in onCreate and unusable before it.
     */
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.arad_content)
    PtrAnimFrameLayout mPtrFrame;

    private HidingAdapter mHidingAdapter;

    /**
     * Filter values from FilterHidingDialog, null until the first selection. hot is sent as isNew,
     * and type only goes back to the dialog.
     */
    private String hot;
    private String sex;
    private String type;
    String userId;
    String schoolId;

    double mapX;
    double mapY;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiding);
        ButterKnife.inject(this);
        final TextView rightTitle = (TextView) findViewById(R.id.toolbar_rightTxt);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a login, only a toast is shown.
                if (!LoginUtils.checkLogin(HidingActivity.this, true)) {
                    UiUtil.showShortToast(HidingActivity.this, "登录才能发布");
                } else {
                    Intent intent = new Intent(HidingActivity.this, PublishPlaygroundActivity.class);
                    intent.putExtra("type", "night");
                    startActivity(intent);
                }
            }
        });

        //下拉刷新文字变色
        mPtrFrame.getHeaderView().setTitleTextColor(getResources().getColor(R.color.card_item_txt));


        (mPresenter).requestShuoshuoAdList();
        (mPresenter).initLoadDataParam(obtainParams());
        // Comes after initLoadDataParam, so the first page uses the map from obtainParams.
        mPresenter.loadDataFirst();
        // The adapter shares its source lists with the presenter, so setList and the refresh
        // methods only need to notify it.
        mHidingAdapter = new HidingAdapter(this, mPresenter.getNoticeList(), mPresenter.getList(), mPresenter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(linearLayoutManager);

        mRecycleView.setAdapter(mHidingAdapter);
        mRecycleView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.transparent).sizeResId(R.dimen.list_divider).build());
        // Reaching the end of the loaded rows requests the next page with the current parameters.
        mRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, mPresenter) {
            @Override
            public void onLoadMore() {
                mPresenter.loadDataNext();
            }
        });

        // A pull always restarts from page one.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.loadDataFirst();
            }
        });

        // Matched by the unregister in onDestroy.
        Arad.bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(EventModel.UpdatePublishEvent event) {
        // Only Night publish events apply. The list returns to the top and reloads, so the new
        // post is visible.
        if (event.mPublishType.equals(EventModel.PublishType.Night)) {
            mRecycleView.scrollToPosition(0);
            mPresenter.loadDataFirst();
        }
    }

    @Override
    protected void setStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f)
                .transparentBar();
        immersionBar.init();
    }

    @Override
    public String setupToolBarTitle() {
        return "夜猫卧谈会";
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
        // The toolbar's right button opens the filter dialog, while the text view from onCreate
        // handles publishing.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog(getSupportFragmentManager());
            }
        });
        return true;
    }

    /**
     * Unlike the other list, coordinates are always sent and schoolId never is. The result is
     * userId, type="night", sex, isNew, mapx (longitude) and mapy (latitude), with sex and isNew
     * null before any filter choice.
     */
    private Map<String, Object> obtainParams() {
        userId = AppHolder.getInstance().getUser().getId();
        schoolId = AppHolder.getInstance().getUser().getSchoolId();
        mapX = LocationUtil.getInstance().getBdLocation().getLongitude();
        mapY = LocationUtil.getInstance().getBdLocation().getLatitude();

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", "night");

        params.put("sex", sex);
        params.put("isNew", hot);
        params.put("mapx", mapX);
        params.put("mapy", mapY);

        return params;
    }

    /**
     * Removes any fragment tagged "dialog" in a back-stack transaction, then shows a new dialog.
     * The new dialog is seeded with the current filter and reports back to onSelected.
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
        mHidingAdapter.notifyItemChanged(0);
    }

    @Override
    public void setList(List<Playground> beans) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            mHidingAdapter.notifyDataSetChanged();
        }
    }
}
