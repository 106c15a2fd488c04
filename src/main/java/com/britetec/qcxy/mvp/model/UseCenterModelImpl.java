/*
 * Wraps the API calls for a user centre: profile lookup, photo upload and deletion, the user's
 * Playground posts and following another user. Each method forwards its arguments to the API
 * instance and composes an RxHelper result handler before returning the Observable; the class
 * keeps no state.
 */
package com.britetec.qcxy.mvp.model;

import com.beanu.arad.http.PageModel;
import com.beanu.arad.http.RxHelper;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.model.bean.FollowPeople;
import com.britetec.qcxy.mvp.contract.UseCenterContract;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.entity.User;

import rx.Observable;

public class UseCenterModelImpl implements UseCenterContract.Model {

    @Override
    public Observable<User> userInfoRequest(String userId, String loginedUserId, String origin) {
        return APIFactory.getApiInstance().requestUserInfo(userId, loginedUserId, origin).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<String> uploadUserPhoto(String userId, String imgUrl) {
        return APIFactory.getApiInstance().uploadUserPhoto(userId, imgUrl).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<String> deleteUserPhoto(String userId, String imgId) {
        return APIFactory.getApiInstance().deleteUserPhoto(userId, imgId).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<PageModel<Playground>> playGroundListRequest(String userId, int currentPage) {
        // The second argument is fixed to an empty string and the page size to 40, so only the
        // user and page vary; this is the only method here composed with handleOldResult, while
        // the other four use handleResult.
        return APIFactory.getApiInstance().getUserPlaygroundList(userId, "", currentPage, 40).compose(RxHelper.handleOldResult());
    }

    @Override
    public Observable<FollowPeople> followSomeone(String userId, String otherId) {
        return APIFactory.getApiInstance().followPeople(userId, otherId).compose(RxHelper.handleResult());
    }
}
