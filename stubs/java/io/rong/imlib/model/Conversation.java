// Stand-in for RongCloud's Conversation (chat service), not served by any registry: only the
// conversation type is used.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * Only PRIVATE here, unlike RongCloud's GROUP and others.
         */
        PRIVATE
    }
}
