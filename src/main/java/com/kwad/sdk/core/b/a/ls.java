/*
 * Converts PhotoInfo.VideoInfo between its fields and a JSONObject: a reads three text fields, the
 * duration, size and pixel dimensions, and four ratios, and b writes them back. Text that is
 * absent or a JSON null becomes "", and missing whole numbers become 0; the ratios follow the
 * optDouble rules noted below. On writing, empty text and zero numbers are left out, except
 * widthRatio and heightRatio, which are always written. The d_2 overrides cast b_2 to
 * PhotoInfo.VideoInfo and delegate to the private pair.
 */
package com.kwad.sdk.core.b.a;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.z;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class ls implements d_2 {

    private static void a(PhotoInfo.VideoInfo videoInfo, JSONObject jSONObject) {
        // A null source leaves every existing field as it was.
        if (jSONObject == null) {
            return;
        }
        videoInfo.videoUrl = jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 31));
        // optString gives the text "null" for a JSON null; store it as empty
        if (JSONObject.NULL.toString().equals(videoInfo.videoUrl)) {
            videoInfo.videoUrl = "";
        }
        videoInfo.manifest = jSONObject.optString(Oooo.ii1ILL1ILI(new byte[]{}, 38));
        if (JSONObject.NULL.toString().equals(videoInfo.manifest)) {
            videoInfo.manifest = "";
        }
        videoInfo.firstFrame = jSONObject.optString(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 191));
        if (JSONObject.NULL.toString().equals(videoInfo.firstFrame)) {
            videoInfo.firstFrame = "";
        }
        // Only duration is read as a long; size, width and height are read as int, each giving 0
        // when missing.
        videoInfo.duration = jSONObject.optLong(Oooo.ii1ILL1ILI(new byte[]{}, 24));
        videoInfo.size = jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 16));
        videoInfo.width = jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 156));
        videoInfo.height = jSONObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 186));
        // optDouble without a default returns NaN for a missing or non-numeric key, so leftRatio
        // and topRatio become NaN rather than 0 when absent.
        videoInfo.leftRatio = jSONObject.optDouble(Oooo.ii1ILL1ILI(new byte[]{}, 61));
        videoInfo.topRatio = jSONObject.optDouble(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 236));
        // These two ratios instead fall back to a value parsed from a decoded string when the key
        // is missing or not numeric.
        videoInfo.widthRatio = jSONObject.optDouble(Oooo.ii1ILL1ILI(new byte[]{}, 239),
                new Double(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 248)).doubleValue());
        videoInfo.heightRatio = jSONObject.optDouble(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 23),
                new Double(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 138)).doubleValue());
    }

    private static JSONObject b(PhotoInfo.VideoInfo videoInfo, JSONObject jSONObject) {
        // A null target yields a new object; a given one is filled in and returned as the same
        // instance.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String videoUrl = videoInfo.videoUrl;
        // Null or empty text is skipped, which a later read turns back into "".
        if (videoUrl != null && !videoUrl.equals("")) {
            z.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 73), videoInfo.videoUrl);
        }
        String manifest = videoInfo.manifest;
        if (manifest != null && !manifest.equals("")) {
            z.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 180), videoInfo.manifest);
        }
        String firstFrame = videoInfo.firstFrame;
        if (firstFrame != null && !firstFrame.equals("")) {
            z.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 213), videoInfo.firstFrame);
        }
        long duration = videoInfo.duration;
        if (duration != 0) {
            z.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 78), duration);
        }
        int size = videoInfo.size;
        if (size != 0) {
            z.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 42), size);
        }
        int width = videoInfo.width;
        if (width != 0) {
            z.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 63), width);
        }
        int height = videoInfo.height;
        if (height != 0) {
            z.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 150), height);
        }
        double leftRatio = videoInfo.leftRatio;
        // The zero test lets NaN through, since NaN != 0.0 is true: a model read from an object
        // without the leftRatio key passes NaN here to z.putValue.
        if (leftRatio != 0.0d) {
            z.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 90), leftRatio);
        }
        double topRatio = videoInfo.topRatio;
        if (topRatio != 0.0d) {
            z.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 109), topRatio);
        }
        // No zero check here, so 0.0 and NaN ratios are passed on as well.
        z.putValue(jSONObject, Oooo.ii1ILL1ILI(new byte[]{}, 150), videoInfo.widthRatio);
        z.putValue(jSONObject, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 164), videoInfo.heightRatio);
        return jSONObject;
    }

    @Override
    public final void a(b_2 model, JSONObject jSONObject) {
        a((PhotoInfo.VideoInfo) model, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject jSONObject) {
        return b((PhotoInfo.VideoInfo) model, jSONObject);
    }
}
