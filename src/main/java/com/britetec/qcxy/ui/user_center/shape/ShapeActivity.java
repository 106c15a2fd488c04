/*
 * Lets the user pick recent-status tags from the label list the server returns for type 2, and
 * save them. The current labels come from the "labels2" extra, and the full list is requested from
 * the presenter. The presenter delivers the list to updateUI, which computes the initially checked
 * positions and sets the adapter. mSelected holds positions in mLabels and is shared by the
 * adapter, the tag listener and the save click. The presenter drives the save feedback through
 * showProgressDialog, hideProgressDialog, errorHttp and postComplete.
 */
package com.britetec.qcxy.ui.user_center.shape;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beanu.arad.Arad;
import com.beanu.arad.base.ToolBarActivity;
import com.britetec.asynchttp.dialog.ProgressHUD;
import com.britetec.baselibrary.flowtag.FlowTagLayout;
import com.britetec.baselibrary.flowtag.OnInitSelectedPosition;
import com.britetec.baselibrary.flowtag.OnTagSelectListener;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;
import com.britetec.qcxy.adapter.FlowTagUseAdapter1;
import com.britetec.qcxy.model.EventModel;
import com.britetec.qcxy.mvp.contract.UserShapeContract;
import com.britetec.qcxy.mvp.model.UserShapeModeImpl;
import com.britetec.qcxy.mvp.presenter.UserShapePresenterImpl;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.UserInfoLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择近况：extra "labels2" 为用户已有的近况标签，保存后个人中心随 UserEvent 刷新
 */
public class ShapeActivity extends ToolBarActivity<UserShapePresenterImpl, UserShapeModeImpl> implements UserShapeContract.View {

    /**
     * 标签类型：2 近况
     */
    private static final int LABEL_TYPE_SHAPE = 2;

    private FlowTagLayout mFlowtagShape;
    private TextView mTvShapeSave;

    private List<UserInfoLabel> mLabels = new ArrayList<>();
    private List<UserInfoLabel> mUserLabels;
    /**
     * Stores positions in mLabels rather than label ids. It is reassigned as a whole by updateUI
     * and by the tag listener.
     */
    private List<Integer> mSelected = new ArrayList<>();
    private ProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape);
        mFlowtagShape = (FlowTagLayout) findViewById(R.id.flowtag_shape);
        mTvShapeSave = (TextView) findViewById(R.id.tv_shape_save);

        mUserLabels = getIntent().getParcelableArrayListExtra("labels2");
        // 2：多选
        mFlowtagShape.setTagCheckedMode(2);
        mFlowtagShape.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // The callback delivers the complete selection, not a single change, so the field
                // simply takes the new list.
                mSelected = selectedList;
            }
        });
        mTvShapeSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 所选标签的id以逗号连接，如 "1,3"
                StringBuilder ids = new StringBuilder();
                for (Integer position : mSelected) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    // Positions resolve against mLabels, which must be the list the tags were
                    // drawn from. Positions [1] over label ids 4 and 8 send "8"; with nothing
                    // selected the request gets "".
                    ids.append(mLabels.get(position).getId());
                }
                mPresenter.httpPostUserSelected(ids.toString());
            }
        });
        mPresenter.httpUserLabel(LABEL_TYPE_SHAPE);
    }

    @Override
    public String setupToolBarTitle() {
        return "近况";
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
    public void showProgressDialog() {
        progressHUD = ProgressHUD.show(this, "正在保存...", true, true, null);
    }

    @Override
    public void hideProgressDialog() {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void errorHttp(String info) {
        UiUtil.showShortToast(this, info);
    }

    @Override
    public void updateUI(List<UserInfoLabel> labels) {
        mLabels = labels;
        // 用户已有的标签初始为选中
        mSelected = new ArrayList<>();
        for (int i = 0; i < mLabels.size(); i++) {
            if (mUserLabels != null) {
                for (UserInfoLabel label : mUserLabels) {
                    if (label.getId() != null && label.getId().equals(mLabels.get(i).getId())) {
                        mSelected.add(i);
                    }
                }
            }
        }
        mFlowtagShape.setAdapter(new ShapeTagAdapter(this, mLabels));
    }

    @Override
    public void postComplete() {
        // The broadcast carries whatever user object AppHolder holds; nothing on this screen
        // replaces it.
        Arad.bus.post(new EventModel.UserEvent(AppHolder.getInstance().getUser()));
        UiUtil.showShortToast(this, "保存成功");
        finish();
    }

    class ShapeTagAdapter extends FlowTagUseAdapter1 implements OnInitSelectedPosition {

        ShapeTagAdapter(Context context, List<UserInfoLabel> listData) {
            super(context, listData);
        }

        @Override
        public boolean isSelectedPosition(int position) {
            // Answers from the shared mSelected, so the initial checks are the positions updateUI
            // matched.
            return mSelected.contains(position);
        }
    }
}
