/*
 * Maps the two TemplateConfig children of SdkConfigData.TemplateConfigMap to nested JSON objects,
 * leaving each child's own fields to TemplateConfig.parseJson and JsonUtils.putJsonModel. Parsing
 * does nothing on a null object. Otherwise it replaces both children with new instances, so
 * earlier values are dropped even when a key is absent. Building adds the two nested entries to
 * the caller's object, or to a new one, and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class CouponConfigParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseCouponConfigs((SdkConfigData.TemplateConfigMap) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return buildCouponJson((SdkConfigData.TemplateConfigMap) jsonModel, jsonObject);
    }

    private static void parseCouponConfigs(SdkConfigData.TemplateConfigMap templateConfigMap, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        templateConfigMap.couponOpenConfig = new TemplateConfig();
        // optJSONObject yields null when the key is missing or holds something other than an
        // object, so in that case the fresh TemplateConfig is handed null to parse.
        templateConfigMap.couponOpenConfig.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 126)));
        templateConfigMap.couponInfoConfig = new TemplateConfig();
        templateConfigMap.couponInfoConfig.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 228)));
    }

    private static JSONObject buildCouponJson(SdkConfigData.TemplateConfigMap templateConfigMap, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JsonUtils.putJsonModel(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 238), templateConfigMap.couponOpenConfig);
        JsonUtils.putJsonModel(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 163), templateConfigMap.couponInfoConfig);
        return jsonObject;
    }
}
