/*
 * Converts an AdGlobalConfigInfo.NeoScanAggregationSceneInfo to and from a JSONObject made of four
 * boolean flags and two int durations. parseFields reads each field and uses false or 0 for
 * missing or unreadable values. writeFields adds a flag only when it is true and a number only
 * when it is non-zero. As a result, a model holding only defaults produces an empty object, and
 * parsing that object restores the same defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class NeoScanAggregationSceneInfoParser implements JsonConverter {

	/**
	 * Throws ClassCastException if the model is not a NeoScanAggregationSceneInfo.
	 */
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
		parseFields((AdGlobalConfigInfo.NeoScanAggregationSceneInfo) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return writeFields((AdGlobalConfigInfo.NeoScanAggregationSceneInfo) jsonModel, jSONObject);
	}

	private static void parseFields(AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo, JSONObject jSONObject) {
		// Null input leaves all six fields as they were.
		if (jSONObject == null) {
			return;
		}
		// optBoolean maps absent keys, and any value other than a boolean or the strings "true" or
		// "false", to false.
		neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger = jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 5));
		// optInt accepts numeric strings and truncates fractions; for example, "5" and 5.9 both
		// read as 5.
		neoScanAggregationSceneInfo.neoCountDownTime = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 221));
		neoScanAggregationSceneInfo.noActionStopCountDown = jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 227));
		neoScanAggregationSceneInfo.noActionTime = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 216));
		neoScanAggregationSceneInfo.guidSwipezShowMore = jSONObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 255));
		neoScanAggregationSceneInfo.mute = jSONObject.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 209));
	}

	private static JSONObject writeFields(AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo, JSONObject jSONObject) {
		// Without a target a new object is created; otherwise the caller's object is filled in
		// place.
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// A false flag is left out and reads back as false through optBoolean.
		if (neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger) {
			JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 66), neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger);
		}
		// Zero values are omitted; for example, neoCountDownTime 0 writes nothing and parses back
		// as 0.
		if (neoScanAggregationSceneInfo.neoCountDownTime != 0) {
			JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 11), neoScanAggregationSceneInfo.neoCountDownTime);
		}
		if (neoScanAggregationSceneInfo.noActionStopCountDown) {
			JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 240), neoScanAggregationSceneInfo.noActionStopCountDown);
		}
		if (neoScanAggregationSceneInfo.noActionTime != 0) {
			JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 171), neoScanAggregationSceneInfo.noActionTime);
		}
		if (neoScanAggregationSceneInfo.guidSwipezShowMore) {
			JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 76), neoScanAggregationSceneInfo.guidSwipezShowMore);
		}
		if (neoScanAggregationSceneInfo.mute) {
			JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 221), neoScanAggregationSceneInfo.mute);
		}
		// Returns the target object that was filled.
		return jSONObject;
	}
}
