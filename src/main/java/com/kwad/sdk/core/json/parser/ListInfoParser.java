/*
 * Fills a BlockConfig from two JSON arrays and writes it back. One array holds class-name strings,
 * and the other holds objects that each become a MethodRule through that rule's own parseJson.
 * Building puts both lists into the target object as they are.
 */
package com.kwad.sdk.core.json.parser;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.context.AppConfigManager.BlockConfig;
import com.kwad.sdk.utils.JsonUtils;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListInfoParser implements JsonConverter {
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildListInfoJson((BlockConfig) jsonModel, jsonObject);
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		parseListInfo((BlockConfig) jsonModel, jsonObject);
	}

	/**
	 * A null JSON object leaves both lists unchanged, possibly still null.
	 */
	private static void parseListInfo(BlockConfig blockConfig, JSONObject blockConfigJson) {
		if (blockConfigJson == null) {
			return;
		}
		
		// New lists are assigned on each non-null parse, so earlier entries are dropped. A missing
		// array leaves an empty list rather than null.
		List<String> list = new ArrayList<>();
		blockConfig.excludedClassNames = list;
		JSONArray classNameArray = blockConfigJson.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 28));
		// i serves the method loop below, while j walks the class-name array.
		int i = 0;
		if (classNameArray != null) {
			for (int j = 0; j < classNameArray.length(); j++) {
				// Elements are cast straight to String. A number, an object or a JSON null element
				// throws ClassCastException and stops the parse.
				list.add((String) classNameArray.opt(j));
			}
		}
		blockConfig.excludedMethods = new ArrayList<>();
		JSONArray methodArray = blockConfigJson.optJSONArray(DecryptStringKt.decodeString(new byte[]{}, 23));
		if (methodArray != null) {
			while (i < methodArray.length()) {
				BlockConfig.MethodRule methodRule = new BlockConfig.MethodRule();
				// A non-object element makes optJSONObject return null. A MethodRule is still
				// created for it and added, so the list length always matches the array length.
				methodRule.parseJson(methodArray.optJSONObject(i));
				blockConfig.excludedMethods.add(methodRule);
				i++;
			}
		}
	}

	private static JSONObject buildListInfoJson(BlockConfig blockConfig, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Both lists are written unconditionally, even when empty.
		JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 153), blockConfig.excludedClassNames);
		JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 79), blockConfig.excludedMethods);
		return jsonObject;
	}
}
