/*
 * Presenter whose only behaviour is passing the load-data parameter map through to its model
 * unchanged.
 */
package com.britetec.qcxy.mvp.presenter;

import com.britetec.qcxy.mvp.contract.GlobalMessageListContract;

import java.util.Map;

public class GlobalMessageListPresenterImpl extends GlobalMessageListContract.Presenter {
    @Override
    public void initLoadDataParam(Map<String, Object> param) {
        mModel.initLoadDataParam(param);
    }

}
