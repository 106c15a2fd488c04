/*
 * Supplies paged NearTask lists and advertisement lists for the PaoTui contract. loadData depends
 * on the map stored by initLoadDataParam, which must be called first; on every call it reads the
 * user id, search string and coordinates from that map and asks for 20 tasks per page.
 */
package com.britetec.qcxy.mvp.model;

import com.beanu.arad.http.PageModel;
import com.beanu.arad.http.RxHelper;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.mvp.contract.PaoTuiContract;
import com.britetec.qcxy_old.entity.AdvList;
import com.britetec.qcxy_old.entity.NearTask;

import java.util.Map;

import rx.Observable;

public class PaoTuiModelImpl implements PaoTuiContract.Model {

    private Map<String, Object> mParams;

    @Override
    public Observable<PageModel<NearTask>> loadData(int pageIndex) {
        String userId = (String) mParams.get("userId");
        String keyStr = (String) mParams.get("keyStr");
        // Each coordinate stays 0 when its key is absent; a present value must be a boxed Double,
        // because an Integer would make the cast throw ClassCastException.
        double mapx = 0;
        double mapy = 0;
        if (mParams.containsKey("mapx")) {
            mapx = (double) mParams.get("mapx");
        }
        if (mParams.containsKey("mapy")) {
            mapy = (double) mParams.get("mapy");
        }

        return APIFactory.getApiInstance().requestTaskList(userId, keyStr, mapx, mapy, pageIndex, 20).compose(RxHelper.handleOldResult());
    }

    @Override
    public void initLoadDataParam(Map<String, Object> params) {
        mParams = params;
    }

    @Override
    public Observable<AdvList> loadAdList(String userId, int org) {
        return APIFactory.getApiInstance().adList(userId, org).compose(RxHelper.handleResult());
    }
}
