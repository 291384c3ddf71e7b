/*
 * Reads and writes the two button titles of a LiveReservationPlayEndInfo. When reading, each
 * missing title falls back to its own decoded default text. When writing, both titles are always
 * put into the given JSONObject or a new one, with no null or empty check.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes the button titles shown after a live reservation plays as JSON.
 */
public final class LiveReservationPlayEndInfoJsonParser implements JsonConverter {

	@Override
	public final void fromJson(JsonModel model, JSONObject json) {
		parseFields((com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return buildJson((com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) model, json);
	}

	private static void parseFields(com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo target, JSONObject json) {
		if (json == null) {
			return;
		}
		// optString returns the fallback only when the key is absent; a key that holds JSON null
		// comes back as the text "null", and that text is kept here.
		target.detailBtnTitle = json.optString(NativeStringDecoder.decodeString(new byte[] {}, 130), new String(NativeStringDecoder.decodeString(new byte[] {}, 248)));
		target.reservationBtnTitle = json.optString(NativeStringDecoder.decodeString(new byte[] {}, 117), new String(NativeStringDecoder.decodeString(new byte[] {}, 81)));
	}

	private static JSONObject buildJson(com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo source, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Both titles are written whatever their value, so empty strings are output too; the
		// defaults apply only on the reading side.
		JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[] {}, 156), source.detailBtnTitle);
		JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[] {}, 11), source.reservationBtnTitle);
		return json;
	}
}
