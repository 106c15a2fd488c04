/*
 * Sends registration and login requests and returns their Observables to the presenter.
 */
package com.britetec.qcxy.mvp.model;

import com.beanu.arad.http.RxHelper;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.mvp.contract.RegisterContract;
import com.britetec.qcxy_old.entity.User;

import rx.Observable;

public class RegisterModelImpl implements RegisterContract.Model {

    @Override
    public Observable<String> httpRegister(String account, String password, String schoolId, int sex, String nickName, String recommendCode, String headPortrait) {
        // The registration response goes through RxHelper.handleResult(), leaving a String,
        // whereas httpLogin returns the getInstance() login Observable of User as is, the same
        // call MainQCXYModel makes.
        return APIFactory.getApiInstance().register(account, password, schoolId, sex, nickName, recommendCode, headPortrait)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<User> httpLogin(String username, String password, double mapx, double mapy) {
        return APIFactory.getInstance().login(username, password, mapx, mapy);
    }


}
