// Stand-in for EMChatManager of the Hyphenate chat SDK: one-to-one conversations of the logged-in user kept in
// memory. sendMessage stores the message and reports success on another thread. Test hook: receiveTextMessage.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void loadAllConversations() {
    }

    /** The logged-in user's conversations by id (the other user's name). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = String.valueOf(EMClient.getInstance().getCurrentUser());
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = getAllConversations().get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id);
            getAllConversations().put(id, conversation);
        }
        return conversation;
    }

    public void sendMessage(final EMMessage message) {
        getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).add(message);
        if (message.callback != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    message.callback.onSuccess();
                }
            }).start();
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Test hook (the stand-in has no server): a text message from another user reaches the logged-in user, unread;
     * the message listeners are told on the calling thread.
     */
    public EMMessage receiveTextMessage(String from, String text) {
        EMMessage message = new EMMessage(from, EMClient.getInstance().getCurrentUser(), new EMTextMessageBody(text), true);
        getConversation(from, EMConversation.EMConversationType.Chat, true).add(message);
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
        return message;
    }
}
