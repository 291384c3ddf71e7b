/*
 * Reads and writes the fields of a WarmUpReportMessage against a JSONObject: a status, a type, a
 * key, a URL, two item strings and a free-disk amount. readJson casts the model and fills each
 * field, using defaults when keys are missing. writeJson casts the model, reuses or creates the
 * target object and returns it. Zero and empty values are left out on write, except the status,
 * which is always written.
 */
package com.kwad.sdk.core.json.parser;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.resourceCache.model.WarmUpReportMessage;
import com.kwad.sdk.utils.JsonUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class WarmUpReportMessageParser implements JsonConverter {
	@Override
	public final void readJson(JsonModel model, JSONObject jsonObject) {
		parseJson((WarmUpReportMessage) model, jsonObject);
	}

	@Override
	public final JSONObject writeJson(JsonModel model, JSONObject jsonObject) {
		return toJson((WarmUpReportMessage) model, jsonObject);
	}

	private static void parseJson(WarmUpReportMessage warmUpReportMessage, JSONObject jsonObject) {
		// A null object returns before any field is touched, so the model keeps its prior values.
		if (jsonObject == null) {
			return;
		}
		// The fallback status is parsed from a helper-returned string with new Integer, which runs
		// even when the key is present; a non-numeric string there would throw
		// NumberFormatException.
		warmUpReportMessage.downloadStatus = jsonObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 12), new Integer(Oooo.ii1ILL1ILI(new byte[]{}, 198)).intValue());
		// Absent or non-numeric values give 0 from optInt.
		warmUpReportMessage.resourceType = jsonObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 31));
		warmUpReportMessage.resourceKey = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 111));
		// The text "null", which optString returns for a JSON null, is turned into "", as for the
		// three string fields below.
		if (JSONObject.NULL.toString().equals(warmUpReportMessage.resourceKey)) {
			warmUpReportMessage.resourceKey = "";
		}
		warmUpReportMessage.url = jsonObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 155));
		if (JSONObject.NULL.toString().equals(warmUpReportMessage.url)) {
			warmUpReportMessage.url = "";
		}
		warmUpReportMessage.localItems = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 69));
		if (JSONObject.NULL.toString().equals(warmUpReportMessage.localItems)) {
			warmUpReportMessage.localItems = "";
		}
		warmUpReportMessage.configItems = jsonObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 71));
		if (JSONObject.NULL.toString().equals(warmUpReportMessage.configItems)) {
			warmUpReportMessage.configItems = "";
		}
		// optLong gives 0 when the key is absent.
		warmUpReportMessage.freeDisk = jsonObject.optLong(Oooo.ii1ILL1ILI(new byte[]{}, 47));
	}

	private static JSONObject toJson(WarmUpReportMessage warmUpReportMessage, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Written with no check, unlike the fields below, so a status of 0 is still emitted.
		JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 10), warmUpReportMessage.downloadStatus);
		// 0 counts as unset and is omitted; a model read from JSON that lacks this key writes
		// nothing back for it.
		if (warmUpReportMessage.resourceType != 0) {
			JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 156), warmUpReportMessage.resourceType);
		}
		if (!(warmUpReportMessage.resourceKey == null || warmUpReportMessage.resourceKey.equals(""))) {
			JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 241), warmUpReportMessage.resourceKey);
		}
		if (!(warmUpReportMessage.url == null || warmUpReportMessage.url.equals(""))) {
			JsonUtils.putValue(jsonObject, Oooo.ii1ILL1ILI(new byte[]{}, 10), warmUpReportMessage.url);
		}
		if (!(warmUpReportMessage.localItems == null || warmUpReportMessage.localItems.equals(""))) {
			JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 169), warmUpReportMessage.localItems);
		}
		if (!(warmUpReportMessage.configItems == null || warmUpReportMessage.configItems.equals(""))) {
			JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 199), warmUpReportMessage.configItems);
		}
		if (warmUpReportMessage.freeDisk != 0L) {
			JsonUtils.putValue(jsonObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 171), warmUpReportMessage.freeDisk);
		}
		return jsonObject;
	}
}
