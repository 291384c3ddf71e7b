/*
 * Copies a MonitorConfig to and from a JSONObject through the JsonConverter interface, whose
 * public methods cast the generic model and hand off to private static helpers. fromJson reads two
 * longs, a double and four arrays, building each array entry as an empty element object that its
 * own parseJson fills; toJson writes the same fields back, leaving out scalars equal to zero. Each
 * JSON key is produced at call time by DecryptStringKt.decrypt or NativeStringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.monitor.MonitorConfig;
import com.kwad.sdk.reflect.binding.MatrixInfo;
import com.kwad.sdk.reflect.binding.ReflectBinding;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FuncSwitchInfoParser implements JsonConverter {
    /**
     * Passing a model that is not a MonitorConfig makes the cast throw ClassCastException.
     */
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((MonitorConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((MonitorConfig) jsonModel, jSONObject);
    }

    private static void fromJson(MonitorConfig monitorConfig, JSONObject json) {
        // A null object leaves every field of the config as it was, including the lists.
        if (json == null) {
            return;
        }
        // A missing key leaves funcSwitch at optLong's default of 0, the same value toJson treats
        // as unset.
        monitorConfig.funcSwitch = json.optLong(DecryptStringKt.decrypt(new byte[]{}, 97));
        // Each list is replaced by a new empty one before reading, so after a non-null parse none
        // of the four lists is null, even when its array is absent.
        monitorConfig.stringList = new ArrayList();
        JSONArray optJSONArray = json.optJSONArray(DecryptStringKt.decrypt(new byte[]{}, 144));
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                // An element that is not a String, such as a number, makes this cast throw
                // ClassCastException.
                monitorConfig.stringList.add((String) optJSONArray.opt(i));
            }
        }
        monitorConfig.activityRules = new ArrayList();
        JSONArray optJSONArray2 = json.optJSONArray(DecryptStringKt.decrypt(new byte[]{}, 111));
        if (optJSONArray2 != null) {
            int length2 = optJSONArray2.length();
            for (int i2 = 0; i2 < length2; i2++) {
                MonitorConfig.ActivityRule activityRule = new MonitorConfig.ActivityRule();
                // optJSONObject gives null for an element that is not an object; parseJson then
                // receives null and the rule is still added, so the list length matches the array
                // length.
                activityRule.parseJson(optJSONArray2.optJSONObject(i2));
                monitorConfig.activityRules.add(activityRule);
            }
        }
        monitorConfig.byteCount = json.optLong(DecryptStringKt.decrypt(new byte[]{}, 28));
        // optDouble returns NaN, not 0, when this key is missing or not numeric.
        monitorConfig.sampleRate = json.optDouble(NativeStringDecoder.decode(new byte[]{}, 197));
        monitorConfig.reflectBindings = new ArrayList();
        JSONArray optJSONArray3 = json.optJSONArray(DecryptStringKt.decrypt(new byte[]{}, 80));
        if (optJSONArray3 != null) {
            int length3 = optJSONArray3.length();
            for (int i3 = 0; i3 < length3; i3++) {
                ReflectBinding reflectBinding = new ReflectBinding();
                reflectBinding.parseJson(optJSONArray3.optJSONObject(i3));
                monitorConfig.reflectBindings.add(reflectBinding);
            }
        }
        monitorConfig.matrixInfos = new ArrayList();
        JSONArray optJSONArray4 = json.optJSONArray(DecryptStringKt.decrypt(new byte[]{}, 177));
        if (optJSONArray4 != null) {
            int length4 = optJSONArray4.length();
            for (int i4 = 0; i4 < length4; i4++) {
                MatrixInfo matrixInfo = new MatrixInfo();
                matrixInfo.parseJson(optJSONArray4.optJSONObject(i4));
                monitorConfig.matrixInfos.add(matrixInfo);
            }
        }
    }

    private static JSONObject toJson(MonitorConfig monitorConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero scalars are skipped, so fields read as 0 from absent keys are written back as
        // absent; the lists are always handed to putValue, empty or not.
        if (monitorConfig.funcSwitch != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decrypt(new byte[]{}, 107), monitorConfig.funcSwitch);
        }
        JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 237), monitorConfig.stringList);
        JsonUtils.putValue(json, DecryptStringKt.decrypt(new byte[]{}, 152), monitorConfig.activityRules);
        if (monitorConfig.byteCount != 0) {
            JsonUtils.putValue(json, DecryptStringKt.decrypt(new byte[]{}, 245), monitorConfig.byteCount);
        }
        if (monitorConfig.sampleRate != 0.0d) {
            JsonUtils.putValue(json, DecryptStringKt.decrypt(new byte[]{}, 183), monitorConfig.sampleRate);
        }
        JsonUtils.putValue(json, DecryptStringKt.decrypt(new byte[]{}, 5), monitorConfig.reflectBindings);
        JsonUtils.putValue(json, NativeStringDecoder.decode(new byte[]{}, 189), monitorConfig.matrixInfos);
        return json;
    }
}
