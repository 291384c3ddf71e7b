/*
 * Pairs two integer status values with JSON conversion and a guarded accessor. obtain returns the
 * shared instance from ConfigHolder only while the config service reports this config enabled, and
 * null otherwise, so callers must check for null.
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

public final class StatusConfig extends BaseModel implements JsonModel {
    /**
     * -1 is the unset value, matching the fallback used when parsing.
     */
    public int valueJ = -1;
    public int valueK = -1;

    /**
     * Synchronized on the class, so concurrent callers run the check and the fetch one at a time.
     */
    public static synchronized StatusConfig obtain() {
        if (!ServiceProvider.get(ConfigService.class).isStatusConfigEnabled()) {
            return null;
        }
        return ConfigHolder.getStatusConfig();
    }

    private void readFields(StatusConfig target, JSONObject json) {
        if ((json == null)) {
            return;
        }
        // A missing key yields -1 rather than optInt's usual 0, so absent values stay unset.
        target.valueJ = json.optInt(StringDecoder.decodeString(new byte[]{}, 178), -1);
        target.valueK = json.optInt(StringDecoder.decodeString(new byte[]{}, 181), -1);
        super.afterToJson(json);
    }

    private static JSONObject writeFields(StatusConfig target, JSONObject json) {
        JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 138), target.valueJ);
        JsonUtils.putValue(json, StringDecoder.decodeString(new byte[]{}, 83), target.valueK);
        return json;
    }

    @Override
    public final void parseJson(@Nullable JSONObject json) {
        readFields(this, json);
        afterParseJson(json);
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        writeFields(this, json);
        afterToJson(json);
        return json;
    }
}
