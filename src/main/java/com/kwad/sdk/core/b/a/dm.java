/*
 * Moves three int settings of a play-detail common-info model between the model and JSON. a reads
 * each one with optInt, and b writes each one only when it is non-zero. The public overrides take
 * a b_2, cast it and delegate to private static overloads, and both directions accept a null
 * JSONObject.
 */
package com.kwad.sdk.core.b.a;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

/**
 * Reads and writes {@link AdStyleInfo.PlayDetailInfo.DetailCommonInfo} as JSON.
 */
public final class dm implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject object) {
        a((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) model, object);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject object) {
        return b((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) model, object);
    }

    private static void a(AdStyleInfo.PlayDetailInfo.DetailCommonInfo info, JSONObject object) {
        if (object == null) {
            return;
        }
        // optInt converts numeric strings and truncates doubles, so "15" and 15.9 both read as 15,
        // and a missing key gives 0.
        info.middleEndcardShowTime = object.optInt(DecryptStringKt.decodeString(new byte[]{}, 112));
        info.rewardFullClickSwitch = object.optInt(NativeStringDecoder.decodeString(new byte[]{}, 50));
        info.rewardInteractionType = object.optInt(DecryptStringKt.decodeString(new byte[]{}, 254));
    }

    private static JSONObject b(AdStyleInfo.PlayDetailInfo.DetailCommonInfo info, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // Each check below leaves out a zero value, so reading the output back with a gives it
        // again as the optInt default.
        if (info.middleEndcardShowTime != 0) {
            com.kwad.sdk.utils.z.putValue(object,
                    DecryptStringKt.decodeString(new byte[]{}, 238), info.middleEndcardShowTime);
        }
        if (info.rewardFullClickSwitch != 0) {
            com.kwad.sdk.utils.z.putValue(object,
                    DecryptStringKt.decodeString(new byte[]{}, 77), info.rewardFullClickSwitch);
        }
        if (info.rewardInteractionType != 0) {
            com.kwad.sdk.utils.z.putValue(object,
                    NativeStringDecoder.decodeString(new byte[]{}, 54), info.rewardInteractionType);
        }
        return object;
    }
}
