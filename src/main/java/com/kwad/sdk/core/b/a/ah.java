/*
 * Converts an ad log record (`com.kwad.sdk.core.adlog.c.a`) to and from a JSONObject, filling the
 * `d_2` contract's parse method `a` and serialize method `b`. The public overrides only cast the
 * generic `b_2` argument and hand off to two private static helpers, so all the logic sits in
 * those helpers. Parsing reads every field with `opt*` getters, so a missing key yields a default
 * instead of an exception. Serializing writes the two nested objects and `auQ` without any check,
 * and writes each scalar only when it differs from its default. Every JSON key is produced at
 * runtime by a `decodeString` call. The read side and the write side make their own calls, so
 * changing a key on one side leaves the other side as it was.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.adlog.a_2;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.lorrinor.nativecodec.NativeStringDecoder;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Has no fields and keeps no state between calls, since both helpers are static and work only on
 * their arguments.
 */
public final class ah implements d_2 {
    @Override
    public final void a(b_2 data, JSONObject jSONObject) {
        // The cast throws ClassCastException if the caller passes any other `b_2` implementation,
        // so callers must supply a `c.a` record.
        a((com.kwad.sdk.core.adlog.c.a) data, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 data, JSONObject jSONObject) {
        // Returns the helper's result. That result is never null, because the helper creates a new
        // object when it is given null.
        return b((com.kwad.sdk.core.adlog.c.a) data, jSONObject);
    }

    /**
     * On a null source the record is left exactly as it was. Otherwise every listed field is
     * assigned, so a key absent from the JSON resets its field to the getter's default (0, "" or
     * NaN) rather than keeping the earlier value.
     */
    private static void a(com.kwad.sdk.core.adlog.c.a adLogData, JSONObject jSONObject) {
        if (jSONObject != null) {
            // A new AdTemplate replaces any earlier one before parsing, so the field is non-null
            // after this method even when the nested object is absent and `optJSONObject` hands
            // `parseJson` a null.
            adLogData.adTemplate = new AdTemplate();
            adLogData.adTemplate.parseJson(jSONObject.optJSONObject(NativeStringDecoder.decodeString(new byte[0], 85)));
            // Stored as the JSONObject reference itself, not parsed into a model. `optJSONObject`
            // gives null when the key is missing or its value is not an object.
            adLogData.auQ = jSONObject.optJSONObject(NativeStringDecoder.decodeString(new byte[0], 217));
            // `optInt` coerces numbers and numeric strings and falls back to 0. For example, 7.9
            // becomes 7, "12" becomes 12, and "abc" or a missing key becomes 0.
            adLogData.atP = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 211));
            adLogData.auR = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 233));
            adLogData.auS = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 236));
            adLogData.kr = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 133));
            adLogData.auT = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 240));
            adLogData.auU = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 100));
            // `optString` turns a JSON null into the four-character text "null", and the check
            // below maps that back to "". Without it, a null would come back out of `b` as the
            // string "null" instead of being left out.
            adLogData.auV = jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 135));
            if (JSONObject.NULL.toString().equals(adLogData.auV)) {
                adLogData.auV = "";
            }
            // Read as a 64-bit long. A missing or non-numeric value gives 0, which `b` then treats
            // as "not set".
            adLogData.auW = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 243));
            adLogData.auX = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 6));
            adLogData.auY = jSONObject.optLong(DecryptStringKt.decodeString(new byte[0], 85));
            adLogData.adnType = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 76));
            adLogData.adnName = jSONObject.optString(DecryptStringKt.decodeString(new byte[0], 83));
            if (JSONObject.NULL.toString().equals(adLogData.adnName)) {
                adLogData.adnName = "";
            }
            // The same null-text mapping follows every `optString` read in this method, so no
            // string field keeps the literal "null" after parsing.
            adLogData.auZ = jSONObject.optString(DecryptStringKt.decodeString(new byte[0], 32));
            if (JSONObject.NULL.toString().equals(adLogData.auZ)) {
                adLogData.auZ = "";
            }
            adLogData.ava = jSONObject.optString(DecryptStringKt.decodeString(new byte[0], 125));
            if (JSONObject.NULL.toString().equals(adLogData.ava)) {
                adLogData.ava = "";
            }
            adLogData.avb = jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 32));
            if (JSONObject.NULL.toString().equals(adLogData.avb)) {
                adLogData.avb = "";
            }
            // From here the int, long and string reads repeat the patterns above. Each field's
            // default value (0 or "") is exactly the value `b` omits.
            adLogData.avc = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 22));
            adLogData.avd = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 207));
            adLogData.adnMaterialType = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 194));
            adLogData.adnMaterialUrl = jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 165));
            if (JSONObject.NULL.toString().equals(adLogData.adnMaterialUrl)) {
                adLogData.adnMaterialUrl = "";
            }
            adLogData.ave = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 162));
            adLogData.MM = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 163));
            adLogData.MK = jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 220));
            if (JSONObject.NULL.toString().equals(adLogData.MK)) {
                adLogData.MK = "";
            }
            adLogData.avf = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 237));
            adLogData.avg = jSONObject.optString(DecryptStringKt.decodeString(new byte[0], 190));
            if (JSONObject.NULL.toString().equals(adLogData.avg)) {
                adLogData.avg = "";
            }
            adLogData.avh = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 1));
            // `downloadSource` defaults to 0 like the other ints. A source that legitimately
            // equals 0 therefore cannot be told apart from a missing key.
            adLogData.downloadSource = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 12));
            adLogData.avi = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 82));
            adLogData.avj = jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 86));
            if (JSONObject.NULL.toString().equals(adLogData.avj)) {
                adLogData.avj = "";
            }
            adLogData.avk = jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 136));
            if (JSONObject.NULL.toString().equals(adLogData.avk)) {
                adLogData.avk = "";
            }
            adLogData.avl = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 32));
            adLogData.avm = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 72));
            adLogData.avn = jSONObject.optString(DecryptStringKt.decodeString(new byte[0], 115));
            if (JSONObject.NULL.toString().equals(adLogData.avn)) {
                adLogData.avn = "";
            }
            adLogData.avo = jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 134));
            if (JSONObject.NULL.toString().equals(adLogData.avo)) {
                adLogData.avo = "";
            }
            adLogData.avp = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 217));
            adLogData.avq = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 104));
            // `optLong` truncates a fractional JSON number and does not round it, so 1500.9
            // becomes 1500.
            adLogData.avr = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 150));
            adLogData.Nm = jSONObject.optLong(DecryptStringKt.decodeString(new byte[0], 161));
            adLogData.avs = jSONObject.optLong(DecryptStringKt.decodeString(new byte[0], 25));
            adLogData.avt = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 107));
            adLogData.avu = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 177));
            adLogData.downloadStatus = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 25));
            adLogData.avv = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 201));
            // Like `adTemplate`, `ML` is replaced with a fresh `a_2.a` before parsing, so the
            // record never keeps a stale nested object from an earlier parse.
            adLogData.ML = new a_2.a();
            adLogData.ML.parseJson(jSONObject.optJSONObject(DecryptStringKt.decodeString(new byte[0], 206)));
            // The int reads continue below. Each falls back to 0, which `b` skips.
            adLogData.Qu = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 21));
            adLogData.wD = jSONObject.optLong(NativeStringDecoder.decodeString(new byte[0], 216));
            adLogData.avw = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 157));
            adLogData.avx = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 26));
            adLogData.MJ = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 244));
            // `optDouble` gives NaN, not 0.0, when the key is missing or not numeric. The other
            // getters in this method default to zero or "".
            adLogData.ku = jSONObject.optDouble(NativeStringDecoder.decodeString(new byte[0], 215));
            adLogData.avy = jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 213));
            if (JSONObject.NULL.toString().equals(adLogData.avy)) {
                adLogData.avy = "";
            }
            // These remaining int fields follow the same rule: 0 on a missing key, and omitted
            // from output when 0.
            adLogData.avz = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 59));
            adLogData.avA = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 33));
            adLogData.adxResult = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 157));
            adLogData.avB = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 231));
            adLogData.avC = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[0], 102));
            adLogData.avD = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 152));
            adLogData.MN = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 236));
            adLogData.avE = jSONObject.optInt(DecryptStringKt.decodeString(new byte[0], 52));
            adLogData.avF = jSONObject.optString(NativeStringDecoder.decodeString(new byte[0], 177));
            if (JSONObject.NULL.toString().equals(adLogData.avF)) {
                adLogData.avF = "";
            }
        }
    }

    /**
     * Writes into the caller's object when one is given, so the returned object is the argument
     * itself. Only a null argument leads to a new JSONObject.
     */
    private static JSONObject b(com.kwad.sdk.core.adlog.c.a adLogData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The template is always handed to `z.a` with no null check. How a null template is
        // written is decided inside `z.a`.
        com.kwad.sdk.utils.z.a(jSONObject, DecryptStringKt.decodeString(new byte[0], 13), adLogData.adTemplate);
        // `auQ` is passed without a guard, unlike the scalar fields below, so it is handed to
        // `putValue` even when null.
        com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 100), adLogData.auQ);
        // Zero serves as "not set" for numeric fields. A value of 0 is therefore never written,
        // and after a round trip through `a` it reads back as 0 anyway because `optInt` defaults
        // to 0.
        if (adLogData.atP != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 24), adLogData.atP);
        }
        if (adLogData.auR != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 89), adLogData.auR);
        }
        if (adLogData.auS != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 147), adLogData.auS);
        }
        if (adLogData.kr != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 196), adLogData.kr);
        }
        if (adLogData.auT != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 151), adLogData.auT);
        }
        if (adLogData.auU != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 218), adLogData.auU);
        }
        // Strings are written only when non-null and non-empty. The "" that `a` substitutes for a
        // JSON null ends up omitted here.
        if (adLogData.auV != null && !adLogData.auV.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 62), adLogData.auV);
        }
        // This is a long compared with the int literal 0. Widening makes the test exact for any
        // 64-bit value.
        if (adLogData.auW != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 76), adLogData.auW);
        }
        if (adLogData.auX != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 29), adLogData.auX);
        }
        if (adLogData.auY != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 158), adLogData.auY);
        }
        if (adLogData.adnType != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 46), adLogData.adnType);
        }
        if (adLogData.adnName != null && !adLogData.adnName.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 212), adLogData.adnName);
        }
        if (adLogData.auZ != null && !adLogData.auZ.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 204), adLogData.auZ);
        }
        if (adLogData.ava != null && !adLogData.ava.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 224), adLogData.ava);
        }
        if (adLogData.avb != null && !adLogData.avb.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 118), adLogData.avb);
        }
        // The same zero-skip rule holds for every int field in this run. A maintainer adding a
        // field whose meaningful value is 0 must drop the guard, or that value will never reach
        // the JSON.
        if (adLogData.avc != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 33), adLogData.avc);
        }
        if (adLogData.avd != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 4), adLogData.avd);
        }
        if (adLogData.adnMaterialType != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 212), adLogData.adnMaterialType);
        }
        if (adLogData.adnMaterialUrl != null && !adLogData.adnMaterialUrl.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 72), adLogData.adnMaterialUrl);
        }
        if (adLogData.ave != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 163), adLogData.ave);
        }
        if (adLogData.MM != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 198), adLogData.MM);
        }
        if (adLogData.MK != null && !adLogData.MK.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 69), adLogData.MK);
        }
        if (adLogData.avf != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 101), adLogData.avf);
        }
        if (adLogData.avg != null && !adLogData.avg.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 98), adLogData.avg);
        }
        if (adLogData.avh != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 173), adLogData.avh);
        }
        // A `downloadSource` of 0 is left out. The reader then restores it as 0, so the round trip
        // still matches.
        if (adLogData.downloadSource != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 241), adLogData.downloadSource);
        }
        if (adLogData.avi != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 69), adLogData.avi);
        }
        if (adLogData.avj != null && !adLogData.avj.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 103), adLogData.avj);
        }
        if (adLogData.avk != null && !adLogData.avk.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 254), adLogData.avk);
        }
        if (adLogData.avl != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 8), adLogData.avl);
        }
        if (adLogData.avm != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 140), adLogData.avm);
        }
        if (adLogData.avn != null && !adLogData.avn.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 194), adLogData.avn);
        }
        if (adLogData.avo != null && !adLogData.avo.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 156), adLogData.avo);
        }
        if (adLogData.avp != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 139), adLogData.avp);
        }
        if (adLogData.avq != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 201), adLogData.avq);
        }
        // For long fields such as `avr` the skip value is 0L. A negative value is non-zero and is
        // therefore written.
        if (adLogData.avr != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 24), adLogData.avr);
        }
        if (adLogData.Nm != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 232), adLogData.Nm);
        }
        if (adLogData.avs != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 117), adLogData.avs);
        }
        if (adLogData.avt != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 44), adLogData.avt);
        }
        if (adLogData.avu != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 252), adLogData.avu);
        }
        if (adLogData.downloadStatus != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 172), adLogData.downloadStatus);
        }
        if (adLogData.avv != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 167), adLogData.avv);
        }
        // `ML` goes through `z.a` with no guard, mirroring the template above. After `a` has run,
        // it is never null.
        com.kwad.sdk.utils.z.a(jSONObject, NativeStringDecoder.decodeString(new byte[0], 138), adLogData.ML);
        if (adLogData.Qu != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 224), adLogData.Qu);
        }
        // `wD` is a long read by `optLong`, and it is skipped only when exactly 0.
        if (adLogData.wD != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 146), adLogData.wD);
        }
        if (adLogData.avw != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 151), adLogData.avw);
        }
        if (adLogData.avx != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 209), adLogData.avx);
        }
        if (adLogData.MJ != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 248), adLogData.MJ);
        }
        // Only an exact 0.0 is skipped. NaN compares unequal to 0.0, so a NaN produced by
        // `optDouble` in `a` passes this test and is written.
        if (adLogData.ku != 0.0d) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 1), adLogData.ku);
        }
        if (adLogData.avy != null && !adLogData.avy.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 194), adLogData.avy);
        }
        if (adLogData.avz != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 41), adLogData.avz);
        }
        if (adLogData.avA != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 115), adLogData.avA);
        }
        if (adLogData.adxResult != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 23), adLogData.adxResult);
        }
        if (adLogData.avB != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 193), adLogData.avB);
        }
        if (adLogData.avC != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 255), adLogData.avC);
        }
        if (adLogData.avD != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 238), adLogData.avD);
        }
        if (adLogData.MN != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 197), adLogData.MN);
        }
        if (adLogData.avE != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[0], 82), adLogData.avE);
        }
        // This is the last optional field. No later step touches the object, so the returned JSON
        // holds exactly the keys written above plus any entries the caller's object already had.
        if (adLogData.avF != null && !adLogData.avF.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[0], 15), adLogData.avF);
        }
        // The caller receives the same instance it passed in, or the new one. Either way,
        // mutations made here are visible through the caller's own reference.
        return jSONObject;
    }
}
