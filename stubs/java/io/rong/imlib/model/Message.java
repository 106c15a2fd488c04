// Stand-in for RongCloud's Message (chat service), not served by any registry: a chat message and
// its body. The stand-in chat service delivers no messages.
package io.rong.imlib.model;

public class Message {

    private MessageContent content;

    public MessageContent getContent() {
        return content;
    }
}
