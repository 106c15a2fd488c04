/*
 * Groups the event classes into one holder. Classes with fields receive them in their constructors
 * as public values. Classes with no fields signal an event by their type alone. PublishType names
 * the kind of published content an UpdatePublishEvent refers to.
 */
package com.britetec.qcxy.model;

import com.britetec.qcxy_old.entity.User;

/**
 * 事件类型
 */

public class EventModel {
    /**
     * 点亮已读
     */
    public static class UnReaMessageEvent {
        public boolean showRedDot;
        /**
         * The -1 default is always replaced, because the only constructor assigns this field from
         * its argument.
         */
        public int messageOrFriend = -1;

        public UnReaMessageEvent(int messageOrFriend, boolean showRedDot) {
            this.messageOrFriend = messageOrFriend;
            this.showRedDot = showRedDot;
        }
    }

    /**
     * drawlayout
     */
    public static class DrawerToggle {
    }

    /**
     * 用户登录成功
     */
    public static class LoginSuccessEvent {
        public User user;

        public LoginSuccessEvent(User user) {
            this.user = user;
        }
    }

    /**
     * 用户信息变更
     */
    public static class UserEvent {
        public User user;

        public UserEvent(User user) {
            this.user = user;
        }
    }


    /**
     * 余额更新
     */
    public static class UpdateYuE {
    }

    /**
     * 用户注册成功
     */
    public static class RegisterSuccessEvent {
    }

    public static class FindNearEvent {
        public boolean isNear;

        public FindNearEvent(boolean isNear) {
            this.isNear = isNear;
        }
    }

    /**
     * 更新发布列表
     */
    public static class UpdatePublishEvent {
        /**
         * Names the kind of published content whose list the event concerns.
         */
        public PublishType mPublishType;

        public UpdatePublishEvent(PublishType publishType) {
            this.mPublishType = publishType;
        }
    }

    public static enum PublishType {
        PaoTui,
        Find_Find,
        Find_Get,
        Find_Thank,
        Sale,
        Shuoshuo,
        Night,
        BiaoBai
    }

}
