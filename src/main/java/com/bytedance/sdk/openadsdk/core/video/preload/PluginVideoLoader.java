/*
 * Preloads ad videos into a cache, optionally offering each request to a plugin first.
 * loadVideoAsync reads the AdMeta tagged on the request, turns away requests with neither a
 * preload size nor the preload-all flag, and hands the rest to loadVideo, on a TaskExecutor task
 * when one is available. loadVideo checks the ad style, a feature gate and service availability.
 * On any failed check it writes a result code into the request headers through reportResult and
 * falls back to startLoad. When the plugin is used, its callback runs parseResult, which records
 * the plugin outcome and then calls startLoad. startLoad sets timeouts, sends statistics events,
 * picks one of two lazily created shared loaders and wraps the caller's listener so each load
 * outcome is also reported.
 */
package com.bytedance.sdk.openadsdk.core.video.preload;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import app.util.codec.StringDecoder;
import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bykv.vk.openvk.component.video.api.cache.VideoCacheLoader;
import com.bykv.vk.openvk.component.video.api.model.VideoRequest;
import com.bykv.vk.openvk.component.video.impl.media.legacy.LegacyPreloadManager;
import com.bykv.vk.openvk.component.video.impl.player.cache.MediaCachePreloader;
import com.bytedance.sdk.component.preload.VideoPreloader;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.LogUtil;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.settings.AdMeta;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.bytedance.sdk.openadsdk.core.pitaya.PitayaGate;
import com.bytedance.sdk.openadsdk.core.pitaya.EventInfo;
import com.bytedance.sdk.openadsdk.core.pitaya.PitayaService;
import com.bytedance.sdk.openadsdk.core.pitaya.ReportBuilder;
import com.bytedance.sdk.openadsdk.core.pitaya.PluginCallback;
import com.bytedance.sdk.openadsdk.core.video.live.LiveMetricsHelper;
import com.bytedance.sdk.openadsdk.playback.TaskExecutor;
import com.bytedance.sdk.openadsdk.plugin.PluginSession;
import com.bytedance.sdk.openadsdk.report.ErrorEvent;
import com.bytedance.sdk.openadsdk.report.LabeledEvent;
import com.bytedance.sdk.openadsdk.report.PlaybackEvent;
import com.bytedance.sdk.openadsdk.report.ReportRequest;
import com.bytedance.sdk.openadsdk.report.UrlEvent;
import com.bytedance.sdk.openadsdk.report.VideoReportEvent;
import com.bytedance.sdk.openadsdk.stats.VideoReportHelper;

import app.util.codec.DecryptStringKt;

import org.json.JSONObject;

public class PluginVideoLoader {
    /**
     * Shared loader for player type 1, created once in getVideoPlayer under the class lock;
     * volatile so the double-checked locking hands other threads a fully built instance.
     */
    private static volatile VideoCacheLoader mPrimaryPlayer;
    /**
     * Shared loader for every other player type, created lazily in the same way.
     */
    private static volatile VideoCacheLoader mSecondaryPlayer;

