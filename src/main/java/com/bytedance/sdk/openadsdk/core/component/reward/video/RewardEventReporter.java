/*
 * Sends analytics events for a reward video activity through EventReporter and ReportInfo.
 * bindAdView must run first, because every report reads the bound ad model and request id. Most
 * reports start from fillExtraInfo, which adds data from the activity's extra-info helper. They
 * then pass a JsonCallback that adds ad info through AdCheckUtils and nests the extra object under
 * a key when the payload is built. Clicks go from handleClick to dispatchClick, which sends a
 * named event per view id and then calls reportClickEvent to build a VideoAdConfig from click and
 * display metrics.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.video;

import android.os.Bundle;
import android.view.View;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.settings.VideoAdConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings2;
import com.bytedance.sdk.openadsdk.core.settings.ClickInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.report.EventReporter;
import com.bytedance.sdk.openadsdk.core.report.ReportInfo;
import com.bytedance.sdk.openadsdk.report2.JsonCallback;
import com.bytedance.sdk.openadsdk.check.AdCheckUtils;

import app.util.codec.DecryptStringKt;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardEventReporter {
    /**
     * The activity supplies the video controller, the extra-info helper, the click extra and the
     * flag that reportWithExtra checks.
     */
    private final TTBaseVideoActivity activity;
    private AdInfo4 adModel;
    private View adView;
    /**
     * Set by the first bindAdView call, so later calls cannot replace the ad, request id or view.
     */
    private boolean initialized = false;
    private String requestId;

    public RewardEventReporter(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    private boolean isAdInvalid() {
        // Returns true when no ad is bound, or when AdSettings2.getWebViewPreload gives any value
        // other than 1; reportClickEvent sends nothing in either case.
        AdInfo4 ad = this.adModel;
        if (ad == null) {
            return true;
        }
        int notUseObject = AdSettings2.getWebViewPreload(ad);
        return notUseObject != 1;
    }

    // Accessor used by the event callbacks.
    public static AdInfo4 getAdModel(RewardEventReporter reporter) {
        // The callbacks call this inside fillJson, so they read the model held when the payload is
        // built, not when the event was queued.
        return reporter.adModel;
    }

    public void reportVideoInfo() {
        // Extra is filled now, but ad info is added to the same object later, inside the callback.
        final JSONObject extra = fillExtraInfo(new JSONObject());
        EventReporter.sendEvent(this.adModel, this.requestId, DecryptStringKt.decodeString(new byte[]{}, 47), new JsonCallback() {
            @Override
            public void fillJson(JSONObject object) throws JSONException {
                AdCheckUtils.fillAdInfo(extra, getAdModel(RewardEventReporter.this));
                object.put(NativeStringDecoder.decodeString(new byte[]{}, 156), extra);
            }
        });
    }

    @DungeonFlag
    public JSONObject getPlayProgressJson() {
        // If getting the controller, position or duration throws (for example a null controller),
        // this stays null and null is returned. If a put throws after creation, the partly filled
        // object is returned.
        JSONObject progressJson = null;
        try {
            long currentPlayPosition = this.activity.getVideoController().getCurrentPosition();
            int duration = this.activity.getVideoController().getDuration();
            progressJson = new JSONObject();
            progressJson.put(NativeStringDecoder.decodeString(new byte[]{}, 61), currentPlayPosition);
            progressJson.put(DecryptStringKt.decodeString(new byte[]{}, 115), duration);
            return progressJson;
        } catch (Throwable t) {
            return progressJson;
        }
    }

    public void reportPageEvent() {
        final JSONObject extra = fillExtraInfo(new JSONObject());
        EventReporter.sendEvent(this.adModel, this.requestId, NativeStringDecoder.decodeString(new byte[]{}, 204), new JsonCallback() {
            @Override
            public void fillJson(JSONObject object) throws JSONException {
                AdCheckUtils.fillAdInfo(extra, getAdModel(RewardEventReporter.this));
                object.put(DecryptStringKt.decodeString(new byte[]{}, 199), extra);
            }
        });
    }

    public void bindAdView(AdInfo4 ad, String requestId, View view) {
        // One-shot: a second call returns here even with a different ad. Null arguments are stored
        // as given.
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        this.adModel = ad;
        this.requestId = requestId;
        this.adView = view;
    }

    @DungeonFlag
    private void reportClickEvent(View view, ClickInfo clickInfo) {
        if (isAdInvalid() || this.adModel == null) {
            return;
        }
        if (view == null) {
            return;
        }
        // Only these views produce a click report.
        if (view.getId() == 2114387615 || view.getId() == 2114387636 || view.getId() == 2114387881 || view.getId() == 2114387799 || view.getId() == 2114387655 || view.getId() == 2114387931 || view.getId() == 2114387964 || view.getId() == 2114387836 || view.getId() == 2114387648 || view.getId() == 2114387870) {
            // The three display metrics are passed to setSpeed, setDensity and setVolume exactly
            // as named in the builder. Quality is 1 when AdSdkManager is enabled, otherwise 2.
            int densityDpi = DisplayUtils.getDensityDpi(SdkContext.getContext());
            float density = DisplayUtils.getDensity(SdkContext.getContext());
            float scaledDensity = DisplayUtils.getScaledDensity(SdkContext.getContext());
            // Frame and size ranges come from the bound adView, while point and area ranges are
            // taken from a null view. The start time is the current clock and the end time is 0.
            VideoAdConfig videoAdParams = new VideoAdConfig.Builder().setScaleX(clickInfo.getScaleX()).setScaleY(clickInfo.getScaleY()).setRotationX(clickInfo.getRotationX()).setRotationY(clickInfo.getRotationY()).setStartTime(System.currentTimeMillis()).setEndTime(0L).setFrameRange(DisplayUtils.getViewLocation(this.adView)).setPointRange(DisplayUtils.getViewLocation((View) null)).setSizeRange(DisplayUtils.getViewSize(this.adView)).setAreaRange(DisplayUtils.getViewSize((View) null)).setFrameCount(clickInfo.getFrameCount()).setWidth(clickInfo.getWidth()).setHeight(clickInfo.getHeight()).setAutoPlay(clickInfo.getAutoPlay()).setQuality(AdSdkManager.getInstance().isEnabled() ? 1 : 2).setSpeed(densityDpi).setDensity(density).setVolume(scaledDensity).build();
            // Sent with the activity's click extra, -1 and false as the trailing arguments.
            EventReporter.reportAdShow(DecryptStringKt.decodeString(new byte[]{}, 193), this.adModel, videoAdParams, this.requestId, true, this.activity.getClickExtra(), -1, false);
        }
    }

    @DungeonFlag
    private void dispatchClick(View view, ClickInfo clickInfo) {
        // Each matched id sends its named event before the click report. Id 2114387836 is not
        // matched here, so it only gets the click report from reportClickEvent. Any id outside
        // that method's list gets neither.
        if (view == null) {
            return;
        }
        if (view.getId() == 2114387615) {
            reportWithExtra(NativeStringDecoder.decodeString(new byte[]{}, 126), null);
        } else if (view.getId() == 2114387636) {
            reportWithExtra(NativeStringDecoder.decodeString(new byte[]{}, 36), null);
        } else if (view.getId() == 2114387881) {
            reportWithExtra(DecryptStringKt.decodeString(new byte[]{}, 243), null);
        } else if (view.getId() == 2114387799) {
            reportWithExtra(DecryptStringKt.decodeString(new byte[]{}, 155), null);
        } else if (view.getId() == 2114387655 || view.getId() == 2114387931 || view.getId() == 2114387964) {
            // These ids and the next branch send the same event name, carrying play progress,
            // which may be null.
            reportWithExtra(NativeStringDecoder.decodeString(new byte[]{}, 38), getPlayProgressJson());
        } else if (view.getId() == 2114387648) {
            reportWithExtra(NativeStringDecoder.decodeString(new byte[]{}, 38), getPlayProgressJson());
        } else if (view.getId() == 2114387870) {
            reportWithExtra(NativeStringDecoder.decodeString(new byte[]{}, 44), getPlayProgressJson());
        }
        // clickInfo is not checked for null here. reportClickEvent reads it for matching views,
        // and the resulting exception is caught in handleClick.
        reportClickEvent(view, clickInfo);
    }

    /**
     * Mutates and returns the same object; null in gives null out. Exceptions are logged, and any
     * keys already put stay in place.
     */
    public JSONObject fillExtraInfo(JSONObject object) {
        if (object == null) {
            return null;
        }
        try {
            if (this.activity.getExtraInfoHelper() != null) {
                object.put(DecryptStringKt.decodeString(new byte[]{}, 206), this.activity.getExtraInfoHelper().getExtraValue());
                this.activity.getExtraInfoHelper().fillExtraJson(object);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return object;
    }

    /**
     * Map version of fillExtraInfo without a try block, so exceptions from the helper reach the
     * caller.
     */
    public void fillExtraMap(Map<String, Object> extraEventParams) {
        if (extraEventParams == null) {
            return;
        }
        if (this.activity.getExtraInfoHelper() != null) {
            extraEventParams.put(DecryptStringKt.decodeString(new byte[]{}, 131), this.activity.getExtraInfoHelper().getExtraValue());
            this.activity.getExtraInfoHelper().fillExtraMap(extraEventParams);
        }
    }

    public void reportVideoEvent() {
        final JSONObject extra = fillExtraInfo(new JSONObject());
        EventReporter.sendEvent(this.adModel, this.requestId, DecryptStringKt.decodeString(new byte[]{}, 10), new JsonCallback() {
            @Override
            public void fillJson(JSONObject object) throws JSONException {
                AdCheckUtils.fillAdInfo(extra, getAdModel(RewardEventReporter.this));
                object.put(DecryptStringKt.decodeString(new byte[]{}, 132), extra);
            }
        });
    }

    /**
     * A null bundle throws. Missing keys give the Bundle defaults: 0 for ints, false for booleans,
     * null for the string. The completion flag picks which of two event names is sent.
     */
    public void reportBundleEvent(Bundle receiverResultData) {
        int curCountDown = receiverResultData.getInt(NativeStringDecoder.decodeString(new byte[]{}, 43));
        boolean isComplete = receiverResultData.getBoolean(NativeStringDecoder.decodeString(new byte[]{}, 211));
        int total = receiverResultData.getInt(DecryptStringKt.decodeString(new byte[]{}, 9));
        String percent = receiverResultData.getString(DecryptStringKt.decodeString(new byte[]{}, 161));
        boolean rewardVerify = receiverResultData.getBoolean(DecryptStringKt.decodeString(new byte[]{}, 143));
        String event = isComplete ? NativeStringDecoder.decodeString(new byte[]{}, 237) : DecryptStringKt.decodeString(new byte[]{}, 91);
        // The bundle values sit in extraInfo, which is nested under one key in extra. Helper data
        // is only added to extra later, when the callback runs.
        final JSONObject extra = new JSONObject();
        JSONObject extraInfo = new JSONObject();
        try {
            extraInfo.put(NativeStringDecoder.decodeString(new byte[]{-1, -116, -36, -76, -53, -108, -12, 59, 77, 68, 4, -12, -38, -23}, 147), isComplete);
            extraInfo.put(NativeStringDecoder.decodeString(new byte[]{}, 148), rewardVerify);
            extraInfo.put(NativeStringDecoder.decodeString(new byte[]{}, 165), curCountDown);
            extraInfo.put(DecryptStringKt.decodeString(new byte[]{}, 174), total);
            extraInfo.put(NativeStringDecoder.decodeString(new byte[]{}, 62), percent);
            extra.put(DecryptStringKt.decodeString(new byte[]{99, 104, 100, 105, 68, 110, 81, 117, 89, 54, 122, 116, 57, 97, 90, 103, 83, 110, 86, 53, 105, 109, 97, 98, 10}, 24), extraInfo);
        } catch (Exception e) {
            // A failed put is only logged; the event is still sent with whatever keys were already
            // set.
            Logger2.log(NativeStringDecoder.decodeString(new byte[]{}, 114), e.getMessage());
        }
        EventReporter.sendEvent(this.adModel, this.requestId, event, new JsonCallback() {
            @Override
            public void fillJson(JSONObject object) throws JSONException {
                AdCheckUtils.fillAdInfo(extra, getAdModel(RewardEventReporter.this));
                object.put(DecryptStringKt.decodeString(new byte[]{}, 167), RewardEventReporter.this.fillExtraInfo(extra));
            }
        });
    }

    public void reportErrorEvent(String eventName, int code, String message) {
        // Helper data is added here and again inside the callback, both times onto the same extra
        // object.
        final JSONObject extra = fillExtraInfo(new JSONObject());
        try {
            extra.put(NativeStringDecoder.decodeString(new byte[]{}, 21), code);
            extra.put(NativeStringDecoder.decodeString(new byte[]{}, 58), message);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        EventReporter.sendEvent(this.adModel, this.requestId, eventName, new JsonCallback() {
            @Override
            public void fillJson(JSONObject object) throws JSONException {
                AdCheckUtils.fillAdInfo(extra, getAdModel(RewardEventReporter.this));
                object.put(NativeStringDecoder.decodeString(new byte[]{}, 140), RewardEventReporter.this.fillExtraInfo(extra));
            }
        });
    }

    public static class PlayStatusCallback implements JsonCallback {
        /**
         * The callback owns the given extra object and mutates it when fillJson runs.
         */
        private final int code;
        private final JSONObject extra;
        private final long timestamp;

        public PlayStatusCallback(int code, long timestamp, JSONObject extra) {
            this.code = code;
            this.timestamp = timestamp;
            this.extra = extra;
        }

        @Override
        public void fillJson(JSONObject object) throws JSONException {
            JSONObject json = this.extra;
            // With no extra given, a fresh object carries only the code and timestamp.
            if (json == null) {
                json = new JSONObject();
            }
            json.put(NativeStringDecoder.decodeString(new byte[]{}, 40), this.code);
            json.put(DecryptStringKt.decodeString(new byte[]{}, 161), this.timestamp);
            // Stored as a serialized string, not as a nested JSON object as in the other reports.
            object.put(DecryptStringKt.decodeString(new byte[]{}, 109), json.toString());
        }
    }

    public void reportPlayStatus(boolean complete, int code, long timestamp) {
        // Reads adModel directly, so calling this before bindAdView throws. complete picks one of
        // two listener names, and the ad URL is passed to setAppId.
        new ReportInfo.Builder().setAdId(this.adModel.getAdId()).setRequestId(this.requestId).setListener(complete ? NativeStringDecoder.decodeString(new byte[]{}, 123) : NativeStringDecoder.decodeString(new byte[]{}, 219)).setAppId(this.adModel.getAdUrl()).dispatch(new PlayStatusCallback(code, timestamp, fillExtraInfo(new JSONObject())));
    }

    public void handleClick(View view, ClickInfo clickInfo) {
        // Any Exception from dispatching or reporting is logged with its message and not rethrown,
        // so a failed report does not reach the caller.
        try {
            dispatchClick(view, clickInfo);
        } catch (Exception e) {
            Logger2.log(DecryptStringKt.decodeString(new byte[]{}, 243), (DecryptStringKt.decodeString(new byte[]{}, 192) + e.getMessage()));
        }
    }

    public void reportWithExtra(String eventName, JSONObject extra) {
        // When the activity disables extra reporting, the event is still sent, only with a null
        // extra.
        if (!this.activity.isExtraReportEnabled()) {
            extra = null;
        }
        EventReporter.sendEventJson(this.adModel, this.requestId, eventName, extra);
    }
}
