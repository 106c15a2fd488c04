/*
 * Sets out the user-centre roles: profile, paged posts, follow, photo upload and photo delete. The
 * Presenter calls the Model's Observables and reports to the View through separate callbacks for a
 * filled and an empty post list.
 */
package com.britetec.qcxy.mvp.contract;

import com.beanu.arad.base.BaseModel;
import com.beanu.arad.base.BasePresenter;
import com.beanu.arad.base.BaseView;
import com.beanu.arad.http.PageModel;
import com.britetec.qcxy.model.bean.FollowPeople;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.entity.User;

import java.util.List;

import rx.Observable;

public interface UseCenterContract {
    interface View extends BaseView {

        /**
         * Called instead of updateUserDynamicList when there is nothing to show, so the View
         * handles the empty case on its own.
         */
        void updateuserDynamicListNULL();

        void updateUserDynamicList(List<Playground> resData);

        void updateUI(User user);

        void followStatus(boolean isFllow);

        void deleteUserPhotoRefresh(int position);
    }

    interface Model extends BaseModel {
        Observable<User> userInfoRequest(String userId, String beUserId, String orgin);

        /**
         * Unwraps to a PageModel of Playground. page is passed as an int and is not checked here.
         */
        Observable<PageModel<Playground>> playGroundListRequest(String userId, int page);

        Observable<FollowPeople> followSomeone(String userId ,String beUserID);

        /**
         * Takes one URL per call, so uploading a presenter list of three URLs takes three Model
         * calls.
         */
        Observable<String> uploadUserPhoto(String userID, String imgUrl);

        Observable<String> deleteUserPhoto(String userID, String imgID);


    }


    abstract class Presenter extends BasePresenter<UseCenterContract.View, UseCenterContract.Model> {
        public abstract void httpUserInfo(String myUserId, String userId, String orgin);

        public abstract void httpUserDynamicList(String myUserId, int page);

        public abstract void followSomeone(String myuserId ,String beUserID);

        public abstract void uploadUserPhoto(String userId, List<String> imgUrls);

        /**
         * The presenter takes an int imgnum, while the Model wants a String imgID. The
         * implementation must map the index to an id, and View.deleteUserPhotoRefresh also takes
         * an int position.
         */
        public abstract void deleteUserPhoto(String userId, int imgnum);

        /**
         * No Model method here matches this call; ApiService.uploadUserAvatar is the endpoint with
         * the same two arguments.
         */
        public abstract void uploadUserAvatar(String userId,String fileImage);
    }
}
