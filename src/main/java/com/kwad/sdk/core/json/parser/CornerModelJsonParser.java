/*
 * Copies the four corner radii of a KSAdJSCornerModel between the model and a JSONObject. fromJson
 * and toJson cast the model and hand it to private static helpers. Reading overwrites all four
 * fields. Writing adds only radii that are not exactly zero, either into the caller's object or
 * into a new one when none is given.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes the corner radii of a video position as JSON.
 */
public final class CornerModelJsonParser implements JsonConverter {

	@Override
	public final void fromJson(JsonModel model, JSONObject json) {
		// The cast throws ClassCastException for any other model type.
		parseFields((com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return buildJson((com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) model, json);
	}

	private static void parseFields(com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel target, JSONObject json) {
		if (json == null) {
			return;
		}
		// optDouble yields NaN, not 0, when the key is missing or not numeric, so an absent radius
		// reads as NaN.
		target.topLeft = json.optDouble(NativeStringDecoder.decodeString(new byte[] {}, 84));
		target.topRight = json.optDouble(DecryptStringKt.decodeString(new byte[] {}, 4));
		target.bottomRight = json.optDouble(NativeStringDecoder.decodeString(new byte[] {}, 69));
		target.bottomLeft = json.optDouble(DecryptStringKt.decodeString(new byte[] {}, 93));
	}

	private static JSONObject buildJson(com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel source, JSONObject json) {
		// A supplied object is filled in place and returned as the same instance, so entries
		// already in it stay.
		if (json == null) {
			json = new JSONObject();
		}
		// A radius of exactly 0.0 is omitted; -0.0 compares equal to 0.0 and is omitted as well.
		if (source.topLeft != 0.0D) {
			JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[] {}, 61), source.topLeft);
		}
		if (source.topRight != 0.0D) {
			JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[] {}, 68), source.topRight);
		}
		if (source.bottomRight != 0.0D) {
			JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[] {}, 6), source.bottomRight);
		}
		if (source.bottomLeft != 0.0D) {
			JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[] {}, 11), source.bottomLeft);
		}
		return json;
	}
}
