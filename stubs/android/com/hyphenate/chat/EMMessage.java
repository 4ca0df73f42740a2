// Stand-in for EMMessage of the Hyphenate chat SDK: a text message, with its string attributes, kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    private final String from;
    private final String to;
    private final long msgTime = System.currentTimeMillis();
    private final EMMessageBody body;
    private boolean unread;
    private final Map<String, String> attributes = new HashMap<>();
    EMCallBack callback;

    EMMessage(String from, String to, EMMessageBody body, boolean unread) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.unread = unread;
    }

    /** A text message from the logged-in user to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, new EMTextMessageBody(content), false);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** Told when sending ends (on another thread). */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    /** The attribute's value, or defaultValue where the message has none. */
    public String getStringAttribute(String attribute, String defaultValue) {
        String value = attributes.get(attribute);
        return value == null ? defaultValue : value;
    }
}
