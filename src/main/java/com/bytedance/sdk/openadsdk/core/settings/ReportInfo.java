/*
 * Mutable value holder for one report entry: callers fill it through setters, read it through
 * getters and turn it into a JSONObject with toJson. Nothing is checked on set, so strings stay
 * null and ints stay 0 until assigned.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.utils.Logger2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class ReportInfo {
    private String appName;

    private String mediaType;

    private String packageName;

    private int status;

    private String appVersion;

    private int priority;

    private int dataSource;

    public int getDataSource() {
        return dataSource;
    }

    /**
     * Builds a new object on each call from the getters. A null string field is left out, because
     * put with a null value removes the key. Any exception is logged, and the partly filled object
     * is still returned rather than null.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 88), getAppName());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 119), getStatus());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 195), getPriority());
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 37), getPackageName());
            json.put(DecryptStringKt.decryptString(new byte[]{}, 63), getMediaType());
            json.put(DecryptStringKt.decryptString(new byte[]{}, 227), getDataSource());
        } catch (Exception e) {
            String e2 = e.toString();
            Logger2.logError(e2);
        }
        return json;
    }

    public String getAppName() {
        return appName;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getPriority() {
        return priority;
    }

    public void setAppName(String str) {
        this.appName = str;
    }

    public void setMediaType(String str) {
        this.mediaType = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setAppVersion(String str) {
        this.appVersion = str;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setDataSource(int i) {
        this.dataSource = i;
    }
}
