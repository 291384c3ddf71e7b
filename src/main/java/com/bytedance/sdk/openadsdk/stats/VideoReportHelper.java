/*
 * Reports the lifecycle of a video ad's playback as analytics events. startVideoSession creates a
 * PlaySession for a VideoCallback and stores it in a shared map that holds callbacks weakly and is
 * synchronized. The later report methods look that session up, build common parameters with
 * buildReportParams, merge player extras and wrap a typed stats object in a ReportRequest. Each
 * request goes through dispatchAdEvent to EventReporter. Most reports run as ThreadPool tasks, so
 * a report whose task runs before the session task has stored its entry finds no session and sends
 * nothing. Some reports end the session at once and others after a 1000 ms delay.
 */
package com.bytedance.sdk.openadsdk.stats;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.component.video.api.cache.VideoCache;
import com.bykv.vk.openvk.component.video.api.model.IMediaViewCreator;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoCallback;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.event.EventReporter;
import com.bytedance.sdk.openadsdk.core.pitaya.ReportBuilder;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.AdSettings3;
import com.bytedance.sdk.openadsdk.core.upload.UploadManager;
import com.bytedance.sdk.openadsdk.core.tt.report.AdEventParams;
import com.bytedance.sdk.openadsdk.core.tt.report.JsonConvertible;
import com.bytedance.sdk.openadsdk.media.cache.model.AdCacheRequest;
import com.bytedance.sdk.openadsdk.playback.AdTypeChecker;
import com.bytedance.sdk.openadsdk.playback.MediaCacheManager;
import com.bytedance.sdk.openadsdk.report2.JsonCallback;
import com.bytedance.sdk.openadsdk.report.ClickStats;
import com.bytedance.sdk.openadsdk.report.CustomEvent;
import com.bytedance.sdk.openadsdk.report.ErrorEvent;
import com.bytedance.sdk.openadsdk.report.ExposureStats;
import com.bytedance.sdk.openadsdk.report.LabeledEvent;
import com.bytedance.sdk.openadsdk.report.LoadStats;
import com.bytedance.sdk.openadsdk.report.PlaybackEvent;
import com.bytedance.sdk.openadsdk.report.PlaySession;
import com.bytedance.sdk.openadsdk.report.PlayStats;
import com.bytedance.sdk.openadsdk.report.ReportRequest;
import com.bytedance.sdk.openadsdk.report.RequestStats;
import com.bytedance.sdk.openadsdk.report.TimingStats;
import com.bytedance.sdk.openadsdk.report.TouchStats;
import com.bytedance.sdk.openadsdk.report.UrlEvent;
import com.bytedance.sdk.openadsdk.report.VisibilityStats;
import com.bytedance.sdk.openadsdk.task.base.AdResult;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in the static sessions map, keyed by callback. An entry disappears when one of
 * the ending reports removes it, or when its callback is no longer strongly reachable anywhere.
 */
public class VideoReportHelper {

	// 缓存所有的session，在callback被回收时也被删除
	private static final Map<VideoCallback, PlaySession> sessions =
			Collections.synchronizedMap(new WeakHashMap<VideoCallback, PlaySession>());

	/**
	 * Queues the upload directly on UploadManager without a ThreadPool hop or a session lookup;
	 * progress must be non-null because the queued task reads it.
	 */
	public static void sendVideoInfo(final AdInfo4 ad,
			final VideoInfo player,
			final PlaySession.Progress progress) {
		uploadVideoInfo(ad, player, progress);
	}

	/**
	 * Sends with no extra object; dispatchAdEvent then substitutes an empty JSONObject.
	 */
	public static void sendAdEvent(final ReportRequest request, String eventName) {
		sendAdEventNoExtra(request, eventName);
	}

	/**
	 * The extras object is passed through unchanged and is sent as the event's extra payload.
	 */
	public static void sendAdEventWithExtra(final ReportRequest request, String eventName, JSONObject extras) {
		dispatchAdEvent(request, eventName, extras);
	}

