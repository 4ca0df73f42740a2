// Stand-in for Closeable of the recyclerview-swipe library (1.0 API): the row whose menu item was tapped.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
