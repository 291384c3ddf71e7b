/*
 * Copies a splash monitoring record (SplashMonitorInfo) into and out of a JSONObject, one named
 * property per field. Reading pulls every field with org.json's opt getters, so absent keys become
 * zero, false or an empty string, and rebuilds each list field from a JSON array. Writing skips
 * zero numbers, false flags and empty or null strings, but always hands the list fields to
 * z.putValue. Both directions work on the object passed in rather than building copies, and every
 * key string comes from a decoder call made at the moment the key is used.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless adapter that plugs the SplashMonitorInfo conversion into the d_2 interface; the two
 * public overrides only cast and forward to the private static helpers of the same name, so one
 * shared instance can serve any number of callers.
 */
public final class kf implements d_2 {
	/**
	 * The cast to SplashMonitorInfo throws ClassCastException if any other b_2 type is passed, so
	 * this adapter must only be paired with SplashMonitorInfo models.
	 */
	@Override
	public final void a(b_2 jsonModel, JSONObject json) {
		a((SplashMonitorInfo) jsonModel, json);
	}

	/**
	 * Forwards to the static writer and returns its result, which is either the caller's
	 * JSONObject or a fresh one when null was passed.
	 */
	@Override
	public final JSONObject b(b_2 jsonModel, JSONObject json) {
		return b((SplashMonitorInfo) jsonModel, json);
	}

