/*
 * Copies an ImpInfo to and from a JSONObject one field at a time, and every key comes from one of
 * two string decoders at run time. The two interface methods cast the generic model to ImpInfo.
 * They then hand off to the private a, which fills the object from JSON, or to b, which adds
 * entries to a JSON object. Reading leaves numbers at 0 and text at "" when a key is absent.
 * Writing skips numbers equal to 0 and text that is null or empty, so those values reach JSON only
 * as missing keys.
 */
package com.kwad.sdk.core.b.a;

import app.util.codec.DecryptStringKt;
import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.scene.URLPackage;

import org.json.JSONObject;

// Reads and writes ImpInfo as JSON; a JSON null string is read back as "".
public final class ft implements d_2 {
    /**
     * A model that is not an ImpInfo makes the cast throw ClassCastException before any field is
     * read.
     */
    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((ImpInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        return b((ImpInfo) jsonModel, jsonObject);
    }

    /**
     * Returns at once on a null source and leaves every field of impInfo as it was. Otherwise each
     * field is overwritten, so a missing key resets a field to 0 or "" instead of keeping its old
     * value.
     */
    private static void a(ImpInfo impInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optLong and optInt return 0 both for a missing key and for a value that cannot be read
        // as a number.
        impInfo.pageScene = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 174));
        impInfo.subPageScene = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 232));
        impInfo.sdkExtraData = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 203));
        // optString turns a JSON null into the text "null", which equals
        // JSONObject.NULL.toString(), so this check maps it to "". A stored string whose text is
        // exactly "null" is emptied the same way.
        if (JSONObject.NULL.toString().equals(impInfo.sdkExtraData)) {
            impInfo.sdkExtraData = "";
        }
        impInfo.posId = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 104));
        impInfo.entryScene = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 203));
        impInfo.adNum = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 181));
        impInfo.action = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 15));
        impInfo.width = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 78));
        impInfo.height = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 184));
        impInfo.cpmBidFloor = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 219));
        impInfo.adStyle = jsonObject.optInt(NativeStringDecoder.decodeString(new byte[]{}, 161));
        // A new URLPackage replaces any earlier one on every read, even when the nested object is
        // absent and optJSONObject returns null.
        impInfo.urlPackage = new URLPackage();
        impInfo.urlPackage.parseJson(jsonObject.optJSONObject(NativeStringDecoder.decodeString(new byte[]{}, 240)));
        impInfo.promoteId = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 20));
        if (JSONObject.NULL.toString().equals(impInfo.promoteId)) {
            impInfo.promoteId = "";
        }
        impInfo.comment = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 115));
        if (JSONObject.NULL.toString().equals(impInfo.comment)) {
            impInfo.comment = "";
        }
        impInfo.backUrl = jsonObject.optString(DecryptStringKt.decodeString(new byte[]{}, 215));
        if (JSONObject.NULL.toString().equals(impInfo.backUrl)) {
            impInfo.backUrl = "";
        }
        impInfo.userCommRateBuying = jsonObject.optLong(DecryptStringKt.decodeString(new byte[]{}, 94));
        impInfo.userCommRateSharing = jsonObject.optLong(NativeStringDecoder.decodeString(new byte[]{}, 246));
        impInfo.screenOrientation = jsonObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 30));
        // extraData gets the same "null" to "" mapping as the other text fields.
        impInfo.extraData = jsonObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 46));
        if (JSONObject.NULL.toString().equals(impInfo.extraData)) {
            impInfo.extraData = "";
        }
    }

    /**
     * A null target is replaced with a new JSONObject, so callers must use the return value. When
     * the target is non-null, the same object comes back.
     */
    private static JSONObject b(ImpInfo impInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Each numeric field is written only when nonzero. For example, a pageScene of 0 adds no
        // entry, while a pageScene of 5 adds one entry with value 5.
        if (impInfo.pageScene != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 72), impInfo.pageScene);
        }
        if (impInfo.subPageScene != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 111), impInfo.subPageScene);
        }
        // The null test comes first so that equals is never called on null. The "" test then skips
        // empty text in the same way that zero numbers are skipped.
        if (impInfo.sdkExtraData != null && !impInfo.sdkExtraData.equals("")) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 38), impInfo.sdkExtraData);
        }
        if (impInfo.posId != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 204), impInfo.posId);
        }
        if (impInfo.entryScene != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 154), impInfo.entryScene);
        }
        if (impInfo.adNum != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 218), impInfo.adNum);
        }
        if (impInfo.action != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 133), impInfo.action);
        }
        if (impInfo.width != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 237), impInfo.width);
        }
        if (impInfo.height != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 215), impInfo.height);
        }
        if (impInfo.cpmBidFloor != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 110), impInfo.cpmBidFloor);
        }
        if (impInfo.adStyle != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 98), impInfo.adStyle);
        }
        // urlPackage goes to z.a on every call with no zero or null check, unlike every other
        // field here.
        com.kwad.sdk.utils.z.a(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 28), impInfo.urlPackage);
        if (impInfo.promoteId != null && !impInfo.promoteId.equals("")) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 126), impInfo.promoteId);
        }
        if (impInfo.comment != null && !impInfo.comment.equals("")) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 103), impInfo.comment);
        }
        if (impInfo.backUrl != null && !impInfo.backUrl.equals("")) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 4), impInfo.backUrl);
        }
        if (impInfo.userCommRateBuying != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 162), impInfo.userCommRateBuying);
        }
        if (impInfo.userCommRateSharing != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 112), impInfo.userCommRateSharing);
        }
        if (impInfo.screenOrientation != 0) {
            com.kwad.sdk.utils.z.putValue(jsonObject, DecryptStringKt.decodeString(new byte[]{}, 65), impInfo.screenOrientation);
        }
        // extraData uses the same null-or-empty skip as sdkExtraData, promoteId, comment and
        // backUrl.
        if (impInfo.extraData != null && !impInfo.extraData.equals("")) {
            com.kwad.sdk.utils.z.putValue(jsonObject, NativeStringDecoder.decodeString(new byte[]{}, 108), impInfo.extraData);
        }
        return jsonObject;
    }
}
