/*
 * Loads selectable labels of a given type and saves the user's chosen label ids as their recent
 * trends.
 */
package com.britetec.qcxy.mvp.model;

import com.beanu.arad.http.RxHelper;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.mvp.contract.UserShapeContract;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.entity.UserInfoLabel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class UserShapeModeImpl implements UserShapeContract.Model {
    @Override
    public Observable<List<UserInfoLabel>> requestLabelInfo(int type) {
        return APIFactory.getApiInstance().requestLabelInfo(type).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<User> postUserShape(String uId, String checkedIds) {
        // The flow matches the hobby model's, but the single field sent to updateUserInfo is
        // "recentTrends", with checkedIds as its value unchanged; no other user fields are
        // included in the map.
        Map<String, String> params = new HashMap<>();
        params.put("recentTrends", checkedIds);
        return APIFactory.getApiInstance().updateUserInfo(uId, params).compose(RxHelper.handleResult());
    }
}