	/**
	 * Fills splashMonitorInfo in place from json; a null json returns at once and leaves every
	 * field as it was, while a non-null json overwrites every field listed below, using the opt
	 * defaults for any missing key.
	 */
	private static void a(SplashMonitorInfo splashMonitorInfo, JSONObject json) {
		if (json == null) {
			return;
		}
		// Each key is decoded again on every call; nothing is cached, so parsing cost grows with
		// the number of fields.
		splashMonitorInfo.status = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 208));
		splashMonitorInfo.type = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 155));
		splashMonitorInfo.preloadId = json.optString(DecryptStringKt.decodeString(new byte[]{}, 189));
		// optString turns an explicit JSON null into the text "null", the same as
		// JSONObject.NULL.toString(); mapping it to "" lets the writer skip the field. Example: a
		// null value for this key gives "null", which becomes "". A real string value "null" is
		// also cleared this way.
		if (JSONObject.NULL.toString().equals(splashMonitorInfo.preloadId)) {
			splashMonitorInfo.preloadId = "";
		}
		splashMonitorInfo.checkStatus = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 180));
		splashMonitorInfo.loadDataTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 122));
		splashMonitorInfo.beforeLoadDataTime = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 163));
		splashMonitorInfo.checkDataTime = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 16));
		splashMonitorInfo.loadAndCheckDataTime = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 152));
		splashMonitorInfo.costTime = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 75));
		// A new list is assigned before the array is looked up, so any old contents are dropped
		// even when the key is absent; after parsing, the field is an empty list, never null.
		splashMonitorInfo.ids = new ArrayList<>();
		JSONArray idsArray = json.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 225));
		if (idsArray != null) {
			for (int i = 0; i < idsArray.length(); i++) {
				// Each element is cast straight to String; a number or a JSON null element
				// (JSONObject.NULL) in the array throws ClassCastException and stops the parse,
				// leaving the fields after this point unchanged.
				splashMonitorInfo.ids.add((String) idsArray.opt(i));
			}
		}
		splashMonitorInfo.count = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 98));
		splashMonitorInfo.cacheValidTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 54));
		splashMonitorInfo.size = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 194));
		// Same null-to-empty rule as preloadId, so a JSON null url is later omitted by the writer
		// rather than written as "null".
		splashMonitorInfo.url = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 6));
		if (JSONObject.NULL.toString().equals(splashMonitorInfo.url)) {
			splashMonitorInfo.url = "";
		}
		splashMonitorInfo.creativeId = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 178));
		splashMonitorInfo.materialType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 73));
		splashMonitorInfo.totalCount = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 177));
		// Rebuilt the same way as ids: a fresh list, then filled only if the key holds a JSON
		// array; a key holding any other type yields an empty list.
		splashMonitorInfo.creativeIds = new ArrayList<>();
		JSONArray creativeIdsArray = json.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 209));
		if (creativeIdsArray != null) {
			for (int i = 0; i < creativeIdsArray.length(); i++) {
				splashMonitorInfo.creativeIds.add((String) creativeIdsArray.opt(i));
			}
		}
		splashMonitorInfo.preloadIds = new ArrayList<>();
		JSONArray preloadIdsArray = json.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 6));
		if (preloadIdsArray != null) {
			for (int i = 0; i < preloadIdsArray.length(); i++) {
				splashMonitorInfo.preloadIds.add((String) preloadIdsArray.opt(i));
			}
		}
		splashMonitorInfo.materialTypes = new ArrayList<>();
		JSONArray materialTypesArray = json.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 35));
		if (materialTypesArray != null) {
			for (int i = 0; i < materialTypesArray.length(); i++) {
				// Elements are cast to Integer, so only values that org.json parsed as Integer
				// succeed; a decimal, a string or a number parsed as Long throws
				// ClassCastException.
				splashMonitorInfo.materialTypes.add((Integer) materialTypesArray.opt(i));
			}
		}
		splashMonitorInfo.updateType = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 75));
		splashMonitorInfo.clearCount = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 207));
		splashMonitorInfo.clearImageCount = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 167));
		splashMonitorInfo.clearVideoCount = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 30));
		splashMonitorInfo.requestType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 234));
		splashMonitorInfo.loadType = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 219));
		splashMonitorInfo.posId = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 1));
		splashMonitorInfo.viewSource = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 170));
		// Same Integer-cast rule as materialTypes; an array such as [1, 2] gives a list of two
		// Integer values, while [1.5] throws ClassCastException.
		splashMonitorInfo.elementTypes = new ArrayList<>();
		JSONArray elementTypesArray = json.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 111));
		if (elementTypesArray != null) {
			for (int i = 0; i < elementTypesArray.length(); i++) {
				splashMonitorInfo.elementTypes.add((Integer) elementTypesArray.opt(i));
			}
		}
		// Both style strings get the null-to-empty rule, so the writer's emptiness check treats a
		// JSON null and a missing key alike.
		splashMonitorInfo.interactiveStyle = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 230));
		if (JSONObject.NULL.toString().equals(splashMonitorInfo.interactiveStyle)) {
			splashMonitorInfo.interactiveStyle = "";
		}
		splashMonitorInfo.interactivityDefaultStyle = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 16));
		if (JSONObject.NULL.toString().equals(splashMonitorInfo.interactivityDefaultStyle)) {
			splashMonitorInfo.interactivityDefaultStyle = "";
		}
		splashMonitorInfo.showEndTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 115));
		// optBoolean gives false when the key is missing, so an absent flag and an explicit false
		// read the same.
		splashMonitorInfo.isRotateComposeTimeout = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 83));
		splashMonitorInfo.tkDefaultTimeout = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 186));
		splashMonitorInfo.soSource = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 235));
		splashMonitorInfo.soLoadTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 86));
		splashMonitorInfo.offlineSource = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 6));
		splashMonitorInfo.offlineLoadTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 45));
		splashMonitorInfo.tkFileLoadTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 115));
		splashMonitorInfo.tkInitTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 142));
		splashMonitorInfo.tkRenderTime = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 127));
		splashMonitorInfo.nativeLoadTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 250));
		splashMonitorInfo.isWebTimeout = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 64));
		splashMonitorInfo.webLoadTime = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 35));
		// templateId follows the same "null"-to-"" clearing as the other string fields.
		splashMonitorInfo.templateId = json.optString(NativeStringDecoder.decodeString(new byte[]{}, 166));
		if (JSONObject.NULL.toString().equals(splashMonitorInfo.templateId)) {
			splashMonitorInfo.templateId = "";
		}
		splashMonitorInfo.templateVersionCode = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 13));
		splashMonitorInfo.tkTotalTime = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 183));
		splashMonitorInfo.actionType = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 238));
		splashMonitorInfo.callbackType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 235));
		// tkRenderType and loadProcessType are read with optLong, so JSON numbers beyond the int
		// range are kept here, unlike the optInt fields.
		splashMonitorInfo.tkRenderType = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 76));
		splashMonitorInfo.loadProcessType = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 30));
		// Both visibility flags default to false when missing; the writer emits them only when
		// true, so false values are restored on the next read by this default.
		splashMonitorInfo.rootVisible = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 162));
		splashMonitorInfo.parentVisible = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 112));
		splashMonitorInfo.addLoadTime = json.optLong(NativeStringDecoder.decodeString(new byte[]{}, 200));
		splashMonitorInfo.buriedPointOptimizeType = json.optInt(NativeStringDecoder.decodeString(new byte[]{}, 139));
		splashMonitorInfo.visibleCheckDelayTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 30));
		splashMonitorInfo.requestLoadTime = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 126));
		splashMonitorInfo.showType = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 49));
		splashMonitorInfo.showDurationMs = json.optLong(DecryptStringKt.decodeString(new byte[]{}, 161));
		splashMonitorInfo.hasUnbind = json.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 14));
	}

	/**
	 * Writes the non-default fields of splashMonitorInfo into json, or into a new JSONObject when
	 * json is null. A non-null json is changed in place and returned as the same instance, so
	 * existing keys stay unless overwritten.
	 */
	private static JSONObject b(SplashMonitorInfo splashMonitorInfo, JSONObject json) {
		JSONObject result;
		if (json == null) {
			result = new JSONObject();
		} else {
			result = json;
		}
		// Numeric fields are written only when non-zero, so a genuine 0 and a never-set value both
		// leave the key out; e.g. status 0 adds nothing, status 3 adds the key with 3.
		if (splashMonitorInfo.status != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 5), splashMonitorInfo.status);
		}
		if (splashMonitorInfo.type != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 46), splashMonitorInfo.type);
		}
		String preloadId = splashMonitorInfo.preloadId;
		// Strings are written only when non-null and not empty; a url or preloadId cleared to ""
		// on reading is therefore left out here.
		if (preloadId != null && !preloadId.equals("")) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 62), splashMonitorInfo.preloadId);
		}
		if (splashMonitorInfo.checkStatus != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 142), splashMonitorInfo.checkStatus);
		}
		// Long time fields use the same non-zero test; a loadDataTime of 0 is omitted, 120 is
		// written as 120.
		if (splashMonitorInfo.loadDataTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 168), splashMonitorInfo.loadDataTime);
		}
		if (splashMonitorInfo.beforeLoadDataTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 124), splashMonitorInfo.beforeLoadDataTime);
		}
		if (splashMonitorInfo.checkDataTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 237), splashMonitorInfo.checkDataTime);
		}
		if (splashMonitorInfo.loadAndCheckDataTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 156), splashMonitorInfo.loadAndCheckDataTime);
		}
		if (splashMonitorInfo.costTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 41), splashMonitorInfo.costTime);
		}
		// The list fields have no null or emptiness check: the key is always passed to z.putValue
		// with whatever the list holds, so an empty list still reaches the output call.
		com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 205), splashMonitorInfo.ids);
		if (splashMonitorInfo.count != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 248), splashMonitorInfo.count);
		}
		if (splashMonitorInfo.cacheValidTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 93), splashMonitorInfo.cacheValidTime);
		}
		if (splashMonitorInfo.size != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 150), splashMonitorInfo.size);
		}
		String url = splashMonitorInfo.url;
		if (url != null && !url.equals("")) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 176), splashMonitorInfo.url);
		}
		if (splashMonitorInfo.creativeId != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 124), splashMonitorInfo.creativeId);
		}
		if (splashMonitorInfo.materialType != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 213), splashMonitorInfo.materialType);
		}
		if (splashMonitorInfo.totalCount != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 144), splashMonitorInfo.totalCount);
		}
		// creativeIds, preloadIds and materialTypes are passed the same unconditional way as ids.
		com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 132), splashMonitorInfo.creativeIds);
		com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 192), splashMonitorInfo.preloadIds);
		com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 17), splashMonitorInfo.materialTypes);
		if (splashMonitorInfo.updateType != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 108), splashMonitorInfo.updateType);
		}
		if (splashMonitorInfo.clearCount != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 197), splashMonitorInfo.clearCount);
		}
		if (splashMonitorInfo.clearImageCount != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 206), splashMonitorInfo.clearImageCount);
		}
		if (splashMonitorInfo.clearVideoCount != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 161), splashMonitorInfo.clearVideoCount);
		}
		if (splashMonitorInfo.requestType != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 87), splashMonitorInfo.requestType);
		}
		if (splashMonitorInfo.loadType != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 250), splashMonitorInfo.loadType);
		}
		if (splashMonitorInfo.posId != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 100), splashMonitorInfo.posId);
		}
		if (splashMonitorInfo.viewSource != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 21), splashMonitorInfo.viewSource);
		}
		// elementTypes is likewise passed without checks.
		com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 123), splashMonitorInfo.elementTypes);
		String interactiveStyle = splashMonitorInfo.interactiveStyle;
		if (interactiveStyle != null && !interactiveStyle.equals("")) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 160), splashMonitorInfo.interactiveStyle);
		}
		String interactivityDefaultStyle = splashMonitorInfo.interactivityDefaultStyle;
		if (interactivityDefaultStyle != null && !interactivityDefaultStyle.equals("")) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 23), splashMonitorInfo.interactivityDefaultStyle);
		}
		if (splashMonitorInfo.showEndTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 116), splashMonitorInfo.showEndTime);
		}
		// Boolean fields are written only when true, so false flags never appear in the output and
		// depend on the reader's false default to come back.
		if (splashMonitorInfo.isRotateComposeTimeout) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 170), splashMonitorInfo.isRotateComposeTimeout);
		}
		if (splashMonitorInfo.tkDefaultTimeout != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 110), splashMonitorInfo.tkDefaultTimeout);
		}
		if (splashMonitorInfo.soSource != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 209), splashMonitorInfo.soSource);
		}
		if (splashMonitorInfo.soLoadTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 42), splashMonitorInfo.soLoadTime);
		}
		if (splashMonitorInfo.offlineSource != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 193), splashMonitorInfo.offlineSource);
		}
		if (splashMonitorInfo.offlineLoadTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 103), splashMonitorInfo.offlineLoadTime);
		}
		if (splashMonitorInfo.tkFileLoadTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 176), splashMonitorInfo.tkFileLoadTime);
		}
		if (splashMonitorInfo.tkInitTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 118), splashMonitorInfo.tkInitTime);
		}
		if (splashMonitorInfo.tkRenderTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 247), splashMonitorInfo.tkRenderTime);
		}
		if (splashMonitorInfo.nativeLoadTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 107), splashMonitorInfo.nativeLoadTime);
		}
		// isWebTimeout follows the same true-only rule; with it false, only webLoadTime (if
		// non-zero) is written for the web timing.
		if (splashMonitorInfo.isWebTimeout) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 236), splashMonitorInfo.isWebTimeout);
		}
		if (splashMonitorInfo.webLoadTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 109), splashMonitorInfo.webLoadTime);
		}
		String templateId = splashMonitorInfo.templateId;
		// templateId is skipped when empty, so a model whose templateId was cleared from a JSON
		// null produces no template key, though templateVersionCode may still be written.
		if (templateId != null && !templateId.equals("")) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 208), splashMonitorInfo.templateId);
		}
		if (splashMonitorInfo.templateVersionCode != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 9), splashMonitorInfo.templateVersionCode);
		}
		if (splashMonitorInfo.tkTotalTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 60), splashMonitorInfo.tkTotalTime);
		}
		if (splashMonitorInfo.actionType != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 25), splashMonitorInfo.actionType);
		}
		if (splashMonitorInfo.callbackType != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 111), splashMonitorInfo.callbackType);
		}
		// tkRenderType and loadProcessType are longs compared against 0 like the time fields; any
		// non-zero value, negative included, is written.
		if (splashMonitorInfo.tkRenderType != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 56), splashMonitorInfo.tkRenderType);
		}
		if (splashMonitorInfo.loadProcessType != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 17), splashMonitorInfo.loadProcessType);
		}
		// rootVisible and parentVisible are written only when true, so their output reflects
		// visibility only for the true case.
		if (splashMonitorInfo.rootVisible) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 106), splashMonitorInfo.rootVisible);
		}
		if (splashMonitorInfo.parentVisible) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 34), splashMonitorInfo.parentVisible);
		}
		if (splashMonitorInfo.addLoadTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 199), splashMonitorInfo.addLoadTime);
		}
		// buriedPointOptimizeType follows the non-zero rule like the other int fields, so a 0 is
		// left out.
		if (splashMonitorInfo.buriedPointOptimizeType != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 155), splashMonitorInfo.buriedPointOptimizeType);
		}
		if (splashMonitorInfo.visibleCheckDelayTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 129), splashMonitorInfo.visibleCheckDelayTime);
		}
		if (splashMonitorInfo.requestLoadTime != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 38), splashMonitorInfo.requestLoadTime);
		}
		if (splashMonitorInfo.showType != 0) {
			com.kwad.sdk.utils.z.putValue(result, DecryptStringKt.decodeString(new byte[]{}, 36), splashMonitorInfo.showType);
		}
		// showDurationMs follows the same non-zero rule; a duration of 0 ms is left out, as if the
		// field were unset.
		if (splashMonitorInfo.showDurationMs != 0) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 172), splashMonitorInfo.showDurationMs);
		}
		// hasUnbind is the last field and is written only when true.
		if (splashMonitorInfo.hasUnbind) {
			com.kwad.sdk.utils.z.putValue(result, NativeStringDecoder.decodeString(new byte[]{}, 199), splashMonitorInfo.hasUnbind);
		}
		// The returned object is the same instance passed in when json was non-null, so callers
		// holding json already see these writes.
		return result;
	}
}
