/*
 * Maps an ad request model (com.kwad.sdk.core.request.model.b) to and from a JSONObject, field by
 * field. The static reader copies each key's value into the model with optString, optInt, optLong
 * or optJSONArray, so a missing key gives that type's default: empty text, 0 or null. The static
 * writer does the reverse, into a given or new object, and leaves out strings that are null or
 * empty and numbers equal to 0, except the array field, which it always passes to putValue. The
 * two public overrides of the d_2 interface only cast the generic b_2 model and delegate, so
 * callers must pass this concrete model type.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of models; all the work happens in the
 * static helpers below.
 */
public final class dp implements d_2 {
    /**
     * Fills the model in place and returns nothing. A key that is absent still overwrites its
     * field with a default rather than leaving it alone, e.g. a model with aaw = 5 read from an
     * object lacking that key ends with aaw = 0.
     */
    private static void a(com.kwad.sdk.core.request.model.b adRequestModel, JSONObject jSONObject) {
        // With no source object there is nothing to read, and returning here keeps every field of
        // the model as it was instead of resetting it.
        if (jSONObject == null) {
            return;
        }
        // optString turns a JSON null into the text "null"; such values are stored as empty strings
        adRequestModel.azm = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{},  254));
        // The check compares against the text of JSONObject.NULL, so a real string value "null" is
        // also turned into an empty string.
        if (JSONObject.NULL.toString().equals(adRequestModel.azm)) {
            adRequestModel.azm = "";
        }
        adRequestModel.aFw = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{},  38));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFw)) {
            adRequestModel.aFw = "";
        }
        adRequestModel.aFx = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 109));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFx)) {
            adRequestModel.aFx = "";
        }
        adRequestModel.aFy = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{},  19));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFy)) {
            adRequestModel.aFy = "";
        }
        adRequestModel.azn = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{},  204));
        if (JSONObject.NULL.toString().equals(adRequestModel.azn)) {
            adRequestModel.azn = "";
        }
        adRequestModel.aFz = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{},  202));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFz)) {
            adRequestModel.aFz = "";
        }
        adRequestModel.aFA = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 100));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFA)) {
            adRequestModel.aFA = "";
        }
        adRequestModel.UB = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{},  162));
        if (JSONObject.NULL.toString().equals(adRequestModel.UB)) {
            adRequestModel.UB = "";
        }
        // optInt gives 0 when the key is missing or its value can't be read as a number, and it
        // truncates fractions, e.g. 3.7 becomes 3; numeric text such as "12" is parsed to 12.
        adRequestModel.aaw = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{},  45));
        adRequestModel.aay = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{},  84));
        adRequestModel.aFB = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 217));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFB)) {
            adRequestModel.aFB = "";
        }
        adRequestModel.aaz = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{},  185));
        if (JSONObject.NULL.toString().equals(adRequestModel.aaz)) {
            adRequestModel.aaz = "";
        }
        adRequestModel.aaB = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{},  153));
        adRequestModel.aaC = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{},  199));
        // These int fields follow the same defaulting; only the string fields need the "null"-text
        // check, since optInt never yields text.
        adRequestModel.aFC = jSONObject.optInt(NativeStringDecoder.decodeString(new byte[]{},  34));
        adRequestModel.aFD = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{}, 240));
        adRequestModel.aFE = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{},  76));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFE)) {
            adRequestModel.aFE = "";
        }
        adRequestModel.aFF = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{}, 27));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFF)) {
            adRequestModel.aFF = "";
        }
        adRequestModel.aFG = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{},  20));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFG)) {
            adRequestModel.aFG = "";
        }
        adRequestModel.aFH = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{},  41));
        adRequestModel.aFI = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{},  227));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFI)) {
            adRequestModel.aFI = "";
        }
        adRequestModel.aav = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{},  12));
        if (JSONObject.NULL.toString().equals(adRequestModel.aav)) {
            adRequestModel.aav = "";
        }
        adRequestModel.aFJ = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{}, 132));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFJ)) {
            adRequestModel.aFJ = "";
        }
        adRequestModel.aFK = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{},  224));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFK)) {
            adRequestModel.aFK = "";
        }
        // This is the only array field: optJSONArray returns null when the key is missing or holds
        // something other than an array, and unlike the string fields nothing is substituted, so
        // aFL may end up null.
        adRequestModel.aFL = jSONObject.optJSONArray(NativeStringDecoder.decodeString(new byte[]{}, 250));
        adRequestModel.aFM = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{},  36));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFM)) {
            adRequestModel.aFM = "";
        }
        adRequestModel.uaid = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{},  191));
        if (JSONObject.NULL.toString().equals(adRequestModel.uaid)) {
            adRequestModel.uaid = "";
        }
        adRequestModel.aFN = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{},  36));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFN)) {
            adRequestModel.aFN = "";
        }
        adRequestModel.aFO = jSONObject.optInt(DecryptStringKt.decodeString(new byte[]{},  108));
        adRequestModel.aFP = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{},  254));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFP)) {
            adRequestModel.aFP = "";
        }
        adRequestModel.aFQ = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{},  94));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFQ)) {
            adRequestModel.aFQ = "";
        }
        adRequestModel.aFR = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{},  131));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFR)) {
            adRequestModel.aFR = "";
        }
        // aFS is the only long field; optLong also gives 0 for a missing key, and values beyond
        // the int range, such as 5000000000, are kept whole.
        adRequestModel.aFS = jSONObject.optLong(DecryptStringKt.decodeString(new byte[]{},  244));
        adRequestModel.aFT = jSONObject.optString(DecryptStringKt.decodeString(new byte[]{},  163));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFT)) {
            adRequestModel.aFT = "";
        }
        adRequestModel.aFU = jSONObject.optString(NativeStringDecoder.decodeString(new byte[]{},  209));
        if (JSONObject.NULL.toString().equals(adRequestModel.aFU)) {
            adRequestModel.aFU = "";
        }
    }

    /**
     * Writes the model's non-default fields into jSONObject and returns it. Keys are added to the
     * caller's object when one is given, and that same object is returned. Skipped fields add no
     * key, so the output holds only values that differ from the reader's defaults of "" and 0.
     */
    private static JSONObject b(com.kwad.sdk.core.request.model.b adRequestModel, JSONObject jSONObject) {
        // A null target is replaced with a new empty object, so the method always has somewhere to
        // write and never returns null.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both null and "" count as unset here; a whitespace-only string such as " " is not empty
        // and is written.
        if (adRequestModel.azm != null && !adRequestModel.azm.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 159), adRequestModel.azm);
        }
        if (adRequestModel.aFw != null && !adRequestModel.aFw.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  122), adRequestModel.aFw);
        }
        if (adRequestModel.aFx != null && !adRequestModel.aFx.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 242), adRequestModel.aFx);
        }
        if (adRequestModel.aFy != null && !adRequestModel.aFy.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  109), adRequestModel.aFy);
        }
        if (adRequestModel.azn != null && !adRequestModel.azn.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{},  49), adRequestModel.azn);
        }
        if (adRequestModel.aFz != null && !adRequestModel.aFz.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  82), adRequestModel.aFz);
        }
        if (adRequestModel.aFA != null && !adRequestModel.aFA.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 88), adRequestModel.aFA);
        }
        if (adRequestModel.UB != null && !adRequestModel.UB.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{},  66), adRequestModel.UB);
        }
        // Numeric fields are written only when nonzero, so a real value of 0 can't be told apart
        // from an unset one in the output; negative numbers such as -1 are written.
        if (adRequestModel.aaw != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 251), adRequestModel.aaw);
        }
        if (adRequestModel.aay != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 102), adRequestModel.aay);
        }
        if (adRequestModel.aFB != null && !adRequestModel.aFB.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 236), adRequestModel.aFB);
        }
        if (adRequestModel.aaz != null && !adRequestModel.aaz.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  248), adRequestModel.aaz);
        }
        if (adRequestModel.aaB != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  12), adRequestModel.aaB);
        }
        if (adRequestModel.aaC != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  147), adRequestModel.aaC);
        }
        if (adRequestModel.aFC != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{},  171), adRequestModel.aFC);
        }
        if (adRequestModel.aFD != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{},  2), adRequestModel.aFD);
        }
        if (adRequestModel.aFE != null && !adRequestModel.aFE.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  61), adRequestModel.aFE);
        }
        if (adRequestModel.aFF != null && !adRequestModel.aFF.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  98), adRequestModel.aFF);
        }
        if (adRequestModel.aFG != null && !adRequestModel.aFG.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  237), adRequestModel.aFG);
        }
        if (adRequestModel.aFH != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  114), adRequestModel.aFH);
        }
        if (adRequestModel.aFI != null && !adRequestModel.aFI.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 152), adRequestModel.aFI);
        }
        if (adRequestModel.aav != null && !adRequestModel.aav.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{},  61), adRequestModel.aav);
        }
        if (adRequestModel.aFJ != null && !adRequestModel.aFJ.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{},  40), adRequestModel.aFJ);
        }
        if (adRequestModel.aFK != null && !adRequestModel.aFK.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{},  31), adRequestModel.aFK);
        }
        // Unlike every other field, aFL goes to putValue with no check, so a null array also
        // reaches z.putValue, and what happens then is up to that helper.
        com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 139), adRequestModel.aFL);
        if (adRequestModel.aFM != null && !adRequestModel.aFM.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  227), adRequestModel.aFM);
        }
        if (adRequestModel.uaid != null && !adRequestModel.uaid.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{}, 154), adRequestModel.uaid);
        }
        if (adRequestModel.aFN != null && !adRequestModel.aFN.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  18), adRequestModel.aFN);
        }
        if (adRequestModel.aFO != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  164), adRequestModel.aFO);
        }
        if (adRequestModel.aFP != null && !adRequestModel.aFP.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{},  220), adRequestModel.aFP);
        }
        if (adRequestModel.aFQ != null && !adRequestModel.aFQ.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{},  39), adRequestModel.aFQ);
        }
        if (adRequestModel.aFR != null && !adRequestModel.aFR.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 233), adRequestModel.aFR);
        }
        // aFS is compared as a long, so any nonzero value is written, including ones past the int
        // range.
        if (adRequestModel.aFS != 0) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{}, 216), adRequestModel.aFS);
        }
        if (adRequestModel.aFT != null && !adRequestModel.aFT.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, NativeStringDecoder.decodeString(new byte[]{},  43), adRequestModel.aFT);
        }
        if (adRequestModel.aFU != null && !adRequestModel.aFU.equals("")) {
            com.kwad.sdk.utils.z.putValue(jSONObject, DecryptStringKt.decodeString(new byte[]{},  30), adRequestModel.aFU);
        }
        // This is the same object that was passed in, or the one created above, so a caller
        // passing its own object may ignore the result.
        return jSONObject;
    }

    /**
     * Entry point for the d_2 contract: it casts the generic model and delegates, and a b_2 of any
     * other type throws ClassCastException before any field is read.
     */
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        a((com.kwad.sdk.core.request.model.b) jsonModel, jSONObject);
    }

    /**
     * Same cast-and-delegate step for writing; the returned object comes from the static writer,
     * which creates it if jSONObject was null.
     */
    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((com.kwad.sdk.core.request.model.b) jsonModel, jSONObject);
    }
}
