/*
 * Converts an AdMatrixInfo.NeoVideoInfo to and from a JSONObject holding one nested interaction
 * object, and passes that object's content to AdMatrixInfo.AdInteractionInfo.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class NeoVideoInfoParser implements JsonConverter {

	/**
	 * Throws ClassCastException if the model is not a NeoVideoInfo.
	 */
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
		parseFields((AdMatrixInfo.NeoVideoInfo) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return writeFields((AdMatrixInfo.NeoVideoInfo) jsonModel, jSONObject);
	}

	private static void parseFields(AdMatrixInfo.NeoVideoInfo neoVideoInfo, JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		// Each parse installs a fresh interaction model and discards any earlier one, whether or
		// not the nested object exists.
		neoVideoInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
		// optJSONObject gives null for a missing or non-object value, and that null goes straight
		// to parseJson.
		neoVideoInfo.interactionInfo.parseJson(jSONObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 94)));
	}

	private static JSONObject writeFields(AdMatrixInfo.NeoVideoInfo neoVideoInfo, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// putModel is called with no null check on interactionInfo.
		JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 149), neoVideoInfo.interactionInfo);
		return jSONObject;
	}
}
