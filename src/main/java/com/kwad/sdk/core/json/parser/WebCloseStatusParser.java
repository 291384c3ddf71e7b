/*
 * Converts a WebCloseStatus between the model and a JSONObject: a boolean interaction result and
 * an integer close type. readJson casts the model and fills both fields; writeJson casts it, makes
 * a new object when none is given, and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class WebCloseStatusParser implements JsonConverter {
	@Override
	public final void readJson(JsonModel model, JSONObject jsonObject) {
		parseJson((WebCloseStatus) model, jsonObject);
	}

	@Override
	public final JSONObject writeJson(JsonModel model, JSONObject jsonObject) {
		return toJson((WebCloseStatus) model, jsonObject);
	}

	private static void parseJson(WebCloseStatus webCloseStatus, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		// optBoolean and optInt give false and 0 when keys are missing or can't be converted.
		webCloseStatus.interactSuccess = jsonObject.optBoolean(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 84));
		webCloseStatus.closeType = jsonObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 156));
	}

	private static JSONObject toJson(WebCloseStatus webCloseStatus, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// false and 0 are omitted, so they read back as the same defaults.
		if (webCloseStatus.interactSuccess) {
			JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 211), webCloseStatus.interactSuccess);
		}
		if (webCloseStatus.closeType != 0) {
			JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 20), webCloseStatus.closeType);
		}
		return jsonObject;
	}
}
