/*
 * Converts an AdMatrixInfo.NativeMatrixAdInfo to and from a JSONObject whose single entry is a
 * nested interaction object. Reading builds a fresh AdMatrixInfo.AdInteractionInfo and hands it
 * the nested object. Writing places that model under one key through JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class NativeMatrixAdInfoParser implements JsonConverter {

	/**
	 * Throws ClassCastException when the model is not a NativeMatrixAdInfo.
	 */
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
		parseFields((AdMatrixInfo.NativeMatrixAdInfo) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return writeFields((AdMatrixInfo.NativeMatrixAdInfo) jsonModel, jSONObject);
	}

	private static void parseFields(AdMatrixInfo.NativeMatrixAdInfo nativeMatrixAdInfo, JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		// Each parse replaces any previous interaction model with a new one, even when the nested
		// object is absent.
		nativeMatrixAdInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
		// optJSONObject gives null when the key is missing or its value is not an object, and that
		// null is passed on to parseJson.
		nativeMatrixAdInfo.interactionInfo.parseJson(jSONObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 59)));
	}

	private static JSONObject writeFields(AdMatrixInfo.NativeMatrixAdInfo nativeMatrixAdInfo, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// The nested model is written without a default-value check, unlike the flat fields in the
		// other parsers.
		JsonUtils.putModel(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 254), nativeMatrixAdInfo.interactionInfo);
		return jSONObject;
	}
}
