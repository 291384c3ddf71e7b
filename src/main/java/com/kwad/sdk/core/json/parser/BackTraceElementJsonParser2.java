/*
 * Fills a JavaBackTraceElement from a JSONObject and builds a JSONObject from one; both public
 * methods cast the model and pass it to a private static helper. The field keys come from decode
 * calls made at each use. Reading sets the class name and all three flags. Writing leaves out any
 * field still at its default, so an empty or null class name and false flags are not written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes the fields of a Java back-trace element as JSON.
 */
public final class BackTraceElementJsonParser2 implements JsonConverter {

	@Override
	public final void fromJson(JsonModel model, JSONObject json) {
		// The cast throws ClassCastException if model is not a JavaBackTraceElement.
		parseFields((com.kwad.sdk.crash.message.JavaBackTraceElement) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return buildJson((com.kwad.sdk.crash.message.JavaBackTraceElement) model, json);
	}

	private static void parseFields(com.kwad.sdk.crash.message.JavaBackTraceElement target, JSONObject json) {
		if (json == null) {
			return;
		}
		target.mDeclaringClass = json.optString(NativeStringDecoder.decodeString(new byte[] {}, 135));
		// optString turns a stored JSON null into the text "null"; this maps that back to an empty
		// string, the same value a missing key gives.
		if (JSONObject.NULL.toString().equals(target.mDeclaringClass)) {
			target.mDeclaringClass = "";
		}
		// optBoolean gives false for a missing or non-boolean value, so absent flags read as
		// false.
		target.mIsTitle = json.optBoolean(DecryptStringKt.decodeString(new byte[] {}, 84));
		target.mIsCausedBy = json.optBoolean(NativeStringDecoder.decodeString(new byte[] {}, 95));
		target.mIsNative = json.optBoolean(NativeStringDecoder.decodeString(new byte[] {}, 209));
	}

	private static JSONObject buildJson(com.kwad.sdk.crash.message.JavaBackTraceElement source, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// Null and empty class names are both skipped, and both read back as an empty string
		// through optString.
		if (source.mDeclaringClass != null && !source.mDeclaringClass.equals("")) {
			JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[] {}, 90), source.mDeclaringClass);
		}
		if (source.mIsTitle) {
			JsonUtils.putValue(json, NativeStringDecoder.decodeString(new byte[] {}, 112), source.mIsTitle);
		}
		if (source.mIsCausedBy) {
			JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[] {}, 139), source.mIsCausedBy);
		}
		if (source.mIsNative) {
			JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[] {}, 173), source.mIsNative);
		}
		return json;
	}
}
