/*
 * Converts an AdRequestInfo model to and from a JSONObject, copying two text fields and two int
 * fields. parseJson fills the model from the object and turns missing or unreadable entries into
 * empty strings or 0. toJson writes only the fields that differ from those defaults, so default
 * values read back unchanged. Each JSON key is produced at run time by a decoder call at the point
 * of use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.request.model.AdRequestInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdRequestInfoParser implements JsonConverter {

	/**
	 * Throws ClassCastException if the model passed in is not an AdRequestInfo.
	 */
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
		parseFields((AdRequestInfo) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return writeFields((AdRequestInfo) jsonModel, jSONObject);
	}

	private static void parseFields(AdRequestInfo adRequestInfo, JSONObject jSONObject) {
		// A null object returns early and leaves every field of the model as it was.
		if (jSONObject == null) {
			return;
		}
		adRequestInfo.pageName = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 86));
		// optString returns the text "null" for a JSON null, so that text becomes an empty string;
		// a real string value of "null" is cleared the same way.
		if (JSONObject.NULL.toString().equals(adRequestInfo.pageName)) {
			adRequestInfo.pageName = "";
		}

		adRequestInfo.pageUrl = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 228));
		if (JSONObject.NULL.toString().equals(adRequestInfo.pageUrl)) {
			adRequestInfo.pageUrl = "";
		}

		// optInt yields 0 when the key is missing or the value cannot be read as a number, for
		// example "abc".
		adRequestInfo.pageType = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 2));
		adRequestInfo.pageSource = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 237));
	}

	private static JSONObject writeFields(AdRequestInfo adRequestInfo, JSONObject jSONObject) {
		// With no target a new object is made; otherwise fields are added to the caller's object,
		// and that same object is returned.
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// Null or empty text is skipped, which matches what parseFields produces for a missing
		// key.
		if (adRequestInfo.pageName != null && !adRequestInfo.pageName.equals("")) {
			JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 107), adRequestInfo.pageName);
		}
		if (adRequestInfo.pageUrl != null && !adRequestInfo.pageUrl.equals("")) {
			JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 54), adRequestInfo.pageUrl);
		}
		// Zero is left out, and reading the result back through optInt yields 0 again.
		if (adRequestInfo.pageType != 0) {
			JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 29), adRequestInfo.pageType);
		}
		if (adRequestInfo.pageSource != 0) {
			JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 17), adRequestInfo.pageSource);
		}
		return jSONObject;
	}
}
