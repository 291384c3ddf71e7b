/*
 * Loads native ads in one of two ways and reports the outcome to a KsLoadManager.NativeAdListener.
 * One way sends a request built from a scene. The other parses a JSON response string that the
 * caller supplies. Both ways wrap every non-null AdTemplate in a d_2, and they deliver either the
 * list or an error code and message through a bg task handed to bw.runOnUiThread. The scene way
 * also stamps each template with the scene and passes the list to KsAdLoadManager.d() before the
 * listener sees it; the JSON way does neither.
 */
package com.kwad.components.ad.nativead;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.core.n.a.c.a;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.components.core.s.n;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.log.c;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.bg;
import com.kwad.sdk.utils.bw;

import com.text.codec.holder.StringHolderUtil;

import app.util.codec.DecryptStringKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeAdLoader {
    /**
     * Request path: the scene is converted to a SceneImpl, used to build the request's ImpInfo,
     * and kept final so the anonymous callbacks below can stamp templates with it.
     */
    public static void loadNativeAd(KsScene sc, @NonNull final KsLoadManager.NativeAdListener nativeAdListener) {
        SceneImpl sceneImpl = SceneImpl.covert(sc);
        final SceneImpl scene1 = sceneImpl;
        com.kwad.sdk.commercial.d.d.c(scene1);
        // The boolean computed here goes into the request builder through aL before the request is
        // issued.
        boolean enabled =
                n.sA()
                        .b(scene1, StringHolderUtil.decodeString(new byte[]{}, 255));
        // The style is written to the scene before the ImpInfo is created from it.
        scene1.setAdStyle(10000);

        final KsAdLoadManager ksAdLoadManager = KsAdLoadManager.d();
        // The request is built fluently and rJ() produces the object handed to the load manager;
        // results come back only through the b and onError overrides below.
        ksAdLoadManager.a(
                new com.kwad.components.core.request.model.a.a_2()
                        .e(new ImpInfo(scene1))
                        .aL(enabled)
                        .a(
                                new com.kwad.components.core.request.d() {
                                    @Override
                                    public final void b(@NonNull AdResultData adResultData) {
                                        // Raw list of d_2 wrappers, kept final so the posted task
                                        // can read it after this callback returns.
                                        final List ks = new ArrayList<>();
                                        List<AdTemplate> adTemplates = adResultData.getAdTemplateList();
                                        // The count reported is the size before null entries are
                                        // dropped: with three templates of which one is null, 3 is
                                        // reported while the listener receives two ads.
                                        com.kwad.sdk.commercial.d.d.a(
                                                scene1, adTemplates.size());
                                        for (AdTemplate adTemplate : adTemplates) {
                                            if (adTemplate != null) {
                                                // Each kept template records the scene that
                                                // requested it.
                                                adTemplate.mAdScene = scene1;
                                                ks.add(new d_2(adTemplate));
                                            }
                                        }
                                        // Inside the task the load manager is given the list
                                        // before the listener, so whatever it records is in place
                                        // when onNativeAdLoad runs.
                                        bw.runOnUiThread(
                                                new bg() {
                                                    @Override
                                                    public final void doTask() {
                                                        KsAdLoadManager.d().a(ks);
                                                        nativeAdListener.onNativeAdLoad(ks);
                                                    }
                                                });
                                        // This second pass runs right after the task is posted,
                                        // not inside it, and every exception is swallowed, so a
                                        // failure here cannot turn a delivered load into an error.
                                        try {
                                            for (AdTemplate ad : adResultData.getAdTemplateList()) {
                                                if (ad != null) {
                                                    com.kwad.sdk.core.response.b.e.el(ad);
                                                    try {
                                                        if (com.kwad.sdk.components.d.f(a.class) != null) {
                                                            com.kwad.sdk.components.d.f(a.class);
                                                        }
                                                    } catch (Exception ignore) {
                                                    }
                                                }
                                            }
                                        } catch (Exception ignore) {
                                        }
                                    }

                                    @Override
                                    public final void onError(final int code, final String msg) {
                                        // Errors are logged and then forwarded with the same code
                                        // and message from the posted task.
                                        bw.runOnUiThread(
                                                new bg() {
                                                    @Override
                                                    public final void doTask() {
                                                        c.d(
                                                                StringHolderUtil.decodeString(new byte[]{}, 61),
                                                                DecryptStringKt.decodeString(new byte[]{}, 155)
                                                                        + String.format(
                                                                        StringHolderUtil.decodeString(new byte[]{}, 113), code,
                                                                        msg));
                                                        nativeAdListener.onError(code, msg);
                                                    }
                                                });
                                    }
                                })
                        .rJ());
    }

    /**
     * JSON path: parses an already fetched response instead of sending a request; templates are
     * not stamped with a scene and are not passed to KsAdLoadManager.
     */
    public static void loadNativeAd(final String json, @NonNull final KsLoadManager.NativeAdListener nativeAdListener) {
        // When both checks hold, the method returns without calling the listener at all, so a
        // caller waiting for onNativeAdLoad or onError gets neither.
        if (n.sA()
                .b(
                        null,
                        DecryptStringKt.decodeString(new byte[]{}, 206))) {
            if (n.sA().sB() == 1) {
                return;
            }
        }

        // Null or empty input is rejected before parsing and reported with the aBE code and
        // message.
        if (TextUtils.isEmpty(json)) {
            bw.runOnUiThread(
                    new bg() {
                        @Override
                        public final void doTask() {
                            c.e(
                                    DecryptStringKt.decodeString(new byte[]{}, 110),
                                    StringHolderUtil.decodeString(new byte[]{}, 150));
                            nativeAdListener.onError(
                                    com.kwad.sdk.core.network.e.aBE.errorCode,
                                    com.kwad.sdk.core.network.e.aBE.msg);
                        }
                    });
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            final AdResultData adResultData = new AdResultData();
            adResultData.parseJson(object);
            // Any result other than 1 counts as a failure, and the parsed result value itself
            // becomes the error code, with errorMsg as the message.
            if (adResultData.result != 1) {
                bw.runOnUiThread(
                        new bg() {
                            @Override
                            public final void doTask() {
                                c.e(
                                        StringHolderUtil.decodeString(new byte[]{}, 147),
                                        DecryptStringKt.decodeString(new byte[]{}, 196)
                                                + String.format(
                                                DecryptStringKt.decodeString(new byte[]{}, 3),
                                                adResultData.result,
                                                adResultData.errorMsg));
                                nativeAdListener.onError(
                                        adResultData.result, adResultData.errorMsg);
                            }
                        });
                return;
            }
            // A successful result with templates delivers every non-null one; if all of them are
            // null, the listener gets an empty list rather than an error.
            if (!adResultData.isAdResultDataEmpty()) {
                final List ks = new ArrayList<>();
                for (AdTemplate adTemplate : adResultData.getAdTemplateList()) {
                    if (adTemplate != null) {
                        ks.add(new d_2(adTemplate));
                    }
                }
                bw.runOnUiThread(
                        new bg() {
                            @Override
                            public final void doTask() {
                                nativeAdListener.onNativeAdLoad(ks);
                            }
                        });
                return;
            }
            // Success with no templates reuses the aBE code but prefers testErrorMsg as the
            // message when it is set.
            bw.runOnUiThread(
                    new bg() {
                        @Override
                        public final void doTask() {
                            nativeAdListener.onError(
                                    com.kwad.sdk.core.network.e.aBE.errorCode,
                                    TextUtils.isEmpty(adResultData.testErrorMsg)
                                            ? com.kwad.sdk.core.network.e.aBE.msg
                                            : adResultData.testErrorMsg);
                        }
                    });
        } catch (JSONException e) {
            // Malformed JSON is reported with aBD, and unlike every other outcome the listener is
            // called directly on the calling thread rather than through bw.runOnUiThread.
            c.printStackTrace(e);
            nativeAdListener.onError(
                    com.kwad.sdk.core.network.e.aBD.errorCode,
                    com.kwad.sdk.core.network.e.aBD.msg);
        }
    }
}
