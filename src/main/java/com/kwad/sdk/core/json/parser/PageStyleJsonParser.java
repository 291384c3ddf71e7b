/*
 * Copies a PageStyle's adStyle and extraStyle ints between the model and a JSONObject through
 * private helpers behind the JsonConverter methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes page style fields as JSON.
 */
public final class PageStyleJsonParser implements JsonConverter {

	@Override
	public final void fromJson(JsonModel model, JSONObject json) {
		parseFields((com.kwad.components.core.page.style.PageStyle) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return buildJson((com.kwad.components.core.page.style.PageStyle) model, json);
	}

	private static void parseFields(com.kwad.components.core.page.style.PageStyle target, JSONObject json) {
		if (json == null) {
			return;
		}
		// optInt gives 0 for a missing or non-numeric value, so absent styles read as 0.
		target.adStyle = json.optInt(DecryptStringKt.decodeString(new byte[] {}, 35));
		target.extraStyle = json.optInt(DecryptStringKt.decodeString(new byte[] {}, 38));
	}

	private static JSONObject buildJson(com.kwad.components.core.page.style.PageStyle source, JSONObject json) {
		// When a json object is passed in, the styles are added to it and the same instance is
		// returned.
		if (json == null) {
			json = new JSONObject();
		}
		// Styles equal to 0 are omitted, which matches the 0 a reader gets for a missing key.
		if (source.adStyle != 0) {
			JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[] {}, 135), source.adStyle);
		}
		if (source.extraStyle != 0) {
			JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[] {}, 18), source.extraStyle);
		}
		return json;
	}
}
