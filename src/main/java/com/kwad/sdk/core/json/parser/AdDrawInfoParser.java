/*
 * Converts an AdInfo.AdDrawInfo to and from a JSONObject. The JsonConverter methods only cast the
 * model and hand it to two private static helpers. The parse helper reads a video-sound integer
 * and a nested live-type object. The build helper writes them back into a given or new object.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdDrawInfoParser implements JsonConverter {
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildAdDrawJson((AdInfo.AdDrawInfo) jsonModel, jsonObject);
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		parseAdDrawInfo((AdInfo.AdDrawInfo) jsonModel, jsonObject);
	}

	/**
	 * A null JSON object returns at once and leaves every field of the model as it was.
	 */
	private static void parseAdDrawInfo(AdInfo.AdDrawInfo adDrawInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// optInt gives 0 when the key is missing or its value is not numeric, so an absent entry
		// reads as 0.
		adDrawInfo.videoSoundType = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 170));
		// Each non-null parse replaces any earlier AdLiveTypeInfo with a fresh one. Its parseJson
		// is called even when optJSONObject finds no object and passes null.
		adDrawInfo.liveTypeInfo = new AdInfo.AdLiveTypeInfo();
		adDrawInfo.liveTypeInfo.parseJson(jsonObject.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 38)));
	}

	/**
	 * A null target is replaced by a new object, so callers may pass null or an object to add to.
	 */
	private static JSONObject buildAdDrawJson(AdInfo.AdDrawInfo adDrawInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Zero counts as unset and is left out, so a model with sound type 0 adds no key for it.
		if (adDrawInfo.videoSoundType != 0) {
			JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 49), adDrawInfo.videoSoundType);
		}
		// The live-type model is always handed to putModel, whatever its state.
		JsonUtils.putModel(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 104), adDrawInfo.liveTypeInfo);
		return jsonObject;
	}
}
