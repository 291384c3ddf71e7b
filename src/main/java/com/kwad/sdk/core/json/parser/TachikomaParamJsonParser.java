/*
 * Converts the single paramValue string of a TachikomaParam to and from a JSONObject; the
 * JsonConverter methods cast the model and hand it to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes a Tachikoma parameter value as JSON.
 */
public final class TachikomaParamJsonParser implements JsonConverter {

	@Override
	public final void fromJson(JsonModel model, JSONObject json) {
		parseFields((com.kwad.components.core.webview.tachikoma.model.TachikomaParam) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return buildJson((com.kwad.components.core.webview.tachikoma.model.TachikomaParam) model, json);
	}

	private static void parseFields(com.kwad.components.core.webview.tachikoma.model.TachikomaParam target, JSONObject json) {
		if (json == null) {
			return;
		}
		// optString returns "" for a missing key and the text "null" for a JSON null; the check
		// below turns the latter into "".
		target.paramValue = json.optString(DecryptStringKt.decodeString(new byte[] {}, 182));
		if (JSONObject.NULL.toString().equals(target.paramValue)) {
			target.paramValue = "";
		}
	}

	private static JSONObject buildJson(com.kwad.components.core.webview.tachikoma.model.TachikomaParam source, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Null and empty values are not written, so the output never holds an empty paramValue.
		if (source.paramValue != null && !source.paramValue.equals("")) {
			JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[] {}, 115), source.paramValue);
		}
		return json;
	}
}
