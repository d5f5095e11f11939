/*
 * Static bridge that game code calls with plain strings and numbers. Each call is forwarded to
 * UPAdsSdk or to the banner wrapper and the interstitial, reward video and icon managers. A
 * bindSDKWithPolyProxyCallback overload is expected first: it stores the activity, initialises the
 * SDK and gives that same activity and callback to every manager. The activity is held in a
 * WeakReference, so getActivity returns null once it has been collected and the callers that need
 * it do nothing. Reward video and plugin-method reports are forwarded only while ReportConfig
 * reports online reporting as enabled.
 */
package com.up.ads.unity;

import android.app.Activity;

import com.up.ads.UPAdsSdk;
import com.up.ads.UPInterstitialAd;
import com.up.ads.UPRewardVideoAd;
import com.up.ads.core.config.AdConfigManager;
import com.up.ads.inspect.InspectHelper;
import com.up.ads.report.PluginMethodReporter;
import com.up.ads.report.ReportConfig;
import com.up.ads.tool.LogHelper;
import com.up.ads.wrapper.banner.UPGameEasyBannerWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseProxy {
    public static final String TAG = "PolyProxy ===>";
    public static WeakReference<Activity> sActivity = null;
    /**
     * Stays -1 until a bind call stores the bound activity's Configuration orientation.
     */
    public static int sActivityOrentation = -1;
    /**
     * The filter and info are joined with no separator and logged at info level.
     */
    public static void unityLogi(String filter, String info) {
        LogHelper.i(filter + info);
    }
    public static void printToken() {}
    public static Activity getActivity() {
        return sActivity == null ? null : sActivity.get();
    }
    /**
     * A null activity is ignored. If the same activity is already held, the existing reference is
     * kept. Example: holding A and called with B clears the reference, get() then returns null,
     * and a new reference to B is made. Holding A and called with A changes nothing.
     */
    public static void setActivity(Activity activity) {
        if(activity == null){
            return;
        }
        if (sActivity == null) {
            sActivity = new WeakReference(activity);
        } else {
            if(sActivity.get() != null && sActivity.get() != activity){
                sActivity.clear();
            }
            if(sActivity.get() == null){
                sActivity = new WeakReference(activity);
            }
        }
    }
    public static final String Function_Access_Privacy_Info_Defined = "define_access_privacy_information";
    public static final String Function_Access_Privacy_Info_Accepted = "accepte_access_privacy_information";
    public static final String Function_Access_Privacy_Info_Failed = "fail_access_privacy_information";
    public static final String Function_User_Is_European_User = "user_is_european_union";
    public static final String Function_User_IsNot_European_User = "user_not_is_european_union";
    /**
     * Forwards all three strings to InspectHelper unchanged.
     */
    public static void tellToDoctor(String value, String surg, String map) {
        InspectHelper.sendReport(value, surg, map );
    }
    /**
     * Inspection runs only while an activity is bound. It is started with flags true and false.
     */
    public static void autoOneKeyInspect() {
        if (getActivity() != null) {
            InspectHelper.startInspect(getActivity(), true, false);
        }
    }
    /**
     * Holds the value given to setGameEngineType and is 0 by default; in these methods it is only
     * read back.
     */
    private static int sGameEngineType = 0;
    public static void setCustomerId(String customerId) {
        UPAdsSdk.setCustomerId(customerId);
    }
    public static int getGameEngineType() {
        return sGameEngineType;
    }
    public static void setGameEngineType(int engineType) {
        sGameEngineType = engineType;
    }
    @Deprecated
    public static void bindSDKWithPolyProxyCallback(Activity activity, int region, String gid, PolyProxyCallback callback) {
        // Same binding steps as the three-argument overload. The null check comes first, so no
        // manager is ever given a null activity.
        if (activity == null) {
            return;
        }
        setActivity(activity);
        UPAdsSdk.init(activity, gid);
        UPAdsSdk.UPAdsGlobalZone adZoneType = UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneAuto;
        if (region == 0){
            adZoneType = UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneForeign;
        } else if(region == 1) {
            adZoneType = UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneDomestic;
        }
        UPGameEasyBannerWrapper.getInstance().setGameActivity(activity);
        UPGameEasyBannerWrapper.getInstance().setPolyProxyCallback(callback);

        InterstitialAdManager.getInstance().setGameActivity(activity);
        InterstitialAdManager.getInstance().setPolyProxyCallback(callback);

        RewardVideoAdManager.getInstance().setGameActivity(activity);
        RewardVideoAdManager.getInstance().setPolyProxyCallback(callback);

        IconAdManager.getInstance().setGameActivity(activity);
        IconAdManager.getInstance().setPolyProxyCallback(callback);

        setApplicationDefaultFoucus(true);
        sActivityOrentation = activity.getResources().getConfiguration().orientation;
    }
    public static void bindSDKWithPolyProxyCallback(Activity activity, String gid, PolyProxyCallback callback) {
        if (activity == null) {
            return;
        }
        // setActivity runs before UPAdsSdk.init. Each manager then gets the activity and callback
        // as a pair. Focus is set last, defaulting to true, and the orientation is recorded.
        setActivity(activity);
        UPAdsSdk.init(activity, gid);
        UPGameEasyBannerWrapper.getInstance().setGameActivity(activity);
        UPGameEasyBannerWrapper.getInstance().setPolyProxyCallback(callback);
        InterstitialAdManager.getInstance().setGameActivity(activity);
        InterstitialAdManager.getInstance().setPolyProxyCallback(callback);
        RewardVideoAdManager.getInstance().setGameActivity(activity);
        RewardVideoAdManager.getInstance().setPolyProxyCallback(callback);
        IconAdManager.getInstance().setGameActivity(activity);
        IconAdManager.getInstance().setPolyProxyCallback(callback);
        setApplicationDefaultFoucus(true);
        sActivityOrentation = activity.getResources().getConfiguration().orientation;
    }
    // tags is a JSON object whose "array" entry holds the tag strings
    public static void initAbtConfigJson(String gameAccountId, boolean completeTask, int isPaid, String promotionChannelName, String gender, int age, String tags) {
        // tagList stays null when tags is null or empty, when the "array" entry is missing or
        // empty, or when parsing fails. The catch resets it, so a partial list is never passed.
        // Example: {"array":["a","b"]} gives ["a","b"].
        String[] tagList = null;
        if(tags != null && tags.length()>0){
            try {
                JSONObject json = new JSONObject(tags);
                JSONArray tagArray = json.optJSONArray("array");
                if(tagArray != null){
                    int len = tagArray.length();
                    if(len > 0){
                        tagList = new String[len];
                        for(int i=0; i<len; i++){
                            tagList[i] = tagArray.getString(i);
                        }
                    }
                }

            }catch (Throwable t){
                t.printStackTrace();
                tagList = null;
            }
        }
        UPAdsSdk.initAbtConfigJson(gameAccountId, completeTask, isPaid, promotionChannelName, gender, age, tagList);
    }
    public static String getAbtConfig(String placementId) {
        JSONObject abtConfig = UPAdsSdk.getAbtConfig(placementId);
        // When the SDK has no config for the placement, the result is "{}" rather than null.
        return abtConfig != null ? abtConfig.toString() : new JSONObject().toString();
    }
    public static void showInterstitialDebugActivity() {
        Activity activity = getActivity();
        if(activity != null) {
            UPInterstitialAd.showInterstitialDebugActivity(activity);
        }
    }
    public static void showVideoDebugActivity() {
        final Activity gameActivity = getActivity();
        if (gameActivity != null) {
            // The reward video instance is obtained with the activity before its debug screen is
            // opened.
            UPRewardVideoAd.getInstance(gameActivity);
            UPRewardVideoAd.showVideoDebugActivity(gameActivity);
        } else{
            unityLogi(TAG,"fail to showVideoDebugActivity, sGameActivity is null.");
        }
    }
    /**
     * The banner wrapper is told first, and ads are refreshed only when focus is gained. After
     * that the reward video manager, the interstitial manager and the config manager are notified,
     * in that order.
     */
    public static void onApplicationFocus(boolean value) {
        UPGameEasyBannerWrapper.getInstance().onApplicationFocus(value);

        if(value){
            AdConfigManager.getInstance().refreshAds();
        }

        RewardVideoAdManager.getInstance().onApplicationFocus(value);
        InterstitialAdManager.getInstance().onApplicationFocus(value);
        AdConfigManager.getInstance().onApplicationFocus(value);
    }
    public static void setApplicationDefaultFoucus(boolean value) {
        // Sets the banner wrapper's static isAppFocus flag directly; the instance returned by
        // getInstance is not used.
        UPGameEasyBannerWrapper.getInstance();
        UPGameEasyBannerWrapper.isAppFocus = value;
    }
    public static void loadAnroidAdsByManual() {
        AdConfigManager.getInstance().loadAdsManually();
    }
    public static void showRewardVideo(String value) {
        RewardVideoAdManager.getInstance().showAd(value);
    }
    public static boolean isRewardReady() {
        return RewardVideoAdManager.getInstance().isReady();
    }
    public static void hideTopBanner() {
        // Position index 1 is passed for the bottom banner and 0 for the top banner. showTopBanner
        // and showBottomBanner use the same indices.
        UPGameEasyBannerWrapper.getInstance().hideBanner(0);
    }
    public static void hideBottomBanner() {
        UPGameEasyBannerWrapper.getInstance().hideBanner(1);
    }
    public static void showTopBanner(String value) {
        UPGameEasyBannerWrapper.getInstance().showBanner(value, 0);
    }
    public static void showBottomBanner(String value) {
        UPGameEasyBannerWrapper.getInstance().showBanner(value, 1);
    }
    public static void showIconAd(double x, double y, double width, double height, double rotationAngle, String cpPlaceId) {
        // The int casts truncate toward zero: 12.9 becomes 12 and -3.7 becomes -3.
        showIconAd((int)x, (int)y, (int)width, (int)height, (int)rotationAngle, cpPlaceId);
    }
    public static void showIconAd(int x, int y, int width, int height, int rotationAngle, String cpPlaceId) {
        IconAdManager.getInstance().showIcon(x, y, width, height, rotationAngle, cpPlaceId);
    }
    public static void removeIconAd(String value) {
        IconAdManager.getInstance().removeIcon(value);
    }
    public static boolean isInterstitialReady(String value) {
        return InterstitialAdManager.getInstance().isReady(value);
    }
    public static void showInterstitial(String value) {
        InterstitialAdManager.getInstance().showAd(value);
    }
    public static void setInterstitialCallbackAt(String value) {
        InterstitialAdManager.getInstance().setCallbackAt(value);
    }
    public static void setRewardVideoLoadCallback() {
        RewardVideoAdManager.getInstance().setLoadCallback();
    }
    public static void setTopBannerTopPadding(int padding) {
        UPGameEasyBannerWrapper.getInstance().setTopBannerTopPadding(padding);
    }
    public static void removeBanner(String value) {
        UPGameEasyBannerWrapper.getInstance().removeBanner(value);
    }
    public static void exitAndroidApp() {
        // Kills this app's own process at once, so no further activity lifecycle code runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    public static boolean isReportOnlineEnable() {
        return ReportConfig.isOnlineEnabled();
    }
    public static boolean isLogOpened() {
        return UPAdsSdk.isLogOpened();
    }
    public static void setIsChild(boolean value) {
        UPAdsSdk.setIsChild(value);
    }
    public static boolean getIsChild() {
        return UPAdsSdk.isChild();
    }
    public static void setBirthday(int year, int month) {
        UPAdsSdk.setBirthday(year, month);
    }
    public static void setAdjustID(String adjustId) {
        UPAdsSdk.setAdjustId(adjustId);
    }
    public static void setAppsflyerUID(String uid) {
        UPAdsSdk.setAppsFlyerUID(uid);
    }
    public static void reportILShowDid(String cpPlaceId, String msg) {
        // The interstitial reports are forwarded without checking ReportConfig, unlike the reward
        // video and plugin reports below.
        InterstitialAdManager.getInstance().reportShowDid(cpPlaceId, msg);
    }
    public static void reportILClick(String cpPlaceId, String msg) {
        InterstitialAdManager.getInstance().reportClick(cpPlaceId, msg);
    }
    public static void reportILClose(String cpPlaceId, String msg) {
        InterstitialAdManager.getInstance().reportClose(cpPlaceId, msg);
    }
    public static void reportRDShowDid(String msg) {
        // When online reporting is disabled, the message is dropped and nothing is forwarded.
        if (ReportConfig.isOnlineEnabled()) {
            RewardVideoAdManager.getInstance().reportShowDid(msg);
        }
    }
    public static void reportRDRewardGiven(String msg) {
        if (ReportConfig.isOnlineEnabled()) {
            RewardVideoAdManager.getInstance().reportRewardGiven(msg);
        }
    }
    public static void reportRDRewardCancel(String msg) {
        if (ReportConfig.isOnlineEnabled()) {
            RewardVideoAdManager.getInstance().reportRewardCancel(msg);
        }
    }
    public static void reportRDRewardClick(String msg) {
        if (ReportConfig.isOnlineEnabled()) {
            RewardVideoAdManager.getInstance().reportRewardClick(msg);
        }
    }
    public static void reportRDRewardClose(String msg) {
        if (ReportConfig.isOnlineEnabled()) {
            RewardVideoAdManager.getInstance().reportRewardClose(msg);
        }
    }
    public static void reportIvokePluginMethodReceive(String msg) {
        if (ReportConfig.isOnlineEnabled()) {
            PluginMethodReporter.reportReceive(msg);
        }
    }
    public static void reportIvokePluginMethodSend(String msg) {
        if (ReportConfig.isOnlineEnabled()) {
            PluginMethodReporter.reportSend(msg);
        }
    }
    // returns the first non-paused activity tracked by ActivityThread
    public static Activity getCurrentActivity() {
        try {
            // Reads the private mActivities map of ActivityThread and each record's paused flag
            // through reflection. Which unpaused record comes first depends on the map's iteration
            // order. Null is returned when every record is paused or the map is empty, and also
            // after any reflection failure, which is printed.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            Iterator iterator = activities.values().iterator();
            while (iterator.hasNext()) {
                Object activityRecord = iterator.next();
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord))
                {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
