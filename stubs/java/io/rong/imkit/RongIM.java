// Stand-in for RongCloud's RongIM (chat service and its screens), not served by any registry: there
// is no chat server, so a non-empty token connects at once and the messages stay in this process
// (one device: a message to another user is read when that user logs in here). It keeps the
// connection, the current user, the user-info provider, the location provider and the listeners.
// Opening a chat starts the stand-in's chat screen (activity.ConversationActivity) with the
// partner's id and title in rong://<package>/conversation/private?targetId=…&title=….
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.activity.ConversationActivity;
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
    private OnReceiveUnreadCountChangedListener unreadListener;
    private final List<Message> messages = new ArrayList<Message>();
    private final Set<Message> read = new HashSet<Message>();

    /**
     * Does nothing in this stub, unlike RongCloud's init, which must run before connect.
     */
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
        // The callback runs at once on the caller's thread, before connect returns, while
        // RongCloud answers later.
        if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
            return null;
        }
        instance.client = new RongIMClient();
        callback.onSuccess(token);
        return instance.client;
    }

    /**
     * isCacheUserInfo is ignored: this stub always caches what the provider gives, while RongCloud
     * caches only when it is true.
     */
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

    /**
     * One listener (a later one replaces it); it is told the current count once the connecting
     * code has run, and again whenever it changes.
     */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener, Conversation.ConversationType... types) {
        // The conversation types are ignored: every partner's unread messages count, while
        // RongCloud counts only the given types.
        unreadListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyUnread();
            }
        });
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
        // The type is ignored here: every conversation opens as private.
        getUserInfo(targetId);
        Uri uri = Uri.parse("rong://" + context.getPackageName() + "/conversation/private").buildUpon()
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(context, ConversationActivity.class).setData(uri);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // What the stand-in's own screens use: the logged-in user's messages and their partners.

    /** The name and portrait: the one a message from the user carried, else the cache, else the provider's. */
    public UserInfo getUserInfo(String userId) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getSenderUserId().equals(userId) && messages.get(i).getUserInfo() != null) {
                return messages.get(i).getUserInfo();
            }
        }
        if (!userInfoCache.containsKey(userId) && userInfoProvider != null) {
            UserInfo userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null) {
                userInfoCache.put(userId, userInfo);
            }
        }
        return userInfoCache.get(userId);
    }

    /** Sends from the current user; nothing is sent while not connected. */
    public void sendMessage(Message message) {
        if (client == null || currentUserInfo == null) {
            return;
        }
        message.setSenderUserId(currentUserInfo.getUserId());
        if (messageAttachedUserInfo) {
            message.setUserInfo(currentUserInfo);
        }
        messages.add(message);
    }

    /** The talk between the current user and the partner, oldest first. */
    public List<Message> getHistoryMessages(String targetId) {
        List<Message> list = new ArrayList<Message>();
        for (Message message : messages) {
            if (targetId.equals(partner(message))) {
                list.add(message);
            }
        }
        return list;
    }

    /** The current user's partners, latest talk first. */
    public List<String> getConversationList() {
        List<String> list = new ArrayList<String>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            String partner = partner(messages.get(i));
            if (partner != null && !list.contains(partner)) {
                list.add(partner);
            }
        }
        return list;
    }

    public int getUnreadCount(String targetId) {
        int count = 0;
        for (Message message : getHistoryMessages(targetId)) {
            if (message.getSenderUserId().equals(targetId) && !read.contains(message)) {
                count++;
            }
        }
        return count;
    }

    public void clearMessagesUnreadStatus(String targetId) {
        for (Message message : getHistoryMessages(targetId)) {
            if (message.getSenderUserId().equals(targetId)) {
                read.add(message);
            }
        }
        notifyUnread();
    }

    /** The location button of the chat screen: the app's location provider picks it, then it is sent. */
    public void startLocation(final Context context, final String targetId) {
        if (locationProvider == null) {
            return;
        }
        locationProvider.onStartLocation(context, new LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, message));
            }

            @Override
            public void onFailure(String msg) {
                android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A tap on a message in the chat screen goes to the app's conversation listener. */
    public boolean clickMessage(Context context, View view, Message message) {
        return conversationBehaviorListener != null && conversationBehaviorListener.onMessageClick(context, view, message);
    }

    private String partner(Message message) {
        String me = currentUserInfo == null ? null : currentUserInfo.getUserId();
        if (me == null) {
            return null;
        }
        if (me.equals(message.getSenderUserId())) {
            return message.getTargetId();
        }
        return me.equals(message.getTargetId()) ? message.getSenderUserId() : null;
    }

    private void notifyUnread() {
        if (unreadListener == null) {
            return;
        }
        int count = 0;
        for (String partner : getConversationList()) {
            count += getUnreadCount(partner);
        }
        unreadListener.onMessageIncreased(count);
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
