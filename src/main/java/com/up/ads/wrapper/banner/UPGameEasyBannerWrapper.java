/*
 * Banner manager singleton that shows one banner view per placement at the top (position 0) or
 * bottom (any other value) of the game activity. It hides banners by position, removes them by
 * placement and applies a top margin to top banners. The position is stored as the view's tag, so
 * hide and padding find banners by it. A banner view is created once from the first ready adapter
 * and reused on later shows, detached and re-added with new layout params. Shows requested while
 * the app is out of focus are kept in request order and replayed when focus returns.
 */
package com.up.ads.wrapper.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.model.ad.AdType;
import com.up.ads.tool.Helper;
import com.up.ads.unity.BaseAdManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * banner广告：显示在游戏Activity的顶部（0）或底部（1），隐藏、移除，顶部banner的上边距
 */
public class UPGameEasyBannerWrapper extends BaseAdManager {

    public static final String Function_Banner_Did_Show = "banner_didshow";
    public static final String Function_Banner_Did_Click = "banner_didclick";
    public static final String Function_Banner_Did_Fail = "banner_didfail";

    /**
     * Any position other than 0 is laid out at the bottom.
     */
    private static final int POSITION_TOP = 0;

    /**
     * 应用不在前台时要显示的banner等回到前台再显示
     */
    public static boolean isAppFocus = true;

    private static final UPGameEasyBannerWrapper sInstance = new UPGameEasyBannerWrapper();

    /**
     * 以下只在主线程访问：广告位 -> banner（tag为位置），不在前台时要显示的 广告位 -> 位置
     */
    private final Map<String, View> banners = new HashMap<>();
    /**
     * LinkedHashMap keeps request order for replay; a second request for the same placement keeps
     * its first place but takes the newer position.
     */
    private final Map<String, Integer> pendingBanners = new LinkedHashMap<>();
    /**
     * A margin in pixels, applied only to top banners, both when they are added and when it is
     * changed later.
     */
    private int topPadding = 0;

    public static UPGameEasyBannerWrapper getInstance() {
        return sInstance;
    }

    public void showBanner(final String placement, final int position) {
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isAppFocus) {
                    pendingBanners.put(placement, position);
                    return;
                }
                Activity activity = getGameActivity();
                View banner = banners.get(placement);
                // An adapter is looked up only when no view exists yet; a cached view is shown
                // again without checking readiness.
                AdAdapter adapter = banner == null ? findReadyAdapter(AdType.BANNER, placement) : null;
                if (activity == null || (banner == null && adapter == null)) {
                    sendMessage(Function_Banner_Did_Fail, "no banner ready", placement);
                    return;
                }
                if (banner == null) {
                    adapter.setListener(new AdEvents() {
                        @Override
                        public void onAdClicked() {
                            sendMessage(Function_Banner_Did_Click, "clicked", placement);
                        }
                    });
                    banner = adapter.getView(activity);
                    banners.put(placement, banner);
                } else {
                    // A view can have only one parent, so the cached view is detached before
                    // addContentView adds it again.
                    detach(banner);
                }
                // The tag is overwritten on every show, so moving a banner from top to bottom
                // changes which hideBanner call affects it.
                banner.setTag(position);
                // Undoes an earlier hideBanner.
                banner.setVisibility(View.VISIBLE);
                activity.addContentView(banner, layoutParams(position));
                sendMessage(Function_Banner_Did_Show, "shown", placement);
            }
        });
    }

    private FrameLayout.LayoutParams layoutParams(int position) {
        // Wrap content keeps the network's own banner size, and the banner is centred
        // horizontally.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | (position == POSITION_TOP ? Gravity.TOP : Gravity.BOTTOM));
        if (position == POSITION_TOP) {
            params.topMargin = topPadding;
        }
        return params;
    }

    private static void detach(View banner) {
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public void hideBanner(final int position) {
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (View banner : banners.values()) {
                    // equals compares the boxed position with the tag by value, and a null tag
                    // never matches. Hidden banners stay attached and in the map, so showBanner
                    // brings them back.
                    if (Integer.valueOf(position).equals(banner.getTag())) {
                        banner.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public void removeBanner(final String placement) {
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Dropping the pending entry keeps a removed placement from being shown when focus
                // returns.
                pendingBanners.remove(placement);
                View banner = banners.remove(placement);
                if (banner != null) {
                    detach(banner);
                }
            }
        });
    }

    public void setTopBannerTopPadding(final int padding) {
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                topPadding = padding;
                for (View banner : banners.values()) {
                    if (Integer.valueOf(POSITION_TOP).equals(banner.getTag())) {
                        // Setting new params applies the new margin at once; bottom banners are
                        // left as they are.
                        banner.setLayoutParams(layoutParams(POSITION_TOP));
                    }
                }
            }
        });
    }

    @Override
    public void onApplicationFocus(final boolean value) {
        // The flag is set right away on the calling thread, not inside the posted runnable, so a
        // showBanner posted after this call sees the new value.
        isAppFocus = value;
        if (value) {
            Helper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The map is copied and cleared before replaying, because showBanner runs
                    // inline here and may add to pendingBanners again if focus has been lost in
                    // between.
                    Map<String, Integer> pending = new LinkedHashMap<>(pendingBanners);
                    pendingBanners.clear();
                    for (Map.Entry<String, Integer> entry : pending.entrySet()) {
                        showBanner(entry.getKey(), entry.getValue());
                    }
                }
            });
        }
    }
}
