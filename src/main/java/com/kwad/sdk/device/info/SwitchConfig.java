/*
 * Holds a minimum, maximum and default integer, which are built directly, parsed from JSON or
 * fetched through obtain. obtain returns ConfigHolder's instance only when the config service
 * enables switch config, and null otherwise. toJson writes the three values under decoded keys,
 * and parseJson reads them back before running the base parse hook.
 */
package com.kwad.sdk.device.info;

import androidx.annotation.Nullable;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.BaseModel;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.config.ConfigService;
import com.kwad.sdk.utils.ConfigHolder;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class SwitchConfig extends BaseModel implements JsonModel {
    public int minValue;
    public int maxValue;
    public int defaultValue;
    /**
     * Stores the three values as given, with no check that min is at most max or that the default
     * lies between them.
     */
    public SwitchConfig(int min, int max, int defaultVal) {
        minValue = min;
        maxValue = max;
        defaultValue = defaultVal;
    }

    public static synchronized SwitchConfig obtain() {
        if (!ServiceProvider.get(ConfigService.class).isSwitchConfigEnabled()) {
            return null;
        }
        return ConfigHolder.getSwitchConfig();
    }

    /**
     * Each absent key sets its field to -1, overwriting whatever the constructor stored. A null
     * object leaves all three untouched.
     */
    private static void readFields(SwitchConfig target, JSONObject json) {
        if (json == null) {
            return;
        }
        target.minValue = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 42), -1);
        target.maxValue = json.optInt(StringDecoder.decodeString(new byte[]{}, 209), -1);
        target.defaultValue = json.optInt(StringDecoder.decodeString(new byte[]{}, 89), -1);
    }

    private static JSONObject writeFields(SwitchConfig target, JSONObject json) {
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 133), target.minValue);
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 239), target.maxValue);
        JsonUtils.putValue(json, StringDecoder.decodeString(new byte[]{}, 221), target.defaultValue);
        return json;
    }

    @Override
    public final void parseJson(@Nullable JSONObject json) {
        readFields(this, json);
        super.afterParseJson(json);
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        writeFields(this, json);
        return json;
    }
}
