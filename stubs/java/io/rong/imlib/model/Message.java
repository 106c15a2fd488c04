// Stand-in for RongCloud's Message (chat service), not served by any registry: a chat message, its
// partner, its sender (with the sender's name when messages carry it) and its body.
package io.rong.imlib.model;

public class Message {

    private String targetId;
    private String senderUserId;
    private UserInfo userInfo;
    private MessageContent content;

    /**
     * The type is not kept, unlike RongCloud's Message.
     */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.content = content;
        return message;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
