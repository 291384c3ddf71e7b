/*
 * Converts ad-bid records between the AdBid model and JSON. parseJson and toJson cast the generic
 * model to AdBid and hand the work to private static helpers, which read or write five fields
 * under keys returned by the decoder calls. Reading falls back to org.json defaults (0 or the
 * empty string) when a key is absent. Writing leaves out any field that holds such a default. A
 * model of any other type makes the cast throw ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.adbit.AdBid;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class AdBidParser implements JsonConverter {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((AdBid) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeFields((AdBid) jsonModel, jsonObject);
    }

    /**
     * A null object returns at once and leaves the model as it was. Otherwise every field is
     * overwritten, so a missing key resets a field to 0 or "".
     */
    private static void parseFields(AdBid adBid, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        adBid.creativeId = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[0], 209));
        adBid.ecpm = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[0], 56));
        adBid.bidEcpm = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[0], 37));
        adBid.winNoticeUrl = jsonObject.optString(NativeStringDecoder.decodeString(new byte[0], 107));
        // optString turns a JSON null into the text "null", and this maps it back to "" so callers
        // never see that text. A real string value "null" is emptied as well.
        if (JSONObject.NULL.toString().equals(adBid.winNoticeUrl)) {
            adBid.winNoticeUrl = "";
        }
        adBid.materialId = jsonObject.optString(NativeStringDecoder.decodeString(new byte[0], 16));
        if (JSONObject.NULL.toString().equals(adBid.materialId)) {
            adBid.materialId = "";
        }
    }

    /**
     * Writes into the caller's object when one is given, or into a new one, and returns it. Zero
     * numbers and null or empty strings are skipped, so an AdBid with only ecpm = 150 produces
     * exactly one entry.
     */
    private static JSONObject writeFields(AdBid adBid, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long creativeId = adBid.creativeId;
        if (creativeId != 0) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 37), creativeId);
        }
        long ecpm = adBid.ecpm;
        if (ecpm != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 34), ecpm);
        }
        int bidEcpm = adBid.bidEcpm;
        if (bidEcpm != 0) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 196), bidEcpm);
        }
        String winNoticeUrl = adBid.winNoticeUrl;
        if (winNoticeUrl != null && !winNoticeUrl.equals("")) {
            JsonUtils.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[0], 116), adBid.winNoticeUrl);
        }
        String materialId = adBid.materialId;
        if (materialId != null && !materialId.equals("")) {
            JsonUtils.putValue(jsonObject, DecryptStringKt.decodeString(new byte[0], 172), adBid.materialId);
        }
        return jsonObject;
    }
}
