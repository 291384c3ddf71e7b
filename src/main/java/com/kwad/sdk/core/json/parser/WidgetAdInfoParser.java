/*
 * Maps a WidgetAdInfo to and from JSON: an icon string, five label strings and an integer type.
 * Parsing gives each label a fallback text for a missing key, while the icon and type default to
 * "" and 0. Building always writes the labels, but writes the icon and type only when set.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class WidgetAdInfoParser implements JsonConverter {
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildWidgetAdJson((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) jsonModel, jsonObject);
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		parseWidgetAdInfo((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) jsonModel, jsonObject);
	}

	/**
	 * A null JSON object returns early and leaves every field as it was.
	 */
	private static void parseWidgetAdInfo(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetAdInfo, JSONObject widgetAdJson) {
		if (widgetAdJson == null) {
			return;
		}
		widgetAdInfo.widgetAdIcon = widgetAdJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 40));
		// optString gives the text "null" for a JSON null. For the icon, that becomes "" so an
		// unset icon is always empty.
		if (JSONObject.NULL.toString().equals(widgetAdInfo.widgetAdIcon)) {
			widgetAdInfo.widgetAdIcon = "";
		}
		// The labels use the two-argument optString, so a missing key yields the given fallback
		// instead of "". A JSON null label is not replaced by "", unlike the icon.
		widgetAdInfo.downloadStartLabel = widgetAdJson.optString(DecryptStringKt.decodeString(new byte[]{}, 57), new String(NativeStringDecoder.decodeString(new byte[]{}, 207)));
		widgetAdInfo.downloadOngoingLabel = widgetAdJson.optString(DecryptStringKt.decodeString(new byte[]{}, 168), new String(NativeStringDecoder.decodeString(new byte[]{}, 161)));
		widgetAdInfo.downloadResumeLabel = widgetAdJson.optString(DecryptStringKt.decodeString(new byte[]{}, 170), new String(NativeStringDecoder.decodeString(new byte[]{}, 220)));
		widgetAdInfo.installAppLabel = widgetAdJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 23), new String(DecryptStringKt.decodeString(new byte[]{}, 24)));
		widgetAdInfo.openAppLabel = widgetAdJson.optString(NativeStringDecoder.decodeString(new byte[]{}, 97), new String(DecryptStringKt.decodeString(new byte[]{}, 166)));
		// optInt gives 0 when the type key is missing or not numeric.
		widgetAdInfo.type = widgetAdJson.optInt(NativeStringDecoder.decodeString(new byte[]{}, 48));
	}

	private static JSONObject buildWidgetAdJson(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetAdInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// A null or empty icon adds no key.
		if (widgetAdInfo.widgetAdIcon != null && !widgetAdInfo.widgetAdIcon.equals("")) {
			JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 237), widgetAdInfo.widgetAdIcon);
		}
		// The five labels are put unconditionally, whatever their value.
		JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 179), widgetAdInfo.downloadStartLabel);
		JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 154), widgetAdInfo.downloadOngoingLabel);
		JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 141), widgetAdInfo.downloadResumeLabel);
		JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 67), widgetAdInfo.installAppLabel);
		JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 43), widgetAdInfo.openAppLabel);
		// A type of 0 is omitted, matching the parse default, so only nonzero types appear.
		if (widgetAdInfo.type != 0) {
			JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 253), widgetAdInfo.type);
		}
		return jsonObject;
	}
}
