/*
 * Reads a string and a JSON-array string from a map, turning the array into a string list in
 * element order.
 */
package com.bytedance.sdk.openadsdk.core.bz;

import android.text.TextUtils;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class uv {

    private String vf = "";

    private List<String> s;

    /**
     * Any failure, such as null data or a value that is not a String, goes to n.vf; s stays a
     * non-null list, but vf becomes null if its key is missing.
     */
    public uv(Map<String, Object> data) {
        s = new ArrayList<>();
        try {
            vf = (String) data.get(DecryptStringKt.decodeString(new byte[]{67, 51, 52, 73, 97, 106, 49, 51, 65, 78, 105, 77, 118, 47, 48, 70, 80, 120, 81, 98, 10}, 109));
            String listJson = (String) data.get(DecryptStringKt.decodeString(new byte[]{}, 13));
            // 没有列表数据时保留空列表
            if (TextUtils.isEmpty(listJson)) {
                return;
            }
            JSONArray jsonArray = new JSONArray(listJson);
            s = new ArrayList<>();
            // Elements are stored as strings, keeping duplicates.
            for (int i = 0; i < jsonArray.length(); i++) {
                s.add(jsonArray.optString(i));
            }
        } catch (Exception e) {
            com.bytedance.sdk.component.utils.n.vf(e);
        }
    }

    public List<String> s() {
        return s;
    }

    public String vf() {
        return vf;
    }
}