	/**
	 * 生成上报参数
	 */
	public static JSONObject buildReportParams(VideoInfo player, String sessionId, int videoPosition, int videoStatus,
			AdInfo4 ad, long sessionTime) {
		// Each key is added only when its condition holds. A JSONException from any put is
		// swallowed, so callers may get a partly filled object and never an exception.
		JSONObject params = new JSONObject();
		try {
			// A null or empty session id leaves its key out entirely.
			if (!TextUtils.isEmpty(sessionId)) {
				params.put(DecryptStringKt.decodeString(new byte[] {}, 30), sessionId);
			}
			// Zero or negative values are omitted. The callers in this class pass the session
			// state (1 or 2) in this position, so the key comes out as "1" or "2".
			if (videoPosition > 0) {
				params.put(DecryptStringKt.decodeString(new byte[] {}, 186),
						String.valueOf(videoPosition));
			}
			if (AdTypeChecker.isPlayable(ad)) {
				params.put(DecryptStringKt.decodeString(new byte[] {}, 19), 1);
			}
			if (player != null) {
				IMediaViewCreator mediaViewCreator;
				// The alternate media is used when the player says so, and only then is the extra
				// fixed key/value pair added; otherwise the primary media is read.
				if (player.isAlternate()) {
					mediaViewCreator = player.getAlternateMedia();
					params.put(NativeStringDecoder.decodeString(new byte[] {}, 189),
							NativeStringDecoder.decodeString(new byte[] {}, 33));
				} else {
					mediaViewCreator = player.getMedia();
				}
				// Without a media object none of the media, timing or status keys are written;
				// only the session, position, playable and ad id keys can appear.
				if (mediaViewCreator != null) {
					params.put(DecryptStringKt.decodeString(new byte[] {}, 253), mediaViewCreator
							.getResolution());
					params.put(DecryptStringKt.decodeString(new byte[] {}, 74), Long.valueOf(mediaViewCreator
							.getSize()));
					String url = mediaViewCreator.getUrl();
					params.put(NativeStringDecoder.decodeString(new byte[] {}, 96), url);
					// The expiry flag is derived from the URL alone by AdUtils.isExpired.
					boolean isExp = AdUtils.isExpired(url);
					params.put(NativeStringDecoder.decodeString(new byte[] {}, 80), isExp);
					// The rating is scaled by 1000 and subtracted from the wall-clock time in
					// milliseconds. For example, a rating of 100 gives updateTime 100000, so the
					// value is now minus 100000, floored but stored as a double.
					double updateTime = AdUtils.getRating(ad) * 1000;
					double durationms = System.currentTimeMillis() - updateTime;
					params.put(DecryptStringKt.decodeString(new byte[] {}, 60), Math.floor(durationms));
					params.put(DecryptStringKt.decodeString(new byte[] {}, 203), sessionTime);
					params.put(NativeStringDecoder.decodeString(new byte[] {}, 158), videoStatus);
					params.put(DecryptStringKt.decodeString(new byte[] {}, 27), mediaViewCreator.getPreloadState());

					// The ratio is only reported when positive, so zero or negative ratios are
					// absent rather than sent.
					if (mediaViewCreator.getRatio() > 0) {
						params.put(NativeStringDecoder.decodeString(new byte[] {}, 179), mediaViewCreator.getRatio());
					}

				}
			}
			// The ad id is added independently of the player, so it is present even when player is
			// null.
			if (ad != null) {
				params.put(DecryptStringKt.decodeString(new byte[] {}, 216), ad.getAdId());
			}
		} catch (JSONException e) {

		}
		return params;

	}

