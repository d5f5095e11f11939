/*
 * Stand-in for Unity's player class (com.unity3d.player.UnityPlayer): the static currentActivity
 * a Unity game sets and UnitySendMessage, which here prints each message the game would receive.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    /**
     * Null until set; Unity's player sets it itself.
     */
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
    }
}
