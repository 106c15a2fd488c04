/*
 * Fragment counterpart of the activity base: once the subclass's view exists, it finds the shared
 * title-bar widgets inside it, and its setters update them only when present. It implements the
 * network-result callback by dismissing the loading dialog and toasting error text. It guards
 * dialog and toast calls against a detached fragment and picks the pull-to-refresh mode from the
 * size of the latest page.
 */
package com.britetec.qcxy.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.asynchttp.dialog.ProgressHUD;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;

import java.util.List;

public class BaseFragment extends Fragment implements INetResult {
    /**
     * All widget fields are null until onViewCreated and remain null for ids absent from the
     * fragment layout; the setters skip null widgets, so calls made before the view exists have no
     * effect.
     */
    private ImageButton ibReturn, ibRight, ibRight2;
    private TextView headTitle, tv_Right;
    protected RadioGroup radioGroup;
    protected RadioButton radioLeft, radioRight;
    private ProgressHUD progressHUD;

    @Override
    public void onStart() {
        super.onStart();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The support Fragment's default returns null, so a subclass must override this to inflate
        // its layout; without a view, onViewCreated is not called and no widgets are found.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Searching within this fragment's own view keeps the lookups scoped to its layout rather
        // than the hosting activity's.
        ibReturn = (ImageButton) view.findViewById(R.id.ibReturn);
        headTitle = (TextView) view.findViewById(R.id.tvAddYinxiang);
        ibRight = (ImageButton) view.findViewById(R.id.ibMenu);
        ibRight2 = (ImageButton) view.findViewById(R.id.ibMenu2);
        tv_Right = (TextView) view.findViewById(R.id.tv_right);
        radioGroup = ((RadioGroup) view.findViewById(R.id.radio_group));
        radioLeft = ((RadioButton) view.findViewById(R.id.radio_myschool));
        radioRight = ((RadioButton) view.findViewById(R.id.nearby));

    }

    public void setHeadTitle(String title) {
        if (headTitle != null) {
            headTitle.setText(title);
        }
    }

    public void setIbReturn(int resourseId, OnClickListener listener) {
        if (ibReturn != null) {
            ibReturn.setImageResource(resourseId);
            ibReturn.setOnClickListener(listener);
        }
    }

    public void setIbReturnBackGround(int drawable) {
        if (ibReturn != null) {
            // Changes only the back button's background drawable, leaving its image and listener
            // as they are.
            ibReturn.setBackgroundResource(drawable);
        }
    }

    public void setIbRight(int resourseId, OnClickListener listener) {

        if (ibRight != null) {
            ibRight.setImageResource(resourseId);
            ibRight.setOnClickListener(listener);
        }
    }

    public void setIbRightListener(OnClickListener listener) {
        if (ibRight != null) {
            ibRight.setOnClickListener(listener);
        }
    }

    /**
     * 设置第二个右上到按钮响应
     */
    public void setIbRight2(int resourseId, OnClickListener listener) {

        if (ibRight2 != null) {
            ibRight2.setImageResource(resourseId);
            ibRight2.setOnClickListener(listener);
        }
    }

    public void setIbRight2Visbale(boolean visbale) {
        if (ibRight2 != null) {
            if (visbale) {
                ibRight2.setVisibility(View.VISIBLE);
            } else {
                ibRight2.setVisibility(View.GONE);
            }
        }
    }

    public void setRightText(String text, OnClickListener listener) {
        if (ibRight != null) {
            ibRight.setVisibility(View.GONE);
        }
        if (tv_Right != null) {
            tv_Right.setVisibility(View.VISIBLE);
            tv_Right.setText(text);
            tv_Right.setOnClickListener(listener);
        }
    }

    public void setRadioGroupVisble(boolean visble) {
        // Only acts when the flag is true and the group exists; the title text is hidden so the
        // radio group shows in its place, and false leaves both untouched.
        if (radioGroup != null && visble) {
            headTitle.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
    }

    @Override
    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        showProgress(false);
        UiUtil.showLongToast(getActivity(), errorInfo);
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // Unlike onRequestError, a failure here only dismisses the dialog and does not show its
        // message.
        showProgress(false);

    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        // Any exception from showing the toast is swallowed so it does not escape the network
        // callback.
        try {

            UiUtil.showLongToast(getContext(), "请求超时");
        } catch (Exception e) {
        }
    }

    public void showProgress(boolean show) {
        showProgressWithText(show, "加载中...");
    }

    public void showProgressWithText(boolean show, String message) {
        if (show) {
            // getContext() is null when the fragment is not attached; in that case no dialog is
            // created and progressHUD keeps its previous value.
            if(getContext() != null)
            progressHUD = ProgressHUD.show(getContext(), message, true, true,
                    null);
        } else {
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
        }
    }

    protected void setPullMode(List dataList, PullToRefreshListView pullListView) {
        // Page size 20: a null list or 5 items allows only pull-down refresh, while 20 or more
        // enables BOTH so pull-up can load the next page; a null list view is ignored either way.
        if (dataList == null || dataList.size() < 20) {
            if (pullListView != null) {
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            if (pullListView != null) {
                pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
