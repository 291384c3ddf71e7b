/*
 * Maps an HttpRequestInfo between a JSONObject and its fields: three text values and two int
 * values. Reading fills every field from the object and uses defaults for missing keys. Writing
 * emits only non-default fields into either a given object or a new one. Keys are produced by
 * decoder calls at each use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.network.HttpRequestInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class HttpRequestInfoParser implements JsonConverter {

	/**
	 * Casts to HttpRequestInfo, so any other model type fails with ClassCastException.
	 */
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
		parseFields((HttpRequestInfo) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return writeFields((HttpRequestInfo) jsonModel, jSONObject);
	}

	private static void parseFields(HttpRequestInfo httpRequestInfo, JSONObject jSONObject) {
		// Null input returns early, so no field is reset.
		if (jSONObject == null) {
			return;
		}
		httpRequestInfo.url = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 30));
		// optString returns a JSON null as the text "null"; replacing that text keeps url at "",
		// just as for a missing key.
		if (JSONObject.NULL.toString().equals(httpRequestInfo.url)) {
			httpRequestInfo.url = "";
		}
		httpRequestInfo.host = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 78));
		if (JSONObject.NULL.toString().equals(httpRequestInfo.host)) {
			httpRequestInfo.host = "";
		}
		// httpCode and netType fall back to 0 when the key is absent or the value is not numeric.
		httpRequestInfo.httpCode = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 92));
		httpRequestInfo.ipAddress = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 73));
		if (JSONObject.NULL.toString().equals(httpRequestInfo.ipAddress)) {
			httpRequestInfo.ipAddress = "";
		}
		httpRequestInfo.netType = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 66));
	}

	private static JSONObject writeFields(HttpRequestInfo httpRequestInfo, JSONObject jSONObject) {
		// Without a target object a fresh one is created, so the result is never null.
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// Null or empty text fields are omitted, so a model holding only defaults yields an empty
		// object.
		if (httpRequestInfo.url != null && !httpRequestInfo.url.equals("")) {
			JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 80), httpRequestInfo.url);
		}
		if (httpRequestInfo.host != null && !httpRequestInfo.host.equals("")) {
			JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 199), httpRequestInfo.host);
		}
		// Int fields equal to 0 are omitted; for example, httpCode 0 writes nothing, while 200
		// writes one entry.
		if (httpRequestInfo.httpCode != 0) {
			JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 14), httpRequestInfo.httpCode);
		}
		if (httpRequestInfo.ipAddress != null && !httpRequestInfo.ipAddress.equals("")) {
			JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 222), httpRequestInfo.ipAddress);
		}
		if (httpRequestInfo.netType != 0) {
			JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 89), httpRequestInfo.netType);
		}
		// Returns the same object that was filled, so callers can merge these fields into an
		// object they already hold.
		return jSONObject;
	}
}
