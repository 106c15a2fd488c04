/*
 * Follows the same shape as the hobby contract, for a different label set. The Presenter loads
 * UserInfoLabel options by type, the View shows them, and the chosen ids are posted with progress
 * and error callbacks.
 */
package com.britetec.qcxy.mvp.contract;

import com.beanu.arad.base.BaseModel;
import com.beanu.arad.base.BasePresenter;
import com.beanu.arad.base.BaseView;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.entity.UserInfoLabel;

import java.util.List;

import rx.Observable;

public interface UserShapeContract {
    interface View extends BaseView {
        void showProgressDialog();

        void hideProgressDialog();

        void errorHttp(String info);

        void updateUI(List<UserInfoLabel> labels);

        void postComplete();
    }

    interface Model extends BaseModel {
        Observable<List<UserInfoLabel>> requestLabelInfo(int type);

        /**
         * The result is a User, but the View only learns of success through postComplete.
         */
        Observable<User> postUserShape(String userId,String labelsId);
    }


    abstract class Presenter extends BasePresenter<UserShapeContract.View, UserShapeContract.Model> {
        public abstract void httpUserLabel(int type);

        /**
         * Takes no user id, although Model.postUserShape needs one, so the implementation supplies
         * it from elsewhere.
         */
        public abstract void httpPostUserSelected( String labelsId);
    }
}
