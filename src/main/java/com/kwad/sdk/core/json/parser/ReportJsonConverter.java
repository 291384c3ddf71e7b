/*
 * Converts report records of type n to and from org.json objects for the d_2 interface: a copies
 * each known key of a JSONObject into the matching field of an n, and b writes those fields back
 * into a JSONObject. Every key name is produced at run time by StringDecoder.decode or
 * DecryptStringKt.decodeString. Reading uses only the opt* getters, so a missing key becomes 0,
 * false, an empty string or null instead of throwing. Writing goes through z.putValue and z.a and
 * leaves out most zero numbers, false and empty strings. No state is kept between calls; the model
 * passed in carries all the data.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.report.n;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class ReportJsonConverter implements d_2 {
    /**
     * Fills the given model from json by delegating to parseReport. The model must really be an n,
     * because the cast throws ClassCastException for any other b_2 implementation.
     */
    @Override
    public final void a(b_2 model, JSONObject json) {
        parseReport((n) model, json);
    }

    /**
     * Writes the model into json through buildReport and returns the resulting object. The same
     * cast to n applies, so a model of another b_2 type fails here before anything is written.
     */
    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return buildReport((n) model, json);
    }

    /**
     * Reads every listed field of report from json in a fixed order and overwrites whatever report
     * held before. A null json returns at once and leaves report untouched. For a missing key,
     * optLong and optInt give 0, optBoolean gives false, optString gives an empty string, and
     * optJSONObject and optJSONArray give null, so an absent key resets its field rather than
     * keeping the old value.
     */
    private static void parseReport(n report, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString yields the text "null" for JSON null values; such values are stored as empty strings
        report.timestamp = json.optLong(StringDecoder.decode(new byte[0], 1));
        report.sessionId = json.optString(StringDecoder.decode(new byte[0], 189));
        // The check compares against the text form of JSONObject.NULL. After optString has run, a
        // real string value with the same four letters looks exactly like a JSON null, so both end
        // up as an empty string.
        if (JSONObject.NULL.toString().equals(report.sessionId)) {
            report.sessionId = "";
        }
        report.KI = json.optLong(StringDecoder.decode(new byte[0], 164));
        report.aDX = json.optLong(DecryptStringKt.decodeString(new byte[0], 52));
        report.actionType = json.optLong(DecryptStringKt.decodeString(new byte[0], 58));
        report.MK = json.optString(StringDecoder.decode(new byte[0], 49));
        if (JSONObject.NULL.toString().equals(report.MK)) {
            report.MK = "";
        }
        report.llsid = json.optLong(DecryptStringKt.decodeString(new byte[0], 220));
        // optJSONObject returns null both when the key is missing and when its value is not an
        // object. aDY, and aDZ on the next line, may therefore be null after parsing.
        report.aDY = json.optJSONObject(StringDecoder.decode(new byte[0], 231));
        report.aDZ = json.optJSONObject(DecryptStringKt.decodeString(new byte[0], 149));
        report.posId = json.optLong(StringDecoder.decode(new byte[0], 86));
        // optInt truncates a double, so 2.9 becomes 2. A numeric string is converted the same way,
        // and any other value gives 0.
        report.contentType = json.optInt(DecryptStringKt.decodeString(new byte[0], 89));
        report.realShowType = json.optInt(DecryptStringKt.decodeString(new byte[0], 142));
        report.photoId = json.optLong(DecryptStringKt.decodeString(new byte[0], 194));
        report.position = json.optLong(StringDecoder.decode(new byte[0], 122));
        report.aEa = json.optLong(StringDecoder.decode(new byte[0], 33));
        report.aEb = json.optLong(DecryptStringKt.decodeString(new byte[0], 49));
        report.aEc = json.optLong(DecryptStringKt.decodeString(new byte[0], 52));
        report.Zq = json.optLong(StringDecoder.decode(new byte[0], 164));
        report.blockDuration = json.optLong(DecryptStringKt.decodeString(new byte[0], 116));
        report.aEd = json.optLong(DecryptStringKt.decodeString(new byte[0], 251));
        report.aEe = json.optLong(DecryptStringKt.decodeString(new byte[0], 249));
        report.aEf = json.optLong(DecryptStringKt.decodeString(new byte[0], 168));
        report.aEg = json.optLong(DecryptStringKt.decodeString(new byte[0], 221));
        // The fallback is built by parsing decoded text with new Integer, which throws
        // NumberFormatException if that text is not a whole number. optInt uses the fallback only
        // when the key is missing or cannot be converted, so a key that is present with the value
        // 0 still yields 0.
        report.contentSourceType = json.optInt(StringDecoder.decode(new byte[0], 236), new Integer(DecryptStringKt.decodeString(new byte[0], 114)).intValue());
        report.avm = json.optInt(StringDecoder.decode(new byte[0], 71));
        report.entryPageSource = json.optString(DecryptStringKt.decodeString(new byte[0], 209));
        if (JSONObject.NULL.toString().equals(report.entryPageSource)) {
            report.entryPageSource = "";
        }
        // A new URLPackage replaces the old one on every parse. Its parseJson receives null
        // whenever the nested object is absent, and the same holds for aEh just below.
        report.urlPackage = new URLPackage();
        report.urlPackage.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[0], 92)));
        report.aEh = new URLPackage();
        report.aEh.parseJson(json.optJSONObject(DecryptStringKt.decodeString(new byte[0], 27)));
        report.UR = json.optLong(DecryptStringKt.decodeString(new byte[0], 64));
        report.aEi = json.optString(DecryptStringKt.decodeString(new byte[0], 45));
        if (JSONObject.NULL.toString().equals(report.aEi)) {
            report.aEi = "";
        }
        // Arrays are stored as the JSONArray itself, or null when the key is missing or is not an
        // array. No element inside the array is read or checked.
        report.aEj = json.optJSONArray(StringDecoder.decode(new byte[0], 98));
        report.aEk = json.optJSONArray(StringDecoder.decode(new byte[0], 104));
        // Same pattern as the URLPackage fields: a new n.a is always created and then filled from
        // the nested object, even when that object is null.
        report.aEl = new n.a();
        report.aEl.parseJson(json.optJSONObject(StringDecoder.decode(new byte[0], 110)));
        report.aEm = json.optInt(DecryptStringKt.decodeString(new byte[0], 129));
        report.aEn = json.optInt(StringDecoder.decode(new byte[0], 136));
        // aEo, aEp, errorCode, pageType and aED follow contentSourceType in taking a parsed
        // fallback default. buildReport writes all six of these ints without a zero check.
        report.aEo = json.optInt(StringDecoder.decode(new byte[0], 133), new Integer(DecryptStringKt.decodeString(new byte[0], 111)).intValue());
        report.aaU = json.optInt(DecryptStringKt.decodeString(new byte[0], 179));
        report.aEp = json.optInt(DecryptStringKt.decodeString(new byte[0], 206), new Integer(StringDecoder.decode(new byte[0], 180)).intValue());
        report.aEq = json.optString(DecryptStringKt.decodeString(new byte[0], 204));
        if (JSONObject.NULL.toString().equals(report.aEq)) {
            report.aEq = "";
        }
        report.errorMsg = json.optString(StringDecoder.decode(new byte[0], 39));
        if (JSONObject.NULL.toString().equals(report.errorMsg)) {
            report.errorMsg = "";
        }
        // errorCode is the one error field with a default; errorMsg above is a plain string that
        // becomes empty when missing.
        report.errorCode = json.optInt(DecryptStringKt.decodeString(new byte[0], 162), new Integer(DecryptStringKt.decodeString(new byte[0], 176)).intValue());
        report.creativeId = json.optLong(DecryptStringKt.decodeString(new byte[0], 175));
        report.aEt = json.optString(DecryptStringKt.decodeString(new byte[0], 4));
        if (JSONObject.NULL.toString().equals(report.aEt)) {
            report.aEt = "";
        }
        report.aEu = json.optJSONObject(StringDecoder.decode(new byte[0], 106));
        report.aEv = json.optJSONArray(StringDecoder.decode(new byte[0], 154));
        report.downloadDuration = json.optLong(StringDecoder.decode(new byte[0], 127));
        report.pageType = json.optInt(DecryptStringKt.decodeString(new byte[0], 125), new Integer(StringDecoder.decode(new byte[0], 76)).intValue());
        report.aEw = json.optInt(StringDecoder.decode(new byte[0], 206));
        report.aEx = json.optInt(DecryptStringKt.decodeString(new byte[0], 89));
        report.aEy = json.optInt(StringDecoder.decode(new byte[0], 40));
        report.aEA = json.optJSONArray(StringDecoder.decode(new byte[0], 67));
        // optBoolean gives false for a missing key. It also accepts the strings "true" and "false"
        // in any letter case.
        report.aEB = json.optBoolean(DecryptStringKt.decodeString(new byte[0], 192));
        report.aEC = json.optString(StringDecoder.decode(new byte[0], 251));
        if (JSONObject.NULL.toString().equals(report.aEC)) {
            report.aEC = "";
        }
        // The fallback goes through the same new Integer parse as the other defaulted ints, so
        // non-numeric decoded text would throw here too.
        report.aED = json.optInt(StringDecoder.decode(new byte[0], 236), new Integer(DecryptStringKt.decodeString(new byte[0], 197)).intValue());
        report.clickTime = json.optLong(DecryptStringKt.decodeString(new byte[0], 14));
        report.aEF = json.optLong(StringDecoder.decode(new byte[0], 194));
        report.aEG = json.optInt(StringDecoder.decode(new byte[0], 163));
        report.aEH = json.optString(DecryptStringKt.decodeString(new byte[0], 136));
        if (JSONObject.NULL.toString().equals(report.aEH)) {
            report.aEH = "";
        }
        report.aEI = json.optLong(StringDecoder.decode(new byte[0], 176));
        report.aEJ = json.optLong(DecryptStringKt.decodeString(new byte[0], 245));
        report.aEK = json.optLong(DecryptStringKt.decodeString(new byte[0], 23));
        report.aEL = json.optLong(StringDecoder.decode(new byte[0], 12));
        report.aEM = json.optString(StringDecoder.decode(new byte[0], 7));
        if (JSONObject.NULL.toString().equals(report.aEM)) {
            report.aEM = "";
        }
        report.TN = json.optString(DecryptStringKt.decodeString(new byte[0], 40));
        if (JSONObject.NULL.toString().equals(report.TN)) {
            report.TN = "";
        }
        report.TV = json.optLong(StringDecoder.decode(new byte[0], 119));
        report.TW = json.optLong(StringDecoder.decode(new byte[0], 9));
        report.aEN = json.optInt(DecryptStringKt.decodeString(new byte[0], 36));
        report.aEO = json.optJSONArray(DecryptStringKt.decodeString(new byte[0], 48));
        report.TU = json.optLong(StringDecoder.decode(new byte[0], 117));
        report.aER = json.optJSONArray(StringDecoder.decode(new byte[0], 199));
        report.aES = json.optString(DecryptStringKt.decodeString(new byte[0], 172));
        if (JSONObject.NULL.toString().equals(report.aES)) {
            report.aES = "";
        }
        report.aET = json.optString(DecryptStringKt.decodeString(new byte[0], 111));
        if (JSONObject.NULL.toString().equals(report.aET)) {
            report.aET = "";
        }
        report.aEU = json.optString(DecryptStringKt.decodeString(new byte[0], 7));
        if (JSONObject.NULL.toString().equals(report.aEU)) {
            report.aEU = "";
        }
        report.aEV = json.optString(StringDecoder.decode(new byte[0], 149));
        if (JSONObject.NULL.toString().equals(report.aEV)) {
            report.aEV = "";
        }
        report.aEW = json.optString(StringDecoder.decode(new byte[0], 82));
        if (JSONObject.NULL.toString().equals(report.aEW)) {
            report.aEW = "";
        }
        report.aEX = json.optInt(DecryptStringKt.decodeString(new byte[0], 39));
        report.aEY = json.optString(DecryptStringKt.decodeString(new byte[0], 174));
        if (JSONObject.NULL.toString().equals(report.aEY)) {
            report.aEY = "";
        }
        report.aEZ = json.optString(DecryptStringKt.decodeString(new byte[0], 224));
        if (JSONObject.NULL.toString().equals(report.aEZ)) {
            report.aEZ = "";
        }
        // trace gets the same null-text cleanup as the other strings before it is stored.
        report.trace = json.optString(StringDecoder.decode(new byte[0], 56));
        if (JSONObject.NULL.toString().equals(report.trace)) {
            report.trace = "";
        }
        report.aFa = json.optInt(DecryptStringKt.decodeString(new byte[0], 48));
        report.aFb = json.optInt(DecryptStringKt.decodeString(new byte[0], 235));
        report.sdkVersion = json.optString(DecryptStringKt.decodeString(new byte[0], 30));
        if (JSONObject.NULL.toString().equals(report.sdkVersion)) {
            report.sdkVersion = "";
        }
        report.aFc = json.optString(StringDecoder.decode(new byte[0], 139));
        if (JSONObject.NULL.toString().equals(report.aFc)) {
            report.aFc = "";
        }
        report.aar = json.optString(DecryptStringKt.decodeString(new byte[0], 50));
        if (JSONObject.NULL.toString().equals(report.aar)) {
            report.aar = "";
        }
        // sdkType is read with plain optInt and no fallback, so a missing key gives 0. buildReport
        // then leaves out a 0 again.
        report.sdkType = json.optInt(StringDecoder.decode(new byte[0], 120));
        report.aFd = json.optLong(DecryptStringKt.decodeString(new byte[0], 63));
        report.aFe = json.optLong(DecryptStringKt.decodeString(new byte[0], 90));
        report.aAd = json.optLong(DecryptStringKt.decodeString(new byte[0], 201));
        // The last two string fields finish the read. Keys in json that are not in this list are
        // never copied into report.
        report.KF = json.optString(StringDecoder.decode(new byte[0], 175));
        if (JSONObject.NULL.toString().equals(report.KF)) {
            report.KF = "";
        }
        report.KG = json.optString(DecryptStringKt.decodeString(new byte[0], 151));
        if (JSONObject.NULL.toString().equals(report.KG)) {
            report.KG = "";
        }
    }

    /**
     * Writes report's fields into json and returns it. When json is null a new JSONObject is
     * created; otherwise the keys are added to the caller's own object, and keys not written here
     * keep whatever that object already held. Fields are written in the same order as parseReport
     * reads them.
     */
    private static JSONObject buildReport(n report, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // zero numbers and empty strings are left out, except for the fields written unconditionally
        if (report.timestamp != 0) {
            // A guarded number is skipped when it is 0. For example, a timestamp of 0 adds no key,
            // and a reader using optLong on a missing key gets 0 back anyway. A value such as 1500
            // is written.
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 98), report.timestamp);
        }
        // String fields are skipped when null or empty. The null test has to come first, because
        // calling equals on a null field would throw NullPointerException.
        if (report.sessionId != null && !report.sessionId.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 217), report.sessionId);
        }
        if (report.KI != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 206), report.KI);
        }
        if (report.aDX != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 182), report.aDX);
        }
        if (report.actionType != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 138), report.actionType);
        }
        if (report.MK != null && !report.MK.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 64), report.MK);
        }
        if (report.llsid != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 12), report.llsid);
        }
        // aDY and aDZ are passed to putValue without a null check. Whether a key appears for a
        // null object depends on what z.putValue does with null.
        z.putValue(json, StringDecoder.decode(new byte[0], 12), report.aDY);
        z.putValue(json, StringDecoder.decode(new byte[0], 108), report.aDZ);
        if (report.posId != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 43), report.posId);
        }
        if (report.contentType != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 140), report.contentType);
        }
        if (report.realShowType != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 70), report.realShowType);
        }
        if (report.photoId != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 22), report.photoId);
        }
        if (report.position != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 247), report.position);
        }
        if (report.aEa != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 100), report.aEa);
        }
        if (report.aEb != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 41), report.aEb);
        }
        if (report.aEc != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 13), report.aEc);
        }
        if (report.Zq != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 31), report.Zq);
        }
        if (report.blockDuration != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 254), report.blockDuration);
        }
        if (report.aEd != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 176), report.aEd);
        }
        if (report.aEe != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 93), report.aEe);
        }
        if (report.aEf != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 15), report.aEf);
        }
        if (report.aEg != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 128), report.aEg);
        }
        // contentSourceType is written even when 0, so an explicit 0 stays in the output instead
        // of being dropped as the guarded fields are. Each of the six ints that parseReport reads
        // with a fallback is written this way.
        z.putValue(json, StringDecoder.decode(new byte[0], 104), report.contentSourceType);
        if (report.avm != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 37), report.avm);
        }
        if (report.entryPageSource != null && !report.entryPageSource.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 143), report.entryPageSource);
        }
        // Nested models are written with z.a rather than putValue. The two URLPackage fields, and
        // aEl below, have no null check here.
        z.a(json, DecryptStringKt.decodeString(new byte[0], 123), report.urlPackage);
        z.a(json, DecryptStringKt.decodeString(new byte[0], 160), report.aEh);
        if (report.UR != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 208), report.UR);
        }
        if (report.aEi != null && !report.aEi.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 190), report.aEi);
        }
        // Array fields, like the nested objects, are handed to putValue as they are, even when
        // null.
        z.putValue(json, StringDecoder.decode(new byte[0], 75), report.aEj);
        z.putValue(json, StringDecoder.decode(new byte[0], 25), report.aEk);
        z.a(json, StringDecoder.decode(new byte[0], 61), report.aEl);
        if (report.aEm != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 92), report.aEm);
        }
        if (report.aEn != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 109), report.aEn);
        }
        // aEo is a defaulted int, so it is written unconditionally.
        z.putValue(json, StringDecoder.decode(new byte[0], 208), report.aEo);
        if (report.aaU != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 93), report.aaU);
        }
        z.putValue(json, StringDecoder.decode(new byte[0], 24), report.aEp);
        if (report.aEq != null && !report.aEq.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 195), report.aEq);
        }
        if (report.errorMsg != null && !report.errorMsg.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 46), report.errorMsg);
        }
        // errorCode is always written, including 0, while errorMsg above is written only when
        // non-empty.
        z.putValue(json, DecryptStringKt.decodeString(new byte[0], 224), report.errorCode);
        if (report.creativeId != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 146), report.creativeId);
        }
        if (report.aEt != null && !report.aEt.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 152), report.aEt);
        }
        z.putValue(json, DecryptStringKt.decodeString(new byte[0], 200), report.aEu);
        z.putValue(json, StringDecoder.decode(new byte[0], 79), report.aEv);
        if (report.downloadDuration != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 147), report.downloadDuration);
        }
        // pageType is written unconditionally, like the other ints that have a read fallback.
        z.putValue(json, StringDecoder.decode(new byte[0], 254), report.pageType);
        if (report.aEw != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 22), report.aEw);
        }
        if (report.aEx != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 46), report.aEx);
        }
        if (report.aEy != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 106), report.aEy);
        }
        z.putValue(json, StringDecoder.decode(new byte[0], 12), report.aEA);
        // The boolean is written only when true. Because of that, false and a missing key look the
        // same to a reader using optBoolean.
        if (report.aEB) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 197), report.aEB);
        }
        if (report.aEC != null && !report.aEC.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 197), report.aEC);
        }
        // aED is the last of the six defaulted ints and is written even when 0.
        z.putValue(json, StringDecoder.decode(new byte[0], 182), report.aED);
        if (report.clickTime != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 73), report.clickTime);
        }
        if (report.aEF != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 113), report.aEF);
        }
        if (report.aEG != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 135), report.aEG);
        }
        if (report.aEH != null && !report.aEH.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 120), report.aEH);
        }
        if (report.aEI != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 114), report.aEI);
        }
        if (report.aEJ != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 225), report.aEJ);
        }
        if (report.aEK != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 160), report.aEK);
        }
        if (report.aEL != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 63), report.aEL);
        }
        if (report.aEM != null && !report.aEM.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 84), report.aEM);
        }
        if (report.TN != null && !report.TN.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 61), report.TN);
        }
        if (report.TV != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 134), report.TV);
        }
        if (report.TW != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 162), report.TW);
        }
        if (report.aEN != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 115), report.aEN);
        }
        // aEO, and aER two steps below, are arrays passed without a null check, matching the
        // earlier array fields.
        z.putValue(json, StringDecoder.decode(new byte[0], 218), report.aEO);
        if (report.TU != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 83), report.TU);
        }
        z.putValue(json, StringDecoder.decode(new byte[0], 5), report.aER);
        if (report.aES != null && !report.aES.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 239), report.aES);
        }
        if (report.aET != null && !report.aET.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 101), report.aET);
        }
        if (report.aEU != null && !report.aEU.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 68), report.aEU);
        }
        if (report.aEV != null && !report.aEV.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 152), report.aEV);
        }
        if (report.aEW != null && !report.aEW.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 44), report.aEW);
        }
        if (report.aEX != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 227), report.aEX);
        }
        if (report.aEY != null && !report.aEY.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 131), report.aEY);
        }
        if (report.aEZ != null && !report.aEZ.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 27), report.aEZ);
        }
        // trace follows the usual string rule: it is written only when it is neither null nor
        // empty.
        if (report.trace != null && !report.trace.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 253), report.trace);
        }
        if (report.aFa != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 85), report.aFa);
        }
        if (report.aFb != 0) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 28), report.aFb);
        }
        if (report.sdkVersion != null && !report.sdkVersion.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 58), report.sdkVersion);
        }
        if (report.aFc != null && !report.aFc.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 74), report.aFc);
        }
        if (report.aar != null && !report.aar.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[0], 238), report.aar);
        }
        // sdkType is left out when 0, which matches the 0 that parseReport gives for a missing
        // key.
        if (report.sdkType != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 199), report.sdkType);
        }
        if (report.aFd != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 74), report.aFd);
        }
        if (report.aFe != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 25), report.aFe);
        }
        if (report.aAd != 0) {
            z.putValue(json, StringDecoder.decode(new byte[0], 196), report.aAd);
        }
        if (report.KF != null && !report.KF.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 86), report.KF);
        }
        if (report.KG != null && !report.KG.equals("")) {
            z.putValue(json, StringDecoder.decode(new byte[0], 154), report.KG);
        }
        // The returned object is the same instance the caller passed in, or the new object when
        // the caller passed null.
        return json;
    }
}
