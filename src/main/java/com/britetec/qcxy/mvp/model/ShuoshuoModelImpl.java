/*
 * Loads paged Playground posts, sends likes and fetches SsNotice items for the Shuoshuo contract.
 * loadData reads seven string filters and two coordinates from the map stored by
 * initLoadDataParam, which must run first, and asks for 20 posts per page; the like and notice
 * methods use only their own arguments.
 */
package com.britetec.qcxy.mvp.model;

import com.beanu.arad.http.PageModel;
import com.beanu.arad.http.RxHelper;
import com.google.gson.JsonObject;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.model.bean.SsNotice;
import com.britetec.qcxy.mvp.contract.ShuoshuoContract;
import com.britetec.qcxy_old.entity.Playground;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class ShuoshuoModelImpl implements ShuoshuoContract.Model {
    private Map<String, Object> mParams;

    @Override
    public Observable<PageModel<Playground>> loadData(int pageIndex) {
        // Each string filter is read with a plain get, so an absent key passes null on; every
        // value, including "type" and "sex", must be a String or the cast throws
        // ClassCastException.
        String userId = (String) mParams.get("userId");
        String schoolId = (String) mParams.get("schoolId");
        String keyStr = (String) mParams.get("keyStr");
        String type = (String) mParams.get("type");
        String sex = (String) mParams.get("sex");
        String isNew = (String) mParams.get("isNew");
        String labelId = (String) mParams.get("labelId");
        double mapx = 0;
        double mapy = 0;
        if (mParams.containsKey("mapx")) {
            mapx = (double) mParams.get("mapx");
        }
        if (mParams.containsKey("mapy")) {
            mapy = (double) mParams.get("mapy");
        }

        // Arguments are positional, so labelId must stay after mapx and mapy and before the page
        // index and the page size of 20.
        return APIFactory.getApiInstance().requestShuoshuoList(userId, schoolId, keyStr, type, sex, isNew,
                mapx, mapy, labelId, pageIndex, 20)
                .compose(RxHelper.handleOldResult());

    }

    @Override
    public void initLoadDataParam(Map<String, Object> params) {
        mParams = params;
    }

    @Override
    public Observable<JsonObject> likeShuoshuo(String userId, String objId) {
        return APIFactory.getInstance().likeShuoshuo(userId, objId);
    }

    @Override
    public Observable<List<SsNotice>> requestShuoshuoAdList() {
        return APIFactory.getApiInstance().requestShuoshuoAdList().compose(RxHelper.handleResult());
    }


}
