/*
 * Builds paged list requests for the Find contract: initLoadDataParam must be called first to
 * store the caller's parameter map, and each loadData call then reads that map afresh and asks the
 * API instance for one page of 20 Find items.
 */
package com.britetec.qcxy.mvp.model;

import com.beanu.arad.http.PageModel;
import com.beanu.arad.http.RxHelper;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.mvp.contract.FindContract;
import com.britetec.qcxy_old.entity.Find;

import java.util.Map;

import rx.Observable;

public class FindModelImpl implements FindContract.Model {
    /**
     * Stored by reference, not copied, so any change the caller makes to the map shows up on the
     * next loadData call; it is null until initLoadDataParam runs.
     */
    private Map<String, Object> mParams;

    @Override
    public void initLoadDataParam(Map<String, Object> params) {
        mParams = params;
    }

    @Override
    public Observable<PageModel<Find>> loadData(int pageIndex) {
        String userId = (String) mParams.get("userId");
        String keyWord = (String) mParams.get("keyWord");
        String schoolId = (String) mParams.get("schoolId");
        // type and the coordinates fall back to 0 when their keys are absent; a present "type"
        // must be a boxed Integer and "mapx"/"mapy" boxed Doubles, or the unboxing cast throws
        // ClassCastException.
        int type = 0;
        if (mParams.containsKey("type")) {
            type = (int) mParams.get("type");
        }
        double mapx = 0;
        double mapy = 0;
        if (mParams.containsKey("mapx")) {
            mapx = (double) mParams.get("mapx");
        }
        if (mParams.containsKey("mapy")) {
            mapy = (double) mParams.get("mapy");
        }

        return APIFactory.getApiInstance().requestZhaolingList(userId, schoolId, keyWord, mapx, mapy, type, pageIndex, 20).compose(RxHelper.handleOldResult());
    }
}
