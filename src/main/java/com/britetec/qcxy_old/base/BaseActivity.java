/*
 * Base for activities that share a header bar, status bar styling and a loading overlay.
 * setContentView styles the status bar as soon as a layout is set, and onStart looks up the
 * optional header views by id. The setters then change those views, each doing nothing when its
 * view is absent from the layout. The INetResult callbacks all hide the overlay, and the error
 * callback also shows a toast. A single ProgressHUD field is shared by the progress methods, so
 * one overlay is tracked at a time.
 */
package com.britetec.qcxy_old.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.britetec.asynchttp.dialog.ProgressHUD;
import com.britetec.asynchttp.interf.INetResult;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.R;

import java.util.List;

public class BaseActivity extends com.beanu.arad.base.BaseActivity implements INetResult {

    private ImageView ibReturn;
    private ImageView ibRight;
    private ImageView ibRight2;
    private TextView tv_Right;
    private RadioGroup radioGroup;
    private TextView headTitle;
    protected RadioButton radioLeft;
    protected RadioButton radioRight;
    protected ImmersionBar immersionBar;
    private ImageView image;

    @Override
    public void setContentView(int layoutResID) {
        // Status bar styling runs right after the layout is set, because setStatusBar looks for
        // the placeholder view inside that layout.
        super.setContentView(layoutResID);
        setStatusBar();
    }

    /**
     * 根据布局中是否包含R.id.arad_status_bar来设置状态栏属性
     */
    protected void setStatusBar() {
        // The ImmersionBar instance is created once and reused on later calls, then released in
        // onDestroy.
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        View statusBar = findViewById(R.id.arad_status_bar);
        // A layout with the placeholder view gets status_bar_color drawn into it. A layout without
        // one gets a white bar and fitsSystemWindows, so content is laid out below the bar. Both
        // cases use dark status bar text.
        if (statusBar != null) {
            //布局中包含状态栏占位View
            immersionBar
                    .statusBarView(R.id.arad_status_bar)
                    .statusBarColor(R.color.status_bar_color)
                    .statusBarDarkFont(true, 0.2f).init();
        } else {
            //布局中没有状态栏占位View
            immersionBar.statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Header views are looked up here rather than after setContentView. As a result,
        // setHeadTitle, setIbRight and the other setters called before onStart find null fields
        // and silently do nothing. The lookups run again on every start.
        ibReturn = (ImageView) findViewById(R.id.ibReturn);
        // This id comes from the R class of the com.wq.photo package, not the app's own R.
        image = (ImageView) findViewById(com.wq.photo.R.id.image);
        headTitle = (TextView) findViewById(R.id.tvAddYinxiang);
        ibRight = (ImageView) findViewById(R.id.ibMenu);
        ibRight2 = (ImageView) findViewById(R.id.ibMenu2);
        tv_Right = (TextView) findViewById(R.id.tv_right);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioLeft = (RadioButton) findViewById(R.id.radio_myschool);
        radioRight = (RadioButton) findViewById(R.id.nearby);

        // By default the return button acts like the system back button; setIbReturn replaces that
        // listener.
        if (null != ibReturn)
            ibReturn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();

                }
            });

    }

    public void setHeadTitle(String title) {
        if (null != headTitle)
            headTitle.setText(title);
    }

    public void setImage(int resourseId, View.OnClickListener listener) {
        // Shows the image view in place of the right menu button and gives it the icon and click
        // listener.
        if (null != image) {
            ibRight.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            image.setImageResource(resourseId);
            image.setOnClickListener(listener);
        }
    }

    public void setImageGone() {
        if (null != ibRight)
            ibRight.setVisibility(View.GONE);
    }
    public void setImageVisible() {
        if (null != ibRight)
            ibRight.setVisibility(View.VISIBLE);
    }
    public void setIbReturn(int resourseId, View.OnClickListener listener) {
        if (null != ibReturn) {
            ibReturn.setImageResource(resourseId);
            ibReturn.setOnClickListener(listener);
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

    public void setIbRight2(View.OnClickListener listener) {
        if (null != ibRight2) {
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
        // The text replaces the right menu icon: the icon is hidden, and the text view is shown
        // with the given label and listener.
        if (null != ibRight) {
            ibRight.setVisibility(View.GONE);
        }

        if (null != tv_Right) {
            tv_Right.setVisibility(View.VISIBLE);
            tv_Right.setText(text);
            tv_Right.setOnClickListener(listener);
        }
    }

    public void setRadioGroupVisble(boolean visble) {
        // Only true has an effect, hiding the title and showing the radio group; false leaves both
        // as they are.
        if (null != radioGroup) {
            if (visble) {
                headTitle.setVisibility(View.GONE);
                radioGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * These callbacks only hide the loading overlay; any other handling of a result has to be
     * added in a subclass.
     */
    public void onRequestSuccess(int requestCode) {
        showProgress(false);

    }

    public void onRequestError(int requestCode, String errorCode, String errorInfo) {
        showProgress(false);
        // Only the error callback shows its message to the user, as a long toast on the
        // application context.
        UiUtil.showLongToast(getApplicationContext(), errorInfo);
    }

    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);

    }

    public void onNoConnect() {
        showProgress(false);
    }

    ProgressHUD progressHUD;

    public boolean isProgressShowing() {
        boolean isShowing = false;
        // A HUD that was never created counts as not showing. An exception from isShowing is
        // swallowed and also reported as not showing.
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
            // Shows or hides the overlay with the default text 加载中... (loading).
            showProgressWithText(show, "加载中...");
        } catch (Exception e) {

        }

    }

    public void showProgressWithText(boolean show, String message) {
        try {
            if (show) {
                // An overlay that is already showing is dismissed before a new one is created, so
                // the field never loses track of a visible HUD.
                if (isProgressShowing() && progressHUD != null) {
                    progressHUD.dismiss();
                }
                progressHUD = ProgressHUD.show(this, message, true, true, null);
            } else {
                // Hiding dismisses the last HUD but keeps the reference, so isProgressShowing
                // afterwards asks that HUD for its state. Exceptions from either branch are
                // dropped.
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
            }
        } catch (Exception e) {

        }

    }


    @SuppressWarnings("rawtypes")
    protected void setPullMode(List arrayList, PullToRefreshListView listView) {

        // Lists of 20 or more items allow pulling from both ends, e.g. 20 items give BOTH and 19
        // give PULL_FROM_START. A null list counts as short.
        if (null != arrayList && arrayList.size() >= 20) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }


    @Override
    public void onBackPressed() {
        // finish is called after the default back handling as well.
        super.onBackPressed();
        finish();
    }
}
