/*
 * Converts a WebViewCommercialMsg between the model and a JSONObject, covering string labels, two
 * nested JSON objects, an event id and a numeric rate. readJson casts the model and copies each
 * key into the matching field, turning a literal "null" string into "". writeJson casts the model,
 * uses the given object or a new one, and adds the fields. Empty strings and a zero rate are left
 * out on write, while the two nested objects go to JsonUtils.putValue whatever their value.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.commercial.model.WebViewCommercialMsg;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class WebViewCommercialMsgParser implements JsonConverter {
	@Override
	public final void readJson(JsonModel model, JSONObject jsonObject) {
		parseJson((WebViewCommercialMsg) model, jsonObject);
	}

	@Override
	public final JSONObject writeJson(JsonModel model, JSONObject jsonObject) {
		return toJson((WebViewCommercialMsg) model, jsonObject);
	}

	private static void parseJson(WebViewCommercialMsg webViewCommercialMsg, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// optString returns "" for an absent key and "null" for a JSON null; the check after each
		// string read maps the second case to "".
		webViewCommercialMsg.category = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 188));
		if (JSONObject.NULL.toString().equals(webViewCommercialMsg.category)) {
			webViewCommercialMsg.category = "";
		}
		webViewCommercialMsg.tag = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 63));
		if (JSONObject.NULL.toString().equals(webViewCommercialMsg.tag)) {
			webViewCommercialMsg.tag = "";
		}
		webViewCommercialMsg.primaryKey = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 128));
		if (JSONObject.NULL.toString().equals(webViewCommercialMsg.primaryKey)) {
			webViewCommercialMsg.primaryKey = "";
		}
		// optJSONObject returns null when the key is missing or its value is not an object, so msg
		// and extraParam may be null after parsing.
		webViewCommercialMsg.msg = jsonObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 120));
		webViewCommercialMsg.extraParam = jsonObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 217));
		webViewCommercialMsg.eventId = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 137));
		if (JSONObject.NULL.toString().equals(webViewCommercialMsg.eventId)) {
			webViewCommercialMsg.eventId = "";
		}
		// optDouble gives NaN, not 0, when the key is missing or not numeric.
		webViewCommercialMsg.rate = jsonObject.optDouble(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 0));
		webViewCommercialMsg.suffixRatio = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 128));
		if (JSONObject.NULL.toString().equals(webViewCommercialMsg.suffixRatio)) {
			webViewCommercialMsg.suffixRatio = "";
		}
	}

	private static JSONObject toJson(WebViewCommercialMsg webViewCommercialMsg, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		if (!(webViewCommercialMsg.category == null || webViewCommercialMsg.category.equals(""))) {
			JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 201), webViewCommercialMsg.category);
		}
		if (!(webViewCommercialMsg.tag == null || webViewCommercialMsg.tag.equals(""))) {
			JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 95), webViewCommercialMsg.tag);
		}
		if (!(webViewCommercialMsg.primaryKey == null || webViewCommercialMsg.primaryKey.equals(""))) {
			JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 66), webViewCommercialMsg.primaryKey);
		}
		// There is no emptiness check here, so what happens with a null msg depends on
		// JsonUtils.putValue.
		JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 84), webViewCommercialMsg.msg);
		JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 127), webViewCommercialMsg.extraParam);
		if (!(webViewCommercialMsg.eventId == null || webViewCommercialMsg.eventId.equals(""))) {
			JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 126), webViewCommercialMsg.eventId);
		}
		// Only an exact 0.0 is skipped; NaN compares unequal to 0.0, so a rate read from JSON
		// without this key reaches putValue.
		if (webViewCommercialMsg.rate != 0.0d) {
			JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 63), webViewCommercialMsg.rate);
		}
		if (!(webViewCommercialMsg.suffixRatio == null || webViewCommercialMsg.suffixRatio.equals(""))) {
			JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 121), webViewCommercialMsg.suffixRatio);
		}
		return jsonObject;
	}
}
