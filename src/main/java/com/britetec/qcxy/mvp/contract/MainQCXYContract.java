/*
 * Sets out the main screen's MVP roles. The Presenter drives login, token update, order,
 * comment-count and version requests through the Model's Observables and reports results to the
 * View. Model results are unwrapped types or raw JsonObject, not BaseModel.
 */
package com.britetec.qcxy.mvp.contract;

import com.beanu.arad.base.BaseModel;
import com.beanu.arad.base.BasePresenter;
import com.beanu.arad.base.BaseView;
import com.google.gson.JsonObject;
import com.britetec.qcxy_old.entity.User;

import rx.Observable;

public interface MainQCXYContract {
    interface View extends BaseView {
        void updateUserInfo(User user);

        void showOrderResult(String text);

        void unReadMessage(int totalUnreadCount);

        void unReadFriendMessage(int totalUnreadCount);

        void showVersionDialog(String downloadUrl);
    }

    interface Model extends BaseModel {
        /**
         * Returns raw JSON, so the presenter reads the comment count by key before passing an int
         * on.
         */
        Observable<JsonObject> newCommentCountRequest(String userId);

        Observable<String> initUserOrder(String userID);

        /**
         * Takes lat and lon, while ApiService.user_login sends mapx and mapy. Which value goes to
         * which field is decided in the Model implementation.
         */
        Observable<User> loginRequest(String account, String password, double lat, double lon);

        Observable<JsonObject> updateTokenRequest(String userID);

        /**
         * Needs only imsi and version, but ApiService.updateVersion also takes phonetype, so the
         * implementation must supply that value itself.
         */
        Observable<JsonObject>updateVersionRequest(String imsi, String version);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void initUserOrder();

        public abstract void loginSuccessEvent(User user);

        public abstract void conntentRongCloud(String token, String userId);

        public abstract void updateToken(String userId);

        public abstract void login(String account, String password, double lat, double lon);

        public abstract void newCommentNum(String mUserId);

        public abstract void updateVersion(String imsi, String version);
    }


}
