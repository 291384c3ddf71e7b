/*
 * Holds one settings JSON object together with a sort value, a name and a tag read from it, plus a
 * checked flag that only setChecked changes.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.core.ugeno.x.TemplateInfo2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class AdInfo2 {
    private JSONObject json;
    private boolean checked;
    private int sort;
    private String name;
    private String tag;

    /**
     * A null object leaves json, name and tag null and sort 0. Otherwise string fields fall back
     * to empty strings through optString.
     */
    public AdInfo2(JSONObject str) {
        if (str != null) {
            this.json = str;
            this.sort = str.optInt(DecryptStringKt.decodeString(new byte[]{}, 19));
            this.name = str.optString(NativeStringDecoder.decodeString(new byte[]{}, 14));
            this.tag = str.optString(DecryptStringKt.decodeString(new byte[]{}, 218));
        }
        TemplateInfo2 templateInfo = new TemplateInfo2();
        templateInfo.setTag(getTag());
        templateInfo.setName(getName());
    }

    public String getTag() {
        return this.tag;
    }

    public int getSort() {
        return this.sort;
    }

    public String getName() {
        return this.name;
    }

    public JSONObject getJson() {
        return this.json;
    }

    /**
     * Returns the same reference as getJson, so changes made through either are shared.
     */
    public JSONObject getRawJson() {
        return this.json;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
