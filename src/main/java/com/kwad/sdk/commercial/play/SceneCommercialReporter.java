/*
 * Builds scene-level commercial events from a SceneImpl, or from a raw ad style and error data,
 * and hands them to CommercialReporter. The four scene methods fill a CommercialEventInfo on the
 * caller's thread, each with its own decoded page name. They pass it to reportInBackground, which
 * adds the event type, sample rate 0.001, style and tag, and reports it on the shared executor.
 * reportSceneError instead reports on the calling thread at sample rate 1.0. Each public method
 * catches any Throwable and forwards it to ServiceProvider instead of letting it reach the caller.
 */
package com.kwad.sdk.commercial.play;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.commercial.CommercialParamHelper;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.commercial.param.CommercialEvent;
import com.kwad.sdk.core.threads.GlobalThreadPools;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.service.ServiceProvider;

import app.util.codec.DecryptStringKt;

public final class SceneCommercialReporter {
    public static void reportScene(final SceneImpl scene) {
        // A null scene throws a NullPointerException while the event is built, which the catch
        // below reports instead of propagating.
        try {
            reportInBackground(scene, CommercialEventInfo.create()
                .setPageName(DecryptStringKt.decrypt(new byte[]{}, 140))
                .setAdNum(scene.getAdNum())
                .setPosId(scene.getPosId()));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportSceneWithParams(final SceneImpl scene, String pageName,
                                             String pagePathName) {
        try {
            reportInBackground(scene, CommercialEventInfo.create()
                .setPageName(DecryptStringKt.decrypt(new byte[]{}, 30))
                .setAdNum(scene.getAdNum())
                .setSceneText(pageName)
                .setSceneSubText(pagePathName)
                .setPosId(scene.getPosId()));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportSceneWithText(final SceneImpl scene, String text) {
        try {
            reportInBackground(scene, CommercialEventInfo.create()
                .setPageName(NativeStringDecoder.decode(new byte[]{}, 46))
                .setAdNum(scene.getAdNum())
                .setSceneText(text)
                .setPosId(scene.getPosId()));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Unlike the other scene methods, the caller's count replaces scene.getAdNum() and no position
     * id is set, so the scene is read later only for its ad style.
     */
    public static void reportSceneWithCount(final SceneImpl scene, int count) {
        try {
            reportInBackground(scene, CommercialEventInfo.create()
                .setPageName(NativeStringDecoder.decode(new byte[]{}, 227))
                .setAdNum(count));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Needs no SceneImpl, because the raw adStyle and errorCode are mapped through
     * CommercialParamHelper, and nothing is deferred to the executor.
     */
    public static void reportSceneError(
        final int adStyle, int errorCode, String errorMsg, String pathName) {
        try {
            CommercialReporter.report(CommercialEventBuilder.create()
                .setEventType(NativeStringDecoder.decode(new byte[]{}, 56))
                .setSampleRate(1.0)
                .setStyle(CommercialParamHelper.adStyleOf(adStyle))
                .setTag(DecryptStringKt.decrypt(new byte[]{}, 118),
                    NativeStringDecoder.decode(new byte[]{}, 239))
                .setEvent(CommercialEventInfo.create()
                    .setPageName(DecryptStringKt.decrypt(new byte[]{}, 167))
                    .setSceneText(pathName)
                    .setErrorCode(CommercialParamHelper.errorCodeOf(errorCode))
                    .setErrorMsg(errorMsg)
                ));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * The event is already built when this runs, and only the report is deferred, so
     * scene.getAdStyle() is read on the executor thread after the public method has returned.
     */
    private static void reportInBackground(final SceneImpl scene, CommercialEvent event) {
        GlobalThreadPools.getSharedExecutor().execute(
            new Runnable() {
                @Override
                public final void run() {
                    // This catch is needed separately because the callers' try blocks cover only
                    // the submission, not the work the executor runs later.
                    try {
                        CommercialReporter.report(CommercialEventBuilder.create()
                            .setEventType(DecryptStringKt.decrypt(new byte[]{}, 253))
                            .setSampleRate(0.001)
                            .setStyle(CommercialParamHelper.adStyleOf(scene.getAdStyle()))
                            .setTag(DecryptStringKt.decrypt(new byte[]{}, 160),
                                NativeStringDecoder.decode(new byte[]{}, 42))
                            .setEvent(event));
                    } catch (Throwable e) {
                        ServiceProvider.reportSdkCaughtException(e);
                    }
                }
            });
    }
}
