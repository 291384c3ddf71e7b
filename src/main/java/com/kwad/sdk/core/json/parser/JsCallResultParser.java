/*
 * Converts a JsAdEventHandler.JsCallResult to and from a JSONObject holding two ints, a long and a
 * boolean. Reading takes each value with optInt, optLong or optBoolean, which give 0 or false for
 * absent keys. Writing adds only the values that differ from those defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsAdEventHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class JsCallResultParser implements JsonConverter {

	/**
	 * Fails with ClassCastException for any model that is not a JsCallResult.
	 */
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
		parseFields((JsAdEventHandler.JsCallResult) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return writeFields((JsAdEventHandler.JsCallResult) jsonModel, jSONObject);
	}

	private static void parseFields(JsAdEventHandler.JsCallResult jsCallResult, JSONObject jSONObject) {
		// A null object leaves the result untouched.
		if (jSONObject == null) {
			return;
		}
		jsCallResult.errorCode = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 89));
		jsCallResult.status = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 110));
		// optLong keeps the full 64-bit range, so values beyond the int range read back unchanged.
		jsCallResult.timestamp = jSONObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 177));
		// optBoolean also accepts the strings "true" and "false" in any case; anything else gives
		// false.
		jsCallResult.success = jSONObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 138));
	}

	private static JSONObject writeFields(JsAdEventHandler.JsCallResult jsCallResult, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		if (jsCallResult.errorCode != 0) {
			JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 32), jsCallResult.errorCode);
		}
		if (jsCallResult.status != 0) {
			JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 136), jsCallResult.status);
		}
		// A timestamp of 0 is omitted and reads back as 0.
		if (jsCallResult.timestamp != 0) {
			JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 252), jsCallResult.timestamp);
		}
		// Only true is written; false is left out and reads back as false.
		if (jsCallResult.success) {
			JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 178), jsCallResult.success);
		}
		return jSONObject;
	}
}
