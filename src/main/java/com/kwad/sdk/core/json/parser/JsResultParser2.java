/*
 * Converts a JsResultHandler.JsResult to and from a JSONObject holding one string value. readJson
 * casts the model and fills its value, and writeJson casts it and adds the value to a given or new
 * object, which it returns.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.components.core.webview.jshandler.JsResultHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class JsResultParser2 implements JsonConverter {
	@Override
	public final void readJson(JsonModel model, JSONObject jsonObject) {
		parseJson((JsResultHandler.JsResult) model, jsonObject);
	}

	@Override
	public final JSONObject writeJson(JsonModel model, JSONObject jsonObject) {
		return toJson((JsResultHandler.JsResult) model, jsonObject);
	}

	private static void parseJson(JsResultHandler.JsResult jsResult, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// A missing key makes optString return "", and a JSON null makes it return the text
		// "null", which the next check turns into "".
		jsResult.value = jsonObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 139));
		if (JSONObject.NULL.toString().equals(jsResult.value)) {
			jsResult.value = "";
		}
	}

	private static JSONObject toJson(JsResultHandler.JsResult jsResult, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Null or empty values are left out, so reading this output back gives "" again.
		if (!(jsResult.value == null || jsResult.value.equals(""))) {
			JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 229), jsResult.value);
		}
		return jsonObject;
	}
}
