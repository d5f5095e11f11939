/*
 * Builds a debug screen for interstitial ads. It reads the interstitial configs and flattens every
 * network name and token into two parallel lists for UPAdUnionDebugFragment. It places that
 * fragment next to a UPLogMessageDebugFragment. Events from a played ad reach adUnionListener,
 * which writes a line to the log for every event except onAdReady. Each onResume starts one load
 * request per config on a worker pool and refreshes the list. A refresh icon rebinds the rows on
 * demand, and an explain icon toggles a help panel.
 */
package com.up.ads.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.up.ads.adapter.info.AffInfo;
import com.up.ads.core.config.AdConfig2;
import com.up.ads.core.config.AdConfigManager;
import com.up.ads.core.request.AdRequest;
import com.up.ads.core.request.AdRequestFactory;
import com.up.ads.tool.Helper;

import java.util.ArrayList;
import java.util.Map;

public class UPInterstitialDebugActivity extends FragmentActivity {

    UPAdUnionDebugFragment adUnionFragment;
    UPLogMessageDebugFragment logFragment;

    /**
     * Turns each forwarded event into a log line, for example a failed open of network X with
     * reason r logs "X onAdOpenFail with r"; onAdReady writes nothing.
     */
    UPAdUnionDebugFragment.AdEventListener adUnionListener = new UPAdUnionDebugFragment.AdEventListener() {
        @Override
        public void onAdOpened(String adName) {
            String message = adName + " onAdOpened ";
            logFragment.appendMessage(message);
        }

        @Override
        public void onAdClosed(String adName) {
            String message = adName + " onAdClosed ";
            logFragment.appendMessage(message);
        }

        @Override
        public void onAdClicked(String adName) {
            String message = adName + " onAdClicked ";
            logFragment.appendMessage(message);
        }

        @Override
        public void onAdReady(String adName) {

        }

        @Override
        public void onAdOpenFailed(String adName, String msg) {
            String message = adName + " onAdOpenFail with " + msg;
            logFragment.appendMessage(message);
        }

        @Override
        public void onAdRewarded(String adName) {
            String message = adName + " onAdRewarded ";
            logFragment.appendMessage(message);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果没有获取到广告配置，直接提示错误并退出，必须保证广告配置加载成功

        int layoutId = Helper.getResId(getApplicationContext(), "layout", "ad_activity_debug_interstitial");
        setContentView(layoutId);

        // With no configs, a toast is shown and finish is called, and none of the fragments or
        // click handlers are set up.
        Map<String, AdConfig2> adConfigs = AdConfigManager.getInstance().getInterstitialConfigs();

        if (adConfigs == null || adConfigs.isEmpty()) {
            Toast.makeText(this, "没有拿到配置，请确认后再试", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ArrayList<String> adUnionList = new ArrayList<>();
            ArrayList<String> adTokenList = new ArrayList<>();
            // Flattens all configs into two lists kept in step: each AffInfo adds its name and its
            // token at the same index, which the fragment pairs up. Configs with no networks add
            // nothing.
            for (AdConfig2 config : adConfigs.values()) {
                ArrayList<AffInfo> adUnionInfos = config.getAdUnionInfos();
                if (adUnionInfos != null && !adUnionInfos.isEmpty()) {
                    for (AffInfo adUnionInfo : adUnionInfos) {
                        adUnionList.add(adUnionInfo.name);
                        adTokenList.add(adUnionInfo.getToken());
                    }
                }
            }
            // Type 1 makes the fragment take its row names from DebugAdLists.getAdNamesType1.
            adUnionFragment = UPAdUnionDebugFragment.newInstance(1, adUnionList, adTokenList);
            adUnionFragment.setClickListener(adUnionListener);

            logFragment = UPLogMessageDebugFragment.newInstance();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Both containers are found by resource name and filled in one commit.
            transaction.replace(Helper.getResId(getApplicationContext(), "id", "adUnionLayout"), adUnionFragment);
            transaction.replace(Helper.getResId(getApplicationContext(), "id", "logMessageLayout"), logFragment);
            transaction.commit();

            TextView title = findViewById(Helper.getResId(getApplicationContext(), "id", "txt_ad_type"));
            title.setText("插屏(" + DebugAdLists.getAdTypeTitle() + ")");

            findViewById(Helper.getResId(getApplicationContext(), "id", "icon_ad_refresh"))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Helper.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    adUnionFragment.refresh();
                                }
                            });
                        }
                    });

            findViewById(Helper.getResId(getApplicationContext(), "id", "icon_ad_explain"))
                    .setOnClickListener(new View.OnClickListener() {

                        // Looked up once when the listener is created; each click flips it between
                        // visible and gone.
                        final View explainView = findViewById(Helper.getResId(getApplicationContext(), "id", "ad_debug_explain"));

                        @Override
                        public void onClick(View v) {
                            if (explainView.getVisibility() == View.VISIBLE) {
                                explainView.setVisibility(View.GONE);
                            } else {
                                explainView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads start on every resume, and the refresh right after rebinds rows from current
        // readiness, which may not yet include loads still running on the pool. The null check
        // covers the case where onCreate finished without building the fragment.
        loadAds();
        if (adUnionFragment != null) {
            adUnionFragment.refresh();
        }
    }

    private void loadAds() {
        Map<String, AdConfig2> adConfigs = AdConfigManager.getInstance().getInterstitialConfigs();
        for (AdConfig2 config : adConfigs.values()) {
            // Each request is created on this thread and loaded on the worker pool, with the
            // activity as context; a null request is skipped.
            final AdRequest request = AdRequestFactory.createRequest(config);
            Helper.runInWorkThreadPool(new Runnable() {
                @Override
                public void run() {
                    if (request != null) {
                        request.load(UPInterstitialDebugActivity.this);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
