/*
 * Stand-in for an ad network's module, found by the SDK by class name (AdNetwork.PLAIN): no
 * network behind it. It loads at once; it shows by reporting opened then closed (a reward video
 * also rewarded); a banner or icon is a plain placeholder view showing its ad token, and a click on
 * it reports clicked.
 */
package com.up.ads.adapter.plain;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.AdAdapterListener;
import com.up.ads.adapter.info.AffInfo;
import com.up.ads.model.ad.AdType;

public class PlainAdapter extends AdAdapter {

    public static final String VERSION = "1.0";

    private volatile boolean ready = false;

    public PlainAdapter(AffInfo affInfo, AdType adType) {
        super(affInfo, adType);
    }

    @Override
    public void load(Activity activity) {
        // Ignores the activity and never fails: ready is set and onAdReady sent before load
        // returns.
        ready = true;
        AdAdapterListener l = listener;
        if (l != null) {
            l.onAdReady();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show() {
        AdAdapterListener l = listener;
        if (!ready) {
            if (l != null) {
                l.onAdOpenFailed("not loaded");
            }
            return;
        }
        ready = false;
        if (l != null) {
            l.onAdOpened();
            if (adType == AdType.REWARDVIDEO) {
                l.onAdRewarded();
            }
            l.onAdClosed();
        }
    }

    @Override
    public View getView(Activity activity) {
        // Handing out a view uses up the load, like show().
        ready = false;
        TextView view = new TextView(activity);
        view.setText(affInfo.getToken());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAdapterListener l = listener;
                if (l != null) {
                    l.onAdClicked();
                }
            }
        });
        return view;
    }
}
