// Stand-in for EMClient of the Hyphenate chat SDK (which needs native libraries): any non-empty user name and
// password log in, answered on another thread as the SDK does; connection listeners hear onConnected on login.
// Conversations and text messages are kept in memory (EMChatManager). Test hook: disconnect(error).
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (userName == null || userName.isEmpty()) {
                    callback.onError(EMError.INVALID_USER_NAME, "用户名不能为空");
                } else if (password == null || password.isEmpty()) {
                    callback.onError(EMError.INVALID_PASSWORD, "密码不能为空");
                } else {
                    currentUser = userName;
                    callback.onSuccess();
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onConnected();
                    }
                }
            }
        }).start();
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    /** The logged-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** Test hook: the connection drops with the given EMError code (e.g. USER_LOGIN_ANOTHER_DEVICE); told on the calling thread. */
    public void disconnect(int error) {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }
}
