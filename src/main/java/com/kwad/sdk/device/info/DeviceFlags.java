/*
 * Holds seven integer device flags that use a three-state code and converts them to and from JSON.
 * The constructor fills flagF from a secure system setting. The public setters fill every other
 * flag except flagE. parseJson and toJson move all seven flags through string keys built at run
 * time by two decoder helpers, with the base model's hooks run after each direction.
 */
package com.kwad.sdk.device.info;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.Nullable;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.BaseModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class DeviceFlags extends BaseModel implements JsonModel {
    /**
     * Every flag starts at 0, so a flag that nobody set or parsed serializes as 0.
     */
    public int flagB = 0;
    public int flagC = 0;
    public int flagD = 0;
    public int flagE = 0;
    public int flagF = 0;
    public int flagG = 0;
    public int flagH = 0;

    public DeviceFlags(Context context) {
        if (context != null) {
            try {
                // Reads the secure setting as an integer with 0 as the fallback, and any value
                // above 0 counts as enabled: 3 gives flagF 1 and 0 gives 2. An exception is
                // swallowed and leaves flagF at 0, and a null context skips the read entirely.
                int setting = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decodeString(new byte[]{}, 214), 0);
                setFlagF(setting > 0);
            } catch (Throwable e) {
            }
        }
    }

    private void setFlagF(boolean enabled) {
        this.flagF = toFlagValue(enabled);
    }

    // 1 = enabled, 2 = disabled; 0 stays for "not set"
    private static int toFlagValue(boolean enabled) {
        if (enabled) {
            return 1;
        } else {
            return 2;
        }
    }

    public final void setFlagB(boolean enabled) {
        this.flagB = toFlagValue(enabled);
    }

    public final void setFlagC(boolean enabled) {
        this.flagC = toFlagValue(enabled);
    }

    public final void setFlagD(boolean enabled) {
        this.flagD = toFlagValue(enabled);
    }

    public final void setFlagG(boolean enabled) {
        this.flagG = toFlagValue(enabled);
    }

    public final void setFlagH(boolean enabled) {
        this.flagH = toFlagValue(enabled);
    }

    /**
     * Copies each flag from the JSON; optInt yields 0 for an absent or non-numeric key, which
     * lands back on the unset state. A null object leaves the target untouched.
     */
    private void readFields(DeviceFlags target, JSONObject json) {
        if ((json == null)) {
            return;
        }
        target.flagB = json.optInt(StringDecoder.decodeString(new byte[]{}, 93));
        target.flagC = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 13));
        target.flagD = json.optInt(StringDecoder.decodeString(new byte[]{}, 78));
        target.flagE = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 44));
        target.flagF = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 24));
        target.flagG = json.optInt(StringDecoder.decodeString(new byte[]{}, 201));
        target.flagH = json.optInt(StringDecoder.decodeString(new byte[]{}, 98));
        super.afterParseJson(json);
    }

    /**
     * Writes all seven flags, unset zeros included, into the given object and returns that same
     * object.
     */
    private static JSONObject writeFields(DeviceFlags target, JSONObject json) {
        JsonUtils.putValue(json, StringDecoder.decodeString(new byte[]{}, 85), target.flagB);
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 62), target.flagC);
        JsonUtils.putValue(json, StringDecoder.decodeString(new byte[]{}, 33), target.flagD);
        JsonUtils.putValue(json, StringDecoder.decodeString(new byte[]{}, 212), target.flagE);
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 4), target.flagF);
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 32), target.flagG);
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 215), target.flagH);
        return json;
    }

    @Override
    public final void parseJson(@Nullable JSONObject json) {
        this.readFields(this, json);
        super.afterParseJson(json);
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        writeFields(this, json);
        afterToJson(json);
        return json;
    }
}
