/*
 * Static entry point of the ad SDK that holds the app key and user attributes in volatile fields,
 * which newRequestBody snapshots into each ad server request. init starts file-controlled logging,
 * the privacy manager and the config fetch in AdConfigManager. initAbtConfigJson posts user
 * attributes on the worker pool and stores the returned per-placement A/B configs for
 * getAbtConfig. Privacy choices go to SharedPreferences through PrivacyPrefs as enum ordinals and
 * are read back the same way.
 */
package com.up.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.up.ads.base.constants.PrivacyKeys;
import com.up.ads.base.util.PrivacyPrefs;
import com.up.ads.base.util.PrivacySdkInitializer;
import com.up.ads.core.config.AdConfigManager;
import com.up.ads.core.net.AdServer;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.Helper;
import com.up.ads.tool.LogHelper;
import com.up.ads.wrapper.activity.UPAccessPrivacyInfoNotifyActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告SDK的入口：初始化、用户信息、A/B配置
 */
public class UPAdsSdk {

    public enum UPAdsGlobalZone {
        UPAdsGlobalZoneAuto,
        UPAdsGlobalZoneForeign,
        UPAdsGlobalZoneDomestic
    }

    /**
     * These fields are volatile because setters may run on the game thread while worker threads
     * build request bodies from them.
     */
    private static volatile String sAppKey;
    private static volatile String sCustomerId;
    private static volatile boolean sIsChild = false;
    /**
     * A year of 0 marks an unset birthday; see newRequestBody.
     */
    private static volatile int sBirthYear = 0;
    private static volatile int sBirthMonth = 0;
    private static volatile String sAdjustId;
    private static volatile String sAppsFlyerUID;
    /**
     * 广告位 -> 该用户的A/B配置
     */
    private static volatile JSONObject sAbtConfigs;

    /**
     * gid为应用的app key；拉取应用的广告配置并加载广告
     */
    public static void init(Activity activity, String gid) {
        sAppKey = gid;
        LogHelper.enableLogModeByFile(activity.getApplicationContext());
        AccessPrivacyInfoManager.init(activity);
        // AdConfigManager.init drops any configs from an earlier call and fetches again on a
        // worker thread, so ads are not ready when this returns.
        AdConfigManager.getInstance().init(activity, gid);
    }

