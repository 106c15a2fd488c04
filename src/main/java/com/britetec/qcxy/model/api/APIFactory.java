/*
 * Entry point for server calls: lazily builds one Retrofit ApiService with Gson conversion and
 * RxJava call adapters, plus one APIFactory instance. Both getters are synchronized, so concurrent
 * first calls still create only one of each. login unwraps its result through
 * RxHelper.handleResult, while the other wrappers return raw JsonObject results moved to the io
 * and main threads by onMain.
 */
package com.britetec.qcxy.model.api;

import com.beanu.arad.http.RxHelper;
import com.britetec.qcxy_old.entity.User;
import com.google.gson.JsonObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务器接口的入口。getApiInstance() 是 Retrofit 生成的 ApiService，调用者自己决定如何拆包；
 * getInstance() 包好了几个常用调用：在 io 线程请求，结果回到主线程。
 */
public class APIFactory {

    /**
     * All ApiService paths resolve relative to this base address.
     */
    private static final String BASE_URL = "http://api.campus-app.example:9099/interface/";

    private static ApiService apiService;
    private static APIFactory instance;

    public static synchronized ApiService getApiInstance() {
        // Built on first use and reused for every later call.
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    public static synchronized APIFactory getInstance() {
        if (instance == null) {
            instance = new APIFactory();
        }
        return instance;
    }

    /**
     * 登录，得到拆包后的用户
     */
    public Observable<User> login(String account, String password, double mapx, double mapy) {
        // onMain is not applied here, so threading is whatever RxHelper.handleResult sets or the
        // caller adds.
        return getApiInstance().user_login(account, password, mapx, mapy).compose(RxHelper.<User>handleResult());
    }

    /**
     * 重新取融云 token，结果里读 "token"
     */
    public Observable<JsonObject> updateRongCloudToken(String userId) {
        return onMain(getApiInstance().updateRongCloudToken(userId));
    }

    /**
     * 新评论数，结果里读 "num"
     */
    public Observable<JsonObject> newCommentCount(String userId) {
        return onMain(getApiInstance().newCommentsCount(userId));
    }

    /**
     * 检查新版本（phonetype "1" 为安卓），结果里读 "apkversion" 和 "apkurl"
     */
    public Observable<JsonObject> updateVersion(String imsi, String version) {
        return onMain(getApiInstance().updateVersion(imsi, version, "1"));
    }

    /**
     * 赞或取消赞一条说说
     */
    public Observable<JsonObject> likeShuoshuo(String userId, String id) {
        return onMain(getApiInstance().likeShuoshuo(userId, id));
    }

    private static <T> Observable<T> onMain(Observable<T> observable) {
        // Requests run on the io scheduler and results are delivered on the main thread, so
        // subscribers may touch views directly.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
