/*
 * Converts a material size, width and height, between its model and a JSONObject. fillFromJson and
 * toJson cast the model and delegate to parseJson and writeJson. Missing keys read as 0, and zeros
 * are not written, so defaults round-trip.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes a material size. Zero values are left out when writing.
 */
public final class MaterialSizeJsonParser implements JsonConverter {
	/**
	 * A null object leaves both dimensions as they were.
	 */
	private static void parseJson(AdInfo.MaterialSize materialSize, JSONObject json) {
		if (json == null) {
			return;
		}
		// optInt gives 0 for a missing or non-numeric key.
		materialSize.width = json.optInt(StringDecoder.decode(new byte[]{}, 247));
		materialSize.height = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 35));
	}

	/**
	 * Fills the given object, or a new one when it is null, and returns it.
	 */
	private static JSONObject writeJson(AdInfo.MaterialSize materialSize, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		int width = materialSize.width;
		// Each dimension is written only when non-zero: 640 by 0 writes just the width key.
		if (width != 0) {
			JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 92), width);
		}
		int height = materialSize.height;
		if (height != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 153), height);
		}
		return json;
	}

	@Override
	public final void fillFromJson(JsonModel model, JSONObject json) {
		// The cast throws ClassCastException if the model is not a material size.
		parseJson((AdInfo.MaterialSize) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return writeJson((AdInfo.MaterialSize) model, json);
	}
}
