/*
 * Registers a user and then logs in with the same phone number, chaining the two requests so the
 * view gets either a User or one failure message. The location is read once, before any request is
 * sent.
 */
package com.britetec.qcxy.mvp.presenter;

import com.britetec.qcxy.mvp.contract.RegisterContract;
import com.britetec.qcxy_old.entity.User;
import com.britetec.qcxy_old.utils.LocationUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 注册成功后用同一账号密码登录，得到的用户交给界面
 */
public class RegisterPresenterImpl extends RegisterContract.Presenter {

    @Override
    public void register(final String phoneNum, final String codeStr, String schoolId, int sex, String nickName, String recommendCodeStr, String merge) {
        // 与登录页一样，纬度作 mapx，经度作 mapy
        final double mapx = LocationUtil.getInstance().getBdLocation().getLatitude();
        final double mapy = LocationUtil.getInstance().getBdLocation().getLongitude();
        // flatMap starts login only after registration emits, and the registration String is
        // ignored; if registration fails, login never runs.
        mRxManage.add(mModel.httpRegister(phoneNum, codeStr, schoolId, sex, nickName, recommendCodeStr, merge)
                .flatMap(new Func1<String, Observable<User>>() {
                    @Override
                    public Observable<User> call(String s) {
                        // The verification code is sent as the login password.
                        return mModel.httpLogin(phoneNum, codeStr, mapx, mapy);
                    }
                })
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable's message may be null, and it is passed to the view as is.
                        mView.registerFail(e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        mView.registerComplete(user);
                    }
                }));
    }
}
