/*
 * Holds the details of one ad request outcome (error code, url, request id, tag ids, extra JSON,
 * timing and mode) through plain getters and setters, and report turns a qualifying instance into
 * a JSON payload. report filters first, then hands an anonymous task to g.vf().s, and that task's
 * vf() fills the instance's extra object with decoded keys and builds its result from adInfo.tt()
 * and the JSON text. Every setter must run before that task runs, because vf() reads the
 * instance's fields at that point, not when report is called.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportInfo {
    private int adType;
    public String url;
    /**
     * @description:错误码
     */
    public int errorCode;
    public com.bytedance.sdk.openadsdk.kk.m.m.s adInfo;
    /**
     * @description:标签
     */
    public ArrayList<Integer> tagIds;
    /**
     * @description:额外的数据
     */
    private JSONObject extra;
    private long timestamp;
    private long duration;
    private long startTime;
    private long endTime;
    public String requestId;
    /**
     * mode starts at 1, so a report carries 1 unless setMode changes it.
     */
    public int mode = 1;

    /**
     * getTimestamp reads startTime, the field that setTimestamp writes, so those two methods form
     * a pair.
     */
    public long getTimestamp() {
        return startTime;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public ArrayList<Integer> getTagIds() {
        return tagIds;
    }

    /**
     * getStartTime reads timestamp, the field setStartTime writes, so mixing the timestamp
     * accessors with the start-time accessors gives different values.
     */
    public long getStartTime() {
        return timestamp;
    }

    public int getAdType() {
        return adType;
    }

    public long getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public com.bytedance.sdk.openadsdk.kk.m.m.s getAdInfo() {
        return adInfo;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStartTime(long startTime) {
        this.timestamp = startTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTimestamp(long timestamp) {
        this.startTime = timestamp;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setAdInfo(com.bytedance.sdk.openadsdk.kk.m.m.s adInfo) {
        this.adInfo = adInfo;
    }

    public void setTagIds(ArrayList<Integer> tagIds) {
        this.tagIds = tagIds;
    }


    /**
     * @description: 仅上报错误码为负且不为 -8 的请求
     */
    public static void report(final AdReportInfo info) {
        // Only negative codes other than -8 get through: -3 is reported, while 0, 5 or -8 return
        // without doing anything. A null info or null ad info also stops here, because adInfo.tt()
        // is needed later.
        if (info == null || info.getAdInfo() == null) return;
        int error = info.getErrorCode();
        if (error >= 0) return;
        if (error == -8) return;
        com.bytedance.sdk.openadsdk.core.tt.g.vf().s(new com.bytedance.sdk.openadsdk.n.vf.vf() {
            @Override
            public com.bytedance.sdk.openadsdk.core.tt.vf.vf vf() throws Exception {
                // When extra is set, the keys below are put into that same object, so the caller's
                // extra JSON is changed in place.
                JSONObject json = info.getExtra();
                if (json == null) {
                    json = new JSONObject();
                }
                json.put(NativeStringDecoder.decode(new byte[]{}, 202), info.getMode());
                json.put(DecryptStringKt.decodeString(new byte[]{}, 12), info.getErrorCode());
                // With org.json, putting a null url or request id removes the key instead of
                // storing null.
                json.put(DecryptStringKt.decodeString(new byte[]{}, 115), info.getUrl());
                json.put(NativeStringDecoder.decode(new byte[]{}, 4), info.getRequestId());
                // Tag ids go in only when the list is non-empty, and they go in as the array's
                // text form, a string value rather than a nested array.
                if (info.getTagIds() != null&&info.getTagIds().size()>0){
                    JSONArray jsonArray = new JSONArray(info.getTagIds());
                    json.put(DecryptStringKt.decodeString(new byte[]{}, 251), jsonArray.toString());
                }
                com.bytedance.sdk.component.utils.n.vf(DecryptStringKt.decodeString(new byte[]{}, 45),NativeStringDecoder.decode(new byte[]{}, 104) ,json);
                return com.bytedance.sdk.openadsdk.core.tt.vf.s.s().vf(NativeStringDecoder.decode(new byte[]{}, 39))
                        .vf(info.getAdInfo().tt())
                        .s(json.toString());
            }
        }, DecryptStringKt.decodeString(new byte[]{}, 248));
    }


    public void setTimeoutEnd(long timestamp) {
        this.endTime = timestamp;
    }


}
