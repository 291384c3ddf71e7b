/*
 * Copies the three banner video settings of an AdInfo.AdBannerInfo between the object and a
 * JSONObject. Both public methods cast the generic JsonModel, so any other model type throws
 * ClassCastException. When json is non-null, reading overwrites every field. Writing skips fields
 * still at 0 or false, so a default object produces an empty JSONObject.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonHelper;

import app.util.codec.StringDecoder;

import com.util.strings.codec.StringCodec;

import org.json.JSONObject;

public final class AdBannerInfoJsonParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        fillFromJson((AdInfo.AdBannerInfo) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return toJson((AdInfo.AdBannerInfo) obj, json);
    }

    /**
     * A null json leaves the object untouched. A missing or non-numeric key reads as 0 through
     * optInt, and a missing flag reads as false.
     */
    private static void fillFromJson(AdInfo.AdBannerInfo obj,
                                      JSONObject json) {
        if (json == null) {
            return;
        }
        obj.videoSoundType = json.optInt(StringCodec.decode(new byte[]{}, 69));

        obj.videoAutoPlayType = json.optInt(StringDecoder.decode(new byte[]{}, 101));

        obj.isSupportCarousel = json.optBoolean(StringDecoder.decode(new byte[]{}, 245));
    }

    private static JSONObject toJson(AdInfo.AdBannerInfo obj,
                                      JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero counts as unset and is omitted, and a later read of the absent key gives 0 again.
        if (obj.videoSoundType != 0) {
            JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 91), obj.videoSoundType);
        }
        if (obj.videoAutoPlayType != 0) {
            JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 125), obj.videoAutoPlayType);
        }
        if (obj.isSupportCarousel != false) {
            JsonHelper.putValue(json, StringDecoder.decode(new byte[]{}, 194), obj.isSupportCarousel);
        }
        return json;
    }
}
