/*
 * Converts a NativeAdMonitor.NativeReportMsg to and from a JSONObject holding one int state and
 * two text fields. Reading fills the fields with 0 or "" when keys are absent. Writing adds the
 * state only when it is non-zero and the text fields only when they are non-empty, into either the
 * given object or a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.nativead.monitor.NativeAdMonitor;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class NativeReportMsgParser implements JsonConverter {

	/**
	 * Throws ClassCastException if the model is not a NativeReportMsg.
	 */
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
		parseFields((NativeAdMonitor.NativeReportMsg) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return writeFields((NativeAdMonitor.NativeReportMsg) jsonModel, jSONObject);
	}

	private static void parseFields(NativeAdMonitor.NativeReportMsg nativeReportMsg, JSONObject jSONObject) {
		// Null input returns early and keeps the current field values.
		if (jSONObject == null) {
			return;
		}
		// state defaults to 0 when the key is missing or the value is not numeric.
		nativeReportMsg.state = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 83));
		nativeReportMsg.containerType = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 163));
		// optString returns a JSON null as the text "null", so that text becomes "", the same as a
		// missing key.
		if (JSONObject.NULL.toString().equals(nativeReportMsg.containerType)) {
			nativeReportMsg.containerType = "";
		}

		nativeReportMsg.containerName = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 203));
		if (JSONObject.NULL.toString().equals(nativeReportMsg.containerName)) {
			nativeReportMsg.containerName = "";
		}

	}

	private static JSONObject writeFields(NativeAdMonitor.NativeReportMsg nativeReportMsg, JSONObject jSONObject) {
		// A missing target is replaced by a new object, so the returned value is never null.
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// A state of 0 is omitted; for example, state 3 writes one entry and state 0 writes none.
		if (nativeReportMsg.state != 0) {
			JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 69), nativeReportMsg.state);
		}
		// Null or empty strings are skipped, which mirrors the "" that parsing gives for an absent
		// key.
		if (nativeReportMsg.containerType != null && !nativeReportMsg.containerType.equals("")) {
			JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 190), nativeReportMsg.containerType);
		}
		if (nativeReportMsg.containerName != null && !nativeReportMsg.containerName.equals("")) {
			JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 207), nativeReportMsg.containerName);
		}
		return jSONObject;
	}
}
