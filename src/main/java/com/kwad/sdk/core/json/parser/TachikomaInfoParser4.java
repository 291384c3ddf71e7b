/*
 * Converts a TachikomaInfo, which carries a single integer code, to and from JSON. Parsing reads
 * the code with optInt, so a missing or non-numeric value becomes 0. Building writes the code only
 * when it is nonzero, into the given object or a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class TachikomaInfoParser4 implements JsonConverter {
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildTachikomaInfoJson((com.kwad.components.core.webview.tachikoma.model.TachikomaInfo) jsonModel, jsonObject);
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		parseTachikomaInfo((com.kwad.components.core.webview.tachikoma.model.TachikomaInfo) jsonModel, jsonObject);
	}

	/**
	 * A null JSON object leaves the code as it was.
	 */
	private static void parseTachikomaInfo(com.kwad.components.core.webview.tachikoma.model.TachikomaInfo tachikomaInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// optInt falls back to 0 when the key is absent or not numeric.
		tachikomaInfo.code = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 102));
	}

	private static JSONObject buildTachikomaInfoJson(com.kwad.components.core.webview.tachikoma.model.TachikomaInfo tachikomaInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Zero is treated as unset and produces no key, so a code of 0 gives an empty object when
		// no target is passed.
		if (tachikomaInfo.code != 0) {
			JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 212), tachikomaInfo.code);
		}
		return jsonObject;
	}
}
