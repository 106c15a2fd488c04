/*
 * Loads the selectable labels for a school and posts the labels the user chose. The view's loading
 * and progress states are driven around each request. A successful post replaces the AppHolder
 * user with the copy the server returns.
 */
package com.britetec.qcxy.mvp.presenter;

import com.britetec.qcxy.mvp.contract.UserHobbyContract;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.entity.UserInfoLabel;

import java.util.List;

import rx.Subscriber;

public class UserHobbyPresenterImpl extends UserHobbyContract.Presenter {


    @Override
    public void httpUserLabel(int schoolId) {
        // Loading ends through exactly one of onCompleted or onError, so the view gets either
        // contentLoadingComplete or contentLoadingError.
        mView.contentLoading();
        mRxManage.add(mModel.requestLabelInfo(schoolId).subscribe(new Subscriber<List<UserInfoLabel>>() {
            @Override
            public void onCompleted() {
                mView.contentLoadingComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.contentLoadingError();
            }

            @Override
            public void onNext(List<UserInfoLabel> userInfoLabels) {
                mView.updateUI(userInfoLabels);
            }
        }));
    }

    @Override
    public void httpPostUserSelected(String userIds) {
        // The progress dialog is hidden on both success and error. postComplete fires only after
        // onNext has stored the returned user.
        mView.showProgressDialog();
        // Needs a user already in AppHolder; the selection string is sent as given with that
        // user's id.
        String uId = AppHolder.getInstance().getUser().getId();
        mRxManage.add(mModel.postUserHobby(uId,userIds).subscribe(new Subscriber<User>() {
            @Override
            public void onCompleted() {
                mView.hideProgressDialog();
                mView.postComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgressDialog();
                mView.errorHttp(e.getMessage());
            }

            @Override
            public void onNext(User user) {
                AppHolder.getInstance().setUser(user);
            }
        }));
    }
}
