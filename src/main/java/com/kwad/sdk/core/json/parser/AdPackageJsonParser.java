/*
 * Maps an ApkPackage's six text fields, two int fields and silent-install flag to and from a
 * JSONObject. The public methods cast the JsonModel to ApkPackage and delegate to the private
 * static helpers. Reading assigns every field: a missing text key gives "", and a missing number
 * or flag gives 0 or false. Writing leaves out null or empty text, zero numbers and a false flag,
 * and returns either the passed object or a new one when null is given.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.g.apk.ApkPackage;
import com.kwad.sdk.utils.JsonHelper;

import app.util.codec.StringDecoder;

import com.util.strings.codec.StringCodec;

import org.json.JSONObject;

public final class AdPackageJsonParser implements JsonConverter {

    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        fillFromJson((ApkPackage) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return toJson((ApkPackage) obj, json);
    }

    /**
     * Returns at once on null json, so every field keeps its previous value.
     */
    private static void fillFromJson(ApkPackage obj,
                                      JSONObject json) {
        if (json == null) {
            return;
        }
        obj.appId = json.optString(StringCodec.decode(new byte[]{}, 77));
        // optString yields the text "null" for a JSON null; treat it as empty
        if (JSONObject.NULL.toString().equals(obj.appId)) {
            obj.appId = "";
        }

        obj.md5 = json.optString(StringCodec.decode(new byte[]{}, 183));
        // optString returns "" for a missing key and the check maps JSON null to "" too, so no
        // text field read here ends up null.
        if (JSONObject.NULL.toString().equals(obj.md5)) {
            obj.md5 = "";
        }

        obj.fileName = json.optString(StringDecoder.decode(new byte[]{}, 81));
        if (JSONObject.NULL.toString().equals(obj.fileName)) {
            obj.fileName = "";
        }

        obj.packageUrl = json.optString(StringCodec.decode(new byte[]{}, 11));
        if (JSONObject.NULL.toString().equals(obj.packageUrl)) {
            obj.packageUrl = "";
        }

        obj.version = json.optString(StringDecoder.decode(new byte[]{}, 203));
        if (JSONObject.NULL.toString().equals(obj.version)) {
            obj.version = "";
        }

        obj.packageName = json.optString(StringDecoder.decode(new byte[]{}, 27));
        if (JSONObject.NULL.toString().equals(obj.packageName)) {
            obj.packageName = "";
        }

        // optInt converts a numeric string such as "3" to 3, while a missing key or text like
        // "abc" gives 0.
        obj.loadType = json.optInt(StringDecoder.decode(new byte[]{}, 154));

        obj.packageType = json.optInt(StringCodec.decode(new byte[]{}, 174));

        obj.silentInstall = json.optBoolean(StringCodec.decode(new byte[]{}, 224));
    }

    private static JSONObject toJson(ApkPackage obj,
                                      JSONObject json) {
        // When the caller supplies its own JSONObject, the fields are added to it and that same
        // instance is returned.
        if (json == null) {
            json = new JSONObject();
        }
        // Empty text is skipped, so an object whose appId was read from a missing key writes
        // nothing back for it rather than an empty value.
        if (obj.appId != null && !obj.appId.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(new byte[]{}, 52), obj.appId);
        }
        if (obj.md5 != null && !obj.md5.equals("")) {
            JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 214), obj.md5);
        }
        if (obj.fileName != null && !obj.fileName.equals("")) {
            JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 223), obj.fileName);
        }
        if (obj.packageUrl != null && !obj.packageUrl.equals("")) {
            JsonHelper.putValue(json, StringCodec.decode(new byte[]{}, 144), obj.packageUrl);
        }
        if (obj.version != null && !obj.version.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(new byte[]{}, 5), obj.version);
        }
        if (obj.packageName != null && !obj.packageName.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(new byte[]{}, 203), obj.packageName);
        }
        if (obj.loadType != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(new byte[]{}, 52), obj.loadType);
        }
        if (obj.packageType != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(new byte[]{}, 40), obj.packageType);
        }
        if (obj.silentInstall != false) {
            JsonHelper.putValue(json, StringDecoder.decode(new byte[]{}, 46), obj.silentInstall);
        }
        return json;
    }
}
