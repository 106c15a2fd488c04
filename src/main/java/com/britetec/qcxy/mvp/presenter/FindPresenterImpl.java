/*
 * Presenter that forwards the load-data parameter map unchanged to its model and adds nothing
 * else.
 */
package com.britetec.qcxy.mvp.presenter;

import com.britetec.qcxy.mvp.contract.FindContract;

import java.util.Map;

public class FindPresenterImpl extends FindContract.Presenter {

    @Override
    public void initLoadDataParam(Map<String, Object> param) {
        mModel.initLoadDataParam(param);
    }

}
