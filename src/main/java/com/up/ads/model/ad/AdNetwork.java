/*
 * Maps each ad network's config name to the class name of its adapter. AdUnionInfo loads that
 * class by reflection, so a network counts as integrated only when its adapter class is on the
 * classpath.
 */
package com.up.ads.model.ad;

/**
 * 广告联盟：配置里的联盟名，以及该联盟适配器的类名（运行时通过反射查找，没有集成的联盟找不到类）
 */
public enum AdNetwork {
    ADMOB("admob", "com.up.ads.adapter.admob.AdmobAdapter"),
    ADMOB_NEW("admob_new", "com.up.ads.adapter.admob.AdmobNewAdapter"),
    MAIO("maio", "com.up.ads.adapter.maio.MaioAdapter"),
    NEND("nend", "com.up.ads.adapter.nend.NendAdapter"),
    PLAYABLEADS("playableads", "com.up.ads.adapter.playableads.PlayableAdsAdapter"),
    PLAYABLEADS_INNER("playableads_inner", "com.up.ads.adapter.playableads.PlayableAdsInnerAdapter"),
    /**
     * These names must match the ad config exactly, because fromName compares them with equals.
     */
    PLAIN("plain", "com.up.ads.adapter.plain.PlainAdapter");

    private final String name;
    private final String adapterClassName;

    AdNetwork(String name, String adapterClassName) {
        this.name = name;
        this.adapterClassName = adapterClassName;
    }

    public String getName() {
        return name;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    /**
     * 按联盟名查找，未知的名字返回null
     */
    public static AdNetwork fromName(String name) {
        // A linear scan with case-sensitive equals; a null name matches nothing and returns null.
        for (AdNetwork network : values()) {
            if (network.name.equals(name)) {
                return network;
            }
        }
        return null;
    }
}
