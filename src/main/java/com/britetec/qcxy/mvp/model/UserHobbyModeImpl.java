/*
 * Loads selectable labels of a given type and saves the user's chosen label ids as their hobby.
 */
package com.britetec.qcxy.mvp.model;

import com.beanu.arad.http.RxHelper;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.mvp.contract.UserHobbyContract;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.entity.UserInfoLabel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class UserHobbyModeImpl implements UserHobbyContract.Model {
    @Override
    public Observable<List<UserInfoLabel>> requestLabelInfo(int type) {
        return APIFactory.getApiInstance().requestLabelInfo(type).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<User> postUserHobby(String uId, String checkedIds) {
        // updateUserInfo takes a map of fields, so this request carries just one entry, "hobby",
        // whose value is checkedIds unchanged; the resulting User Observable is then passed
        // through RxHelper.handleResult().
        Map<String, String> params = new HashMap<>();
        params.put("hobby", checkedIds);
        return APIFactory.getApiInstance().updateUserInfo(uId, params).compose(RxHelper.handleResult());
    }
}
