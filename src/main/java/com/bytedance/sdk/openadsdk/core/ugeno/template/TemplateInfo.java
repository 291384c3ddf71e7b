/*
 * Reads a template description (a key, a version and a list of resources, each with name, url and
 * index) from JSON, checks it, and writes it back to JSON. It adds these conversions on top of the
 * adexpress TemplateInfo model. fromJson and parseJson return null for missing, malformed or
 * invalid input, so callers get either a template with non-empty key and version or null. The copy
 * constructor turns a base-class instance into this type, and toJsonString refuses to write an
 * invalid one.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.template;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger2;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateInfo extends com.bytedance.sdk.component.adexpress.data.model.TemplateInfo {
    /**
     * Builds the template field by field and returns it only if isValid passes. A missing key or
     * version reads as an empty string through optString, which makes the result null.
     */
    public static TemplateInfo fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.setKey(jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 156)));
        templateInfo.setVersion(jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 254)));
        JSONArray optJSONArray = jSONObject.optJSONArray(NativeStringDecoder.decodeString(new byte[0], 75));
        List<TemplateInfo.TemplateResource> arrayList = new ArrayList<>();
        // A missing or empty resources array leaves an empty list, never null.
        if (optJSONArray != null && optJSONArray.length() > 0) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array. A missing name or url becomes an empty string, and a missing index
                // becomes 0.
                if (optJSONObject != null) {
                    TemplateInfo.TemplateResource templateResource = new TemplateInfo.TemplateResource();
                    templateResource.setName(optJSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 77)));
                    templateResource.setUrl(optJSONObject.optString(DecryptStringKt.decodeString(new byte[0], 9)));
                    templateResource.setIndex(optJSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 48)));
                    arrayList.add(templateResource);
                }
            }
        }
        templateInfo.setResources(arrayList);
        if (templateInfo.isValid()) {
            return templateInfo;
        }
        return null;
    }

    public static TemplateInfo parseJson(String str) {
        // Null or empty text and malformed JSON both give null; the parse error is only printed.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return fromJson(new JSONObject(str));
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
            return null;
        }
    }

    public TemplateInfo() {
    }

    /**
     * Takes over key, version and resources from the given model; a null model leaves the new
     * instance's fields at their defaults.
     */
    public TemplateInfo(com.bytedance.sdk.component.adexpress.data.model.TemplateInfo templateInfo) {
        if (templateInfo != null) {
            setKey(templateInfo.getKey());
            setVersion(templateInfo.getVersion());
            setResources(templateInfo.getResources());
        }
    }

    @Override
    public String toJsonString() {
        // An invalid template serialises to null, not to an empty object.
        if (!isValid()) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.putOpt(NativeStringDecoder.decodeString(new byte[0], 180), getKey());
            jSONObject.putOpt(DecryptStringKt.decodeString(new byte[0], 17), getVersion());
            JSONArray jSONArray = new JSONArray();
            // A null resources list gives an empty array, and null resources are left out.
            if (getResources() != null) {
                for (TemplateInfo.TemplateResource templateResource : getResources()) {
                    if (templateResource != null) {
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.putOpt(NativeStringDecoder.decodeString(new byte[0], 194), templateResource.getName());
                        jSONObject2.putOpt(NativeStringDecoder.decodeString(new byte[0], 50), templateResource.getUrl());
                        jSONObject2.putOpt(DecryptStringKt.decodeString(new byte[0], 222), templateResource.getIndex());
                        jSONArray.put(jSONObject2);
                    }
                }
            }
            jSONObject.putOpt(NativeStringDecoder.decodeString(new byte[0], 119), jSONArray);
            return jSONObject.toString();
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
            return null;
        }
    }

    @Override
    public boolean isValid() {
        // Valid only when both version and key are non-null and non-empty; for example, version
        // "1" with an empty key is invalid.
        return (TextUtils.isEmpty(getVersion()) || TextUtils.isEmpty(getKey())) ? false : true;
    }
}
