/*
 * Converts a feed page material entry (type, URL and creative id) between its model and a
 * JSONObject. fillFromJson and toJson cast the model and delegate to parseJson and writeJson.
 * Missing keys read as 0 or an empty string through the opt getters, and writing leaves out those
 * same defaults, so they round-trip.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.StringDecoder;
import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes the fields of a feed page material entry. Zero values and empty strings are left out when writing.
 */
public final class FeedPageInfoJsonParser2 implements JsonConverter {
	/**
	 * A null object leaves the entry untouched.
	 */
	private static void parseJson(FeedPageInfo.PageInfo pageInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		pageInfo.materialType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 218));
		pageInfo.materialUrl = json.optString(StringDecoder.decode(new byte[]{}, 195));
		// optString yields the text "null" for a JSON null
		if (JSONObject.NULL.toString().equals(pageInfo.materialUrl)) {
			pageInfo.materialUrl = "";
		}
		// optLong gives 0 when missing, so an absent creative id and an id of 0 look the same
		// afterwards.
		pageInfo.creativeId = json.optLong(StringDecoder.decode(new byte[]{}, 51));
	}

	/**
	 * Writes into the given object, or a new one when it is null, and returns that object.
	 */
	private static JSONObject writeJson(FeedPageInfo.PageInfo pageInfo, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		int materialType = pageInfo.materialType;
		if (materialType != 0) {
			JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 10), materialType);
		}
		String materialUrl = pageInfo.materialUrl;
		if (materialUrl != null && !materialUrl.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 98),
					pageInfo.materialUrl);
		}
		long creativeId = pageInfo.creativeId;
		// An id of 0 is dropped: id 0 writes nothing, id 42 writes 42.
		if (creativeId != 0) {
			JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 200), creativeId);
		}
		return json;
	}

	@Override
	public final void fillFromJson(JsonModel model, JSONObject json) {
		// The cast throws ClassCastException if the model is of another type.
		parseJson((FeedPageInfo.PageInfo) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return writeJson((FeedPageInfo.PageInfo) model, json);
	}
}
