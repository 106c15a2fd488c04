// Stand-in for RongCloud's RongIM (chat service and its screens), not served by any registry: there
// is no chat server, so a non-empty token connects at once. It keeps the connection, the current
// user, the user-info provider, the location provider and the listeners. Opening a chat starts no
// screen; it asks the user-info provider for the partner and keeps the answer.
package io.rong.imkit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

public class RongIM {

    private static final RongIM instance = new RongIM();

    private static UserInfoProvider userInfoProvider;
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static LocationProvider locationProvider;

    private RongIMClient client;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;
    private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
    private final List<OnReceiveUnreadCountChangedListener> unreadListeners = new ArrayList<OnReceiveUnreadCountChangedListener>();

    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * The stand-in can't check a token with a server: an empty one is incorrect, any other connects
     * and is answered as the user's id.
     */
    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
            return null;
        }
        instance.client = new RongIMClient();
        callback.onSuccess(token);
        return instance.client;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    /**
     * Null until connect succeeds, and again after logout.
     */
    public RongIMClient getRongIMClient() {
        return client;
    }

    public void logout() {
        client = null;
        currentUserInfo = null;
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener, Conversation.ConversationType... types) {
        unreadListeners.add(listener);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (userInfoProvider != null && !userInfoCache.containsKey(targetId)) {
            UserInfo userInfo = userInfoProvider.getUserInfo(targetId);
            if (userInfo != null) {
                userInfoCache.put(targetId, userInfo);
            }
        }
    }

    public interface UserInfoProvider {

        UserInfo getUserInfo(String userId);
    }

    public interface LocationProvider {

        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {

            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    public interface OnReceiveUnreadCountChangedListener {

        void onMessageIncreased(int count);
    }

    public interface ConversationBehaviorListener {

        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);
    }
}
