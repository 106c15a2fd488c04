// Stands in for the Arad framework (com.beanu.arad), which no registry serves: its toolbar fragment.
package com.beanu.arad.base;

import android.os.Bundle;
import android.view.View;

/**
 * An MVP fragment with the framework's toolbar (when its layout includes arad_toolbar) and the
 * loading states of BaseView, shown in the view the subclass makes in onCreateView.
 */
public class ToolBarFragment<P extends BasePresenter, M extends BaseModel> extends BaseFragment<P, M>
        implements BaseView, ToolBar.Owner {

    private ContentState contentState;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentState = new ContentState(view);
        ToolBar.setup(view, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentState = null;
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

    @Override
    public void contentLoading() {
        if (contentState != null) {
            contentState.loading();
        }
    }

    @Override
    public void contentLoadingComplete() {
        if (contentState != null) {
            contentState.complete();
        }
    }

    @Override
    public void contentLoadingError() {
        if (contentState != null) {
            contentState.error();
        }
    }

    @Override
    public void contentLoadingEmpty() {
        if (contentState != null) {
            contentState.empty();
        }
    }
}
