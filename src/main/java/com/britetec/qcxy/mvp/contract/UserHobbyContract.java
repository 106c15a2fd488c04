/*
 * Sets out the roles for hobby-label selection. The Presenter loads UserInfoLabel options by type
 * and shows them through updateUI, then posts the chosen ids and signals postComplete or
 * errorHttp.
 */
package com.britetec.qcxy.mvp.contract;

import com.beanu.arad.base.BaseModel;
import com.beanu.arad.base.BasePresenter;
import com.beanu.arad.base.BaseView;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.entity.UserInfoLabel;

import java.util.List;

import rx.Observable;

public interface UserHobbyContract {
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
         * Returns the updated User, while View.postComplete receives nothing.
         */
        Observable<User> postUserHobby(String userId,String labels);
    }


    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void httpUserLabel(int type);

        /**
         * Takes no user id, although Model.postUserHobby needs one, so the implementation supplies
         * it from elsewhere.
         */
        public abstract void httpPostUserSelected( String labelsId);
    }
}
