/*
 * Converts a matrix tag (style id, type text and a hide flag) between its model and a JSONObject.
 * fillFromJson and toJson cast and delegate to parseJson and writeJson. Reading uses opt getters
 * whose defaults are 0, empty and false, and writing omits exactly those values, so a default tag
 * writes an empty object and reads back the same.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes a matrix tag. Zero or false values and empty strings are left out when writing.
 */
public final class MatrixTagJsonParser implements JsonConverter {
	/**
	 * A null object leaves the tag unchanged.
	 */
	private static void parseJson(AdMatrixInfo.MatrixTag matrixTag, JSONObject json) {
		if (json == null) {
			return;
		}
		// A missing style id reads as 0.
		matrixTag.styleId = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 116));
		matrixTag.type = json.optString(StringDecoder.decode(new byte[]{}, 133));
		// optString yields the text "null" for a JSON null
		if (JSONObject.NULL.toString().equals(matrixTag.type)) {
			matrixTag.type = "";
		}
		// optBoolean gives false when the key is missing.
		matrixTag.isHide =
				json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 253));
	}

	/**
	 * Writes into the given object, or a new one when it is null, and returns it.
	 */
	private static JSONObject writeJson(AdMatrixInfo.MatrixTag matrixTag, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		int styleId = matrixTag.styleId;
		// Style 0 is omitted and reads back as 0.
		if (styleId != 0) {
			JsonUtils.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 82), styleId);
		}
		String type = matrixTag.type;
		// Null and empty types are both skipped and read back as empty.
		if (type != null && !type.equals("")) {
			JsonUtils.putValue(json, StringDecoder.decode(new byte[]{}, 139), matrixTag.type);
		}
		boolean isHide = matrixTag.isHide;
		// Only true is written. False is left out and reads back as false through optBoolean.
		if (isHide) {
			JsonUtils.putValue(json,
					DecryptStringKt.decodeString(new byte[]{}, 168), isHide);
		}
		return json;
	}

	@Override
	public final void fillFromJson(JsonModel model, JSONObject json) {
		// The cast throws ClassCastException for any other model type.
		parseJson((AdMatrixInfo.MatrixTag) model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return writeJson((AdMatrixInfo.MatrixTag) model, json);
	}
}
