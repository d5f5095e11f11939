/*
 * Runs a self-check. It optionally opens the inspection screen, then walks every loaded ad config
 * and each of its networks, marking each network as not integrated, ready or not ready. Findings
 * are collected as strings in a JSONArray and logged line by line to the developer log. When
 * upload is true, they are also sent as one "doctor" report through ReportSender.
 */
package com.up.ads.inspect;

import android.app.Activity;
import android.content.Intent;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.info.AffInfo;
import com.up.ads.core.cache.AdManager;
import com.up.ads.core.config.AdConfig2;
import com.up.ads.core.config.AdConfigManager;
import com.up.ads.report.ReportSender;
import com.up.ads.tool.LogHelper;
import com.up.ads.union.AdUnionInfo;

import org.json.JSONArray;

import java.util.Map;

/**
 * 一键自检：检查接入情况（广告配置、各联盟是否集成、广告是否准备好）
 */
public class InspectHelper {

    /**
     * showScreen时显示自检界面；检查结果输出到开发者日志，upload时也发给广告服务器
     */
    public static void startInspect(Activity activity, boolean showScreen, boolean upload) {
        if (showScreen) {
            // The activity is named by a string, so it is resolved at run time and this code does
            // not depend on its class.
            activity.startActivity(new Intent().setClassName(activity, "com.up.ads.debug.activity.SelfInspectActivity"));
        }
        JSONArray findings = new JSONArray();
        Map<String, AdConfig2> configs = AdConfigManager.getInstance().getConfigs();
        if (configs.isEmpty()) {
            findings.put("no ad config");
        }
        for (AdConfig2 config : configs.values()) {
            if (config.getAdUnionInfos().isEmpty()) {
                findings.put(config.getKey() + ": no ad network");
            }
            for (AffInfo affInfo : config.getAdUnionInfos()) {
                AdAdapter adapter = AdManager.getInstance().getAdapter(affInfo.getToken());
                // Integration is checked first, so a missing adapter class reports "not
                // integrated" even if an adapter object exists; otherwise a null or unready
                // adapter reports "not ready".
                String state = !AdUnionInfo.isValid(affInfo.name) ? "not integrated"
                        : adapter != null && adapter.isReady() ? "ready" : "not ready";
                findings.put(config.getKey() + " " + affInfo.name + ": " + state);
            }
        }
        for (int i = 0; i < findings.length(); i++) {
            LogHelper.cpLogI("inspect: " + findings.optString(i));
        }
        if (upload) {
            // The whole array is sent as its JSON text in the map field; surg is null, so
            // ReportSender leaves it out.
            sendReport("inspect", null, findings.toString());
        }
    }

    /**
     * 发给广告服务器的诊断上报
     */
    public static void sendReport(String value, String surg, String map) {
        // ReportSender skips null values, so passing null for any of these leaves that field out
        // of the report.
        ReportSender.send("doctor", "value", value, "surg", surg, "map", map);
    }
}
