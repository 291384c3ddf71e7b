/*
 * Maps a CommercialParamInfo, a name string and a value string, to and from JSON. Parsing reads
 * both with optString, so a missing key gives "", and turns a JSON null into "". Building writes
 * each string only when it is neither null nor empty. It starts from the given object or from a
 * new one.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class CommercialParamParser implements JsonConverter {
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildParamInfoJson((com.kwad.sdk.commercial.template.CommercialParamInfo) jsonModel, jsonObject);
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		parseParamInfo((com.kwad.sdk.commercial.template.CommercialParamInfo) jsonModel, jsonObject);
	}

	/**
	 * A null JSON object leaves both fields unchanged.
	 */
	private static void parseParamInfo(com.kwad.sdk.commercial.template.CommercialParamInfo commercialParamInfo, JSONObject commercialParamJson) {
		if (commercialParamJson == null) {
			return;
		}
		commercialParamInfo.paramName = commercialParamJson.optString(DecryptStringKt.decodeString(new byte[]{}, 12));
		// optString returns the text "null" for a JSON null. It is replaced by "" so callers need
		// only test for empty. A literal "null" string is replaced too.
		if (JSONObject.NULL.toString().equals(commercialParamInfo.paramName)) {
			commercialParamInfo.paramName = "";
		}
		commercialParamInfo.paramValue = commercialParamJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 23));
		if (JSONObject.NULL.toString().equals(commercialParamInfo.paramValue)) {
			commercialParamInfo.paramValue = "";
		}
	}

	private static JSONObject buildParamInfoJson(com.kwad.sdk.commercial.template.CommercialParamInfo commercialParamInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Null or empty names and values count as unset and produce no key.
		if (commercialParamInfo.paramName != null && !commercialParamInfo.paramName.equals("")) {
			JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 198), commercialParamInfo.paramName);
		}
		// For example, name "a" with value "" yields an object with only the name entry.
		if (commercialParamInfo.paramValue != null && !commercialParamInfo.paramValue.equals("")) {
			JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 252), commercialParamInfo.paramValue);
		}
		return jsonObject;
	}
}
