/*
 * Thin pass-through model for the main screen: each method forwards its arguments to one API call
 * and returns the resulting Observable. Login, token update, comment count and version update go
 * through APIFactory.getInstance() and are returned without a compose step, while initUserOrder
 * uses getApiInstance() and composes RxHelper.handleResult() to yield a String.
 */
package com.britetec.qcxy.mvp.model;

import com.beanu.arad.http.RxHelper;
import com.google.gson.JsonObject;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.mvp.contract.MainQCXYContract;
import com.britetec.qcxy_old.entity.User;

import rx.Observable;

public class MainQCXYModel implements MainQCXYContract.Model {

    @Override
    public Observable<User> loginRequest(String username, String password, double mapx, double mapy) {
        return APIFactory.getInstance().login(username, password, mapx, mapy);
    }

    @Override
    public Observable<JsonObject> updateTokenRequest(String userId) {
        return APIFactory.getInstance().updateRongCloudToken(userId);
    }

    @Override
    public Observable<JsonObject> newCommentCountRequest(String userId) {
        return APIFactory.getInstance().newCommentCount(userId);
    }

    @Override
    public Observable<JsonObject> updateVersionRequest(String imsi, String version) {
        return APIFactory.getInstance().updateVersion(imsi, version);
    }

    @Override
    public Observable<String> initUserOrder(String userId) {
        return APIFactory.getApiInstance().getUserInitOrder(userId).compose(RxHelper.handleResult());
    }
}
