/*
 * Drives the user center screen: profile loading, the user's dynamic list, following, and photo
 * and avatar changes. httpUserInfo stores its arguments, and refreshAfter reuses them to reload
 * the profile once an upload finishes, so it must run first. Each image goes through a Qiniu
 * upload token, a synchronous Qiniu put and a server call carrying the resulting URL.
 * deleteUserPhoto finds photo ids in the last loaded user, so it also needs a loaded profile.
 */
package com.britetec.qcxy.mvp.presenter;

import com.beanu.arad.http.PageModel;
import com.britetec.baselibrary.utils.UiUtil;
import com.britetec.qcxy.model.api.APIFactory;
import com.britetec.qcxy.model.bean.FollowPeople;
import com.britetec.qcxy.mvp.contract.UseCenterContract;
import com.britetec.qcxy_old.AppHolder;
import com.britetec.qcxy_old.entity.Playground;
import com.britetec.qcxy_old.entity.User;
import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;

import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 个人中心。照片和头像先传到七牛，再把七牛地址交给服务器；传完重新取一次用户信息，
 * 照片列表便与服务器一致（删除照片按位置找到照片 id）。看的是自己时，取到的用户也存回 AppHolder。
 */
public class UseCenterPresenterImpl extends UseCenterContract.Presenter {

    /**
     * Last loaded profile; deleteUserPhoto maps positions to photo ids through its image list.
     */
    private User mUser;
    /**
     * These three fields hold the last httpUserInfo arguments so a reload after upload asks for
     * the same profile.
     */
    private String mUserId;
    private String mLookerId;
    private String mOrgin;

    @Override
    public void httpUserInfo(String myUserId, String userId, String orgin) {
        mUserId = myUserId;
        mLookerId = userId;
        mOrgin = orgin;
        mView.contentLoading();
        mRxManage.add(mModel.userInfoRequest(myUserId, userId, orgin).subscribe(new Subscriber<User>() {
            @Override
            public void onCompleted() {
                mView.contentLoadingComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.contentLoadingError();
            }

            @Override
            public void onNext(User user) {
                mUser = user;
                // Any other origin leaves the global user untouched.
                if ("0".equals(mOrgin)) {
                    AppHolder.getInstance().setUser(user);
                }
                mView.updateUI(user);
            }
        }));
    }

    @Override
    public void httpUserDynamicList(String myUserId, int page) {
        mRxManage.add(mModel.playGroundListRequest(myUserId, page).subscribe(new Subscriber<PageModel<Playground>>() {
            @Override
            public void onCompleted() {
            }

            // Errors from the dynamic list are ignored with no view callback.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(PageModel<Playground> pageModel) {
                // A null or empty page triggers the empty-state callback instead of passing an
                // empty list.
                if (pageModel.dataList == null || pageModel.dataList.isEmpty()) {
                    mView.updateuserDynamicListNULL();
                } else {
                    mView.updateUserDynamicList(pageModel.dataList);
                }
            }
        }));
    }

    @Override
    public void followSomeone(String myuserId, String beUserID) {
        mRxManage.add(mModel.followSomeone(myuserId, beUserID).subscribe(new Subscriber<FollowPeople>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                UiUtil.showShortToast(mContext, e.getMessage());
            }

            @Override
            public void onNext(FollowPeople followPeople) {
                // Only 1 maps to following; any other value is reported as not following.
                mView.followStatus(followPeople.getFollow() == 1);
            }
        }));
    }

    /**
     * 本地图片逐张上传
     */
    @Override
    public void uploadUserPhoto(final String userId, List<String> imgUrls) {
        // concatMap keeps the order and runs one image at a time; with paths A and B, A is
        // uploaded and saved before B starts, and a failure stops the rest and skips the reload.
        refreshAfter(Observable.from(imgUrls).concatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String path) {
                return upToQiniu(path).concatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String url) {
                        // The server receives the Qiniu URL, not the local path.
                        return mModel.uploadUserPhoto(userId, url);
                    }
                });
            }
        }));
    }

    @Override
    public void deleteUserPhoto(String userId, final int imgnum) {
        // The photo id is looked up by position in the loaded user's list, so imgnum must be a
        // valid index there.
        mRxManage.add(mModel.deleteUserPhoto(userId, mUser.getUserimgs().get(imgnum).getId()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                UiUtil.showShortToast(mContext, "删除失败");
            }

            @Override
            public void onNext(String s) {
                // The local copy drops the same index, keeping positions aligned with the view
                // without a reload.
                mUser.getUserimgs().remove(imgnum);
                mView.deleteUserPhotoRefresh(imgnum);
            }
        }));
    }

    @Override
    public void uploadUserAvatar(final String userId, String fileImage) {
        refreshAfter(upToQiniu(fileImage).concatMap(new Func1<String, Observable<JsonObject>>() {
            @Override
            public Observable<JsonObject> call(String url) {
                // The avatar call goes directly to ApiService with the Qiniu URL rather than
                // through the model.
                return APIFactory.getApiInstance().uploadUserAvatar(userId, url);
            }
        }));
    }

    /**
     * 取上传凭证，同步上传到七牛，得到图片地址
     */
    private Observable<String> upToQiniu(final String path) {
        // subscribeOn io keeps the token request and the blocking syncPut off the main thread.
        return APIFactory.getApiInstance().refreshQNToken().subscribeOn(Schedulers.io()).map(new Func1<JsonObject, String>() {
            @Override
            public String call(JsonObject json) {
                // A random key per upload keeps files from replacing each other, and the same key
                // forms the returned URL.
                String key = UUID.randomUUID().toString();
                ResponseInfo info = new UploadManager().syncPut(path, key, json.get("token").getAsString(), null);
                if (!info.isOK()) {
                    // Throwing inside map turns a failed put into onError, which stops the chain.
                    throw new RuntimeException(info.error);
                }
                // The URL is the configured Qiniu prefix followed directly by the key, so the
                // prefix must supply any separator.
                return AppHolder.getInstance().getQiniuUrl() + key;
            }
        });
    }

    private void refreshAfter(Observable<?> upload) {
        // Results come back on the main thread, so the toast and the reload run there.
        mRxManage.add(upload.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // Reached only when every step succeeded, and it reloads with the stored ids and
                // origin.
                httpUserInfo(mUserId, mLookerId, mOrgin);
            }

            @Override
            public void onError(Throwable e) {
                UiUtil.showShortToast(mContext, "上传失败");
            }

            @Override
            public void onNext(Object o) {
            }
        }));
    }
}
