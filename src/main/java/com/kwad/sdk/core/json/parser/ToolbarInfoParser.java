/*
 * Converts RewardPageInfo.RewardPageStyle, which holds an int style plus nine strings, between the
 * model and a JSONObject. The public JsonConverter methods cast the generic model and delegate to
 * private static overloads. Reading fills every field with optInt or optString and turns null
 * markers into empty strings. Writing emits the int only when it is non-zero and each string only
 * when it is non-null and non-empty, in the same field order as reading.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.RewardPageInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ToolbarInfoParser implements JsonConverter {
    @Override // com.kwad.sdk.core.JsonConverter
    public final void readFields(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast selects the static overload rather than this instance method, which avoids
        // self-recursion. Any other JsonModel subtype causes a ClassCastException here.
        readFields((RewardPageInfo.RewardPageStyle) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject writeFields(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((RewardPageInfo.RewardPageStyle) jsonModel, jSONObject);
    }

    private static void readFields(RewardPageInfo.RewardPageStyle rewardPageStyle, JSONObject jSONObject) {
        // Returning early on a null source leaves all ten fields as they were rather than
        // resetting them.
        if (jSONObject == null) {
            return;
        }
        // style becomes 0 when it is absent or non-numeric, which is the same value writeFields
        // omits.
        rewardPageStyle.style = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 135));
        // optString returns "" for a missing key and the text "null" for a JSON null. The check
        // below catches the second case.
        rewardPageStyle.title = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 175));
        // Every string field repeats this test. Because JSONObject.NULL.toString() is "null", both
        // a JSON null and the literal string "null" end up as "", and no field is left null after
        // a read.
        if (JSONObject.NULL.toString().equals(rewardPageStyle.title)) {
            rewardPageStyle.title = "";
        }
        rewardPageStyle.subtitle = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 115));
        if (JSONObject.NULL.toString().equals(rewardPageStyle.subtitle)) {
            rewardPageStyle.subtitle = "";
        }
        rewardPageStyle.buttonText = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 99));
        if (JSONObject.NULL.toString().equals(rewardPageStyle.buttonText)) {
            rewardPageStyle.buttonText = "";
        }
        rewardPageStyle.closeText = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 128));
        if (JSONObject.NULL.toString().equals(rewardPageStyle.closeText)) {
            rewardPageStyle.closeText = "";
        }
        rewardPageStyle.continueText = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 44));
        if (JSONObject.NULL.toString().equals(rewardPageStyle.continueText)) {
            rewardPageStyle.continueText = "";
        }
        rewardPageStyle.cancelText = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 82));
        if (JSONObject.NULL.toString().equals(rewardPageStyle.cancelText)) {
            rewardPageStyle.cancelText = "";
        }
        rewardPageStyle.tipText = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 186));
        if (JSONObject.NULL.toString().equals(rewardPageStyle.tipText)) {
            rewardPageStyle.tipText = "";
        }
        // The two URL fields get the same treatment, and each string is stored as given, without
        // any parsing.
        rewardPageStyle.imageUrl = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 127));
        if (JSONObject.NULL.toString().equals(rewardPageStyle.imageUrl)) {
            rewardPageStyle.imageUrl = "";
        }
        rewardPageStyle.iconUrl = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 73));
        if (JSONObject.NULL.toString().equals(rewardPageStyle.iconUrl)) {
            rewardPageStyle.iconUrl = "";
        }
    }

    private static JSONObject writeFields(RewardPageInfo.RewardPageStyle rewardPageStyle, JSONObject jSONObject) {
        // A null target is replaced by a fresh JSONObject, which the caller receives as the return
        // value.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A style of 0 is treated as unset and is not written, while a style of 2 adds one int
        // entry.
        if (rewardPageStyle.style != 0) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 4), rewardPageStyle.style);
        }
        // Each string is copied to a local before the null/empty test. Null or "" adds no key,
        // while "Close" adds one entry, and all nine strings follow this rule.
        String str = rewardPageStyle.title;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 173), rewardPageStyle.title);
        }
        String str2 = rewardPageStyle.subtitle;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 87), rewardPageStyle.subtitle);
        }
        String str3 = rewardPageStyle.buttonText;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 170), rewardPageStyle.buttonText);
        }
        String str4 = rewardPageStyle.closeText;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 200), rewardPageStyle.closeText);
        }
        String str5 = rewardPageStyle.continueText;
        if (str5 != null && !str5.equals("")) {
            JsonUtils.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 50), rewardPageStyle.continueText);
        }
        String str6 = rewardPageStyle.cancelText;
        if (str6 != null && !str6.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 251), rewardPageStyle.cancelText);
        }
        String str7 = rewardPageStyle.tipText;
        if (str7 != null && !str7.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 100), rewardPageStyle.tipText);
        }
        String str8 = rewardPageStyle.imageUrl;
        if (str8 != null && !str8.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 65), rewardPageStyle.imageUrl);
        }
        String str9 = rewardPageStyle.iconUrl;
        if (str9 != null && !str9.equals("")) {
            JsonUtils.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 159), rewardPageStyle.iconUrl);
        }
        // Returning the object, which may be a new one, is the only way a caller that passed null
        // receives the output.
        return jSONObject;
    }
}
