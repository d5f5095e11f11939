/*
 * Parses one placement entry of the server's config reply into its ad type, placement, minimum
 * reward seconds and network list; AdConfigManager keys configs by getKey.
 */
package com.up.ads.core.config;

import com.up.ads.adapter.info.AffInfo;
import com.up.ads.model.ad.AdType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一个广告位的配置：广告类型、广告位、参与的联盟，激励视频的最短激励时长
 */
public class AdConfig2 {

    private final AdType adType;
    private final String placement;
    private final long rewardMinSeconds;
    private final ArrayList<AffInfo> adUnionInfos = new ArrayList<>();

    /**
     * 例如 {"type":"REWARDVIDEO","placement":"reward_video","rewardMinSeconds":5,
     * "networks":[{"name":"plain","token":"rd-1"}]}；未知的type抛出IllegalArgumentException
     */
    AdConfig2(JSONObject json) throws JSONException {
        adType = AdType.valueOf(json.getString("type"));
        placement = json.getString("placement");
        // rewardMinSeconds defaults to 0 and networks to an empty list, but a network missing name
        // or token throws JSONException and fails the whole parse.
        rewardMinSeconds = json.optLong("rewardMinSeconds", 0);
        JSONArray networks = json.optJSONArray("networks");
        for (int i = 0; networks != null && i < networks.length(); i++) {
            JSONObject network = networks.getJSONObject(i);
            adUnionInfos.add(new AffInfo(network.getString("name"), network.getString("token")));
        }
    }

    public String getKey() {
        // For the example above the key is "REWARDVIDEO_reward_video".
        return adType + "_" + placement;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getPlacement() {
        return placement;
    }

    public ArrayList<AffInfo> getAdUnionInfos() {
        // Returns the live list rather than a copy.
        return adUnionInfos;
    }

    public long getRewardMinSeconds() {
        return rewardMinSeconds;
    }
}
