/*
 * Keeps per-page timing marks in a static map of JSON records keyed by page id and sends load
 * results through CommercialReporter. The record methods add current-time entries under keys made
 * from fixed prefixes plus a name. handleCallback, on one particular callback name, merges the
 * page's params into its record and reports success or failure. reportWebViewLoad then attaches
 * the whole record and an elapsed time and removes the record. Package and hybrid reports use
 * ApkPackage or explicit arguments and do not touch the map, which is a plain HashMap shared by
 * every caller.
 */
package com.kwad.sdk.core.webview.cache;

import android.text.TextUtils;

import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.webview.offline.H5PreloadManager;
import com.kwad.sdk.g.apk.ApkPackage;
import com.kwad.sdk.utils.JsonUtils;
import app.util.codec.StringDecoder;

import app.util.codec.text.cipher.StringCipher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class WebViewLoadReporter {

    /**
     * key:pageId
     */
    public static final Map<String, JSONObject> pageRecords = new HashMap<>();

    public static final class LoadMessage {
        public String msg;
    }

    /**
     * Cleared by the first recordFirstLoad call, so only the first page recorded in the process is
     * tagged 1.
     */
    public static boolean isFirstLoad = true;

    public static void recordTimestamp(String pageId, String name) {
        // The key is a fixed prefix plus name; recording the same name twice overwrites the
        // earlier time.
        JsonUtils.putValue(getOrCreateRecord(pageId), StringDecoder.decode(new byte[]{}, 121) + name, System.currentTimeMillis());
    }

    private static void reportSuccess(String url, String pageId) {
        reportWebViewLoad(url, pageId, 1, "");
    }

    public static void reportFailure(String url, String failReason) {
        reportWebViewLoad(url, "", 2, failReason);
    }

    public static void recordResourceLoad(String pageId, String type, String url) {
        // Keeps only the text after the last occurrence of the second marker; if that marker is
        // absent, lastIndexOf gives -1 and +1 = 0 keeps the whole URL.
        if (url.contains(StringCipher.decrypt(new byte[]{}, 160))) {
            url = url.substring(url.lastIndexOf(StringDecoder.decode(new byte[]{}, 206)) + 1);
        }
        JSONObject record = getOrCreateRecord(pageId);
        JsonUtils.putValue(record, StringCipher.decrypt(new byte[]{}, 46) + type
                + StringCipher.decrypt(new byte[]{}, 2) + url, System.currentTimeMillis());
    }

    /**
     * Same trimming as recordResourceLoad, but the entry is written under a different fixed prefix
     * and separator.
     */
    public static void recordResourceFailure(String pageId, String type, String url) {
        if (url.contains(StringDecoder.decode(new byte[]{}, 177))) {
            url = url.substring(url.lastIndexOf(StringCipher.decrypt(new byte[]{}, 165)) + 1);
        }
        JSONObject record = getOrCreateRecord(pageId);
        JsonUtils.putValue(record, StringCipher.decrypt(new byte[]{}, 137) + type
                + StringCipher.decrypt(new byte[]{}, 199) + url, System.currentTimeMillis());
    }

    /**
     * Returns the live object held in the map, so later puts on it change what reportWebViewLoad
     * sends.
     */
    private static JSONObject getOrCreateRecord(String pageId) {
        JSONObject record = pageRecords.get(pageId);
        if (record == null) {
            record = new JSONObject();
            pageRecords.put(pageId, record);
        }
        return record;
    }

    private static void removeRecord(String pageId) {
        pageRecords.remove(pageId);
    }

    public static void recordFirstLoad(String pageId) {
        JSONObject record = getOrCreateRecord(pageId);
        long lastOfflineOpTime = H5PreloadManager.getInstance().getLastInitTime();
        // Gives -1 when no init time was recorded (0 or less); with init at 1000 and now 1500 the
        // interval is 500.
        long interval = lastOfflineOpTime <= 0 ? -1 : System.currentTimeMillis() - lastOfflineOpTime;
        JsonUtils.putValue(record, StringDecoder.decode(new byte[]{}, 118), System.currentTimeMillis());
        JsonUtils.putValue(record, StringDecoder.decode(new byte[]{}, 245), interval);
        JsonUtils.putValue(record, StringDecoder.decode(new byte[]{}, 231), isFirstLoad ? 1 : 2);
        isFirstLoad = false;
    }

    public static void reportLoadState(ApkPackage apkPackage, int state) {
        // getFileSize holds the timestamp stored by downloadPackage, so this is milliseconds since
        // the download began.
        long costTime = System.currentTimeMillis() - apkPackage.getFileSize();
        CommercialReporter.report(StringDecoder.decode(new byte[]{}, 60), new HybridLoadMsg()
                .setSceneId(apkPackage.appId)
                .setH5Version(apkPackage.version)
                .setLoadType(apkPackage.loadType)
                .setState(state)
                .setPackageUrl(apkPackage.packageUrl)
                .setInterval(String.valueOf(costTime)));
    }

    public static void reportLoadFailure(ApkPackage apkPackage, int bizCode, int state, String failReason) {
        long costTime = System.currentTimeMillis() - apkPackage.getFileSize();
        // The message state is fixed at 0, and the caller's state goes into the fail-state field.
        CommercialReporter.report(StringDecoder.decode(new byte[]{}, 64), new HybridLoadMsg()
                .setSceneId(apkPackage.appId)
                .setH5Version(apkPackage.version)
                .setLoadType(apkPackage.loadType)
                .setState(0)
                .setPackageUrl(apkPackage.packageUrl)
                .setFailState(state)
                .setInterval(String.valueOf(costTime))
                .setFailReason(failReason));
    }

    /**
     * 上报 Hybrid 加载结果，耗时超过 60 秒或小于 0 时记为 -1
     */
    public static void reportHybridLoad(String url, String sceneId, int bizCode, String failReason, long costTime) {
        String key = StringDecoder.decode(new byte[]{}, 163);
        if (bizCode == 2) {
            key = StringDecoder.decode(new byte[]{}, 1);
        }

        // 60000 ms is kept as is, 60001 becomes -1.
        long interval = (costTime > 1 * 60 * 1000 || costTime < 0) ? -1 : costTime;
        CommercialReporter.reportNow(key, new HybridLoadMsg()
                .setSceneId(sceneId)
                .setUrl(url)
                .setState(bizCode)
                .setInterval(String.valueOf(interval))
                .setFailReason(failReason));
    }

    public static void handleCallback(String sceneId, String pageId, String callbackName, String params) {
        JSONObject record = getOrCreateRecord(pageId);
        JsonUtils.putValue(record, StringDecoder.decode(new byte[]{}, 187) + callbackName, System.currentTimeMillis());
        // Every callback name gets a timestamp; only the one fixed name with non-empty params goes
        // on to report.
        if (!callbackName.equals(StringCipher.decrypt(new byte[]{}, 50)) || TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            int resultType = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 157));
            String msg = jsonObject.optString(StringCipher.decrypt(new byte[]{}, 15), "");
            String paramsStr = jsonObject.optString(StringDecoder.decode(new byte[]{}, 150), "");
            // The params field is itself a JSON string, parsed a second time; its keys overwrite
            // same-named entries already in the record.
            if (!TextUtils.isEmpty(paramsStr)) {
                JSONObject paramsObj = new JSONObject(paramsStr);
                Iterator<String> it = paramsObj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    record.put(key, paramsObj.opt(key));
                }
            }
            // With an empty sceneId nothing is reported, but the finally block still drops the
            // record.
            if (!TextUtils.isEmpty(sceneId)) {
                if (resultType == 1) {
                    reportSuccess(sceneId, pageId);
                } else {
                    // The failure path passes "" as the page id, so unless a record exists under
                    // the empty id the interval sent is -3.
                    reportFailure(sceneId, msg);
                }
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        } finally {
            // Runs even after a success report has already removed the record; a second remove of
            // a missing key has no effect.
            removeRecord(pageId);
        }
    }

    /**
     * WebView 加载 报告
     *
     * @param bizCode 1 成功 2 失败
     */
    private static void reportWebViewLoad(String url, String sceneId, int bizCode, String failReason) {
        // Interval codes: elapsed ms, -1 if over 100000 ms or negative, -2 with no positive start
        // mark, -3 with no record; a start of 1000 and now 4000 gives 3000.
        long costTime = 0;
        JSONObject record = pageRecords.get(sceneId);
        if (record != null) {
            long loadStartTime = record.optLong(StringCipher.decrypt(new byte[]{}, 154));
            if (loadStartTime > 0) {
                costTime = System.currentTimeMillis() - loadStartTime;
                if (costTime > 100000 || costTime < 0) {
                    costTime = -1;
                }
            } else {
                // 记录中没有有效时间
                costTime = -2;
            }
        } else {
            // 没有对应的页面记录
            costTime = -3;
        }

        String key = StringDecoder.decode(new byte[]{}, 171);
        if (bizCode == 2) {
            key = StringCipher.decrypt(new byte[]{}, 156);
        }
        // The whole record is sent as JSON text in the cost-time field, or "" when there is no
        // record.
        String costInfo = record != null ? record.toString() : "";
        CommercialReporter.report(key, new WebViewLoadMsg()
                .setUrl(url)
                .setState(bizCode)
                .setCostTime(costInfo)
                .setInterval(String.valueOf(costTime))
                .setFailReason(failReason));

        removeRecord(sceneId);
    }
}
