/*
 * Maps AdInfo.AdStyleConfInfo to and from a JSONObject. The interface methods cast the generic b_2
 * argument and delegate to private static overloads. Parsing fills the scalar fields with org.json
 * optXxx calls, three of which pass explicit fallbacks. It also builds fresh AdShowVideoH5Info and
 * NativeAdInfo objects that parse their own nested objects. Writing emits the three fallback-read
 * fields and the nested objects without any check, and emits the other scalars only when true or
 * non-zero.
 */
package com.kwad.sdk.core.b.a;

import com.O.O.OOO.Oooo;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.z;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

import org.json.JSONObject;

public final class as implements d_2 {
    @Override
    public final void a(b_2 adStyleConfinfo, JSONObject jsonObject) {
        a((AdInfo.AdStyleConfInfo) adStyleConfinfo, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 adStyleConfinfo, JSONObject jsonObject) {
        return b((AdInfo.AdStyleConfInfo) adStyleConfinfo, jsonObject);
    }

    private static void a(AdInfo.AdStyleConfInfo adStyleConfInfo, JSONObject jSONObject) {
        // A null JSONObject leaves every field as it was, including the nested objects, which are
        // then not replaced.
        if (jSONObject != null) {
            // The fallback comes from new Integer on the string returned by the key helper, which
            // throws NumberFormatException if that text is not an integer. It is evaluated on
            // every call, but applies only when the key is missing or cannot be converted.
            adStyleConfInfo.fullScreenSkipShowTime = jSONObject.optInt(
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 4),
                    new Integer(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 50))
                            .intValue());
            adStyleConfInfo.rewardSkipConfirmSwitch = jSONObject.optInt(
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 240),
                    new Integer(Oooo.ii1ILL1ILI(new byte[]{}, 204)).intValue());
            // These reads have no fallback, so a missing key sets 0 or false.
            adStyleConfInfo.closeDelaySeconds = jSONObject.optLong(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 152));
            adStyleConfInfo.playableCloseSeconds =
                    jSONObject.optLong(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 180));
            adStyleConfInfo.rewardVideoInteractSwitch =
                    jSONObject.optBoolean(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 64));
            // A new instance is created even when the key is absent; optJSONObject then returns
            // null, and that null is what parseJson receives.
            adStyleConfInfo.adShowVideoH5Info = new AdInfo.AdShowVideoH5Info();
            adStyleConfInfo.adShowVideoH5Info
                    .parseJson(jSONObject.optJSONObject(Oooo.ii1ILL1ILI(new byte[]{}, 29)));
            adStyleConfInfo.adPushSwitch =
                    jSONObject.optBoolean(Oooo.ii1ILL1ILI(new byte[]{}, 20));
            adStyleConfInfo.adPushShowAfterTime =
                    jSONObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 102));
            // This uses the same explicit-fallback pattern as the first two fields.
            adStyleConfInfo.adPushIntervalTime = jSONObject.optInt(
                    Oooo.ii1ILL1ILI(new byte[]{}, 69),
                    new Integer(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 67)).intValue());
            // As with adShowVideoH5Info, the nested object is always replaced before parsing.
            adStyleConfInfo.nativeAdInfo = new AdInfo.NativeAdInfo();
            adStyleConfInfo.nativeAdInfo
                    .parseJson(jSONObject.optJSONObject(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 34)));
            // For the remaining fields a missing key gives false or 0.
            adStyleConfInfo.useNativeForOuterLiveAd =
                    jSONObject.optBoolean(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 136));
            adStyleConfInfo.adPushDownloadJumpType =
                    jSONObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 8));
            adStyleConfInfo.actionBarType =
                    jSONObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 37));
            adStyleConfInfo.endCardType =
                    jSONObject.optInt(Oooo.ii1ILL1ILI(new byte[]{}, 16));
            adStyleConfInfo.confirmCardType =
                    jSONObject.optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 248));
            adStyleConfInfo.innerAdType = jSONObject
                    .optInt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 234));
        }
    }

    private static JSONObject b(AdInfo.AdStyleConfInfo adStyleConfInfo, JSONObject jSONObject) {
        // A null target yields a new object; otherwise keys are added to the caller's object,
        // which is returned.
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        // These two fields, like adPushIntervalTime, are written even when 0. They are the fields
        // the parser reads with an explicit fallback, whereas the conditionally written fields
        // read back as 0 or false when absent.
        z.putValue(jSONObject2,
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 6),
                adStyleConfInfo.fullScreenSkipShowTime);
        z.putValue(jSONObject2,
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 109),
                adStyleConfInfo.rewardSkipConfirmSwitch);
        // From here on, scalar fields equal to 0 or false are skipped; for example a
        // closeDelaySeconds of 0 adds no key.
        if (adStyleConfInfo.closeDelaySeconds != 0) {
            z.putValue(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 122), adStyleConfInfo.closeDelaySeconds);
        }
        if (adStyleConfInfo.playableCloseSeconds != 0) {
            z.putValue(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 55),
                    adStyleConfInfo.playableCloseSeconds);
        }
        if (adStyleConfInfo.rewardVideoInteractSwitch) {
            z.putValue(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 172),
                    adStyleConfInfo.rewardVideoInteractSwitch);
        }
        z.a(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 151),
                adStyleConfInfo.adShowVideoH5Info);
        if (adStyleConfInfo.adPushSwitch) {
            z.putValue(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 238), adStyleConfInfo.adPushSwitch);
        }
        if (adStyleConfInfo.adPushShowAfterTime != 0) {
            z.putValue(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 113), adStyleConfInfo.adPushShowAfterTime);
        }
        // This field is written unconditionally, matching its fallback-based read.
        z.putValue(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 178), adStyleConfInfo.adPushIntervalTime);
        z.a(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 194), adStyleConfInfo.nativeAdInfo);
        if (adStyleConfInfo.useNativeForOuterLiveAd) {
            z.putValue(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 50),
                    adStyleConfInfo.useNativeForOuterLiveAd);
        }
        if (adStyleConfInfo.adPushDownloadJumpType != 0) {
            z.putValue(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 22), adStyleConfInfo.adPushDownloadJumpType);
        }
        if (adStyleConfInfo.actionBarType != 0) {
            z.putValue(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 16), adStyleConfInfo.actionBarType);
        }
        if (adStyleConfInfo.endCardType != 0) {
            z.putValue(jSONObject2, Oooo.ii1ILL1ILI(new byte[]{}, 28), adStyleConfInfo.endCardType);
        }
        if (adStyleConfInfo.confirmCardType != 0) {
            z.putValue(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 154),
                    adStyleConfInfo.confirmCardType);
        }
        if (adStyleConfInfo.innerAdType != 0) {
            z.putValue(jSONObject2, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 21), adStyleConfInfo.innerAdType);
        }
        return jSONObject2;
    }
}
