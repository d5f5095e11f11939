/*
 * Lists the ad types; a config key is the enum name, an underscore and the placement, for example
 * "BANNER_p1".
 */
package com.up.ads.model.ad;

/**
 * 广告类型，配置的key为 类型名 + "_" + 广告位
 */
public enum AdType {
    INTERSTITIAL,
    REWARDVIDEO,
    BANNER,
    ICON
}
