/*
 * Moves a KGeoInfo's latitude, longitude, range and rate between the model and a JSONObject, using
 * two private helpers behind the JsonConverter methods. Reading sets all four fields, and writing
 * skips any field equal to zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes geo info fields as JSON.
 */
public final class GeoInfoJsonParser implements JsonConverter {

	@Override
	public final void fromJson(JsonModel model, JSONObject json) {
		parseFields((com.kwad.sdk.kgeo.KGeoInfo) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return buildJson((com.kwad.sdk.kgeo.KGeoInfo) model, json);
	}

	private static void parseFields(com.kwad.sdk.kgeo.KGeoInfo target, JSONObject json) {
		if (json == null) {
			return;
		}
		// The coordinates come from optDouble, which returns NaN for a missing key, while range
		// and rate come from optInt, which returns 0.
		target.latitude = json.optDouble(DecryptStringKt.decodeString(new byte[] {}, 64));
		target.longitude = json.optDouble(DecryptStringKt.decodeString(new byte[] {}, 191));
		target.range = json.optInt(DecryptStringKt.decodeString(new byte[] {}, 151));
		target.rate = json.optInt(DecryptStringKt.decodeString(new byte[] {}, 27));
	}

	private static JSONObject buildJson(com.kwad.sdk.kgeo.KGeoInfo source, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// A latitude or longitude of exactly 0.0 is not written, so a point on the equator or
		// prime meridian drops that coordinate.
		if (source.latitude != 0.0D) {
			JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[] {}, 29), source.latitude);
		}
		if (source.longitude != 0.0D) {
			JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[] {}, 194), source.longitude);
		}
		if (source.range != 0) {
			JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[] {}, 104), source.range);
		}
		if (source.rate != 0) {
			JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[] {}, 204), source.rate);
		}
		return json;
	}
}
