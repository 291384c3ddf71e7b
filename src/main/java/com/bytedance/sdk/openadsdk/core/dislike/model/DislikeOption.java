/*
 * Option node in a tree of dislike reasons, holding a title, a reason id, a selected flag and a
 * child list created on first add. fromJson builds the tree recursively, attaching only children
 * that pass cy(). toJson walks it back recursively, returning null for nodes that fail cy() and
 * writing a children array only when at least one child serialises. The overrides of x expose
 * these fields to code that works on the base type.
 */
package com.bytedance.sdk.openadsdk.core.dislike.model;

import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.openadsdk.kk.m.s.x;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DislikeOption extends x {
    private boolean selected;
    /**
     * Stays null until the first vf(x) call, so qv() may return null; x() is the null-safe way to
     * ask for children.
     */
    private List<x> children;
    private String title;
    private String reasonId;

    public DislikeOption(String title, String reasonId) {
        super(null);
        this.title = title;
        this.reasonId = reasonId;
    }

    public DislikeOption() {
        super(null);
    }

    @Override
    public String vf() {
        return this.title;
    }

    @Override
    public String s() {
        return this.reasonId;
    }

    @Override
    public boolean x() {
        List<x> list = this.children;
        if (list == null || list.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean m() {
        return this.selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    @Override
    public void vf(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void vf(x option) {
        if (option == null) {
            return;
        }
        if (this.children == null) {
            this.children = new ArrayList();
        }
        this.children.add(option);
    }

    @Override
    public List<x> qv() {
        return this.children;
    }

    @Override
    public boolean cy() {
        // Both title and reason id must be non-empty; fromJson, toJson and DislikeInfo all rely on
        // this check to filter options.
        return !TextUtils.isEmpty(this.title) && !TextUtils.isEmpty(this.reasonId);
    }

    public JSONObject toJson() {
        // Returns null when cy() fails or when any put throws, so callers must skip null results.
        try {
            if (cy()) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 211), vf());
                jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 228), s());
                jSONObject.put(NativeStringDecoder.decodeString(new byte[]{}, 28), m());
                if (x()) {
                    JSONArray jSONArray = new JSONArray();
                    for (x next : qv()) {
                        // Children of other x types are skipped.
                        if (next instanceof DislikeOption) {
                            jSONArray.put(((DislikeOption) next).toJson());
                        }
                    }
                    // If no child is a DislikeOption, the children key is omitted entirely rather
                    // than written as an empty array.
                    if (jSONArray.length() > 0) {
                        jSONObject.put(DecryptStringKt.decodeString(new byte[]{}, 131), jSONArray);
                    }
                }
                return jSONObject;
            }
        } catch (Throwable unused) {
        }
        return null;
    }

    public static DislikeOption fromJson(JSONObject jSONObject) {
        // A null object gives null; otherwise an option is returned even when it fails cy(),
        // leaving validity to the caller.
        if (jSONObject == null) {
            return null;
        }
        try {
            DislikeOption dislikeOption = new DislikeOption();
            dislikeOption.setTitle(jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{-53, -81}, 241)));
            dislikeOption.setReasonId(jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 176)));
            dislikeOption.vf(jSONObject.optBoolean(NativeStringDecoder.decodeString(new byte[]{}, 222), false));
            JSONArray optJSONArray = jSONObject.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 55));
            // Recursion follows the JSON nesting, and an invalid child is dropped together with
            // its whole subtree.
            if (!(optJSONArray == null || optJSONArray.length() <= 0)) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    DislikeOption fromJson = fromJson(optJSONArray.optJSONObject(i));
                    if (fromJson != null && fromJson.cy()) {
                        dislikeOption.vf(fromJson);
                    }
                }
            }
            return dislikeOption;
        } catch (Throwable unused) {
            // Any failure during parsing, at any depth, discards the whole option.
            return null;
        }
    }
}
