/*
 * Copies the four int settings of AdInfo.ComplianceInfo between the model and a JSONObject.
 * readFields takes each value with optInt, and writeFields adds each one only when it differs from
 * 0. As a result, 0 serves as both the default and the absent value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ComplianceInfoParser implements JsonConverter {
    @Override // com.kwad.sdk.core.JsonConverter
    public final void readFields(JsonModel jsonModel, JSONObject jSONObject) {
        // Casting to AdInfo.ComplianceInfo selects the static overload below. Passing any other
        // JsonModel fails with ClassCastException.
        readFields((AdInfo.ComplianceInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdInfo.ComplianceInfo) jsonModel, jSONObject);
    }

    private static void readFields(AdInfo.ComplianceInfo complianceInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing key, or a value optInt cannot convert, becomes 0. A JSON number such as 2.7 is
        // truncated to 2.
        complianceInfo.materialJumpType = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 45));
        complianceInfo.actionBarType = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 71));
        complianceInfo.describeBarType = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 0));
        complianceInfo.titleBarTextSwitch = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 179));
    }

    private static JSONObject writeFields(AdInfo.ComplianceInfo complianceInfo, JSONObject jSONObject) {
        // If there is no target, a new JSONObject is created, and that object is what the method
        // returns.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // When materialJumpType is 0 the key is left out entirely; when it is 3 it is written as
        // 3. The other three fields follow the same rule.
        if (complianceInfo.materialJumpType != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 46), complianceInfo.materialJumpType);
        }
        if (complianceInfo.actionBarType != 0) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 153), complianceInfo.actionBarType);
        }
        if (complianceInfo.describeBarType != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 45), complianceInfo.describeBarType);
        }
        if (complianceInfo.titleBarTextSwitch != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 119), complianceInfo.titleBarTextSwitch);
        }
        return jSONObject;
    }
}
