/*
 * Converts a HandlerResult's single result code to and from a JSONObject; the public methods cast
 * the model and hand it to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes the result code of a JS handler result as JSON.
 */
public final class HandlerResultJsonParser implements JsonConverter {

	@Override
	public final void fromJson(JsonModel model, JSONObject json) {
		parseFields((com.kwad.components.core.webview.jshandler.result.HandlerResult) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return buildJson((com.kwad.components.core.webview.jshandler.result.HandlerResult) model, json);
	}

	private static void parseFields(com.kwad.components.core.webview.jshandler.result.HandlerResult target, JSONObject json) {
		// A null json leaves resultCode as it was instead of resetting it.
		if (json == null) {
			return;
		}
		// optInt returns 0 when the key is missing or not numeric.
		target.resultCode = json.optInt(DecryptStringKt.decodeString(new byte[] {}, 24));
	}

	private static JSONObject buildJson(com.kwad.components.core.webview.jshandler.result.HandlerResult source, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// A code of 0 is left out, and a reader's optInt reports a missing key as 0 anyway.
		if (source.resultCode != 0) {
			JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[] {}, 52), source.resultCode);
		}
		return json;
	}
}
