/*
 * Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe), whose 1.0 API no registry serves: the
 * open swipe menu handed to a menu-button listener, which the listener closes.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