	/**
	 * Opens a session on a pool thread. A null ad, callback or player means nothing is stored or
	 * sent. An existing session for the same callback is replaced, which gives it a new id and
	 * start time.
	 */
	public static void startVideoSession(final AdInfo4 ad,
			final VideoCallback call,
			final VideoInfo player, final boolean autoPlay) {
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (ad == null || call == null || player == null) {
					return;
				}
				// A random UUID gives every session its own id, which the later reports reuse
				// through session.getSessionId().
				String sessionId = UUID.randomUUID().toString();
				VideoCache api = MediaCacheManager.getVideoApi(ad.getPlayMode());
				// The state is 1 when isPreloadComplete finds the video already cached and 2
				// otherwise, and it stays fixed for the rest of the session.
				int videoStatus = 1; // 已缓存的视频，presession
				if (!isPreloadComplete(ad, call, player)) {
					videoStatus = 2; // 未缓存的视频，session
				}
				// The session is stored before the start event is sent, and its start time comes
				// from elapsedRealtime, so later durations are not affected by wall-clock changes.
				sessions.put(call,
						new PlaySession(SystemClock.elapsedRealtime(), sessionId, videoStatus, player, ad));
				long time = api.getCachedSize(player);
				VisibilityStats stats = new VisibilityStats();
				// A cached size of zero or less leaves the stats time at its default.
				if (time > 0) {
					stats.setTime(time);
				}
				if (autoPlay) {
					stats.setVisible(true);
				} else {
					stats.setVisible(false);
				}
				// The cache bookkeeping in ReportBuilder is updated with the same state and cached
				// size that the event reports.
				ReportBuilder.updateCache(videoStatus, time, ad, player);
				JSONObject json = buildReportParams(player, sessionId, videoStatus, player
						.getScene(), ad, 0L);
				mergeMapIntoJson(json, player.getExtra(
						NativeStringDecoder.decodeString(new byte[] {}, 90)));
				String eventName = AdUtils.getTypeStringOrNull(ad);
				ReportRequest<VisibilityStats> request = new ReportRequest<VisibilityStats>(ad, eventName,
						json,
						stats);
				// A scene of -1 marks the request silent; all other scenes send normally.
				request.setSilent(player.getScene() == -1);
				sendAdEventNoExtra(request, DecryptStringKt.decodeString(new byte[] {}, 54));
			}
		});
	}

	public static void reportImpression(ReportRequest<ErrorEvent> request) {
		sendAdEventNoExtra(request, DecryptStringKt.decodeString(new byte[] {}, 211));
	}

	/**
	 * Sends the play-start event for an existing session. Playable ads that AdSettings3 does not
	 * support are skipped entirely, including the info upload. For a non-silent progress, the
	 * video info upload is queued before the event.
	 */
	public static void reportVideoStart(final VideoCallback call,
			final PlaySession.Progress progress) {
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (call == null || progress == null) {
					return;
				}
				PlaySession session = sessions.get(call);
				if (session == null) {
					return;
				}
				VideoInfo player = session.getPlayer();
				AdInfo4 ad = session.getAd();
				if (player == null || ad == null) {
					return;
				}
				if (AdTypeChecker.isPlayable(ad) && !AdSettings3.isSupported(ad)) {
					return;
				}
				if (!progress.isSilent()) {
					uploadVideoInfo(ad, player, progress);
				}
				TouchStats stats = new TouchStats();
				// The cached and visible booleans are encoded as 1 or 0 in the touch stats' down
				// coordinates.
				stats.setDownX(progress.isCached() ? 1 : 0);
				stats.setDownY(progress.isVisible() ? 1 : 0);
				long time = MediaCacheManager.getVideoApi(ad.getPlayMode()).getCachedSize(player);
				stats.setUpTime(time);
				// The elapsed session time is the monotonic time since startVideoSession stored
				// the session, for example 5300 − 2000 = 3300 ms.
				long sessionTime = SystemClock.elapsedRealtime() - session.getStartTime();
				stats.setDownTime(sessionTime);
				int videoStatus = session.getState();
				JSONObject json = buildReportParams(player, session.getSessionId(), videoStatus, player
						.getScene(), ad, sessionTime);
				mergeMapIntoJson(json, player.getExtra(
						DecryptStringKt.decodeString(new byte[] {}, 242)));
				String eventName = AdUtils.getTypeStringOrNull(ad);
				ReportRequest<TouchStats> request = new ReportRequest<TouchStats>(ad, eventName,
						json, stats);
				request.setSilent(progress.isSilent());
				// The event name goes through resolveEventName, so landing-type safe-app ads may
				// be reported under a different name.
				sendAdEventNoExtra(request, resolveEventName(ad, DecryptStringKt.decodeString(new byte[] {}, 144)));
			}
		});
	}

	/**
	 * Reports a playback result for a session and then ends it at once. A missing session or a
	 * duration of zero or less returns early and leaves the session in place. The caller's args
	 * map is merged in place of the player's extras.
	 */
	public static void reportVideoStats(final VideoCallback call,
			final PlaySession.Progress progress,
			final Map<String, Object> args,
			final int retryCount) {
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (call == null || progress == null) {
					return;
				}
				PlaySession session = sessions.get(call);
				if (session == null) {
					return;
				}
				VideoInfo player = session.getPlayer();
				AdInfo4 ad = session.getAd();
				if (player == null || ad == null) {
					return;
				}
				// The progress position is what gets reported under the cache-size names, both in
				// the extra object and in ReportBuilder.
				long cacheSize = progress.getPosition();
				long duration = progress.getDuration();
				if (duration <= 0) {
					return;
				}
				RequestStats stats = new RequestStats();
				stats.setCount(progress.getCount());
				stats.setTimestamp(duration);
				stats.setCount(progress.getAdCount());
				stats.setType(progress.getType());
				// The retry count passed by the caller is carried in the stats unchanged.
				stats.setRetryCount(retryCount);
				long sessionTime = SystemClock.elapsedRealtime() - session.getStartTime();
				int videoStatus = session.getState();
				JSONObject json = buildReportParams(player, session.getSessionId(), videoStatus, player
						.getScene(), ad, sessionTime);
				mergeMapIntoJson(json, args);
				String eventName = AdUtils.getTypeStringOrNull(ad);
				ReportRequest<RequestStats> request = new ReportRequest<RequestStats>(ad, eventName,
						json, stats);
				request.setSilent(progress.isSilent());
				try {
					JSONObject extra = new JSONObject();
					extra.put(DecryptStringKt.decodeString(new byte[] {}, 53), cacheSize);
					int cacheType = progress.getErrorCode();
					extra.put(NativeStringDecoder.decodeString(new byte[] {}, 36), cacheType);
					// The cache result is recorded before the event is sent, so it is recorded
					// even if the send later drops the event.
					ReportBuilder.recordCacheResult(cacheSize, ad, player);
					sendAdEventWithExtra(request, resolveEventName(ad, DecryptStringKt.decodeString(new byte[] {}, 227)), extra);
				} catch (JSONException e) {
					Logger2.e(e);
				}
				// The session is removed right after the send and also after a JSONException, so
				// any later report for this callback finds nothing.
				sessions.remove(call);
			}
		});
	}

	/**
	 * Reports a load or playback summary. Unlike the other reports, a duration of exactly zero is
	 * accepted here; only a negative one returns early. The session is removed one second later,
	 * not immediately.
	 */
	public static void reportVideoPlayback(final VideoCallback call,
			final PlaySession.Progress progress,
			final String source,
			final int codeId,
			final boolean isCache) {
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (call == null || progress == null) {
					return;
				}
				PlaySession session = sessions.get(call);
				if (session == null) {
					return;
				}
				VideoInfo player = session.getPlayer();
				AdInfo4 ad = session.getAd();
				if (player == null || ad == null) {
					return;
				}
				long cacheSize = progress.getPosition();
				long duration = progress.getDuration();
				if (duration < 0) {
					return;
				}
				LoadStats stats = new LoadStats();
				stats.setStartTime(progress.getCount());
				stats.setEndTime(duration);
				stats.setFailCount(progress.getFailCount());
				stats.setEndTime(progress.getEndTime());
				// The caller's codeId is stored as the stats cache size, and the cached byte count
				// from the video API goes into the cost time.
				stats.setCacheSize(codeId);
				stats.setCostTime(MediaCacheManager.getVideoApi(ad.getPlayMode()).getCachedSize(player));
				stats.setSource(source);
				// The URL array is only set when progress supplies one, so the stats field stays
				// at its default otherwise.
				JSONArray jsArray = progress.getUrls();
				if (jsArray != null) {
					stats.setUrls(jsArray);
				}
				stats.setLoadTime(cacheSize);
				stats.setPriority(progress.getErrorCode());
				stats.setCached(isCache);
				long sessionTime = SystemClock.elapsedRealtime() - session.getStartTime();
				int videoStatus = session.getState();
				JSONObject json = buildReportParams(player, session.getSessionId(), videoStatus, player
						.getScene(), ad, sessionTime);
				mergeMapIntoJson(json, player.getExtra(
						NativeStringDecoder.decodeString(new byte[] {}, 239)));
				String eventName = AdUtils.getTypeStringOrNull(ad);
				ReportRequest<LoadStats> request = new ReportRequest<LoadStats>(ad, eventName, json,
						stats);
				request.setSilent(progress.isSilent());
				try {
					JSONObject extra = new JSONObject();
					extra.put(NativeStringDecoder.decodeString(new byte[] {}, 148), cacheSize);
					extra.put(NativeStringDecoder.decodeString(new byte[] {}, 47), progress.getErrorCode());
					// This event name is used as is and does not pass through resolveEventName.
					sendAdEventWithExtra(request, DecryptStringKt.decodeString(new byte[] {}, 229), extra);
				} catch (JSONException e) {
					Logger2.e(e);
				}
				// Removal is queued with a 1000 ms delay, so reports for the same callback queued
				// within that window still find the session.
				ThreadPool.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						sessions.remove(call);
					}
				}, 1000L);
			}
		});
	}

	/**
	 * Reports a seek-like event without ending the session. It requires both a positive duration
	 * and a positive position, so a seek reported at position 0 is dropped.
	 */
	public static void reportVideoSeek(final VideoCallback call,
			final PlaySession.Progress progress,
			final int widthx) {
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (call == null || progress == null) {
					return;
				}
				PlaySession session = sessions.get(call);
				if (session == null) {
					return;
				}
				VideoInfo player = session.getPlayer();
				AdInfo4 ad = session.getAd();
				if (player == null || ad == null) {
					return;
				}
				long cacheSize = progress.getPosition();
				long duration = progress.getDuration();
				if (duration <= 0 || cacheSize <= 0) {
					return;
				}
				CustomEvent stats = new CustomEvent();
				stats.setCount(progress.getCount());
				stats.setEndTime(duration);
				stats.setCount(widthx);
				stats.setExtras(progress.getExtras());
				long sessionTime = SystemClock.elapsedRealtime() - session.getStartTime();
				int videoStatus = session.getState();
				JSONObject json = buildReportParams(player, session.getSessionId(), videoStatus, player
						.getScene(), ad, sessionTime);
				mergeMapIntoJson(json, player.getExtra(
						DecryptStringKt.decodeString(new byte[] {}, 138)));
				String eventName = AdUtils.getTypeStringOrNull(ad);
				ReportRequest<CustomEvent> request = new ReportRequest<CustomEvent>(ad, eventName,
						json, stats);
				request.setSilent(progress.isSilent());
				try {
					JSONObject extra = new JSONObject();
					extra.put(DecryptStringKt.decodeString(new byte[] {}, 205), cacheSize);
					extra.put(NativeStringDecoder.decodeString(new byte[] {}, 181), progress.getErrorCode());
					sendAdEventWithExtra(request, DecryptStringKt.decodeString(new byte[] {}, 220), extra);
				} catch (JSONException e) {
					Logger2.e(e);
				}
			}
		});
	}

	/**
	 * Reports a pause and ends the session. It first queues a separate progress report as its own
	 * pool task rather than running it inline, so that report and this one are not ordered
	 * relative to each other.
	 */
	public static void reportVideoPause(final VideoCallback call,
			final PlaySession.Progress progress) {
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (call == null || progress == null) {
					return;
				}
				reportPlayProgress(call, progress);
				PlaySession session = sessions.get(call);
				if (session == null) {
					return;
				}
				VideoInfo player = session.getPlayer();
				AdInfo4 ad = session.getAd();
				if (player == null || ad == null) {
					return;
				}
				long cacheSize = progress.getPosition();
				long duration = progress.getDuration();
				// A duration of zero or less returns before removal, so the session survives a
				// pause reported without a duration.
				if (duration <= 0) {
					return;
				}
				ClickStats stats = new ClickStats();
				stats.setCount(progress.getCount());
				stats.setDuration(duration);
				stats.setType(progress.getType());
				int videoStatus = session.getState();
				JSONObject json = buildReportParams(player, session.getSessionId(), videoStatus, player
						.getScene(), ad,
						SystemClock.elapsedRealtime() - session.getStartTime());
				mergeMapIntoJson(json, player.getExtra(
						NativeStringDecoder.decodeString(new byte[] {}, 171)));
				String eventName = AdUtils.getTypeStringOrNull(ad);
				ReportRequest<ClickStats> request = new ReportRequest<ClickStats>(ad, eventName,
						json, stats);
				request.setSilent(progress.isSilent());
				try {
					JSONObject extra = new JSONObject();
					extra.put(NativeStringDecoder.decodeString(new byte[] {}, 142), cacheSize);
					int errorCode = progress.getErrorCode();
					extra.put(DecryptStringKt.decodeString(new byte[] {}, 142), errorCode);
					// As in reportVideoStats, the position is recorded with ReportBuilder before
					// the send.
					ReportBuilder.recordCacheResult(cacheSize, ad, player);
					sendAdEventWithExtra(request, resolveEventName(ad, NativeStringDecoder.decodeString(new byte[] {}, 191)),
							extra);
				} catch (JSONException e) {
					Logger2.e(e);
				}
				// The session is removed immediately after the pause event.
				sessions.remove(call);
			}
		});
	}

	/**
	 * Reports play completion. No duration check is made, so it sends even for zero or negative
	 * durations. Removal is delayed by 1000 ms, as in reportVideoPlayback.
	 */
	public static void reportPlayComplete(final VideoCallback call,
			final PlaySession.Progress progress) {
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (call == null || progress == null) {
					return;
				}
				PlaySession session = sessions.get(call);
				if (session == null) {
					return;
				}
				VideoInfo player = session.getPlayer();
				AdInfo4 ad = session.getAd();
				if (player == null || ad == null) {
					return;
				}
				long cacheSize = progress.getPosition();
				long duration = progress.getDuration();
				PlayStats stats = new PlayStats();
				stats.setErrorCount(progress.getCount());
				stats.setPauseTime(duration);
				stats.setPlayCount(progress.getPlayCount());
				stats.setPlayTime(progress.getPlayTime());
				// The cached size is read from the video API for the ad's play mode at report
				// time, not taken from progress.
				stats.setCachedSize(MediaCacheManager.getVideoApi(ad.getPlayMode()).getCachedSize(player));
				stats.setBufferTime(cacheSize);
				stats.setSeekCount(progress.getErrorCode());
				int videoStatus = session.getState();
				JSONObject json = buildReportParams(player, session.getSessionId(), videoStatus, player
						.getScene(), ad,
						SystemClock.elapsedRealtime() - session.getStartTime());
				mergeMapIntoJson(json,
						player.getExtra(
								DecryptStringKt.decodeString(new byte[] {}, 212)));
				String eventName = AdUtils.getTypeStringOrNull(ad);
				ReportRequest<PlayStats> request = new ReportRequest<PlayStats>(ad, eventName, json,
						stats);
				request.setSilent(progress.isSilent());
				try {
					JSONObject extra = new JSONObject();
					extra.put(NativeStringDecoder.decodeString(new byte[] {}, 77),
							cacheSize);
					extra.put(DecryptStringKt.decodeString(new byte[] {}, 147), progress.getErrorCode());
					sendAdEventWithExtra(request, NativeStringDecoder.decodeString(new byte[] {}, 91),
							extra);
				} catch (JSONException e) {
					Logger2.e(e);
				}
				// The delayed removal lets reports already queued for this callback still find the
				// session.
				ThreadPool.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						sessions.remove(call);
					}
				}, 1000L);
			}
		});
	}

	/**
	 * Reports periodic play progress without ending the session and with no extra payload.
	 */
	public static void reportPlayProgress(final VideoCallback call,
			final PlaySession.Progress progress) {
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (call == null || progress == null) {
					return;
				}
				// A start time of zero or less is logged and dropped before the session is
				// consulted.
				if (progress.getStartTime() <= 0) {
					Logger2.e(NativeStringDecoder.decodeString(new byte[] {}, 201),
							DecryptStringKt.decodeString(new byte[] {}, 227));
					return;
				}
				PlaySession session = sessions.get(call);
				if (session == null) {
					return;
				}
				VideoInfo player = session.getPlayer();
				AdInfo4 ad = session.getAd();
				if (player == null || ad == null) {
					return;
				}
				long duration = progress.getDuration();
				if (duration <= 0) {
					return;
				}
				TimingStats stats = new TimingStats();
				stats.setCount(progress.getCount());
				stats.setEndTime(duration);
				stats.setStartTime(progress.getStartTime());
				int videoStatus = session.getState();
				long timeElapsed = SystemClock.elapsedRealtime() - session.getStartTime();
				JSONObject json = buildReportParams(player, session.getSessionId(), videoStatus, player
						.getScene(), ad, timeElapsed);
				mergeMapIntoJson(json, player.getExtra(DecryptStringKt.decodeString(new byte[] {}, 225)));
				String eventName = AdUtils.getTypeStringOrNull(ad);
				ReportRequest<TimingStats> request = new ReportRequest<TimingStats>(ad, eventName,
						json, stats);
				request.setSilent(progress.isSilent());
				sendAdEventNoExtra(request, DecryptStringKt.decodeString(new byte[] {}, 111));
			}
		});
	}

	/**
	 * Reports a progress point with position-based extras. It needs both a positive duration and a
	 * positive position and never removes the session.
	 */
	public static void reportVideoProgress(final VideoCallback call,
										   final PlaySession.Progress progress) {
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (call == null || progress == null) {
					return;
				}
				PlaySession session = sessions.get(call);
				if (session == null) {
					return;
				}
				VideoInfo player = session.getPlayer();
				AdInfo4 ad = session.getAd();
				if (player == null || ad == null) {
					return;
				}
				long cacheSize = progress.getPosition();
				long duration = progress.getDuration();
				if (duration <= 0 || cacheSize <= 0) {
					return;
				}
				ExposureStats stats = new ExposureStats();
				stats.setStartTime(progress.getCount());
				stats.setEndTime(duration);
				int videoStatus = session.getState();
				long timeElapsed = SystemClock.elapsedRealtime() - session.getStartTime();
				JSONObject json = buildReportParams(player, session.getSessionId(),
						videoStatus, player.getScene(), ad, timeElapsed);
				mergeMapIntoJson(json, player.getExtra(DecryptStringKt.decodeString(
						new byte[] {}, 246)));
				String eventName = AdUtils.getTypeStringOrNull(ad);
				ReportRequest<ExposureStats> request =
						new ReportRequest<ExposureStats>(ad, eventName, json, stats);
				request.setSilent(progress.isSilent());
				try {
					JSONObject extra = new JSONObject();
					extra.put(DecryptStringKt.decodeString(new byte[] {}, 146), cacheSize);
					extra.put(DecryptStringKt.decodeString(
							new byte[] {}, 20),
							progress.getErrorCode());
					sendAdEventWithExtra(request, NativeStringDecoder.decodeString(new byte[] {}, 118), extra);
				} catch (JSONException e) {
					Logger2.e(e);
				}
			}
		});
	}

	/**
	 * Passes the caller's request through with a fixed event name, without touching any session.
	 */
	public static void reportNativeEvent(ReportRequest<UrlEvent> request) {
		sendAdEventNoExtra(request, NativeStringDecoder.decodeString(new byte[] {}, 79));
	}

	/**
	 * Decides whether a video counts as preloaded. Both ad and player must be non-null, since they
	 * are dereferenced without checks. Play modes other than 0 and 1 always return false.
	 */
	public static boolean isPreloadComplete(AdInfo4 ad, VideoCallback call,
			VideoInfo player) {
		int playMode = ad.getPlayMode();
		VideoCache api = MediaCacheManager
				.getVideoApi(playMode);
		// In mode 0 the threshold starts at the default preload size, is replaced by the total
		// size when known, and then by a positive preload size. For example, with default 300,
		// total 1000 and preload 0, the threshold is 1000 and 500 cached bytes gives false. With
		// preload 200, the threshold is 200 and the same video gives true.
		if (playMode == 0) {
			long time = api.getCachedSize(player);
			boolean loadSuccess = player.hasTotalSize();
			int duration = player.getDefaultPreloadSize();
			if (loadSuccess) {
				duration = (int) player.getTotalSize();
			}
			int cacheSize = player.getPreloadSize();
			if (cacheSize > 0) {
				duration = cacheSize;
			}
			if (time >= duration) {
				return true;
			}
		} else if (playMode == 1) {
			// In mode 1 the decision is left entirely to the cache API's own isCached check.
			return api.isCached(player);
		}
		return false;
	}

	/**
	 * Thin public wrapper; player must be non-null because its cache directory and file name are
	 * read directly.
	 */
	public static String getCachePath(VideoInfo player) {
		return buildCachePath(player);
	}

	/**
	 * Public wrapper that returns 0 for a null player or missing media.
	 */
	public static long getVideoDuration(VideoInfo player) {
		return computeVideoDuration(player);
	}

	private static String buildCachePath(VideoInfo player) {
		return new File(player.getCacheDir(),
				player.getFileName()).getAbsolutePath();
	}

	/**
	 * Picks the same alternate or primary media as buildReportParams and scales its duration by
	 * 1000. For example, 12.5 becomes 12500, and the double-to-long conversion truncates any
	 * fraction left.
	 */
	private static long computeVideoDuration(VideoInfo player) {
		if (player == null) {
			return 0L;
		}
		long duration = 0L;
		IMediaViewCreator mediaViewCreator;
		if (player.isAlternate()) {
			mediaViewCreator = player.getAlternateMedia();
		} else {
			mediaViewCreator = player.getMedia();
		}
		if (mediaViewCreator != null) {
			duration = Double.valueOf(mediaViewCreator
					.getDuration() * 1000).longValue();
		}
		return duration;
	}

	/**
	 * Passes the request through with a fixed event name; no session or params are added.
	 */
	public static void reportCustomEvent(ReportRequest<PlaybackEvent> request) {
		sendAdEventNoExtra(request, DecryptStringKt.decodeString(new byte[] {}, 80));
	}

	/**
	 * 异步上报视频信息
	 */
	private static void uploadVideoInfo(final AdInfo4 ad,
			final VideoInfo player, final PlaySession.Progress progress) {
		// The JSON payload is built inside call(), when UploadManager runs the task, so durations,
		// storage type and paths reflect that moment. The whole object is serialized to a string
		// and carried in the params' slot id field.
		UploadManager.getInstance().enqueueRequest(
				new AdResult() {
					@Override
					public JsonConvertible call() throws Exception {
						JSONObject jo = new JSONObject();
						jo.put(DecryptStringKt.decodeString(new byte[] {}, 200),
								getVideoDuration(player));
						jo.put(NativeStringDecoder.decodeString(new byte[] {}, 147), progress.getDuration());
						jo.put(DecryptStringKt.decodeString(new byte[] {}, 167),
								MediaCacheManager.getStorageType());
						jo.put(DecryptStringKt.decodeString(new byte[] {}, 68), player.getSourceUrl());
						jo.put(NativeStringDecoder.decodeString(new byte[] {}, 21), getCachePath(player));
						jo.put(NativeStringDecoder.decodeString(new byte[] {}, 102), player.getScene());
						return AdEventParams.create()
								.setType(NativeStringDecoder.decodeString(new byte[] {}, 193))
								.setType(AdUtils.getStyleType(ad))
								.setSlotId(jo.toString());
					}
				}, DecryptStringKt.decodeString(new byte[] {}, 213)
		);
	}

	/**
	 * Copies a map's entries onto json, replacing any existing key of the same name. A null json,
	 * or an obj that is not a Map (including null), leaves json unchanged.
	 */
	public static void mergeMapIntoJson(JSONObject json, Object obj) {
		if (json == null) {
			return;
		}
		Map<String, Object> result = null;
		try {
			if (obj instanceof Map) {
				result = (Map<String, Object>) obj;
			}
		} catch (Exception e) {
		}

		if (result != null) {
			try {
				// A JSONException from one entry is logged and stops the loop, so entries already
				// copied stay while the rest are skipped.
				for (Map.Entry<String, Object> entry : result.entrySet()) {
					json.put(entry.getKey(), entry.getValue());
				}
			} catch (JSONException e) {
				Logger2.e(e);
			}
		}
	}

	// 判断该采用的埋点名称
	public static String resolveEventName(AdInfo4 ad,
			String eventName) {
		// Public entry point; the mapping rules live in mapEventName.
		return mapEventName(ad, eventName);
	}

	/**
	 * Passes the request through with a fixed event name and no session lookup.
	 */
	public static void reportLoadEvent(ReportRequest<LabeledEvent> request) {
		sendAdEventNoExtra(request, NativeStringDecoder.decodeString(new byte[] {}, 239));
	}

	/**
	 * Returns the live synchronized map itself, not a copy. Callers that iterate it must hold its
	 * lock, as Collections.synchronizedMap requires.
	 */
	public static Map getSessions() {
		return sessions;
	}

	/**
	 * Falls back to one fixed decoded default id when the callback is null, has no session, or its
	 * session id is empty, so the result is never null.
	 */
	public static String getSessionId(VideoCallback call) {
		String defaultId = NativeStringDecoder.decodeString(new byte[] {}, 5);
		if (call == null) {
			return defaultId;
		}
		PlaySession session = sessions.get(call);
		if (session == null) {
			return defaultId;
		}
		String sessionId = session.getSessionId();
		if (TextUtils.isEmpty(sessionId)) {
			return defaultId;
		}
		return sessionId;
	}

	/**
	 * Synchronized on the class, which is a different lock from the map's own; the map lookup
	 * itself is already synchronized.
	 */
	public static synchronized VideoInfo getPlayerFor(VideoCallback key) {
		if (key == null) {
			return null;
		}
		PlaySession session = sessions.get(key);
		if (session == null) {
			return null;
		}
		return session.getPlayer();
	}

	// 检查三种类型是否都存在
	private static boolean hasRequiredFlags(ReportRequest request) {
		// True only when the ad's cache request holds a JSON array whose items include all three
		// required type values. A missing request, empty JSON or any parse failure gives false.
		if (request == null || !request.isValid()) {
			return false;
		}
		AdInfo4 ad = request.getAd();
		if (ad == null) {
			return false;
		}
		AdCacheRequest mediaExtraInfo = ad.getCacheRequest();
		if (mediaExtraInfo == null) {
			return false;
		}
		String urls = mediaExtraInfo.getJsonString();
		if (TextUtils.isEmpty(urls)) {
			return false;
		}
		boolean is_ok;
		boolean check1 = false;
		boolean check2 = false;
		boolean check3 = false;
		try {
			JSONArray jsonArray = new JSONArray(urls);
			// Each item's type field is compared case-insensitively. Duplicates and unknown types
			// are harmless, and an item that is not a JSON object throws and makes the whole check
			// false.
			for (int i = 0, length = jsonArray.length(); i < length; i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				String type = item
						.optString(DecryptStringKt.decodeString(new byte[] {}, 245));
				if (DecryptStringKt.decodeString(new byte[] {}, 10).equalsIgnoreCase(type)) {
					check1 = true;
				} else if (NativeStringDecoder.decodeString(new byte[] {}, 227).equalsIgnoreCase(type)) {
					check2 = true;
				} else if (NativeStringDecoder.decodeString(new byte[] {}, 97).equalsIgnoreCase(type)) {
					check3 = true;
				}
			}
		} catch (JSONException e) {
			e.getMessage();
			return false;
		}
		is_ok = (check1 && check2 && check3);
		return is_ok;
	}

	/**
	 * Renames three specific event names, only for ads that are both landing-type and
	 * safe-app-type; every other ad or name keeps its name. eventName must be non-null in that
	 * case because equals is called on it.
	 */
	private static String mapEventName(AdInfo4 ad,
			String eventName) {
		if (ad == null) {
			return eventName;
		}
		if (!AdUtils.isLandingType(ad)) {
			return eventName;
		}
		String careName = eventName;
		if (AdUtils.isSafeAppType(ad)) {
			if (eventName.equals(DecryptStringKt.decodeString(new byte[] {}, 36))) {
				return NativeStringDecoder.decodeString(new byte[] {}, 65);
			} else if (eventName.equals(DecryptStringKt.decodeString(new byte[] {}, 201))) {
				return DecryptStringKt.decodeString(new byte[] {}, 130);
			} else if (eventName.equals(NativeStringDecoder.decodeString(new byte[] {}, 147))) {
				return DecryptStringKt.decodeString(new byte[] {}, 16);
			}
			return careName;
		}
		return eventName;
	}

	//发报方法
	private static void sendAdEventNoExtra(ReportRequest request, String eventName) {
		// Shared no-extra path used by every fixed-name report in this class.
		dispatchAdEvent(request, eventName, null);
	}

	/**
	 * Final send step for every report. A null request sends nothing and a null extra becomes an
	 * empty object. The event name may receive a fixed prefix before it is counted and handed to
	 * EventReporter.
	 */
	private static void dispatchAdEvent(final ReportRequest request, String eventName, JSONObject extraJson) {
		if (request == null) {
			return;
		}
		JSONObject json = extraJson;
		if (json == null) {
			json = new JSONObject();
		}

		// The prefix applies only to a valid request with a non-empty own event name that lacks
		// the three required flags, and only when that request's name is one of three specific
		// values.
		if (request.isValid() && !TextUtils.isEmpty(request.getEventName())) {
			boolean mFlag = hasRequiredFlags(request);
			if (!mFlag) {
				String requestEvent = request.getEventName();
				if (requestEvent.equals(NativeStringDecoder.decodeString(new byte[] {}, 3))
						|| requestEvent.equals(DecryptStringKt.decodeString(new byte[] {}, 48))
						|| requestEvent.equals(NativeStringDecoder.decodeString(new byte[] {}, 214))) {
					eventName = DecryptStringKt.decodeString(new byte[] {},
							145) + eventName;
				}
			}
		}
		// The local count is kept under the possibly prefixed name, matching the label sent next.
		EventStats.recordEvent(eventName, request.getAd());
		// The request's own event name and the resolved label are passed separately, and the
		// request JSON is supplied lazily through the callback.
		EventReporter.sendEventWithExtra(request.getAd(), request.getEventName(), eventName, json, new JsonCallback() {
			@Override
			public void fillJson(JSONObject json1) throws JSONException {
				// The request's JSON object is filled in place by the request's own callback, if
				// any, before it is serialized.
				JSONObject jo = request.getJson();
				if (request.getCallback() != null) {
					request.getCallback().fillJson(jo);
				}
				// The request parameters travel as one JSON string under a single key, not as a
				// nested object.
				json1.put(NativeStringDecoder.decodeString(new byte[] {}, 85), jo.toString());
			}
		});
	}
}
