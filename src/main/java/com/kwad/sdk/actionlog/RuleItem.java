/*
 * One sampling rule: a sample rate, an action type, an environment filter and a scene filter. The
 * environment filter lists app ids, SDK versions and device ids; the scene filter lists event
 * names, page names and extra keywords. Each list comes from a JSON array of strings, and
 * ConfigManager treats a null or empty list as no restriction. EnvFilter also carries a cached
 * three-state verdict, which ConfigManager fills in on first use.
 */
package com.kwad.sdk.actionlog;

import androidx.annotation.Nullable;

import app.util.codec.StringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RuleItem implements JsonConvertible {
    public int actionType;
    public double sampleRate;
    public SceneFilter sceneFilter;
    public EnvFilter envFilter;

    @Override
    public final JSONObject toJson() {
        return null;
    }

    public static final class SceneFilter implements JsonConvertible {
        public List<String> eventNames;
        public List<String> extraKeywords;
        public List<String> pageNames;

        @Override
        public final JSONObject toJson() {
            return null;
        }

        /**
         * A null object leaves all three lists null. Each call replaces the lists instead of
         * appending.
         */
        public final void parseJson(@Nullable JSONObject json) {
            if (json == null) {
                return;
            }
            this.eventNames = new ArrayList();
            JSONArray array = json.optJSONArray(StringDecoder.decodeString(new byte[]{}, 151));
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // optString returns an empty string for a missing value and converts
                    // non-string values to text.
                    this.eventNames.add(array.optString(i));
                }
            }
            this.pageNames = new ArrayList();
            JSONArray array2 = json.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 147));
            if (array2 != null) {
                for (int i2 = 0; i2 < array2.length(); i2++) {
                    this.pageNames.add(array2.optString(i2));
                }
            }
            this.extraKeywords = new ArrayList();
            JSONArray array3 = json.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 10));
            if (array3 != null) {
                for (int i3 = 0; i3 < array3.length(); i3++) {
                    this.extraKeywords.add(array3.optString(i3));
                }
            }
        }
    }

    public static final class EnvFilter implements JsonConvertible {
        /**
         * The states are -1 (unknown), 0 (denied) and 1 (allowed).
         */
        public static int OK = 1;
        public static int STATE_DENIED;
        public static int STATE_UNKNOWN = -1;
        public List<String> appIds;
        public List<String> deviceIds;
        public List<String> sdkVersions;
        /**
         * Starts as unknown, so the first checkEnvFilter call computes the verdict.
         */
        public int state = STATE_UNKNOWN;

        @Override
        public final JSONObject toJson() {
            return null;
        }

        /**
         * Only the allowed state counts; an unknown state reads as not allowed.
         */
        public final boolean isAllowed() {
            return this.state == OK;
        }

        public final void setAllowed(boolean allowed) {
            this.state = allowed ? OK : STATE_DENIED;
        }

        public final void parseJson(@Nullable JSONObject json) {
            if (json == null) {
                return;
            }
            this.appIds = new ArrayList();
            JSONArray array = json.optJSONArray(StringDecoder.decodeString(new byte[]{}, 113));
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    this.appIds.add(array.optString(i));
                }
            }
            this.sdkVersions = new ArrayList();
            JSONArray array2 = json.optJSONArray(StringDecoder.decodeString(new byte[]{}, 66));
            if (array2 != null) {
                for (int i2 = 0; i2 < array2.length(); i2++) {
                    this.sdkVersions.add(array2.optString(i2));
                }
            }
            this.deviceIds = new ArrayList();
            JSONArray array3 = json.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 103));
            if (array3 != null) {
                for (int i3 = 0; i3 < array3.length(); i3++) {
                    this.deviceIds.add(array3.optString(i3));
                }
            }
        }
    }

    public final void parseJson(@Nullable JSONObject json) {
        if (json == null) {
            return;
        }
        // With no fallback, optDouble gives NaN when the key is absent, and NaN fails the rate > 0
        // check, so such a rule never matches.
        this.sampleRate = json.optDouble(StringDecoder.decodeString(new byte[]{}, 137));
        // Defaults to 1 when the key is absent.
        this.actionType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 109), 1);
        this.envFilter = new EnvFilter();
        // An absent object leaves the filter's lists null, which means no restriction.
        this.envFilter.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 98)));
        this.sceneFilter = new SceneFilter();
        this.sceneFilter.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 255)));
    }
}
