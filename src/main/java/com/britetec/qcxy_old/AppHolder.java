/*
 * Process-wide singleton that screens read and write directly: the current User, the startup
 * AdvList, the Qiniu address prefix, red-dot flags and a pending RongIM location callback. Each
 * field is a plain get/set with no persistence, so values last only as long as the process.
 */
package com.britetec.qcxy_old;

import com.britetec.qcxy_old.entity.AdvList;
import com.britetec.qcxy_old.entity.User;

import io.rong.imkit.RongIM;

/**
 * 全局数据：当前登录用户、启动信息、七牛地址、红点状态
 * 用户不在这里保存：登录信息由调用者存入SharedPreferences，启动时自动重新登录
 */
public class AppHolder {

    private static AppHolder instance;

    /**
     * 未登录时是空的User（退出登录时也放入空User），LoginUtils以id判断是否登录
     */
    private User user = new User();
    private AdvList advList;
    private String qiniuUrl;
    private boolean showRedDot;
    private boolean showRedDotFriend;
    private boolean isRefreshTask;
    private RongIM.LocationProvider.LocationCallback locationCallback;

    private AppHolder() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still produce one instance.
     */
    public static synchronized AppHolder getInstance() {
        if (instance == null) {
            instance = new AppHolder();
        }
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public AdvList getAdvList() {
        return advList;
    }

    public void setAdvList(AdvList advList) {
        this.advList = advList;
    }

    public String getQiniuUrl() {
        return qiniuUrl;
    }

    /**
     * This prefix is joined directly to a Qiniu upload key to form an image address, as in
     * PublishTaskActivity; no separator is added.
     */
    public void setQiniuUrl(String qiniuUrl) {
        this.qiniuUrl = qiniuUrl;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    public boolean isShowRedDotFriend() {
        return showRedDotFriend;
    }

    public void setShowRedDotFriend(boolean showRedDotFriend) {
        this.showRedDotFriend = showRedDotFriend;
    }

    public void setIsRefreshTask(boolean isRefreshTask) {
        this.isRefreshTask = isRefreshTask;
    }

    public RongIM.LocationProvider.LocationCallback getLocationCallback() {
        return locationCallback;
    }

    public void setLocationCallback(RongIM.LocationProvider.LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }
}