    /**
     * Runs the video request through the plugin when it is enabled for the ad style,
     * otherwise records the reason and loads the video directly.
     */
    private static void loadVideo(final VideoRequest videoRequest, final VideoCacheLoader.Listener callback, final AdMeta adInfo) {
        try {
            // Wall-clock start; each reportResult call below stores the milliseconds elapsed since
            // this point.
            long start = System.currentTimeMillis();
            // Stays 0 without ad metadata, which isLoadingCode rejects, so such requests skip the
            // plugin.
            int videoType = 0;
            if (adInfo != null) {
                videoType = AdUtils.getStyleType(adInfo);
            }

            boolean isPitayaOpen = PitayaGate.isFeatureTwoEnabled();

            // Only style types 7 and 8 with the feature gate on may reach the plugin;
            // reportLoadFailure records state -6 when the gate is on and -9 when it is off.
            if (!isLoadingCode(videoType) || !isPitayaOpen) {
                reportLoadFailure(videoRequest, callback, adInfo, start, isPitayaOpen);
                return;
            }

            // A missing service 10003 is recorded with the same states as a style or gate failure.
            if (SdkContext.getService(10003) == null) {
                reportLoadFailure(videoRequest, callback, adInfo, start, isPitayaOpen);
                return;
            }

            PitayaService pitayaService = AutoService.load(PitayaService.class);
            // An absent or unavailable plugin service is recorded with state -8 before loading
            // directly.
            if (pitayaService == null || !pitayaService.isAvailable()) {
                reportResult(videoRequest, -1000, -8, StringDecoder.decode(new byte[]{}, 108), null, System.currentTimeMillis() - start);
                startLoad(videoRequest, callback, adInfo);
                return;
            }

            // call plugin
            final JSONObject report = new ReportBuilder().getReport(videoRequest);

            // The plugin answers through handleEvent; from there parseResult records the outcome
            // and starts the direct load, so on this path the video loads only after the plugin
            // replies.
            pitayaService.callPlugin(DecryptStringKt.decodeString(new byte[]{}, 170), report, new PluginCallback() {
                @Override
                public PluginValueSet handleEvent(int code, EventInfo eventInfo) {
                    EventReporter.getInstance();
                    String eventName = eventInfo == null ? null : eventInfo.getEventName();
                    EventReporter.reportNamedJson(eventName, report);

                    return dispatchPluginResult(code, eventInfo, videoRequest, callback, start, adInfo);
                }
            });

        } catch (Exception e) {
            // An exception here is only logged; the callback is not notified and no load starts.
            LogUtil.logError(StringDecoder.decode(new byte[]{}, 9) + e.getMessage());
        }
    }

    private static void startLoad(final VideoRequest videoRequest, final VideoCacheLoader.Listener callback, final AdMeta adInfo) {
        // Connect, read and write timeouts are each set to 6000 before any loader sees the
        // request.
        videoRequest.setConnectTimeout(6000);
        videoRequest.setReadTimeout(6000);
        videoRequest.setWriteTimeout(6000);

        if (adInfo != null) {
            // When shouldReport is true the method returns before any load starts, and the
            // callback receives nothing from this method.
            if (LiveMetricsHelper.shouldReport(adInfo)) {
                return;
            }
            // Scene 400 sends the labeled request event and returns without loading; other scenes
            // send the URL load-statistics event and continue to the load.
            if (videoRequest.getScene() == 400) {
                reportVideoRequest(videoRequest, adInfo);
                return;
            } else {
                reportVideoLoadStats(videoRequest, adInfo);
            }
        }

        // Monotonic clock, so the elapsed times reported on completion or error are unaffected by
        // wall-clock changes.
        final long loadStart = SystemClock.elapsedRealtime();
        // Wraps the caller's listener: each event is forwarded first, then reported when ad
        // metadata exists.
        final VideoCacheLoader.Listener listener = new VideoCacheLoader.Listener() {
            @Override
            public void onLoaded(VideoRequest request, int code) {
                if (callback != null) {
                    callback.onLoaded(request, code);
                }
                if (adInfo != null) {
                    // Time from just before the load call to completion, passed as the end time of
                    // the playback event.
                    long elapsed = SystemClock.elapsedRealtime() - loadStart;
                    reportVideoProgress(videoRequest, adInfo, elapsed);
                }
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 43));
            }

