/*
 * Maps the two string fields of VideoInfo between the model and a JSONObject in both directions.
 * readJson casts the model and parses it; writeJson casts it, creates an object when given null,
 * and returns that object with the non-empty fields added.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.components.core.video.model.VideoInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class VideoInfoParser implements JsonConverter {
	@Override
	public final void readJson(JsonModel model, JSONObject jsonObject) {
		parseJson((VideoInfo) model, jsonObject);
	}

	@Override
	public final JSONObject writeJson(JsonModel model, JSONObject jsonObject) {
		return toJson((VideoInfo) model, jsonObject);
	}

	private static void parseJson(VideoInfo videoInfo, JSONObject jsonObject) {
		// A null source returns before any field is set, so the model keeps its earlier values.
		if (jsonObject == null) {
			return;
		}
		// optString returns "" for an absent key and "null" for a JSON null; both end up as "".
		videoInfo.primaryValue = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 224));
		if (JSONObject.NULL.toString().equals(videoInfo.primaryValue)) {
			videoInfo.primaryValue = "";
		}
		videoInfo.secondaryValue = jsonObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 119));
		if (JSONObject.NULL.toString().equals(videoInfo.secondaryValue)) {
			videoInfo.secondaryValue = "";
		}
	}

	private static JSONObject toJson(VideoInfo videoInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Fields that are null or "" are omitted, so reading after a write restores them as "".
		if (!(videoInfo.primaryValue == null || videoInfo.primaryValue.equals(""))) {
			JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 162), videoInfo.primaryValue);
		}
		if (!(videoInfo.secondaryValue == null || videoInfo.secondaryValue.equals(""))) {
			JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 153), videoInfo.secondaryValue);
		}
		return jsonObject;
	}
}
