/*
 * Reward video manager singleton that works on one fixed placement,
 * AdPlacementKeys.REWARD_VIDEO_KEY; the game's own placement id only travels back on messages.
 * showAd attaches a listener that records whether the network granted a reward during this
 * display, so at close the game can be told the reward was abandoned. Load notices go out only
 * after setLoadCallback, through the listener the constructor registers with AdRequestFactory. The
 * report methods send rd_* events to the ad server.
 */
package com.up.ads.unity;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.constants.AdPlacementKeys;
import com.up.ads.core.config.AdConfig2;
import com.up.ads.core.request.AdRequest;
import com.up.ads.core.request.AdRequestFactory;
import com.up.ads.model.ad.AdType;
import com.up.ads.report.ReportSender;
import com.up.ads.tool.Helper;

/**
 * 激励视频：准备状态、播放，并把事件（含激励）发给游戏；激励以联盟的激励事件为准
 */
public class RewardVideoAdManager extends BaseAdManager {

    public static final String Function_Reward_Did_Load = "reward_didload";
    public static final String Function_Reward_Did_Open = "reward_didopen";
    public static final String Function_Reward_Did_Click = "reward_didclick";
    public static final String Function_Reward_Did_Given = "reward_didgiven";
    public static final String Function_Reward_Did_Abandon = "reward_didabandon";
    public static final String Function_Reward_Did_Close = "reward_didclose";
    public static final String Function_Reward_Did_Fail = "reward_didfail";

    private static final RewardVideoAdManager sInstance = new RewardVideoAdManager();

    /**
     * Volatile because the game's call sets it while load callbacks read it.
     */
    private volatile boolean loadCallback = false;

    private RewardVideoAdManager() {
        AdRequestFactory.setLoadListener(AdType.REWARDVIDEO, new AdRequest.LoadListener() {
            @Override
            public void onAdReady(AdConfig2 config) {
                // Only the fixed placement counts, and the message carries that placement instead
                // of a game id.
                if (loadCallback && AdPlacementKeys.REWARD_VIDEO_KEY.equals(config.getPlacement())) {
                    sendMessage(Function_Reward_Did_Load, "loaded", config.getPlacement());
                }
            }
        });
    }

    public static RewardVideoAdManager getInstance() {
        return sInstance;
    }

    public boolean isReady() {
        return findReadyAdapter(AdType.REWARDVIDEO, AdPlacementKeys.REWARD_VIDEO_KEY) != null;
    }

    /**
     * cpPlaceId为游戏自己的广告位，随事件发回游戏
     */
    public void showAd(final String cpPlaceId) {
        // Whatever cpPlaceId is passed, the same fixed placement is searched.
        final AdAdapter adapter = findReadyAdapter(AdType.REWARDVIDEO, AdPlacementKeys.REWARD_VIDEO_KEY);
        if (adapter == null) {
            sendMessage(Function_Reward_Did_Fail, "no reward video ready", cpPlaceId);
            return;
        }
        adapter.setListener(new AdEvents() {
            // Each showAd makes a new listener, so a reward from an earlier display never counts
            // for this one.
            private boolean rewarded = false;

            @Override
            public void onAdOpened() {
                sendMessage(Function_Reward_Did_Open, "opened", cpPlaceId);
            }

            @Override
            public void onAdClicked() {
                sendMessage(Function_Reward_Did_Click, "clicked", cpPlaceId);
            }

            @Override
            public void onAdRewarded() {
                rewarded = true;
                sendMessage(Function_Reward_Did_Given, "rewarded", cpPlaceId);
            }

            @Override
            public void onAdClosed() {
                // Closing before onAdRewarded fires sends reward_didabandon and then
                // reward_didclose; after a reward, only reward_didclose is sent.
                if (!rewarded) {
                    sendMessage(Function_Reward_Did_Abandon, "not rewarded", cpPlaceId);
                }
                sendMessage(Function_Reward_Did_Close, "closed", cpPlaceId);
            }

            @Override
            public void onAdOpenFailed(String reason) {
                sendMessage(Function_Reward_Did_Fail, reason, cpPlaceId);
            }
        });
        // On the main thread this runs at once; on any other thread it is posted. In both cases it
        // runs after the listener has been set.
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.show();
            }
        });
    }

    /**
     * 之后每次激励视频加载好时发 reward_didload 给游戏；已经准备好时立即发
     */
    public void setLoadCallback() {
        loadCallback = true;
        // The flag is never cleared, so every later load also sends reward_didload.
        if (isReady()) {
            sendMessage(Function_Reward_Did_Load, "loaded", AdPlacementKeys.REWARD_VIDEO_KEY);
        }
    }

    public void reportShowDid(String msg) {
        ReportSender.send("rd_showdid", "msg", msg);
    }

    public void reportRewardGiven(String msg) {
        ReportSender.send("rd_rewardgiven", "msg", msg);
    }

    public void reportRewardCancel(String msg) {
        ReportSender.send("rd_rewardcancel", "msg", msg);
    }

    public void reportRewardClick(String msg) {
        ReportSender.send("rd_rewardclick", "msg", msg);
    }

    public void reportRewardClose(String msg) {
        ReportSender.send("rd_rewardclose", "msg", msg);
    }
}
