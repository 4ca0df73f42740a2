// Stand-in for EMConversation of the Hyphenate chat SDK: the messages exchanged with one user, in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one user's messages in memory in the order they were added; unread counts are found by
 * scanning every message.
 */
public class EMConversation {
    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<>();

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    void add(EMMessage message) {
        messages.add(message);
    }

    public String conversationId() {
        return conversationId;
    }

    /** Oldest first. */
    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }
}
