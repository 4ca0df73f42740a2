// Stand-in for EMConnectionListener of the Hyphenate chat SDK.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
