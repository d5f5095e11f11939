/*
 * Pairs a network name with its ad token; the token also keys AdManager's adapter cache.
 */
package com.up.ads.adapter.info;

/**
 * 一个广告位里的一个联盟：联盟名和该联盟的广告token
 */
public class AffInfo {

    public String name;

    private final String token;

    public AffInfo(String name, String token) {
        this.name = name;
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
