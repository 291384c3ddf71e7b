/*
 * Moves the two counters of a RewardStatus between the model and a JSONObject. When reading,
 * primaryCount falls back to a decoded default and secondaryCount falls back to 0. When writing,
 * primaryCount is always put, and secondaryCount is put only when it is nonzero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes reward status counters as JSON.
 */
public final class RewardInfoJsonParser implements JsonConverter {

	@Override
	public final void fromJson(JsonModel model, JSONObject json) {
		parseFields((com.kwad.components.ad.reward.interaction.RewardStatus) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return buildJson((com.kwad.components.ad.reward.interaction.RewardStatus) model, json);
	}

	private static void parseFields(com.kwad.components.ad.reward.interaction.RewardStatus target, JSONObject json) {
		if (json == null) {
			return;
		}
		// The fallback is built on every call by parsing the decoded text as a decimal int, even
		// when the key is present; the Integer constructor throws NumberFormatException if that
		// text is not a number.
		target.primaryCount = json.optInt(NativeStringDecoder.decodeString(new byte[] {}, 159), new Integer(NativeStringDecoder.decodeString(new byte[] {}, 156)).intValue());
		target.secondaryCount = json.optInt(NativeStringDecoder.decodeString(new byte[] {}, 11));
	}

	private static JSONObject buildJson(com.kwad.components.ad.reward.interaction.RewardStatus source, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// primaryCount is written even when it is 0; if it were left out, a reader would use the
		// decoded fallback instead of 0.
		JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[] {}, 250), source.primaryCount);
		if (source.secondaryCount != 0) {
			JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[] {}, 107), source.secondaryCount);
		}
		return json;
	}
}
