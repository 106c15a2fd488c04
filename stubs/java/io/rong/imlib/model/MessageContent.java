// Stand-in for RongCloud's MessageContent (chat service), not served by any registry: the common
// type of message bodies (io.rong.message.*).
package io.rong.imlib.model;

public abstract class MessageContent {
}
