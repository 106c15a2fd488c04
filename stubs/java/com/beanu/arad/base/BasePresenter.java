// Stands in for the Arad framework (com.beanu.arad), which no registry serves: the P of its MVP.
package com.beanu.arad.base;

import android.content.Context;

/**
 * BaseActivity and BaseFragment create the presenter, give it the context and then join it to its
 * view and model with setVM, which calls onStart.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {

    protected Context mContext;
    protected M mModel;
    protected V mView;
    protected RxManage mRxManage = new RxManage();

    public void setVM(V v, M m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void onStart() {
    }

    /**
     * Called when the view is destroyed: requests still running are unsubscribed, so none of them
     * reaches a dead view.
     */
    public void onDestroy() {
        mRxManage.clear();
    }
}
