/*
 * Reports selected fields of an AdTemplate, plus scene-level llsid and error events, through
 * CommercialReporter at sample rate 0.01. validateTemplate runs its checks in a fixed order: the
 * two llsid checks, then the URL for the operation type, then the first material feature. It calls
 * reportTemplate once for each match, so one template can yield several reports. reportTemplate
 * and reportTemplateMessage have no catch of their own, while validateTemplate and the two scene
 * methods catch any Throwable and pass it to ServiceProvider. The scene methods return without
 * reporting when the scene is null.
 */
package com.kwad.sdk.commercial.template;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.sdk.commercial.CommercialEventBuilder;
import com.kwad.sdk.commercial.CommercialParamHelper;
import com.kwad.sdk.commercial.CommercialReporter;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.ThreadUtils;

import app.util.codec.DecryptStringKt;

public final class TemplateCommercialReporter {

    public static void validateTemplate(@NonNull AdTemplate adTemplate) {
        try {
            // The llsid is read both from the field and through AdTemplateHelper.getLlsid, and the
            // checks are independent, so a template where both are zero yields two reports with
            // empty text.
            if (adTemplate.llsid == 0L) {
                reportTemplate(adTemplate,
                    DecryptStringKt.decrypt(new byte[]{}, 173), "");
            }
            if (AdTemplateHelper.getLlsid(adTemplate) == 0L) {
                reportTemplate(adTemplate,
                    NativeStringDecoder.decode(new byte[]{}, 172), "");
            }
            // The ad info and its adBaseInfo are dereferenced without null checks, so a null ends
            // validation in the catch below and skips every later check.
            AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
            int adOperationType = adInfo.adBaseInfo.adOperationType;
            // Operation type 1 reports the app download URL and type 2 the processed H5 URL, each
            // only when ThreadUtils.isNotEmpty holds. Other types report nothing here.
            if (adOperationType == 1) {
                String downloadUrl = AdInfoHelper.getAppDownloadUrl(adInfo);
                if (ThreadUtils.isNotEmpty(downloadUrl)) {
                    reportTemplate(adTemplate,
                        DecryptStringKt.decrypt(new byte[]{}, 159), downloadUrl);
                }
            } else if (adOperationType == 2) {
                String pageUrl = AdInfoHelper.getProcessedH5Url(adInfo);
                if (ThreadUtils.isNotEmpty(pageUrl)) {
                    reportTemplate(adTemplate,
                        NativeStringDecoder.decode(new byte[]{}, 27), pageUrl);
                }
            }
            // The first material feature is also used without a null check. Feature types 1 and 2
            // report its material URL when it is non-empty, and type 3 checks the live fields
            // instead.
            AdInfo.AdMaterialInfo.MaterialFeature materialFeature = AdInfoHelper.getFirstMaterialFeature(adInfo);
            int style = materialFeature.featureType;
            String materialUrl = materialFeature.materialUrl;
            if (style == 1) {
                if (ThreadUtils.isNotEmpty(materialUrl)) {
                    reportTemplate(adTemplate,
                        NativeStringDecoder.decode(new byte[]{}, 214), materialUrl);
                    return;
                }
            } else if (style == 2) {
                if (ThreadUtils.isNotEmpty(materialUrl)) {
                    reportTemplate(adTemplate,
                        NativeStringDecoder.decode(new byte[]{}, 69), materialUrl);
                    return;
                }
            } else if (style == 3) {
                long userId = AdInfoHelper.getAdvertiserUserId(adInfo);
                String streamId = AdInfoHelper.getLiveStreamId(adInfo);
                // A user id of 0 is reported and stops the checks, so the stream id is examined
                // only when the user id is set.
                if (userId == 0) {
                    // 使用直播样式但userId为空
                    reportTemplate(adTemplate,
                        NativeStringDecoder.decode(new byte[]{}, 173), "");
                    return;
                } else if (TextUtils.isEmpty(streamId)) {
                    // 使用直播样式但streamId为空
                    reportTemplate(adTemplate,
                        NativeStringDecoder.decode(new byte[]{}, 8), streamId);
                }

            }
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Wraps tag and text in a CommercialParamInfo together with the template, whose style comes
     * from templateStyleOf. Nothing here catches, so a failure reaches the caller:
     * validateTemplate catches it, but reportTemplateMessage lets it through.
     */
    public static void reportTemplate(AdTemplate template, String tag, String text) {
        CommercialReporter.report(
            CommercialEventBuilder.create()
                .setEventType(DecryptStringKt.decrypt(new byte[]{}, 124))
                .setSampleRate(0.01).setStyle(CommercialParamHelper.templateStyleOf(template))
                .setTag(DecryptStringKt.decrypt(new byte[]{}, 168),
                    NativeStringDecoder.decode(new byte[]{}, 65))
                .setEvent(CommercialParamInfo.create()
                    .setEventTag(tag)
                    .setSceneText(text)
                    .setTemplate(template))
        );
    }

    /**
     * Reports the caller's details under one fixed decoded tag, on the calling thread.
     */
    public static void reportTemplateMessage(
        final AdTemplate model, String details) {
        reportTemplate(
            model,
            DecryptStringKt.decrypt(new byte[]{}, 247),
            details);
    }

    /**
     * The event carries the fixed error code 100013 with the caller's tag and detail, plus the
     * scene's posId read from the field rather than through a getter.
     */
    public static void reportSceneErrorMessage(
        final @Nullable SceneImpl scene, long llsid, String eventTag,
        String errorDetail) {
        try {
            if (scene == null) {
                return;
            }
            CommercialReporter.report(CommercialEventBuilder.create()
                .setEventType(NativeStringDecoder.decode(new byte[]{}, 147))
                .setSampleRate(0.01).setStyle(CommercialParamHelper.adStyleOf(scene.getAdStyle()))
                .setTag(NativeStringDecoder.decode(new byte[]{}, 26),
                    DecryptStringKt.decrypt(new byte[]{}, 192))
                .setEvent(CommercialExtraInfo.create()
                    .setEventTag(eventTag)
                    .setErrorDetail(errorDetail)
                    .setErrorCode(100013)
                    .setPosId(scene.posId)
                    .setLlsid(llsid))
            );
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Same event shape as reportSceneErrorMessage but without error detail or code, using its own
     * event type and tag pair.
     */
    public static void reportSceneLlsid(final @Nullable SceneImpl scene, long llsid,
                                        String eventTag) {
        try {
            if (scene == null) {
                return;
            }
            CommercialReporter.report(CommercialEventBuilder.create()
                .setEventType(NativeStringDecoder.decode(new byte[]{}, 114))
                .setSampleRate(0.01).setStyle(CommercialParamHelper.adStyleOf(scene.getAdStyle()))
                .setTag(DecryptStringKt.decrypt(new byte[]{}, 204),
                    DecryptStringKt.decrypt(new byte[]{}, 51))
                .setEvent(CommercialExtraInfo.create()
                    .setEventTag(eventTag)
                    .setPosId(scene.posId)
                    .setLlsid(llsid))
            );
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

}
