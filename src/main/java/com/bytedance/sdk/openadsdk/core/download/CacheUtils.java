/*
 * Recognises a fixed set of string values, pulls a JSON object stored as text inside another JSON
 * object, and runs a background task that reports cached ad data. ReportTask builds its config and
 * ad model from the request's extra JSON when constructed, and when the SDK version is at least
 * 4400 and the version fields differ, rebuilds both from the request's second JSON. On run it
 * first offers the report to a handler taken from AdSdkManager, and only if that does not return
 * true does it send its own event. All state lives in the task's fields, set once in the
 * constructor and read in run.
 */
package com.bytedance.sdk.openadsdk.core.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.util.codec.StringDecoder;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings2;
import com.bytedance.sdk.openadsdk.core.fc.report.CacheConfig;
import com.bytedance.sdk.openadsdk.core.device.ParamMap;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.params.ParamBuilder;

import app.util.codec.DecryptStringKt;

import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheUtils {

    /**
     * Returns true only when t is non-empty and exactly equals, by case-sensitive String.equals,
     * one of twenty decoded constants.
     */
    private static boolean matchesKnownType(String t) {
        if (TextUtils.isEmpty(t)) return false;

        return DecryptStringKt.decodeString(new byte[]{}, 188).equals(t)
                || StringDecoder.decodeString(new byte[]{}, 85).equals(t)
                || DecryptStringKt.decodeString(new byte[]{}, 2).equals(t)
                || StringDecoder.decodeString(new byte[]{}, 99).equals(t)
                || StringDecoder.decodeString(new byte[]{}, 156).equals(t)
                || DecryptStringKt.decodeString(new byte[]{}, 109).equals(t)
                || DecryptStringKt.decodeString(new byte[]{}, 153).equals(t)
                || DecryptStringKt.decodeString(new byte[]{}, 251).equals(t)
                || DecryptStringKt.decodeString(new byte[]{}, 152).equals(t)
                || DecryptStringKt.decodeString(new byte[]{}, 80).equals(t)
                || DecryptStringKt.decodeString(new byte[]{}, 207).equals(t)
                || StringDecoder.decodeString(new byte[]{}, 30).equals(t)
                || StringDecoder.decodeString(new byte[]{}, 113).equals(t)
                || DecryptStringKt.decodeString(new byte[]{}, 167).equals(t)
                || StringDecoder.decodeString(new byte[]{}, 75).equals(t)
                || StringDecoder.decodeString(new byte[]{}, 118).equals(t)
                || StringDecoder.decodeString(new byte[]{}, 157).equals(t)
                || StringDecoder.decodeString(new byte[]{}, 64).equals(t)
                || DecryptStringKt.decodeString(new byte[]{}, 22).equals(t)
                || DecryptStringKt.decodeString(new byte[]{}, 49).equals(t);
    }

    /**
     * Public wrapper over matchesKnownType; ReportTask.shouldSkip applies it to the request URL.
     */
    public static boolean isKnownType(String t) {
        return matchesKnownType(t);
    }

    /**
     * Reads one string field from rawInput and parses it as a JSON object; null input, an absent
     * or empty field, or text that is not valid JSON all give null, the last after logging the
     * exception.
     */
    public static JSONObject parseNestedJson(JSONObject rawInput) {
        if (rawInput == null) {
            return null;
        }

        // optString yields an empty string for a missing key, so the emptiness check below covers
        // both a missing and a blank value.
        final String s = rawInput.optString(StringDecoder.decodeString(new byte[]{}, 210));

        if (TextUtils.isEmpty(s)) {
            return null;
        }

        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * True only when input is non-empty and contains the decoded substring anywhere in it.
     */
    public static boolean containsMarker(String input) {
        if(TextUtils.isEmpty(input)) return false;
        return input.contains(StringDecoder.decodeString(new byte[]{}, 54));
    }

    /**
     * 广告缓存上报逻辑
     */
    public static class ReportTask extends NamedTask {

        /**
         * When true, shouldSkip returns true without looking at the URL, so the report in run is
         * not gated on the URL type.
         */
        private boolean skipCheck = false;
        /**
         * Parsed from the request's extra; stays null if any step of init fails.
         */
        private CacheConfig config;
        /**
         * May be replaced in init by a request rebuilt from the updated model JSON.
         */
        private DownloadInfo request;
        private AdInfo4 cacheModel;
        /**
         * Read once at construction, so later changes in AdSdkManager are not seen by this task.
         */
        private Function<SparseArray<Object>, Object> handler;

        /**
         * Only reachable through create; init runs last because it reads request.
         */
        private ReportTask(DownloadInfo m, boolean check){
            super(DecryptStringKt.decodeString(new byte[]{}, 170));
            this.request = m;
            skipCheck = check;
            handler = AdSdkManager.getInstance().getCacheHandler();
            init();
        }

        /**
         * Follows request extra, then a string field holding JSON, then a nested object, then
         * CacheConfig. Any early return or swallowed exception leaves config and cacheModel null
         * or at their first values, and run then sends nothing beyond the handler attempt.
         */
        private void init(){
            if (request == null || request.getExtra() == null) return;
            final JSONObject originData = request.getExtra();
            if (originData == null) return;
            String config = originData.optString(DecryptStringKt.decodeString(new byte[]{}, 17));
            if (TextUtils.isEmpty(config)) return;

            JSONObject jo;
            try {
                jo = new JSONObject(config);
                JSONObject adJson = jo.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 224));
                this.config = CacheConfig.fromJson(adJson);
                if (this.config == null) return;
                // The request's url and tag overwrite whatever CacheConfig parsed.
                this.config.setUrl(request.getUrl());
                this.config.setTag(request.getTag());
                cacheModel = this.config.adInfo;

                // 覆盖本地缓存中的广告数据(4400+广告数据覆盖本地)
                if (SdkConstants.sdkVersion >= 4400) {
                    JSONObject extraSecond = request.getExtraSecond();
                    if (extraSecond == null || cacheModel == null) return;

                    // A true result means the cached model already matches extraSecond, so it is
                    // kept as is.
                    boolean same_version = isSameVersion(extraSecond, cacheModel.getExtraJson());
                    if (same_version) return;

                    cacheModel.setAdJsonExtra(extraSecond.toString());
                    cacheModel.setTimestamp(String.valueOf(extraSecond.optLong(DecryptStringKt.decodeString(new byte[]{}, 128))));

                    JSONObject jsonCache = cacheModel.toJson();
                    // Writing the updated model back into adJson and parsing again keeps config
                    // consistent with the model; if parsing returns null, the first config stays
                    // in place.
                    adJson.put(StringDecoder.decodeString(new byte[]{}, 227), jsonCache);

                    CacheConfig cacheConfig2 = CacheConfig.fromJson(adJson);
                    if (cacheConfig2 == null) return;
                    this.config = cacheConfig2;
                    // Only the tag is copied to the rebuilt config here, not the url.
                    this.config.setTag(request.getTag());

                    String url = request.getUrl();
                    String tag = request.getTag();
                    // After this, extra holds the model JSON and extraSecond holds the original
                    // extra, so parseNestedJson in run reads from the model JSON.
                    request = DownloadInfo.builder().setUrl(url).setTag(tag).setExtra(jsonCache).setExtraSecond(originData);
                    cacheModel = this.config.adInfo;
                }
            } catch (Exception ignored) { }
        }

        public static ReportTask create(DownloadInfo m, boolean check) {
            return new ReportTask(m, check);
        }

        private Context getContext(){
            return SdkContext.getContext();
        }

        /**
         * Order is log, pick url, offer to handler, validate fields, then report; every Throwable
         * is swallowed, so a failure only means nothing is reported.
         */
        @Override
        public void run() {
            try {
                if (request == null) return;

                String url = request.getUrl();
                Logger.debug(StringDecoder.decodeString(new byte[]{}, 1), new StringBuilder(StringDecoder.decodeString(new byte[]{}, 225))
                        .append(request.getTag()).append(StringDecoder.decodeString(new byte[]{}, 201)).append(url).toString());

                // A non-empty config url takes precedence over the request url for the handler
                // call.
                if (this.config != null && !TextUtils.isEmpty(this.config.url)) url = this.config.url;

                if (handler != null) {
                    final ParamMap<String, Object> param
                            = new ParamMap<String, Object>()
                            .put(StringDecoder.decodeString(new byte[]{}, 2), url)
                            .put(StringDecoder.decodeString(new byte[]{}, 2), request.getTag())
                            .put(StringDecoder.decodeString(new byte[]{}, 147), cacheModel.toJson().toString());
                    // Wraps the map at key 0 in a SparseArray of type 2 that expects a Boolean
                    // result.
                    final SparseArray<Object> packData = ParamBuilder.create()
                            .setType(2)
                            .setResultClass(Boolean.class).put(0, param).build();

                    final Object apply = handler.apply(packData);
                    // Boolean true means the handler took over; null or false falls through to the
                    // local report.
                    if (apply != null && ((Boolean) apply)) return;
                }

                // This validation uses the request url and tag, not the config url chosen above.
                if (this.config == null || this.cacheModel == null || TextUtils.isEmpty(request.getUrl()) || TextUtils.isEmpty(request.getTag())) {
                    return;
                }

                final JSONObject jo = CacheUtils.parseNestedJson(request.getExtra());

                final String adLogUrl = this.config.url;

                // A true result from shouldSkip leads to reporting; false ends the run silently.
                if(shouldSkip(request.getUrl())){
                    String tag = request.getTag();
                    // One specific decoded tag value suppresses the report.
                    if(StringDecoder.decodeString(new byte[]{}, 16).equals(tag)){
                        return;
                    }
                    // Drops one field and adds a network description of the model before sending
                    // the event with the config url and tag.
                    jo.remove(DecryptStringKt.decodeString(new byte[]{}, 204));
                    jo.putOpt(StringDecoder.decodeString(new byte[]{}, 138), AdSettings2.describeNetwork(cacheModel));
                    EventReporter.reportJsonEventS(cacheModel, adLogUrl, request.getTag(), jo);
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * Returns skipCheck when set, otherwise whether the URL equals one of the known values.
         */
        private boolean shouldSkip(String url){
            // skipCheck 为 true 时不再校验类型
            if(skipCheck) return true;
            final boolean matched = isKnownType(url);
            return matched;
        }


        // 两个数值字段都相同且非零时，优先比较第二个字符串字段，否则比较第一个字符串字段
        private boolean isSameVersion(JSONObject second, JSONObject model) {
            // Example: both long pairs 5/5 and 7/7 with second texts "a" and "a" give true; if
            // either second text is empty, the first texts decide; any zero or differing long
            // gives false, which makes init overwrite the model.
            if (second == null || model == null) return false;
            long secondLong1 = second.optLong(StringDecoder.decodeString(new byte[]{}, 249));
            long modelLong1 = model.optLong(StringDecoder.decodeString(new byte[]{}, 223));

            String secondText1 = second.optString(StringDecoder.decodeString(new byte[]{}, 65));
            String modelText1 = model.optString(StringDecoder.decodeString(new byte[]{}, 80));

            long secondLong2 = second.optLong(StringDecoder.decodeString(new byte[]{}, 122));
            long modelLong2 = model.optLong(StringDecoder.decodeString(new byte[]{}, 43));

            String secondText2 = second.optString(DecryptStringKt.decodeString(new byte[]{}, 240));
            String modelText2 = model.optString(DecryptStringKt.decodeString(new byte[]{}, 227));

            if (secondLong1 != 0 && secondLong1 == modelLong1 && secondLong2 != 0 && secondLong2 == modelLong2) {
                if (!TextUtils.isEmpty(secondText2) && !TextUtils.isEmpty(modelText2)) return TextUtils.equals(secondText2, modelText2);
                return TextUtils.equals(secondText1, modelText1);
            }
            return false;
        }
    }
}
