/*
 * Copies the first, second and third ints of a ThreeIntFields between the model and a JSONObject.
 * fromJson sets all three with optInt, so missing keys read as 0. toJson writes only the nonzero
 * fields into the passed object, or into a new one if that is null, and returns that object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes three int fields as JSON.
 */
public final class ThreeIntFieldsJsonParser implements JsonConverter {

	@Override
	public final void fromJson(JsonModel model, JSONObject json) {
		parseFields((com.kwad.sdk.utils.data.ThreeIntFields) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return buildJson((com.kwad.sdk.utils.data.ThreeIntFields) model, json);
	}

	private static void parseFields(com.kwad.sdk.utils.data.ThreeIntFields target, JSONObject json) {
		// A null json returns at once and leaves the three fields as they were.
		if (json == null) {
			return;
		}
		target.first = json.optInt(NativeStringDecoder.decodeString(new byte[] {}, 99));
		target.second = json.optInt(NativeStringDecoder.decodeString(new byte[] {}, 22));
		target.third = json.optInt(NativeStringDecoder.decodeString(new byte[] {}, 45));
	}

	private static JSONObject buildJson(com.kwad.sdk.utils.data.ThreeIntFields source, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Each field is checked on its own, so for first=5, second=0 and third=-2 only first and
		// third are written.
		if (source.first != 0) {
			JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[] {}, 198), source.first);
		}
		if (source.second != 0) {
			JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[] {}, 97), source.second);
		}
		if (source.third != 0) {
			JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[] {}, 248), source.third);
		}
		return json;
	}
}
