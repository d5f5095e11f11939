/*
 * String constants shared by the Unity bridge and the SDK's screens: JSON message keys, a log
 * prefix, Unity class, field and method names, resource types looked up by name, and the reward
 * video placement.
 */
package com.up.ads.constants;

/**
 * Names shared by the Unity bridge and the SDK's screens.
 */
public class AdPlacementKeys {

    /** Keys of the JSON message sent to the game. */
    public static final String KEY_FUNCTION = "function";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_CPADSID = "cpadsid";

    public static final String LOG_PREFIX = "unity message: ";

    /** Unity's player class, its static field holding the game Activity, and its send method. */
    public static final String UNITY_PLAYER_CLASS = "com.unity3d.player.UnityPlayer";
    public static final String ACTIVITY_FIELD_NAME = "currentActivity";
    public static final String ACTIVITY_CLASS_NAME = "android.app.Activity";
    public static final String UNITY_SEND_MESSAGE_METHOD = "UnitySendMessage";

    /** Resource types looked up by name. */
    public static final String LAYOUT_TYPE = "layout";
    public static final String ID_TYPE = "id";

    /** Placement of the reward video. */
    public static final String REWARD_VIDEO_KEY = "reward_video";
}
