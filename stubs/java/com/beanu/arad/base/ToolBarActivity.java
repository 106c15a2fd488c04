// Stands in for the Arad framework (com.beanu.arad), which no registry serves: its toolbar activity.
package com.beanu.arad.base;

import android.view.View;

import com.beanu.arad.R;
import com.gyf.barlibrary.ImmersionBar;

/**
 * An MVP activity with the framework's toolbar (when its layout includes arad_toolbar), the status
 * bar set by setStatusBar() and the loading states of BaseView.
 */
public class ToolBarActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity<P, M>
        implements BaseView, ToolBar.Owner {

    protected ImmersionBar immersionBar;
    private ContentState contentState;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        contentState = null;
        ToolBar.setup(getWindow().getDecorView(), this);
        setStatusBar();
    }

    /**
     * A layout with a placeholder view arad_status_bar gets it sized to the status bar.
     */
    protected void setStatusBar() {
        immersionBar = ImmersionBar.with(this);
        if (findViewById(R.id.arad_status_bar) != null) {
            immersionBar.statusBarView(R.id.arad_status_bar);
        }
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    public String setupToolBarTitle() {
        return null;
    }

    public boolean setupToolBarLeftButton(View leftButton) {
        return false;
    }

    public boolean setupToolBarRightButton(View rightButton) {
        return false;
    }

    private ContentState contentState() {
        if (contentState == null) {
            contentState = new ContentState(getWindow().getDecorView());
        }
        return contentState;
    }

    @Override
    public void contentLoading() {
        contentState().loading();
    }

    @Override
    public void contentLoadingComplete() {
        contentState().complete();
    }

    @Override
    public void contentLoadingError() {
        contentState().error();
    }

    @Override
    public void contentLoadingEmpty() {
        contentState().empty();
    }
}
