/*
 * Represents a named parameter with a value, a count and an integer state, serialized as a flat
 * JSON object. parseJson turns a string into an instance through fromJson. On malformed input it
 * logs the error and returns an empty item instead of throwing. toString builds the JSON form, so
 * logging an item or concatenating it into a string produces JSON.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.sdk.component.utils.Logger;

import app.util.codec.DecryptStringKt;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamItem {
    private String name;
    private String value;
    private int count;
    /**
     * Only 1 counts as active in isActive; fromJson's optInt gives 0 for a missing key, so such
     * items are inactive.
     */
    private int state;

    public static ParamItem parseJson(String src) {
        try {
            return fromJson(new JSONObject(src));
        } catch (JSONException e) {
            Logger.logMessage(NativeStringDecoder.decodeString(new byte[]{}, 198), NativeStringDecoder.decodeString(new byte[]{}, 115) + e);
            // This fallback has a null name and value, unlike fromJson, whose optString gives
            // empty strings for missing keys.
            return new ParamItem();
        }
    }

    public boolean isActive() {
        return state == 1;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 229), getState());
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 156), getCount());
            jsonObject.put(NativeStringDecoder.decodeString(new byte[]{}, 110), getName());
            jsonObject.put(DecryptStringKt.decodeString(new byte[]{}, 228), getValue());
        } catch (JSONException e) {
            Logger.logException(e);
        }
        // If a put fails, the partly filled object is still returned as text.
        return jsonObject.toString();
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static ParamItem fromJson(JSONObject jsonObject) {
        // Passing null throws a NullPointerException at the first optInt call.
        ParamItem paramItem = new ParamItem();
        paramItem.setState(jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 69)));
        paramItem.setCount(jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 6)));
        paramItem.setName(jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 205)));
        paramItem.setValue(jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 54)));
        return paramItem;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
