/*
 * Builds a JSON object from a report type and field pairs, then posts it to "/report" on a worker
 * thread, so callers on the main thread never block on the network.
 */
package com.up.ads.report;

import com.up.ads.core.net.AdServer;
import com.up.ads.tool.Helper;
import com.up.ads.tool.LogHelper;

import org.json.JSONObject;

/**
 * 把上报发到广告服务器
 */
public class ReportSender {

    /**
     * 在工作线程发送一条上报；fieldsAndValues 为成对的字段名和值，值为null的字段不发
     */
    public static void send(final String type, final String... fieldsAndValues) {
        Helper.runInWorkThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject fields = new JSONObject();
                    fields.put("type", type);
                    // The loop stops before an unpaired trailing name, so an odd-length array
                    // drops its last element; putOpt skips null values.
                    for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
                        fields.putOpt(fieldsAndValues[i], fieldsAndValues[i + 1]);
                    }
                    AdServer.post("/report", fields);
                } catch (Exception e) {
                    LogHelper.e("fail to send report " + type, e);
                }
            }
        });
    }
}
