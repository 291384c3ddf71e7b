/*
 * Picks a template entry by type and builds a new JSON object from its keys, folding one nested
 * component object into another first. It returns null when the list is empty, nothing matches, or
 * the match has no object in s.
 */
package com.bytedance.sdk.component.adexpress.dynamic.qv;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.m.qv.vf;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class m {
	public JSONObject vf(List<vf> templates, int type, JSONObject sharedTemplate) {
		if (templates == null || templates.size() <= 0) return null;
		vf target = null;
		// The first non-null entry with a matching type wins; later duplicates are ignored.
		for (vf m : templates) {
			if (m != null && (m.vf == type)) {
				target = m;
				break;
			}
		}
		if (target == null) return null;
		JSONObject subObject = target.s;
		if (subObject == null) return null;
		return vf(subObject, sharedTemplate);
	}
	private static JSONObject vf(JSONObject subTemplate, JSONObject mainTemplate) {
		JSONObject output = new JSONObject();
		try {
			JSONObject subComponents = subTemplate.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 191));
			JSONObject mainComponents = subTemplate.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 145));
			// put mutates subComponents in place, so the template's own nested object is changed
			// too, and equal keys are overwritten.
			Iterator<String> keys = mainComponents.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				subComponents.put(key, mainComponents.opt(key));
			}
			// One key is dropped, one is replaced by the merged components, and the rest are
			// copied by reference.
			Iterator<String> keys2 = subTemplate.keys();
			while (keys2.hasNext()) {
				String key = keys2.next();
				if (TextUtils.equals(key, NativeStringDecoder.decodeString(new byte[]{}, 43))) {
					continue;
				}
				if (TextUtils.equals(key, DecryptStringKt.decodeString(new byte[]{}, 108))) {
					output.put(key, subComponents);
					continue;
				}
				output.put(key, subTemplate.opt(key));
			}
			output.put(NativeStringDecoder.decodeString(new byte[]{}, 2), DecryptStringKt.decodeString(new byte[]{}, 0));
			JSONObject mainData = mainTemplate.optJSONObject(DecryptStringKt.decodeString(new byte[]{}, 52));
			JSONObject subData = output.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 2));
			if (mainData != null && subData != null) {
				Iterator<String> mainKeys = mainData.keys();
				while (mainKeys.hasNext()) {
					String key = mainKeys.next();
					if (DecryptStringKt.decodeString(new byte[]{}, 119).equals(key)) continue;
					subData.put(key, mainData.opt(key));
				}
			}
		} catch (JSONException ignored) {

		}
		return output;
	}

}
