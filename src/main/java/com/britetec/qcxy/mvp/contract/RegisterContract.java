/*
 * Sets out the registration roles. The Presenter passes seven form values to the Model, then
 * reports to the View either a User on success or an error String on failure.
 */
package com.britetec.qcxy.mvp.contract;

import com.beanu.arad.base.BaseModel;
import com.beanu.arad.base.BasePresenter;
import com.beanu.arad.base.BaseView;
import com.britetec.qcxy_old.entity.User;

import rx.Observable;

public interface RegisterContract {
    interface View extends BaseView{
        void registerComplete(User user);

        /**
         * Receives the failure as plain text for display; no error code is passed.
         */
        void registerFail(String errorInfo);
    }

    interface Model extends BaseModel{
        /**
         * These parameter names differ from ApiService.register, which takes account, password,
         * recommendCode and headPortrait. How the seven arguments map onto its fields is decided
         * by the implementation. The result is a String, not a User.
         */
        Observable<String> httpRegister(String phoneNum,
                                                   String codeStr,
                                                   String schoolId,
                                                   int sex,
                                                   String nickName,
                                                   String recommendCodeStr,
                                                   String merge);

        /**
         * The only Model method here that yields a User, which is the type that
         * View.registerComplete needs.
         */
        Observable<User> httpLogin(String phoneNum,
                                                     String codeStr,
                                                     double mapX,
                                                     double mapY);
    }

    abstract class Presenter extends BasePresenter<RegisterContract.View,RegisterContract.Model>{
        public abstract void register(String phoneNum,
                                      String codeStr,
                                      String schoolId,
                                      int sex,
                                      String nickName,
                                      String recommendCodeStr,
                                      String merge);
    }
}
