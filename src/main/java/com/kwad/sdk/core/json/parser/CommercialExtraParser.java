/*
 * Maps a CommercialExtraInfo, a pair of key and value strings, to and from JSON. Parsing reads
 * both with optString and turns a JSON null into "". Building writes each string only when it is
 * non-null and non-empty. It adds to the given object or to a new one when none is passed.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class CommercialExtraParser implements JsonConverter {
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildExtraInfoJson((com.kwad.sdk.commercial.template.CommercialExtraInfo) jsonModel, jsonObject);
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		parseExtraInfo((com.kwad.sdk.commercial.template.CommercialExtraInfo) jsonModel, jsonObject);
	}

	/**
	 * A null JSON object leaves both strings unchanged.
	 */
	private static void parseExtraInfo(com.kwad.sdk.commercial.template.CommercialExtraInfo commercialExtraInfo, JSONObject commercialExtraJson) {
		if (commercialExtraJson == null) {
			return;
		}
		commercialExtraInfo.extraKey = commercialExtraJson.optString(DecryptStringKt.decodeString(new byte[]{}, 42));
		// optString renders a JSON null as the text "null". This check turns it into "" so that
		// unset always reads as empty.
		if (JSONObject.NULL.toString().equals(commercialExtraInfo.extraKey)) {
			commercialExtraInfo.extraKey = "";
		}
		commercialExtraInfo.extraValue = commercialExtraJson.optString(DecryptStringKt.decodeString(new byte[]{}, 102));
		if (JSONObject.NULL.toString().equals(commercialExtraInfo.extraValue)) {
			commercialExtraInfo.extraValue = "";
		}
	}

	private static JSONObject buildExtraInfoJson(com.kwad.sdk.commercial.template.CommercialExtraInfo commercialExtraInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// An empty or null key is skipped. So a model with key "" and value "x" yields an object
		// holding only the value entry.
		if (commercialExtraInfo.extraKey != null && !commercialExtraInfo.extraKey.equals("")) {
			JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 66), commercialExtraInfo.extraKey);
		}
		// The value follows the same rule as the key.
		if (commercialExtraInfo.extraValue != null && !commercialExtraInfo.extraValue.equals("")) {
			JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 114), commercialExtraInfo.extraValue);
		}
		return jsonObject;
	}
}
