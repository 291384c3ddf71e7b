/*
 * Converts a detail top-toolbar model, made of two long timings, one int style and three strings,
 * between the model and JSON. The public a and b cast the b_2 argument and delegate to private
 * static overloads. a overwrites every field from the object. b builds or fills an object with
 * only the non-default fields and returns it. Because defaults are dropped on write and restored
 * on read, calling b and then a gives the same field values.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes {@link AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo} as JSON.
 */
public final class dn implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject object) {
        a((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) model, object);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject object) {
        return b((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) model, object);
    }

    private static void a(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo info, JSONObject object) {
        if (object == null) {
            return;
        }
        // optLong gives 0 when the key is missing or its value is not numeric; a string such as
        // "3000" is parsed to 3000, and 2.5 is truncated to 2.
        info.callButtonShowTime = object.optLong(NativeStringDecoder.decodeString(new byte[]{}, 189));
        info.callButtonDescription = object.optString(DecryptStringKt.decodeString(new byte[]{}, 174));
        if (JSONObject.NULL.toString().equals(info.callButtonDescription)) {
            info.callButtonDescription = "";
        }
        info.rewardIconUrl = object.optString(DecryptStringKt.decodeString(new byte[]{}, 4));
        if (JSONObject.NULL.toString().equals(info.rewardIconUrl)) {
            info.rewardIconUrl = "";
        }
        // All three strings end up non-null: an absent key gives "" and JSON null is mapped to ""
        // as above.
        info.rewardCallDescription = object.optString(NativeStringDecoder.decodeString(new byte[]{}, 131));
        if (JSONObject.NULL.toString().equals(info.rewardCallDescription)) {
            info.rewardCallDescription = "";
        }
        // style is read as an int and maxTimeOut as a long, so a maxTimeOut larger than
        // Integer.MAX_VALUE keeps its value here.
        info.style = object.optInt(NativeStringDecoder.decodeString(new byte[]{}, 160));
        info.maxTimeOut = object.optLong(NativeStringDecoder.decodeString(new byte[]{},
                107));
    }

    private static JSONObject b(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo info, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // The long fields are compared with 0L; a zero timing is treated as unset and left out.
        if (info.callButtonShowTime != 0L) {
            com.kwad.sdk.utils.z.putValue(object,
                    NativeStringDecoder.decodeString(new byte[]{}, 18), info.callButtonShowTime);
        }
        String callButtonDescription = info.callButtonDescription;
        if (callButtonDescription != null && !callButtonDescription.equals("")) {
            com.kwad.sdk.utils.z.putValue(object,
                    DecryptStringKt.decodeString(new byte[]{}, 109), info.callButtonDescription);
        }
        String rewardIconUrl = info.rewardIconUrl;
        if (rewardIconUrl != null && !rewardIconUrl.equals("")) {
            com.kwad.sdk.utils.z.putValue(object,
                    DecryptStringKt.decodeString(new byte[]{}, 197), info.rewardIconUrl);
        }
        String rewardCallDescription = info.rewardCallDescription;
        if (rewardCallDescription != null && !rewardCallDescription.equals("")) {
            com.kwad.sdk.utils.z.putValue(object,
                    DecryptStringKt.decodeString(new byte[]{}, 21), info.rewardCallDescription);
        }
        // A style of 0 is left out, so it reads back as the optInt default of 0.
        if (info.style != 0) {
            com.kwad.sdk.utils.z.putValue(object, NativeStringDecoder.decodeString(new byte[]{}, 248), info.style);
        }
        if (info.maxTimeOut != 0L) {
            com.kwad.sdk.utils.z.putValue(object,
                    DecryptStringKt.decodeString(new byte[]{}, 27), info.maxTimeOut);
        }
        return object;
    }
}
