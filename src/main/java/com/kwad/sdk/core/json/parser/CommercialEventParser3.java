/*
 * Maps a CommercialEventInfo to and from JSON: three strings, two booleans and an integer count.
 * Parsing uses opt getters, so a missing key gives "", false or 0 instead of throwing. Building
 * writes a field only when it differs from those defaults. It can add to a caller-supplied object
 * or start a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class CommercialEventParser3 implements JsonConverter {
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildEventInfoJson((com.kwad.sdk.commercial.play.CommercialEventInfo) jsonModel, jsonObject);
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		parseEventInfo((com.kwad.sdk.commercial.play.CommercialEventInfo) jsonModel, jsonObject);
	}

	/**
	 * A null JSON object returns early, so the model keeps whatever values it already had.
	 */
	private static void parseEventInfo(com.kwad.sdk.commercial.play.CommercialEventInfo eventInfo, JSONObject eventJson) {
		if (eventJson == null) {
			return;
		}
		eventInfo.methodName = eventJson.optString(DecryptStringKt.decodeString(new byte[]{}, 14));
		// optString turns a JSON null into the text "null". Comparing with
		// JSONObject.NULL.toString() folds that back to "". For example, a null method name ends
		// as "" rather than "null". A real string "null" is folded the same way.
		if (JSONObject.NULL.toString().equals(eventInfo.methodName)) {
			eventInfo.methodName = "";
		}
		// optBoolean gives false and optInt gives 0 when the key is absent or the value has the
		// wrong type.
		eventInfo.resultFlag = eventJson.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 17));
		eventInfo.adNum = eventJson.optInt(NativeStringDecoder.decodeString(new byte[]{}, 212));
		eventInfo.cacheFlag = eventJson.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 224));
		eventInfo.extraMessage = eventJson.optString(DecryptStringKt.decodeString(new byte[]{}, 6));
		if (JSONObject.NULL.toString().equals(eventInfo.extraMessage)) {
			eventInfo.extraMessage = "";
		}
		eventInfo.adSource = eventJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 51));
		if (JSONObject.NULL.toString().equals(eventInfo.adSource)) {
			eventInfo.adSource = "";
		}
	}

	private static JSONObject buildEventInfoJson(com.kwad.sdk.commercial.play.CommercialEventInfo eventInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Null and empty strings both count as unset and produce no key.
		if (eventInfo.methodName != null && !eventInfo.methodName.equals("")) {
			JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 95), eventInfo.methodName);
		}
		// Only a true flag is written, so false leaves no entry.
		if (eventInfo.resultFlag) {
			JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 229), eventInfo.resultFlag);
		}
		// A count of 0 is omitted, the same value a parse yields for a missing key.
		if (eventInfo.adNum != 0) {
			JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 9), eventInfo.adNum);
		}
		if (eventInfo.cacheFlag) {
			JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 168), eventInfo.cacheFlag);
		}
		if (eventInfo.extraMessage != null && !eventInfo.extraMessage.equals("")) {
			JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 130), eventInfo.extraMessage);
		}
		if (eventInfo.adSource != null && !eventInfo.adSource.equals("")) {
			JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 150), eventInfo.adSource);
		}
		return jsonObject;
	}
}
