/*
 * Fetches pages of global messages for the user whose id sits under "userId" in the map set by
 * initLoadDataParam, which must run before loadData.
 */
package com.britetec.qcxy.mvp.model;

import com.beanu.arad.http.PageModel;
import com.beanu.arad.http.RxHelper;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.model.bean.GlobalMessage;
import com.britetec.qcxy.mvp.contract.GlobalMessageListContract;

import java.util.Map;

import rx.Observable;

public class GlobalMessageListModelImpl implements GlobalMessageListContract.Model {

    private Map<String, Object> mParams;

    @Override
    public void initLoadDataParam(Map<String, Object> params) {
        mParams = params;
    }

    @Override
    public Observable<PageModel<GlobalMessage>> loadData(int pageIndex) {
        String userId = (String) mParams.get("userId");

        // Page size is fixed at 40, so only the page index changes between calls.
        return APIFactory.getApiInstance().getGolbalMessageList(userId, pageIndex, 40).compose(RxHelper.handleOldResult());
    }
}
