// Stand-in for EMMessageListener of the Hyphenate chat SDK (only the received-messages event).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
