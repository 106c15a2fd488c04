/*
 * Deprecated fragment counterpart of the activity base. It looks up the same optional header views
 * once the fragment's view exists, and its setters skip any view that is absent. It implements
 * INetResult, so network callbacks hide a shared loading overlay, and the error callback also
 * shows a toast. It overrides startActivity to add a slide-in transition. Unlike the activity
 * base, it applies no status bar styling and gives the return button no default click.
 */
package com.britetec.qcxy_old.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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

@Deprecated
public class BaseFragment extends com.beanu.arad.base.BaseFragment implements INetResult {

    private ImageButton ibReturn;
    private ImageView ibRight;
    private ImageView ibRight2;
    private TextView tv_Right;


    protected RadioGroup radioGroup;
    private TextView headTitle;
    protected RadioButton radioLeft;
    protected RadioButton radioRight;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found in the fragment's own view during onViewCreated, so the setters do
        // nothing if called before this runs. The return button here is an ImageButton.
        ibReturn = (ImageButton) view.findViewById(R.id.ibReturn);

        headTitle =  (TextView) view.findViewById(R.id.tvAddYinxiang);
        ibRight = (ImageView) view.findViewById(R.id.ibMenu);
        ibRight2 = (ImageView) view.findViewById(R.id.ibMenu2);
        tv_Right = (TextView) view.findViewById(R.id.tv_right);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        radioLeft = (RadioButton) view.findViewById(R.id.radio_myschool);
        radioRight = (RadioButton) view.findViewById(R.id.nearby);
    }

    public void setHeadTitle(String title) {
        if (null != headTitle)
            headTitle.setText(title);
    }

    public void setIbReturn(int resourseId, View.OnClickListener listener) {
        if (null != ibReturn) {
            ibReturn.setImageResource(resourseId);
            ibReturn.setOnClickListener(listener);
        }
    }

    public void setIbReturnBackGround(int drawable) {
        if (null != ibReturn) {
            // Replaces the return button's background drawable, not its image.
            ibReturn.setBackgroundResource(drawable);
        }
    }



    public void setIbRight(int resourseId, View.OnClickListener listener) {
        if (null != ibRight) {
            ibRight.setImageResource(resourseId);
            ibRight.setOnClickListener(listener);
        }
    }

    public void setIbRightListener(View.OnClickListener listener) {
        if (null != ibRight) {
            ibRight.setOnClickListener(listener);
        }
    }

    public void setIbRight2(int resourseId, View.OnClickListener listener) {
        if (null != ibRight2) {
            ibRight2.setImageResource(resourseId);
            ibRight2.setOnClickListener(listener);
        }
    }

    public void setIbRight2Visbale(boolean visbale) {
        if (null != ibRight2) {
            if (visbale) {
                ibRight2.setVisibility(View.VISIBLE);
            } else {
                ibRight2.setVisibility(View.GONE);
            }
        }
    }

    public void setRightText(String text, View.OnClickListener listener) {
        // Shows text in place of the right menu icon, hiding the icon and giving the text view the
        // label and listener.
        if (null != ibRight) {
            ibRight.setVisibility(View.GONE);
        }

        if (null != tv_Right) {
            tv_Right.setVisibility(View.VISIBLE);
            tv_Right.setText(text);
            tv_Right.setOnClickListener(listener);
        }
    }
    public void setRadioGroupVisble(boolean visble)
    {
        // Only true has an effect, hiding the title and showing the radio group.
        if (null != radioGroup) {
            if (visble) {
                headTitle.setVisibility(View.GONE);
                radioGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onRequestSuccess(int requestCode) {
        showProgress(false);

    }


    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        showProgress(false);
        // The toast uses getActivity(), and any exception while showing it is caught and dropped.
        try {
            UiUtil.showLongToast(getActivity(), errorInfo);
        } catch (Exception e) {
        }

    }


    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);

    }

    public void onNoConnect() {
        showProgress(false);
    }

    private ProgressHUD progressHUD;

    public boolean isProgressShowing() {
        boolean isShowing = false;
        // Counts as not showing when no HUD exists yet or when isShowing throws.
        if (progressHUD != null) {
            try {
                isShowing = progressHUD.isShowing();
            } catch (Exception e) {

            }
        }

        return isShowing;
    }

    public void showProgress(boolean show) {
        try {
            showProgressWithText(show, "加载中...");
        } catch (Exception e) {

        }

    }


    public void showProgressWithText(boolean show, String message) {
        try {
            if (show) {
                // Any overlay already showing is dismissed first, so only the newest is tracked.
                // The new HUD is built on getContext().
                if (isProgressShowing() && progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = ProgressHUD.show(getContext(), message, true, true, null);
            } else {
                // Hiding dismisses the tracked HUD but keeps the reference. Exceptions from either
                // branch are swallowed.
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
            }
        } catch (Exception e) {

        }

    }



    protected void setPullMode(List arrayList, PullToRefreshListView pullListView) {

        // At least 20 items allow pulling from both ends; fewer items or a null list allow pulling
        // only from the start. A null list view is skipped in both cases.
        if (null != arrayList && arrayList.size() >= 20) {
            if (null != pullListView)
                pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            if (null != pullListView)
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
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


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // After the launch, the hosting activity applies anim_slide_in to the entering screen and
        // anim_none to the leaving one.
        getActivity().overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_none);
    }



}
