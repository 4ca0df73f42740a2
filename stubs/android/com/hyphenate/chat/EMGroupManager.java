// Stand-in for EMGroupManager of the Hyphenate chat SDK: the app has no group chats.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
