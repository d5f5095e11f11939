/*
 * Places icon ads into the game activity as overlay views at the game's pixel position, size and
 * rotation, with one icon per placement. Every change runs on the main thread, which is also the
 * only thread that reads and writes the icons map. Showing an icon finds a ready adapter through
 * the base class and replaces any icon already in that placement. It then sets a listener that
 * forwards clicks to the game and reports the show or the failure as icon_did* messages keyed by
 * placement.
 */
package com.up.ads.unity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.model.ad.AdType;
import com.up.ads.tool.Helper;

import java.util.HashMap;
import java.util.Map;

/**
 * icon广告：按游戏给的位置、大小和旋转角度放进游戏Activity
 */
public class IconAdManager extends BaseAdManager {

    public static final String Function_Icon_Did_Show = "icon_didshow";
    public static final String Function_Icon_Did_Click = "icon_didclick";
    public static final String Function_Icon_Did_Fail = "icon_didfail";

    private static final IconAdManager sInstance = new IconAdManager();

    /**
     * 广告位 -> 正在显示的icon（只在主线程访问）
     */
    private final Map<String, View> icons = new HashMap<>();

    public static IconAdManager getInstance() {
        return sInstance;
    }

    /**
     * 坐标和大小为像素，(x, y)为左上角；同一广告位已有的icon先移除
     */
    public void showIcon(final int x, final int y, final int width, final int height, final int rotationAngle,
                         final String placement) {
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getGameActivity();
                AdAdapter adapter = findReadyAdapter(AdType.ICON, placement);
                // A missing activity and no ready network lead to the same failure message.
                if (activity == null || adapter == null) {
                    sendMessage(Function_Icon_Did_Fail, "no icon ad ready", placement);
                    return;
                }
                // Removing the old icon first means a second show in the same placement swaps the
                // icon instead of stacking two views.
                removeIconView(placement);
                // This replaces the listener that AdRequest set, so only clicks reach the game,
                // and the adapter's later ready events go nowhere.
                adapter.setListener(new AdEvents() {
                    @Override
                    public void onAdClicked() {
                        sendMessage(Function_Icon_Did_Click, "clicked", placement);
                    }
                });
                View icon = adapter.getView(activity);
                // Top-left gravity makes the margins count from the top-left corner; x 20 and y 40
                // put the icon 20 px from the left and 40 px from the top.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
                params.leftMargin = x;
                params.topMargin = y;
                // Rotation is in degrees around the view's centre, so the laid-out size and
                // position stay as given.
                icon.setRotation(rotationAngle);
                // addContentView places the icon above the existing content without replacing it.
                activity.addContentView(icon, params);
                icons.put(placement, icon);
                sendMessage(Function_Icon_Did_Show, "shown", placement);
            }
        });
    }

    public void removeIcon(final String placement) {
        Helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                removeIconView(placement);
            }
        });
    }

    private void removeIconView(String placement) {
        // The entry is removed from the map before detaching, so an icon that no longer has a
        // parent is simply forgotten.
        View icon = icons.remove(placement);
        if (icon != null && icon.getParent() != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
    }
}
