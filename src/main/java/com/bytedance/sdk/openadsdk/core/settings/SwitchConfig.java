/*
 * Reads an enabled flag and an integer mode from one nested JSON section, with static helpers that
 * query them through adModel.getSwitchConfig(). writeTo writes both values back as a nested
 * section of a target object.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfig {
    private boolean enabled;
    private int mode;

    /**
     * enabled is true only for a value of exactly 1. A missing section leaves enabled false and
     * mode 0.
     */
    public SwitchConfig(JSONObject data) {
        JSONObject section = data.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 205));
        if (section != null) {
            this.enabled = section.optInt(NativeStringDecoder.decodeString(new byte[]{}, 233), 0) == 1;
            this.mode = section.optInt(DecryptStringKt.decodeString(new byte[]{}, 155), 0);
        }
    }

    private static SwitchConfig getConfig(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        return adModel.getSwitchConfig();
    }

    /**
     * True only for mode 1, and false when the model or its config is missing.
     */
    public static boolean isModeOn(AdModel adModel) {
        SwitchConfig config = getConfig(adModel);
        return config != null && config.mode == 1;
    }

    /**
     * Two separate try blocks mean a failure while filling the section is logged and the partly
     * filled section is still attached. The boolean is written as 1 or 0 so it matches the integer
     * form the constructor reads.
     */
    public void writeTo(JSONObject target) {
        JSONObject section = new JSONObject();
        try {
            section.put(NativeStringDecoder.decodeString(new byte[]{}, 222), this.enabled ? 1 : 0);
            section.put(DecryptStringKt.decodeString(new byte[]{}, 216), this.mode);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        try {
            target.put(DecryptStringKt.decodeString(new byte[]{}, 235), section);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    public static boolean isEnabled(AdModel adModel) {
        SwitchConfig config = getConfig(adModel);
        if (config == null) {
            return false;
        }
        return config.enabled;
    }
}
