/*
 * Builds a dislike entry from JSON: a type, a force-show flag, two strings and a list of options
 * parsed with DislikeOption.fromJson, keeping only those whose cy() holds. An option passed by the
 * caller is merged in unless a parsed option already has its title. writeJson writes the type, the
 * options and the flag back, with optionsJson serialising only DislikeOption entries. Title and
 * subtitle are never read from JSON and come only from the setters.
 */
package com.bytedance.sdk.openadsdk.core.dislike.model;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.kk.m.s.x;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DislikeInfo {
    private String title;
    private String subtitle;
    /**
     * Typed as x, so it may hold other x subclasses, which optionsJson skips.
     */
    private final List<x> options = new ArrayList();
    private final int type;
    private final boolean forceShow;
    private final String reasonKey;
    private final String detail;

    public DislikeInfo(JSONObject jSONObject, DislikeOption dislikeOption) {
        this.type = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 4), 0);
        this.forceShow = jSONObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 102), false);
        // A null option gives an empty title; because cy() rejects empty titles, no parsed option
        // can match it.
        String optionTitle = dislikeOption == null ? "" : dislikeOption.vf();
        boolean contained = false;
        JSONArray optJSONArray = jSONObject.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 11));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                DislikeOption fromJson = DislikeOption.fromJson(optJSONArray.optJSONObject(i));
                // Entries that are not objects or lack a title or reason id are dropped, and the
                // flag stays true once any kept title matches.
                if (fromJson != null && fromJson.cy()) {
                    this.options.add(fromJson);
                    if (!contained) {
                        contained = TextUtils.equals(fromJson.vf(), optionTitle);
                    }
                }
            }
        }
        // The given option is appended only when the parsed list has none with the same title.
        if (dislikeOption != null && !contained) {
            this.options.add(dislikeOption);
        }
        this.reasonKey = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 43));
        this.detail = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 111));
    }

    public boolean isTypeOne() {
        // A missing key defaults to 0, so this is true only when the JSON carries exactly 1.
        return this.type == 1;
    }

    public boolean isForceShow() {
        return this.forceShow;
    }

    public String getReasonKey() {
        return this.reasonKey;
    }

    public String getDetail() {
        return this.detail;
    }

    public List<x> getOptions() {
        return this.options;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Title, subtitle, reasonKey and detail are not written, so they are lost when round-tripping
     * through this output.
     */
    public void writeJson(JSONObject jSONObject) throws JSONException {
        jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 97), this.type);
        jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 148), optionsJson());
        jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 57), isForceShow());
    }

    public JSONArray optionsJson() {
        JSONArray jSONArray = new JSONArray();
        if (this.options != null) {
            for (x next : this.options) {
                if (next instanceof DislikeOption) {
                    JSONObject json = ((DislikeOption) next).toJson();
                    if (json != null) {
                        jSONArray.put(json);
                    }
                }
            }
        }
        return jSONArray;
    }
}
