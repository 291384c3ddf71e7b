/*
 * Converts a StatusHandler.StatusData to and from a JSONObject holding a single int status.
 * Reading defaults the status to 0, and writing leaves it out when it is 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.jshandler.StatusHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class RewardStatusInfoParser implements JsonConverter {

	/**
	 * Throws ClassCastException if the model is not a StatusData.
	 */
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
		parseFields((StatusHandler.StatusData) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return writeFields((StatusHandler.StatusData) jsonModel, jSONObject);
	}

	private static void parseFields(StatusHandler.StatusData statusData, JSONObject jSONObject) {
		// Null input keeps the current status.
		if (jSONObject == null) {
			return;
		}
		// optInt yields 0 when the key is missing or the value is not numeric.
		statusData.status = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 59));
	}

	private static JSONObject writeFields(StatusHandler.StatusData statusData, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// A status of 0 is omitted; for example, status 2 yields one entry, while 0 leaves the
		// object untouched.
		if (statusData.status != 0) {
			JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 244), statusData.status);
		}
		return jSONObject;
	}
}
