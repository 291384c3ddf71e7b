/*
 * Copies download settings between a DownloadParams object and a JSONObject, in both directions.
 * The two interface methods cast the generic model and hand it to private static helpers: a reads
 * every field from JSON, and b writes every field into JSON. On read, strings equal to "null"
 * become empty strings. On write, empty strings, zero numbers and false flags are skipped, so a
 * field at its default leaves no key and reads back as that same default.
 */
package com.kwad.sdk.core.b.a;

import app.util.codec.StringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.utils.z;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public final class dr implements d_2 {

    /**
     * Fills a model from JSON; the cast throws ClassCastException if the model is not a
     * DownloadParams.
     */
    @Override
    public final void a(b_2 jsonModel, JSONObject json) {
        a((DownloadParams) jsonModel, json);
    }

    /**
     * Writes a model into JSON, with the same cast rule as the reader, and returns the object the
     * helper filled.
     */
    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject json) {
        return b((DownloadParams) jsonModel, json);
    }

    /**
     * A null json leaves the model untouched. Otherwise every field is overwritten, so a missing
     * key resets that field to the opt default ("", 0 or false) instead of keeping its earlier
     * value.
     */
    private static void a(DownloadParams downloadParam, JSONObject json) {
        if (json == null) {
            return;
        }
        downloadParam.mDownloadid = json.optString(StringDecoder.decodeString(new byte[]{}, 11));
        // optString can return the text "null" for a JSON null, and that text equals
        // JSONObject.NULL.toString(), so it is stored as "" and callers only need to test for
        // empty; every string field below gets the same check.
        if (JSONObject.NULL.toString().equals(downloadParam.mDownloadid)) {
            downloadParam.mDownloadid = "";
        }
        downloadParam.mAppName = json.optString(DecryptStringKt.decodeString(new byte[]{}, 46));
        if (JSONObject.NULL.toString().equals(downloadParam.mAppName)) {
            downloadParam.mAppName = "";
        }
        downloadParam.mPkgname = json.optString(DecryptStringKt.decodeString(new byte[]{}, 33));
        if (JSONObject.NULL.toString().equals(downloadParam.mPkgname)) {
            downloadParam.mPkgname = "";
        }
        downloadParam.mVersion = json.optString(StringDecoder.decodeString(new byte[]{}, 182));
        if (JSONObject.NULL.toString().equals(downloadParam.mVersion)) {
            downloadParam.mVersion = "";
        }
        downloadParam.mVersionCode = json.optString(StringDecoder.decodeString(new byte[]{}, 155));
        if (JSONObject.NULL.toString().equals(downloadParam.mVersionCode)) {
            downloadParam.mVersionCode = "";
        }
        // optLong gives 0 when the key is missing, and b treats 0 as unset.
        downloadParam.mAppSize = json.optLong(StringDecoder.decodeString(new byte[]{}, 226));
        downloadParam.mFileMd5 = json.optString(StringDecoder.decodeString(new byte[]{}, 95));
        if (JSONObject.NULL.toString().equals(downloadParam.mFileMd5)) {
            downloadParam.mFileMd5 = "";
        }
        downloadParam.mFileUrl = json.optString(DecryptStringKt.decodeString(new byte[]{}, 186));
        if (JSONObject.NULL.toString().equals(downloadParam.mFileUrl)) {
            downloadParam.mFileUrl = "";
        }
        downloadParam.mAppIcon = json.optString(StringDecoder.decodeString(new byte[]{}, 83));
        if (JSONObject.NULL.toString().equals(downloadParam.mAppIcon)) {
            downloadParam.mAppIcon = "";
        }
        downloadParam.mShortDesc = json.optString(StringDecoder.decodeString(new byte[]{}, 187));
        if (JSONObject.NULL.toString().equals(downloadParam.mShortDesc)) {
            downloadParam.mShortDesc = "";
        }
        // A missing task id also reads as 0, the value b leaves out.
        downloadParam.mTaskId = json.optInt(StringDecoder.decodeString(new byte[]{}, 77));
        downloadParam.filePath = json.optString(StringDecoder.decodeString(new byte[]{}, 113));
        if (JSONObject.NULL.toString().equals(downloadParam.filePath)) {
            downloadParam.filePath = "";
        }
        // Missing flags read as false and a missing place reads as 0, which are again the values b
        // skips.
        downloadParam.requestInstallPermission = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 200));
        downloadParam.downloadEnablePause = json.optBoolean(DecryptStringKt.decodeString(new byte[]{}, 87));
        downloadParam.downloadPlace = json.optInt(DecryptStringKt.decodeString(new byte[]{}, 201));
    }

    /**
     * A null json gets a fresh object. Otherwise keys are added to the caller's object, which is
     * also returned, so keys this method does not write stay in place.
     */
    private static JSONObject b(DownloadParams downloadParam, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each string field is written only when it is non-null and non-empty. For example, an
        // mAppName of "" adds no key, and reading that JSON back through a sets mAppName to ""
        // again.
        if (downloadParam.mDownloadid != null && !downloadParam.mDownloadid.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 59), downloadParam.mDownloadid);
        }
        if (downloadParam.mAppName != null && !downloadParam.mAppName.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 197), downloadParam.mAppName);
        }
        if (downloadParam.mPkgname != null && !downloadParam.mPkgname.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 218), downloadParam.mPkgname);
        }
        if (downloadParam.mVersion != null && !downloadParam.mVersion.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 58), downloadParam.mVersion);
        }
        if (downloadParam.mVersionCode != null && !downloadParam.mVersionCode.equals("")) {
            z.putValue(json, StringDecoder.decodeString(new byte[]{}, 124), downloadParam.mVersionCode);
        }
        // A size of 0 counts as unset and is never written, while a size of 1024 is written.
        if (downloadParam.mAppSize != 0L) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 108), downloadParam.mAppSize);
        }
        if (downloadParam.mFileMd5 != null && !downloadParam.mFileMd5.equals("")) {
            z.putValue(json, StringDecoder.decodeString(new byte[]{}, 7), downloadParam.mFileMd5);
        }
        if (downloadParam.mFileUrl != null && !downloadParam.mFileUrl.equals("")) {
            z.putValue(json, StringDecoder.decodeString(new byte[]{}, 196), downloadParam.mFileUrl);
        }
        if (downloadParam.mAppIcon != null && !downloadParam.mAppIcon.equals("")) {
            z.putValue(json, StringDecoder.decodeString(new byte[]{}, 90), downloadParam.mAppIcon);
        }
        if (downloadParam.mShortDesc != null && !downloadParam.mShortDesc.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 140), downloadParam.mShortDesc);
        }
        if (downloadParam.mTaskId != 0) {
            z.putValue(json, StringDecoder.decodeString(new byte[]{}, 177), downloadParam.mTaskId);
        }
        if (downloadParam.filePath != null && !downloadParam.filePath.equals("")) {
            z.putValue(json, DecryptStringKt.decodeString(new byte[]{}, 222), downloadParam.filePath);
        }
        // Only true flags are written, because a reads a missing flag as false.
        if (downloadParam.requestInstallPermission) {
            z.putValue(json, StringDecoder.decodeString(new byte[]{}, 132), downloadParam.requestInstallPermission);
        }
        if (downloadParam.downloadEnablePause) {
            z.putValue(json, StringDecoder.decodeString(new byte[]{}, 143), downloadParam.downloadEnablePause);
        }
        // A downloadPlace of 0 is left out, matching the 0 that optInt returns for a missing key.
        if (downloadParam.downloadPlace != 0) {
            z.putValue(json, StringDecoder.decodeString(new byte[]{}, 59), downloadParam.downloadPlace);
        }
        return json;
    }
}
