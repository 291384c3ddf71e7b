/*
 * Holds one animation entry: its JSON description, the widget it applies to, a repeat count, and
 * links to a parent and a child entry so entries can be chained. The class only stores these
 * values through plain getters and setters and does no checking, so null links or a zero repeat
 * count pass through unchanged.
 */
package com.bytedance.adsdk.ugeno.model;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.ByteStringDecoder.StringDecryptor.DecryptStringKt;

import org.json.JSONObject;

import com.bytedance.adsdk.ugeno.view.BaseWidget;

public class AnimationItem {
    private JSONObject json;
    private BaseWidget data;
    /**
     * Settable only here; the child link is what lets a caller walk the chain forward.
     */
    private AnimationItem parent;
    private AnimationItem child;
    private int repeatCount;

    public JSONObject getJson() {
        return json;
    }

    public AnimationItem getChild() {
        return child;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    @Override
    public String toString() {
        // Joins decoded label pieces with the widget, repeat count and JSON, then closes with a
        // brace.
        return NativeStringDecoder.decode(new byte[]{}, 215) + data
                + DecryptStringKt.decryptString(new byte[]{}, 210) + repeatCount
                + DecryptStringKt.decryptString(new byte[]{}, 19) + json
                + '}';
    }

    public BaseWidget getData() {
        return data;
    }

    public void setParent(AnimationItem parent) {
        this.parent = parent;
    }

    public void setData(BaseWidget data) {
        this.data = data;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setChild(AnimationItem child) {
        this.child = child;
    }
}
