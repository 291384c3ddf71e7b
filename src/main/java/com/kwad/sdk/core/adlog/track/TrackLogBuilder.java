/*
 * Collects tracking-log fields into a single AdLogData through chained setters, each of which
 * writes one field and returns the same builder. getParams hands out that AdLogData itself, not a
 * snapshot, so setters called after getParams still change what the caller holds. addTrackLog adds
 * entries to the payload item and creates it on first use, while setListener replaces that payload
 * item outright.
 */
package com.kwad.sdk.core.adlog.track;

import com.kwad.sdk.callback.ResultCallback;
import com.kwad.sdk.core.adlog.AdLogEvent;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.track.AdTrackLog;
import com.kwad.sdk.utils.ExtraInfoUtils;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI.ii1ILL1ILI;

public final class TrackLogBuilder {
    /**
     * Created once with the builder and never reassigned; every setter mutates this instance.
     */
    private final AdLogData params = new AdLogData();

    public final AdLogData getParams() {
        return this.params;
    }

    public final TrackLogBuilder setDuration(long duration) {
        this.params.duration = duration;
        return this;
    }

    /**
     * Replaces the whole payload item, so entries added earlier through addTrackLog are no longer
     * referenced by these params; passing null lets the next addTrackLog start a fresh item.
     */
    public final TrackLogBuilder setListener(AdLogEvent.AdLogPayloadItem adLogPayloadItem) {
        this.params.payloadItem = adLogPayloadItem;
        return this;
    }

    public final TrackLogBuilder setItemType(int itemType) {
        this.params.itemType = itemType;
        return this;
    }

    public final TrackLogBuilder setClickType(int clickType) {
        this.params.clickType = clickType;
        return this;
    }

    public final TrackLogBuilder setClickSource(int clickSource) {
        this.params.clickSource = clickSource;
        return this;
    }

    public final TrackLogBuilder setDownloadSource(int downloadSource) {
        this.params.downloadSource = downloadSource;
        return this;
    }

    public final TrackLogBuilder setElementType(int elementType) {
        this.params.elementType = elementType;
        return this;
    }

    public final TrackLogBuilder setPageType(int pageType) {
        this.params.pageType = pageType;
        return this;
    }

    public final TrackLogBuilder setSceneType(int sceneType) {
        this.params.sceneType = sceneType;
        return this;
    }

    public final TrackLogBuilder setActionStatus(int actionStatus) {
        this.params.actionStatus = actionStatus;
        return this;
    }

    public final TrackLogBuilder setPlayStatus(int playStatus) {
        this.params.playStatus = playStatus;
        return this;
    }

    public final TrackLogBuilder setCloseType(int closeType) {
        this.params.closeType = closeType;
        return this;
    }

    /**
     * Goes through AdLogData's own setRetryCount method, unlike the other setters, which assign
     * fields directly.
     */
    public final TrackLogBuilder setRetryCount(int retryCount) {
        this.params.setRetryCount(retryCount);
        return this;
    }

    public final TrackLogBuilder setContentType(int contentType) {
        this.params.contentType = contentType;
        return this;
    }

    public final TrackLogBuilder setAdStyle(int adStyle) {
        this.params.adStyle = adStyle;
        return this;
    }

    public final TrackLogBuilder setTriggerType(int triggerType) {
        this.params.triggerType = triggerType;
        return this;
    }

    public final TrackLogBuilder setAdScene(int adScene) {
        this.params.adScene = adScene;
        return this;
    }

    public final TrackLogBuilder setCustomData(String customData) {
        this.params.customData = customData;
        return this;
    }

    public final TrackLogBuilder setPageName(String pageName) {
        this.params.pageName = pageName;
        return this;
    }

    public final TrackLogBuilder setClientParams(String clientParams) {
        this.params.clientParams = clientParams;
        return this;
    }

    public final TrackLogBuilder setErrorMessage(String errorMessage) {
        this.params.errorMessage = errorMessage;
        return this;
    }

    public final TrackLogBuilder setExtraInfo(ExtraInfoUtils.ExtraInfo extraInfo) {
        this.params.extraInfo = extraInfo;
        return this;
    }

    public final TrackLogBuilder setProgress(double progress) {
        this.params.progress = progress;
        return this;
    }

    // stores both sizes joined by a separator
    public final TrackLogBuilder setViewSize(int width, int height) {
        // String concatenation converts both ints, so width 320 and height 480 give the text 320,
        // then the separator, then 480.
        this.params.viewSize = width + ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 155) + height;
        return this;
    }

    /**
     * The template, name, value and callback are passed straight to the payload item's add; this
     * builder keeps no copy of them.
     */
    public final TrackLogBuilder addTrackLog(AdTemplate adTemplate, String name, String value, ResultCallback<AdTrackLog> resultCallback) {
        AdLogData adLogData = this.params;
        // Lazily creating the item lets the first addTrackLog work without a prior setListener
        // call; later calls add to the same item.
        if (adLogData.payloadItem == null) {
            adLogData.payloadItem = new AdLogEvent.AdLogPayloadItem();
        }
        this.params.payloadItem.add(adTemplate, name, value, resultCallback);
        return this;
    }
}