    /**
     * 发往广告服务器的每个请求都带上的应用和用户信息
     */
    public static JSONObject newRequestBody() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("appkey", sAppKey);
        body.putOpt("customerId", sCustomerId);
        body.put("child", sIsChild);
        // Birth fields are sent only as a pair and only for a positive year: setBirthday(1990, 5)
        // adds birthYear 1990 and birthMonth 5, while setBirthday(0, 5) adds neither.
        if (sBirthYear > 0) {
            body.put("birthYear", sBirthYear);
            body.put("birthMonth", sBirthMonth);
        }
        body.putOpt("adjustId", sAdjustId);
        body.putOpt("appsFlyerUID", sAppsFlyerUID);
        return body;
    }

    public static void setCustomerId(String customerId) {
        sCustomerId = customerId;
    }

    /**
     * 把用户属性发给广告服务器，换回各广告位的A/B配置
     */
    public static void initAbtConfigJson(final String gameAccountId, final boolean completeTask, final int isPaid,
                                         final String promotionChannelName, final String gender, final int age,
                                         final String[] tags) {
        // The call returns at once; until the server replies, getAbtConfig keeps returning
        // whatever configs were stored before, or null.
        Helper.runInWorkThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject fields = new JSONObject();
                    fields.putOpt("gameAccountId", gameAccountId);
                    fields.put("completeTask", completeTask);
                    fields.put("isPaid", isPaid);
                    fields.putOpt("promotionChannelName", promotionChannelName);
                    fields.putOpt("gender", gender);
                    fields.put("age", age);
                    JSONArray tagArray = new JSONArray();
                    // A null tags array is sent as an empty array, while null string fields are
                    // dropped by putOpt.
                    if (tags != null) {
                        for (String tag : tags) {
                            tagArray.put(tag);
                        }
                    }
                    fields.put("tags", tagArray);
                    // A reply without a "configs" object sets the field to null, while an
                    // exception leaves the previous configs in place.
                    sAbtConfigs = AdServer.post("/abtconfig", fields).optJSONObject("configs");
                } catch (Exception e) {
                    LogHelper.e("fail to get abt config", e);
                }
            }
        });
    }

    /**
     * 没有该广告位的A/B配置（或还没拿到）时返回null
     */
    public static JSONObject getAbtConfig(String placementId) {
        // Reading the field once into a local keeps the null check and the lookup on the same
        // object if a worker replaces it meanwhile.
        JSONObject configs = sAbtConfigs;
        return configs == null || placementId == null ? null : configs.optJSONObject(placementId);
    }

    public static boolean isLogOpened() {
        return LogHelper.sDebuggable;
    }

    public static void setIsChild(boolean isChild) {
        sIsChild = isChild;
    }

    public static boolean isChild() {
        return sIsChild;
    }

    public static void setBirthday(int year, int month) {
        sBirthYear = year;
        sBirthMonth = month;
    }

    public static void setAdjustId(String adjustId) {
        sAdjustId = adjustId;
    }

    public static void setAppsFlyerUID(String appsFlyerUID) {
        sAppsFlyerUID = appsFlyerUID;
    }

    /**
     * 保存用户对隐私条款的选择
     */
    public static void updateAccessPrivacyInfoStatus(Context context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum status) {
        // The ordinal is what getAccessPrivacyInfoStatus converts back, so the enum's constant
        // order must stay fixed.
        PrivacyPrefs.putInt(context, PrivacyKeys.STATUS, status.ordinal());
    }

    /**
     * 读取用户对隐私条款的选择
     */
    public static AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum getAccessPrivacyInfoStatus(Context context) {
        // getInt yields 0 when nothing was saved, so before any choice the enum's valueOf receives
        // 0.
        return AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.valueOf(PrivacyPrefs.getInt(context, PrivacyKeys.STATUS));
    }

    /**
     * 弹出隐私条款对话框，保存用户的选择后回调给调用者
     */
    public static void notifyAccessPrivacyInfoStatus(final Context context, final UPAccessPrivacyInfoStatusCallBack callBack) {
        // The wrapper is stored on the activity class before the activity starts, and it saves the
        // choice before forwarding to the caller's callback, so the status is already readable
        // inside that callback.
        UPAccessPrivacyInfoNotifyActivity.setPrivacyCallback(new UPAccessPrivacyInfoStatusCallBack() {
            @Override
            public void onAccessPrivacyInfoAccepted() {
                updateAccessPrivacyInfoStatus(context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted);
                callBack.onAccessPrivacyInfoAccepted();
            }

            @Override
            public void onAccessPrivacyInfoDefined() {
                updateAccessPrivacyInfoStatus(context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined);
                callBack.onAccessPrivacyInfoDefined();
            }
        });
        // context 可能是 application context，需要新的任务栈
        Intent intent = new Intent(context, UPAccessPrivacyInfoNotifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 根据设备所在国家判断是否为欧盟用户
     */
    public static void isEuropeanUnionUser(Context context, UPEuropeanUnionUserCheckCallBack callBack) {
        // The callback runs on the calling thread before this method returns.
        callBack.isEuropeanUnionUser(PrivacySdkInitializer.isEuropeanUnionUser(context));
    }

    public interface UPAccessPrivacyInfoStatusCallBack {
        void onAccessPrivacyInfoAccepted();

        void onAccessPrivacyInfoDefined();
    }

    public interface UPEuropeanUnionUserCheckCallBack {
        void isEuropeanUnionUser(boolean isEuropeanUnionUser);
    }
}
