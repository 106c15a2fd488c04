/*
 * Provides paged FealMarket listings, likes and ad lists for the Sales contract. initLoadDataParam
 * stores the caller's map, and each loadData reads user, school, keyword, type id and coordinates
 * from it to request 20 items per page; likeSales and loadAdList take their arguments directly and
 * never touch that map.
 */
package com.britetec.qcxy.mvp.model;

import com.beanu.arad.http.PageModel;
import com.beanu.arad.http.RxHelper;
import com.google.gson.JsonObject;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.mvp.contract.SalesContract;
import com.britetec.qcxy_old.entity.AdvList;
import com.britetec.qcxy_old.entity.FealMarket;

import java.util.Map;

import rx.Observable;

public class SalesModelImpl implements SalesContract.Model {

    private Map<String, Object> mParams;

    @Override
    public void initLoadDataParam(Map<String, Object> params) {
        mParams = params;
    }

    @Override
    public Observable<PageModel<FealMarket>> loadData(int pageIndex) {
        String userId = (String) mParams.get("userId");
        String keyWord = (String) mParams.get("keyWord");
        String schoolId = (String) mParams.get("schoolId");
        String typeId = (String) mParams.get("typeId");

        // Absent coordinate keys leave 0, and present ones must be Doubles or the cast throws
        // ClassCastException; absent string keys pass null on to the request.
        double mapx = 0;
        double mapy = 0;
        if (mParams.containsKey("mapx")) {
            mapx = (double) mParams.get("mapx");
        }
        if (mParams.containsKey("mapy")) {
            mapy = (double) mParams.get("mapy");
        }

        return APIFactory.getApiInstance().requestSalesList(userId, schoolId, keyWord, mapx, mapy, pageIndex, 20, typeId).compose(RxHelper.handleOldResult());
    }

    @Override
    public Observable<JsonObject> likeSales(String userId, String ObjId) {
        // Unlike the other two methods, the like response is returned without a compose step.
        return APIFactory.getApiInstance().likeSales(userId, ObjId);
    }

    @Override
    public Observable<AdvList> loadAdList(String userId, int org) {
        return APIFactory.getApiInstance().adList(userId, org).compose(RxHelper.handleResult());
    }
}
