/*
 * Copies a SceneImpl to and from a JSONObject. Each d_2 method casts the b_2 argument and hands it
 * to a private static worker. The reader fills the scalar fields with the opt getters and rebuilds
 * the four nested objects as fresh instances that parse their own sub-objects. The writer adds
 * keys only for values other than the default, so zero numbers and null or empty strings leave no
 * key. The reader turns a missing key back into that same default. Every key comes from a
 * decodeString call made at run time.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/** Reads and writes the fields of {@link SceneImpl} from and to JSON. */
public final class jo implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        a((SceneImpl) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return b((SceneImpl) model, json);
    }

    /**
     * Fills sceneImpl in place, field by field, from json.
     */
    private static void a(SceneImpl sceneImpl, JSONObject json) {
        // A null json returns at once and leaves every field, nested objects included, as it was.
        if (json == null) {
            return;
        }
        // A new URLPackage replaces the old one even when the key is missing, so earlier contents
        // are dropped. optJSONObject hands parseJson null when the value is missing or is not an
        // object.
        sceneImpl.urlPackage = new URLPackage();
        sceneImpl.urlPackage.parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[0], 189)));
        // optLong and optInt return 0 when the key is missing or its value cannot be read as a
        // number, so an absent posId reads back as 0.
        sceneImpl.posId = json.optLong(DecryptStringKt.decodeString(new byte[0], 4));
        sceneImpl.entryScene = json.optLong(DecryptStringKt.decodeString(new byte[0], 180));
        sceneImpl.adNum = json.optInt(NativeStringDecoder.decodeString(new byte[0], 46));
        sceneImpl.action = json.optInt(NativeStringDecoder.decodeString(new byte[0], 37));
        sceneImpl.width = json.optInt(DecryptStringKt.decodeString(new byte[0], 240));
        sceneImpl.height = json.optInt(DecryptStringKt.decodeString(new byte[0], 63));
        sceneImpl.adStyle = json.optInt(NativeStringDecoder.decodeString(new byte[0], 2));
        sceneImpl.screenOrientation = json.optInt(DecryptStringKt.decodeString(new byte[0], 58));
        sceneImpl.mKsAdLabel = new AdLabelImpl();
        sceneImpl.mKsAdLabel.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[0], 225)));
        sceneImpl.splashExtraData = new SplashExtraDataImpl();
        sceneImpl.splashExtraData.parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[0], 224)));
        sceneImpl.nativeAdExtraData = new NativeAdExtraDataImpl();
        sceneImpl.nativeAdExtraData.parseJson(json.optJSONObject(NativeStringDecoder.decodeString(new byte[0], 176)));
        // optString returns "" for a missing key. For a JSON null value it returns the text
        // "null", and the check below turns that into "". A real string "null" is turned into ""
        // as well.
        sceneImpl.promoteId = json.optString(NativeStringDecoder.decodeString(new byte[0], 168));
        if (JSONObject.NULL.toString().equals(sceneImpl.promoteId)) {
            sceneImpl.promoteId = "";
        }
        sceneImpl.comment = json.optString(NativeStringDecoder.decodeString(new byte[0], 69));
        if (JSONObject.NULL.toString().equals(sceneImpl.comment)) {
            sceneImpl.comment = "";
        }
        // Both rates are read as longs and default to 0, which matches the writer skipping zero
        // values.
        sceneImpl.userCommRateBuying = json.optLong(DecryptStringKt.decodeString(new byte[0], 13));
        sceneImpl.userCommRateSharing = json.optLong(DecryptStringKt.decodeString(new byte[0], 163));
        sceneImpl.backUrl = json.optString(NativeStringDecoder.decodeString(new byte[0], 75));
        if (JSONObject.NULL.toString().equals(sceneImpl.backUrl)) {
            sceneImpl.backUrl = "";
        }
        sceneImpl.bidResponse = json.optString(DecryptStringKt.decodeString(new byte[0], 77));
        if (JSONObject.NULL.toString().equals(sceneImpl.bidResponse)) {
            sceneImpl.bidResponse = "";
        }
        sceneImpl.bidResponseV2 = json.optString(DecryptStringKt.decodeString(new byte[0], 9));
        if (JSONObject.NULL.toString().equals(sceneImpl.bidResponseV2)) {
            sceneImpl.bidResponseV2 = "";
        }
    }

    /**
     * Writes into the caller's json when one is given, so keys already there stay unless
     * overwritten. A null json is replaced by a new object. The same object is returned.
     */
    private static JSONObject b(SceneImpl sceneImpl, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Nested objects go through z.a with no check on their value, unlike the scalar fields
        // below.
        z.a(json, NativeStringDecoder.decodeString(new byte[0], 237), sceneImpl.urlPackage);
        // Zero is skipped. For example, posId 0 writes no key, and the reader's optLong then
        // yields 0 again, so the value survives a round trip.
        if (sceneImpl.posId != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 43), sceneImpl.posId);
        }
        if (sceneImpl.entryScene != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 181), sceneImpl.entryScene);
        }
        if (sceneImpl.adNum != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 187), sceneImpl.adNum);
        }
        if (sceneImpl.action != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 111), sceneImpl.action);
        }
        if (sceneImpl.width != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 207), sceneImpl.width);
        }
        if (sceneImpl.height != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 49), sceneImpl.height);
        }
        if (sceneImpl.adStyle != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 115), sceneImpl.adStyle);
        }
        if (sceneImpl.screenOrientation != 0) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 10), sceneImpl.screenOrientation);
        }
        // The label, splash and native extra data are written the same way as urlPackage, in this
        // fixed order.
        z.a(json, NativeStringDecoder.decodeString(new byte[0], 181), sceneImpl.mKsAdLabel);
        z.a(json, NativeStringDecoder.decodeString(new byte[0], 1), sceneImpl.splashExtraData);
        z.a(json, NativeStringDecoder.decodeString(new byte[0], 240), sceneImpl.nativeAdExtraData);
        // A null or empty promoteId writes nothing. On reading, the missing key gives "", so a
        // null promoteId comes back as "".
        String promoteId = sceneImpl.promoteId;
        if (!(promoteId == null || promoteId.equals(""))) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 199), sceneImpl.promoteId);
        }
        String comment = sceneImpl.comment;
        if (!(comment == null || comment.equals(""))) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 124), sceneImpl.comment);
        }
        // Zero rates are left out, as with the other numeric fields.
        if (sceneImpl.userCommRateBuying != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 171), sceneImpl.userCommRateBuying);
        }
        if (sceneImpl.userCommRateSharing != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 54), sceneImpl.userCommRateSharing);
        }
        String backUrl = sceneImpl.backUrl;
        if (!(backUrl == null || backUrl.equals(""))) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 63), sceneImpl.backUrl);
        }
        String bidResponse = sceneImpl.bidResponse;
        if (!(bidResponse == null || bidResponse.equals(""))) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 172), sceneImpl.bidResponse);
        }
        // bidResponseV2 follows the same empty-string rule as bidResponse, and is written after
        // it.
        String bidResponseV2 = sceneImpl.bidResponseV2;
        if (!(bidResponseV2 == null || bidResponseV2.equals(""))) {
            z.putValue(json, NativeStringDecoder.decodeString(new byte[0], 78), sceneImpl.bidResponseV2);
        }
        return json;
    }
}
