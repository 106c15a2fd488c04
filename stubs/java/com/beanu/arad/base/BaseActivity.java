// Stands in for the Arad framework (com.beanu.arad), which no registry serves: its MVP activity.
package com.beanu.arad.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Creates P and M from the type arguments and joins them to this activity as the view.
 */
public class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {

    public P mPresenter;
    public M mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = MvpUtil.create(this, BasePresenter.class);
        mModel = MvpUtil.create(this, BaseModel.class);
        if (mPresenter != null) {
            mPresenter.mContext = this;
            mPresenter.setVM((BaseView) this, mModel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
