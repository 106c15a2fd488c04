// Stands in for the Arad framework (com.beanu.arad), which no registry serves: its MVP fragment.
package com.beanu.arad.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Creates P and M from the type arguments in onCreate and joins them to this fragment as the view,
 * so a subclass may use mPresenter from its own onCreate on.
 */
public class BaseFragment<P extends BasePresenter, M extends BaseModel> extends Fragment {

    public P mPresenter;
    public M mModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = MvpUtil.create(this, BasePresenter.class);
        mModel = MvpUtil.create(this, BaseModel.class);
        if (mPresenter != null) {
            mPresenter.mContext = getActivity();
            mPresenter.setVM((BaseView) this, mModel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
