/*
 * Converts aggregate ad info between its model fields and a JSONObject. fillFromJson casts the
 * model and hands it to parseJson, which copies three fields out of the object. toJson casts and
 * hands it to writeJson, which puts them back. Reading uses the opt getters, so a missing key
 * gives 0 or an empty string, and writing skips exactly those defaults, so an all-default model
 * writes an empty object.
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
 * Reads and writes the fields of aggregate ad info. Zero values and empty strings are left out when writing.
 */
public final class AdAggregateInfoJsonParser implements JsonConverter {
	/**
	 * A null object returns at once and leaves every field as it was rather than resetting it to
	 * defaults.
	 */
	private static void parseJson(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		// optInt gives 0 when the key is absent or cannot be read as a number, the same value
		// writeJson leaves out.
		adAggregateInfo.aggregateAdType = json.optInt(StringDecoder.decode(new byte[]{}, 238));
		adAggregateInfo.upperTab =
				json.optString(StringDecoder.decode(new byte[]{}, 237));
		// optString yields the text "null" for a JSON null
		if (JSONObject.NULL.toString().equals(adAggregateInfo.upperTab)) {
			// This also empties a field whose JSON text is literally null, not just a JSON null.
			adAggregateInfo.upperTab = "";
		}
		adAggregateInfo.hotTagUrl = json.optString(StringDecoder.decode(new byte[]{}, 86));
		if (JSONObject.NULL.toString().equals(adAggregateInfo.hotTagUrl)) {
			adAggregateInfo.hotTagUrl = "";
		}
	}

	/**
	 * Fills the given object in place, or a new one when it is null, and returns it.
	 */
	private static JSONObject writeJson(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		int aggregateAdType = adAggregateInfo.aggregateAdType;
		// Zero is skipped so it reads back as 0 through optInt: type 0 writes no key, type 3
		// writes 3.
		if (aggregateAdType != 0) {
			JsonUtils.putValue(json,
					StringDecoder.decode(new byte[]{}, 123), aggregateAdType);
		}
		String upperTab = adAggregateInfo.upperTab;
		// Null and empty are both skipped, and either reads back as an empty string.
		if (upperTab != null && !upperTab.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 56),
					adAggregateInfo.upperTab);
		}
		String hotTagUrl = adAggregateInfo.hotTagUrl;
		if (hotTagUrl != null && !hotTagUrl.equals("")) {
			JsonUtils.putValue(json,
					DecryptStringKt.decodeString(new byte[]{}, 251),
					adAggregateInfo.hotTagUrl);
		}
		return json;
	}

	@Override
	public final void fillFromJson(JsonModel model, JSONObject json) {
		// The cast throws ClassCastException if a different model type is passed.
		parseJson((AdInfo.AdAggregateInfo) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return writeJson((AdInfo.AdAggregateInfo) model, json);
	}
}
