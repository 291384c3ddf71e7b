/*
 * Reads and writes the two long page ids of AdMatrixInfo.ComponentParam through a JSONObject. Both
 * directions go through the private static overloads, which the interface methods reach by casting
 * the generic model.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ComponentParamParser implements JsonConverter {
    @Override // com.kwad.sdk.core.JsonConverter
    public final void readFields(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdMatrixInfo.ComponentParam) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.ComponentParam) jsonModel, jSONObject);
    }

    private static void readFields(AdMatrixInfo.ComponentParam componentParam, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optLong yields 0 for an absent key or an unparseable value, which matches the 0 that
        // writeFields skips.
        componentParam.pageId = jSONObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 79));
        componentParam.endPageId = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 226));
    }

    private static JSONObject writeFields(AdMatrixInfo.ComponentParam componentParam, JSONObject jSONObject) {
        // Writing with no target object starts from an empty one.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only non-zero ids are emitted: a pageId of 0 adds nothing, while a pageId of 12 adds one
        // long entry. A negative id is still written.
        if (componentParam.pageId != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 85), componentParam.pageId);
        }
        if (componentParam.endPageId != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 21), componentParam.endPageId);
        }
        return jSONObject;
    }
}
