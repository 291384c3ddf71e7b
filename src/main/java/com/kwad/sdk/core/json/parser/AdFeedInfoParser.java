/*
 * Converts an AdInfo.AdFeedInfo to and from a JSONObject holding two integers: a video sound type
 * and a video autoplay type. The JsonConverter methods cast the model and delegate to private
 * static helpers. Parsing reads with optInt, so missing values become 0. Building writes only the
 * nonzero ones.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdFeedInfoParser implements JsonConverter {
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildAdFeedJson((AdInfo.AdFeedInfo) jsonModel, jsonObject);
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		parseAdFeedInfo((AdInfo.AdFeedInfo) jsonModel, jsonObject);
	}

	/**
	 * A null JSON object leaves the model unchanged.
	 */
	private static void parseAdFeedInfo(AdInfo.AdFeedInfo adFeedInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// Both reads default to 0 when a key is missing or its value is not numeric.
		adFeedInfo.videoSoundType = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 39));
		adFeedInfo.videoAutoPlayType = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 90));
	}

	private static JSONObject buildAdFeedJson(AdInfo.AdFeedInfo adFeedInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Each integer is written only when nonzero. For example, sound type 0 with autoplay type
		// 2 yields an object holding just the autoplay entry.
		if (adFeedInfo.videoSoundType != 0) {
			JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 216), adFeedInfo.videoSoundType);
		}
		if (adFeedInfo.videoAutoPlayType != 0) {
			JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 175), adFeedInfo.videoAutoPlayType);
		}
		return jsonObject;
	}
}
