/*
 * Converts an AdMatrixInfo.AdInteractionInfo model to and from JSON, including four nested models
 * (shake, rotate, slide and splash action bar). On parsing, each nested model is created fresh and
 * given its own sub-object. On writing, each nested model is handed to JsonUtils.putObject. Keys
 * are strings decoded at run time. Most scalar values are always written; only the interactive
 * style and the media flag are skipped at their defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdInteractionInfoParser
    implements JsonConverter {
    /**
     * A null object returns early and leaves all fields, including the nested models, unchanged.
     */
    private static void parseInfo(AdMatrixInfo.AdInteractionInfo adInteractionInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        adInteractionInfo.interactiveStyle = jsonObject.optInt(NativeStringDecoder.decode(new byte[]{}, 74));
        // The fallback is parsed from a decoded string. A value that is not numeric throws a
        // NumberFormatException whether or not the key is present.
        adInteractionInfo.interactivityDefaultStyle = jsonObject.optInt(DecryptStringKt.decryptString(new byte[]{}, 23),
                new Integer(DecryptStringKt.decryptString(new byte[]{}, 114)).intValue());
        adInteractionInfo.isMediaDisable = jsonObject.optBoolean(DecryptStringKt.decryptString(new byte[]{}, 213));
        // This long fallback, like the one for tkDefaultTimeout below, comes from new Long on a
        // decoded string, with the same risk of a NumberFormatException.
        adInteractionInfo.switchDefaultTime = jsonObject.optLong(NativeStringDecoder.decode(new byte[]{}, 228),
                new Long(DecryptStringKt.decryptString(new byte[]{}, 73)).longValue());
        // A new instance replaces any previous one, so nested values from an earlier parse are not
        // carried over. optJSONObject yields null when the key is absent or not an object, and
        // that null is passed on to the nested parseJson.
        adInteractionInfo.shakeInfo = new AdMatrixInfo.ShakeInfo();
        adInteractionInfo.shakeInfo.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 254)));
        adInteractionInfo.rotateInfo = new AdMatrixInfo.RotateInfo();
        adInteractionInfo.rotateInfo.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 1)));
        adInteractionInfo.slideInfo = new AdMatrixInfo.SplashSlideInfo();
        adInteractionInfo.slideInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decryptString(new byte[]{}, 24)));
        adInteractionInfo.splashActionBarInfo = new AdMatrixInfo.SplashActionBarInfo();
        adInteractionInfo.splashActionBarInfo.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decode(new byte[]{}, 244)));
        adInteractionInfo.tkDefaultTimeout = jsonObject.optLong(NativeStringDecoder.decode(new byte[]{}, 233),
                new Long(DecryptStringKt.decryptString(new byte[]{}, 54)).longValue());
    }

    /**
     * Fills the given object or a new one and returns it. interactiveStyle is written only when
     * non-zero and isMediaDisable only when true. The remaining scalars are always written, even
     * at 0.
     */
    private static JSONObject buildJson(AdMatrixInfo.AdInteractionInfo adInteractionInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int interactiveStyle = adInteractionInfo.interactiveStyle;
        if (interactiveStyle != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{}, 85), interactiveStyle);
        }
        JsonUtils.putValue(jsonObject, DecryptStringKt.decryptString(new byte[]{}, 34), adInteractionInfo.interactivityDefaultStyle);
        boolean isMediaDisable = adInteractionInfo.isMediaDisable;
        if (isMediaDisable) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{}, 69), isMediaDisable);
        }
        JsonUtils.putValue(jsonObject, NativeStringDecoder.decode(new byte[]{}, 233), adInteractionInfo.switchDefaultTime);
        // The nested models are serialized through putObject; a nested field may be null if
        // parseJson never ran on this model.
        JsonUtils.putObject(jsonObject, NativeStringDecoder.decode(new byte[]{}, 77), adInteractionInfo.shakeInfo);
        JsonUtils.putObject(jsonObject, NativeStringDecoder.decode(new byte[]{}, 210), adInteractionInfo.rotateInfo);
        JsonUtils.putObject(jsonObject, NativeStringDecoder.decode(new byte[]{}, 92), adInteractionInfo.slideInfo);
        JsonUtils.putObject(jsonObject, NativeStringDecoder.decode(new byte[]{}, 193), adInteractionInfo.splashActionBarInfo);
        JsonUtils.putValue(jsonObject, DecryptStringKt.decryptString(new byte[]{}, 188), adInteractionInfo.tkDefaultTimeout);
        return jsonObject;
    }

    /**
     * Any JsonModel other than an AdMatrixInfo.AdInteractionInfo causes a ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseInfo((AdMatrixInfo.AdInteractionInfo) jsonModel, jsonObject);
    }

    /**
     * Casts in the same way as parseJson and returns the object that buildJson filled.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildJson((AdMatrixInfo.AdInteractionInfo) jsonModel, jsonObject);
    }
}