            @Override
            public void onStart(VideoRequest request, int code) {
                if (callback != null) {
                    callback.onLoaded(request, code);
                }
                if (adInfo != null) {
                    // A start sends the same labeled event as the scene-400 path.
                    reportVideoStart(videoRequest, adInfo);
                }
                LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 125));
            }

            @Override
            public void onError(VideoRequest request, int code, String msg) {
                if (callback != null) {
                    callback.onError(request, code, msg);
                }
                if (adInfo != null) {
                    // Errors report the elapsed time together with the loader's code and message.
                    reportVideoError(videoRequest, adInfo, SystemClock.elapsedRealtime() - loadStart, code, msg);
                }
                LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 100));
            }
        };
        try {
            // below API 23 the first player type goes through the legacy preloader
            if (videoRequest.getPlayerType() == 0 && android.os.Build.VERSION.SDK_INT < 23) {
                // The legacy preloader is given no listener, so this path calls neither the
                // callback nor the reporting wrappers.
                LegacyPreloadManager.getInstance().preload(videoRequest);
                return;
            }
            VideoCacheLoader videoPlayer = getVideoPlayer(videoRequest);
            videoPlayer.load(SdkContext.getContext(), videoRequest, listener);
        } catch (Exception e) {
            // A failure to start the load becomes onError with code -1 and the exception message,
            // the same shape as a loader error.
            if (callback != null) {
                LogUtil.logDebug(DecryptStringKt.decodeString(new byte[]{}, 8));
                callback.onError(videoRequest, -1, e.getMessage());
            }
            if (adInfo != null) {
                // The error statistic is sent even when no callback was supplied.
                sendErrorStat(videoRequest, adInfo, (SystemClock.elapsedRealtime() - loadStart), -1, e.getMessage());
            }
            LogUtil.logException(e);
        }
    }

    /**
     * Player type 1 maps to a VideoPreloader and any other type to a MediaCachePreloader; each is
     * created at most once and shared by all requests of its kind.
     */
    private static VideoCacheLoader getVideoPlayer(VideoRequest videoRequest) {
        // The unsynchronized check keeps the common path lock-free; the second check inside the
        // lock stops two threads from each creating an instance.
        if (videoRequest.getPlayerType() == 1) {
            if (mPrimaryPlayer == null) {
                synchronized (PluginVideoLoader.class) {
                    if (mPrimaryPlayer == null) {
                        mPrimaryPlayer = new VideoPreloader();
                    }
                }
            }
            return mPrimaryPlayer;
        }
        if (mSecondaryPlayer == null) {
            synchronized (PluginVideoLoader.class) {
                if (mSecondaryPlayer == null) {
                    mSecondaryPlayer = new MediaCachePreloader();
                }
            }
        }
        return mSecondaryPlayer;
    }

    /**
     * Public entry for the plugin callback; returns whatever parseResult returns, which is null on
     * every path.
     */
    public static PluginValueSet dispatchPluginResult(final int code, final EventInfo eventInfo, final VideoRequest videoRequest, final VideoCacheLoader.Listener callback, final long start, final AdMeta adInfo) {
        return parseResult(code, eventInfo, videoRequest, callback, start, adInfo);
    }

    /**
     * Same as loadVideo, exposed so the background task in loadVideoAsync can call it.
     */
    public static void preloadVideo(final VideoRequest videoRequest, final VideoCacheLoader.Listener callback, final AdMeta adInfo) {
        loadVideo(videoRequest, callback, adInfo);
    }

    /**
     * A load start is reported as the labeled request event.
     */
    public static void reportVideoStart(VideoRequest videoRequest, AdMeta adInfo) {
        reportVideoRequest(videoRequest, adInfo);
    }

    /**
     * Delegates to sendErrorStat, so it is skipped for player type 0 below API 23.
     */
    public static void reportVideoError(VideoRequest videoRequest, AdMeta adInfo, long time, int errorCode, String body) {
        sendErrorStat(videoRequest, adInfo, time, errorCode, body);
    }

    /**
     * Entry point: a null request is answered with code -100 and nothing is loaded.
     */
    public static void loadVideoAsync(final VideoRequest videoRequest, final VideoCacheLoader.Listener callback) {
        if (videoRequest == null) {
            handleNotSupported(null, callback, null);
            return;
        }
        videoRequest.getPreloadSize();
        videoRequest.isPreloadAll();
        final AdMeta adInfo = getVideoInfo(videoRequest);
        // A request is loaded only if it asks for a positive preload size or the whole file; for
        // example, size 0 without preload-all goes to handleNotSupported.
        if (videoRequest.getPreloadSize() > 0 || videoRequest.isPreloadAll()) {
            // Runs off-thread when the TaskExecutor is available; otherwise loadVideo runs on the
            // calling thread.
            if (TaskExecutor.isAvailable()) {
                TaskExecutor.execute(new NamedTask(DecryptStringKt.decodeString(new byte[]{}, 52)) {
                    @Override
                    public void run() {
                        preloadVideo(videoRequest, callback, adInfo);
                    }
                });
            } else {
                loadVideo(videoRequest, callback, adInfo);
            }
        } else {
            handleNotSupported(videoRequest, callback, adInfo);
        }
    }

    /**
     * Records code -1000 with state -6 when the gate was open (style or service check failed) or
     * -9 when it was closed, then loads directly.
     */
    private static void reportLoadFailure(final VideoRequest videoRequest, final VideoCacheLoader.Listener callback, final AdMeta adInfo, long start, boolean isPitayaOpen) {
        reportResult(videoRequest, -1000, isPitayaOpen ? -6 : -9, StringDecoder.decode(new byte[]{}, 253), null, System.currentTimeMillis() - start);
        startLoad(videoRequest, callback, adInfo);
    }

    /**
     * Answers the listener with onLoaded code -100 without loading; for style types 3, 4, 7 or 8
     * it also sends a playback event with a zero end time.
     */
    private static void handleNotSupported(final VideoRequest videoRequest, final VideoCacheLoader.Listener callback, final AdMeta adInfo) {
        if (callback != null) {
            callback.onLoaded(videoRequest, -100);
        }
        // With a null request adInfo is also null, so no event is built from it.
        if (adInfo != null && (isLoadingCode(AdUtils.getStyleType(adInfo)) || isErrorCode(AdUtils.getStyleType(adInfo)))) {
            PluginVideoLoader.reportVideoProgress(videoRequest, adInfo, 0L);
        }
    }

    /**
     * Each failed null check stores code -1000 with state -2 (no event), -3 (no session) or -4 (no
     * value set), then falls back to a direct load.
     */
    private static PluginValueSet parseResult(final int code, final EventInfo eventInfo, final VideoRequest videoRequest, final VideoCacheLoader.Listener callback, final long start, final AdMeta adInfo) {
        try {
            //先判空，然后尝试解析：异常 -》 兜底
            if (eventInfo == null) // 空检测
            {
                reportResult(videoRequest, -1000, -2, DecryptStringKt.decodeString(new byte[]{}, 224), null, System.currentTimeMillis() - start);
                startLoad(videoRequest, callback, adInfo);
                return null;
            }

            PluginSession session = eventInfo.getSession();
            if (session == null) // 空检测
            {
                reportResult(videoRequest, -1000, -3, StringDecoder.decode(new byte[]{}, 48), null, System.currentTimeMillis() - start);
                startLoad(videoRequest, callback, adInfo);
                return null;
            }

            PluginValueSet result = session.getValueSet();
            if (result == null) // 空检测
            {
                reportResult(videoRequest, -1000, -4, StringDecoder.decode(new byte[]{}, 124), null, System.currentTimeMillis() - start);
                startLoad(videoRequest, callback, adInfo);
                return null;
            }

            // Key 2 holds the result object, key 3 the object stored alongside the report, and key
            // 4 details used as the message on failure.
            JSONObject resultValue = result.objectValue(2, JSONObject.class);
            result.stringValue(5);


            JSONObject vodValue = result.objectValue(3, JSONObject.class);
            JSONObject featureValue = result.objectValue(4, JSONObject.class);
            int reportCode;
            int reportState;
            String reportMessage = null;
            // An unsuccessful session or a missing result gives code -1000 and state -5; otherwise
            // code and state come from the result, defaulting to -1 and 200, and the result is
            // cached through ReportBuilder.
            if (!session.isSuccess() || resultValue == null) {
                reportCode = -1000;
                reportState = -5;
            } else {
                reportCode = resultValue.optInt(StringDecoder.decode(new byte[]{}, 152), -1);
                reportState = resultValue.optInt(StringDecoder.decode(new byte[]{}, 218), 200);
                reportMessage = DecryptStringKt.decodeString(new byte[]{}, 228);
                ReportBuilder.cacheReport(videoRequest, resultValue, reportCode, reportState);
            }

            // On failure the feature object's JSON text becomes the message, so the message stays
            // null when that object is absent.
            if (!session.isSuccess() && featureValue != null) {
                reportMessage = featureValue.toString();
            }
            // The direct load follows the report in every branch; an exception before this point
            // skips the load.
            reportResult(videoRequest, reportCode, reportState, reportMessage, vodValue, System.currentTimeMillis() - start);
            startLoad(videoRequest, callback, adInfo);
        } catch (Exception e) {
            e.getMessage();
        }

        return null;
    }

    /**
     * Stores the code, state, message, SDK info, plugin object and elapsed milliseconds into the
     * JSONObject returned by getHeaders; it sends nothing itself.
     */
    private static void reportResult(final VideoRequest videoRequest, final int reportCode, final int reportState, final String message, final JSONObject advodObject, final long time) {
        JSONObject headers = videoRequest.getHeaders();

        try {
            headers.put(DecryptStringKt.decodeString(new byte[]{}, 92), reportCode);
            headers.put(DecryptStringKt.decodeString(new byte[]{}, 91), reportState);
            headers.put(DecryptStringKt.decodeString(new byte[]{}, 223), message);
            headers.put(StringDecoder.decode(new byte[]{}, 28), SdkInfo.getInfo());
            headers.put(StringDecoder.decode(new byte[]{}, 86), advodObject);
            headers.put(StringDecoder.decode(new byte[]{}, 211), time);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * True on API 23 or later, or for any player type other than 0; for example, type 0 on API 22
     * gives false.
     */
    private static boolean isPlayerSupported(VideoRequest videoRequest) {
        return Build.VERSION.SDK_INT >= 23 || videoRequest.getPlayerType() != 0;
    }

    private static void reportVideoRequest(final VideoRequest videoRequest, final AdMeta advodObject) {
        // Type 0 below API 23 goes through the legacy preloader, so no statistics are sent for it.
        if (!isPlayerSupported(videoRequest)) {
            return;
        }
        String category = AdUtils.getTypeStringOrNull(advodObject);

        JSONObject extraJson = VideoReportHelper.buildReportParams(videoRequest, null, -1, videoRequest.getPlayerType(), advodObject, -1L);
        VideoReportEvent reportEvent = new LabeledEvent(videoRequest.getUrl(), videoRequest.getPreloadSize());
        reportEvent.setVideoInfo(videoRequest);
        ReportRequest<LabeledEvent> reportRequest = new ReportRequest<LabeledEvent>(advodObject, category, extraJson, reportEvent);
        VideoReportHelper.reportLoadEvent(reportRequest);
    }

    /**
     * Returns the AdMeta stored as a tag on the request, or null when the request is null or the
     * tag holds another type.
     */
    public static AdMeta getVideoInfo(VideoRequest videoRequest) {
        if (videoRequest == null) {
            return null;
        }
        Object infoObject = videoRequest.getTag(DecryptStringKt.decodeString(new byte[]{}, 227));
        if (infoObject instanceof AdMeta) {
            return (AdMeta) infoObject;
        }
        return null;
    }

    /**
     * Sends a playback event whose start field is the preload size and whose end field is the
     * given time; trackFlag 1 sets position 1 and any other value sets 0.
     */
    public static void reportVideoProgress(VideoRequest videoRequest, AdMeta adInfo, long firstFrameTime) {
        if (!isPlayerSupported(videoRequest)) {
            return;
        }
        String category = AdUtils.getTypeStringOrNull(adInfo);
        JSONObject extraJson = VideoReportHelper.buildReportParams(videoRequest, null, -1, videoRequest.getPlayerType(), adInfo, -1L);

        PlaybackEvent createEvent = new PlaybackEvent();
        createEvent.setUrl(videoRequest.getUrl());
        createEvent.setStartTime(videoRequest.getPreloadSize());
        createEvent.setEndTime(firstFrameTime);
        createEvent.setVideoInfo(videoRequest);
        if (videoRequest.getTrackFlag() == 1) {
            createEvent.setPosition(1L);
        } else {
            createEvent.setPosition(0L);
        }
        ReportRequest<PlaybackEvent> reportRequest = new ReportRequest<PlaybackEvent>(adInfo, category, extraJson, createEvent);
        VideoReportHelper.reportCustomEvent(reportRequest);
    }

    private static void reportVideoLoadStats(final VideoRequest videoRequest, final AdMeta advodObject) {
        if (!isPlayerSupported(videoRequest)) {
            return;
        }
        long end = 0;
        // Preload-all reports the whole file size as the end; otherwise the requested preload size
        // is used, so a preload size of 500 without preload-all reports 500.
        if (videoRequest.isPreloadAll()) {
            end = videoRequest.getFileSize();
        } else {
            end = videoRequest.getPreloadSize();
        }
        String category = AdUtils.getTypeStringOrNull(advodObject);
        JSONObject extraJson = VideoReportHelper.buildReportParams(videoRequest, null, -1, videoRequest.getPlayerType(), advodObject, -1L);

        VideoReportEvent addEvent = new UrlEvent(videoRequest.getUrl(), end);
        addEvent.setVideoInfo(videoRequest);
        ReportRequest<UrlEvent> reportRequest = new ReportRequest<UrlEvent>(advodObject, category, extraJson, addEvent);
        VideoReportHelper.reportNativeEvent(reportRequest);
    }

    /**
     * Error event: the timestamp field carries the preload size and elapsed carries the load time;
     * a null or empty body becomes an empty message, and the source is always empty.
     */
    private static void sendErrorStat(VideoRequest videoRequest, AdMeta adInfo, long time, int errorCode, String body) {
        if (!isPlayerSupported(videoRequest)) {
            return;
        }
        String category = AdUtils.getTypeStringOrNull(adInfo);
        JSONObject extraJson = VideoReportHelper.buildReportParams(videoRequest, null, -1, videoRequest.getPlayerType(), adInfo, -1L);
        ErrorEvent createEvent = new ErrorEvent();
        createEvent.setUrl(videoRequest.getUrl());
        createEvent.setTimestamp((long) videoRequest.getPreloadSize());
        createEvent.setElapsed(time);
        createEvent.setCode(errorCode);
        createEvent.setMessage(TextUtils.isEmpty(body) ? "" : body);
        createEvent.setSource("");
        createEvent.setVideoInfo(videoRequest);
        ReportRequest<ErrorEvent> reportRequest = new ReportRequest<ErrorEvent>(adInfo, category, extraJson, createEvent);
        VideoReportHelper.reportImpression(reportRequest);
    }

    /**
     * Style types 7 and 8 are the only ones offered to the plugin.
     */
    private static boolean isLoadingCode(int type) {
        return type == 8 || type == 7;
    }

    /**
     * Types 3 and 4 also get a playback report in handleNotSupported, alongside 7 and 8.
     */
    private static boolean isErrorCode(int type) {
        return type == 3 || type == 4;
    }
}
