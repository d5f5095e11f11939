/*
 * Declares one callback that passes each event out with its message.
 */
package com.up.ads.unity;

/**
 * 把SDK的事件发给游戏：function为事件名，cpadsid为游戏的广告位
 */
public interface PolyProxyCallback {
    void invokeUnitySendMessage(String function, String message, String cpadsid);
}
