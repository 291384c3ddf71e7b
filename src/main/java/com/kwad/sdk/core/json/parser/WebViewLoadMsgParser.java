/*
 * Converts a WebViewLoadMsg, which holds a URL, a numeric state and three string fields, between
 * the model and a JSONObject. readJson casts the model and fills its fields, turning the text
 * "null" into "". writeJson casts the model, takes the supplied object or makes one, and writes
 * only non-empty strings and a non-zero state.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class WebViewLoadMsgParser implements JsonConverter {
	@Override
	public final void readJson(JsonModel model, JSONObject jsonObject) {
		parseJson((WebViewLoadMsg) model, jsonObject);
	}

	@Override
	public final JSONObject writeJson(JsonModel model, JSONObject jsonObject) {
		return toJson((WebViewLoadMsg) model, jsonObject);
	}

	private static void parseJson(WebViewLoadMsg webViewLoadMsg, JSONObject jsonObject) {
		if (jsonObject == null) {
			// A null source leaves every field as it was.
			return;
		}
		// An absent key gives "" and a JSON null gives "null", which is then replaced with "".
		webViewLoadMsg.url = jsonObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 181));
		if (JSONObject.NULL.toString().equals(webViewLoadMsg.url)) {
			webViewLoadMsg.url = "";
		}
		// optInt returns 0 when the key is absent or not a number.
		webViewLoadMsg.state = jsonObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 12));
		// interval and costTime are kept as strings, not parsed as numbers.
		webViewLoadMsg.interval = jsonObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 5));
		if (JSONObject.NULL.toString().equals(webViewLoadMsg.interval)) {
			webViewLoadMsg.interval = "";
		}
		webViewLoadMsg.failReason = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 241));
		if (JSONObject.NULL.toString().equals(webViewLoadMsg.failReason)) {
			webViewLoadMsg.failReason = "";
		}
		webViewLoadMsg.costTime = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 245));
		if (JSONObject.NULL.toString().equals(webViewLoadMsg.costTime)) {
			webViewLoadMsg.costTime = "";
		}
	}

	private static JSONObject toJson(WebViewLoadMsg webViewLoadMsg, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		if (!(webViewLoadMsg.url == null || webViewLoadMsg.url.equals(""))) {
			JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 102), webViewLoadMsg.url);
		}
		// 0 is the read default and is left out, so a state of 0 is never written.
		if (webViewLoadMsg.state != 0) {
			JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 229), webViewLoadMsg.state);
		}
		if (!(webViewLoadMsg.interval == null || webViewLoadMsg.interval.equals(""))) {
			JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 218), webViewLoadMsg.interval);
		}
		if (!(webViewLoadMsg.failReason == null || webViewLoadMsg.failReason.equals(""))) {
			JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 8), webViewLoadMsg.failReason);
		}
		// This is the last optional field; the object, which is the caller's own instance when one
		// was passed, is returned with the additions.
		if (!(webViewLoadMsg.costTime == null || webViewLoadMsg.costTime.equals(""))) {
			JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 37), webViewLoadMsg.costTime);
		}
		return jsonObject;
	}
}
