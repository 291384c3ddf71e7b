/*
 * Serialises the className and methodName strings of a MethodRule model to and from JSON. Reading
 * replaces both fields, and an absent key or a JSON null becomes "". Writing emits only the
 * non-empty fields, into the given object or a fresh one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.context.MethodRule;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class PairInfoParser implements JsonConverter {
    @Override
    public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
        // Because of this cast, the converter accepts only MethodRule instances, and any other
        // model throws ClassCastException.
        parsePairInfo((MethodRule) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildPairInfo((MethodRule) jsonModel, json);
    }

    private static void parsePairInfo(MethodRule methodRule, JSONObject json) {
        if (json == null) {
            return;
        }
        methodRule.className = json.optString(DecryptStringKt.decodeString(new byte[]{}, 160));
        // optString renders a JSON null as the text "null", which is what
        // JSONObject.NULL.toString() returns, so the comparison catches it here.
        if (JSONObject.NULL.toString().equals(methodRule.className)) {
            methodRule.className = "";
        }
        methodRule.methodName = json.optString(DecryptStringKt.decodeString(new byte[]{}, 155));
        if (JSONObject.NULL.toString().equals(methodRule.methodName)) {
            methodRule.methodName = "";
        }
    }

    private static JSONObject buildPairInfo(MethodRule methodRule, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        String className = methodRule.className;
        // A null className would make the equals call fail, which is why the null test comes
        // first.
        if (className != null && !className.equals("")) {
            JsonUtils.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 85), methodRule.className);
        }
        String methodName = methodRule.methodName;
        if (methodName != null && !methodName.equals("")) {
            JsonUtils.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 184), methodRule.methodName);
        }
        return result;
    }
}
