/*
 * Decides whether an ad network is integrated: the name is mapped through AdNetwork to an adapter
 * class name, and that class is loaded by reflection. The same lookup serves three uses: reading
 * the adapter's static VERSION field, a yes-or-no integration check, and building an adapter
 * through a constructor that takes AffInfo and AdType.
 */
package com.up.ads.union;

import android.content.Context;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.info.AffInfo;
import com.up.ads.model.ad.AdNetwork;
import com.up.ads.model.ad.AdType;
import com.up.ads.tool.LogHelper;

/**
 * 联盟的集成情况：按 AdNetwork 的类名表通过反射找适配器类，找不到即没有集成
 */
public class AdUnionInfo {

    private static Class<?> findAdapterClass(String adName) {
        AdNetwork network = AdNetwork.fromName(adName);
        // An unknown name is treated like a missing class, so callers cannot tell the two cases
        // apart.
        if (network == null) {
            return null;
        }
        try {
            return Class.forName(network.getAdapterClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * 联盟适配器的版本（适配器类的静态字段VERSION），没有集成时为空串
     */
    public static String getVersion(Context context, String adName) {
        Class<?> cls = findAdapterClass(adName);
        if (cls != null) {
            try {
                // get(null) reads a static field; a missing or inaccessible field is logged and
                // yields an empty string.
                return String.valueOf(cls.getField("VERSION").get(null));
            } catch (Exception e) {
                LogHelper.w(e);
            }
        }
        return "";
    }

    public static boolean isValid(String adName) {
        return findAdapterClass(adName) != null;
    }

    /**
     * 创建联盟的适配器，没有集成或创建失败返回null
     */
    public static AdAdapter newAdapter(AffInfo affInfo, AdType adType) {
        Class<?> cls = findAdapterClass(affInfo.name);
        if (cls == null) {
            LogHelper.w("ad union not integrated: " + affInfo.name);
            return null;
        }
        try {
            // Any reflection failure, including a missing constructor or one that throws, is
            // logged and gives null.
            return (AdAdapter) cls.getConstructor(AffInfo.class, AdType.class).newInstance(affInfo, adType);
        } catch (Exception e) {
            LogHelper.e("fail to create adapter of " + affInfo.name, e);
            return null;
        }
    }
}
