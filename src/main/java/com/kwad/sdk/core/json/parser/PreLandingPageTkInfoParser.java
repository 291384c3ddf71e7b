/*
 * Reads and writes the single int preLandingPageShowType of AdMatrixInfo.PreLandingPageTKInfo,
 * forwarding the generic converter calls to private static typed helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import org.json.JSONObject;

public final class PreLandingPageTkInfoParser implements JsonConverter {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((AdMatrixInfo.PreLandingPageTKInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMatrixInfo.PreLandingPageTKInfo) jsonModel, jSONObject);
    }

    private static void fromJson(AdMatrixInfo.PreLandingPageTKInfo pre_landing_page_tk_info, JSONObject json) {
        if (json == null) {
            return;
        }
        // The fallback for a missing or non-numeric key is the decoded string parsed by new
        // Integer, built before optInt runs, so a non-integer string throws NumberFormatException
        // even when the key is present.
        pre_landing_page_tk_info.preLandingPageShowType = json.optInt(NativeStringDecoder.decode(new byte[]{}, 185),
                new Integer(NativeStringDecoder.decode(new byte[]{}, 57)).intValue());
    }

    private static JSONObject toJson(AdMatrixInfo.PreLandingPageTKInfo pre_landing_page_tk_info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Unlike most fields in these parsers, this value is written even when it is 0.
        JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 5), pre_landing_page_tk_info.preLandingPageShowType);
        return json;
    }
}
