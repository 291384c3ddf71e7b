/*
 * Connects a video player to its render surface and reports playback statistics for an ad. The
 * surface callbacks record whether a SurfaceHolder or SurfaceTexture is ready and pass it to the
 * player. Work asked for before the surface is ready is queued by runWhenReady, and
 * runPendingWhenReady posts it once a surface arrives, unless the controller is paused. Positions
 * from the player feed the play-time calculation in adjustPlayTime and computeAdjustedPosition,
 * which subtracts the preloaded duration found by computeDuration. Each reporting method sets bits
 * in stateFlags, and those bits later decide what reportPlayStates and reportPlayError send.
 */
package com.bytedance.sdk.openadsdk.core.video.playback2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.O.O.OOO.Oooo;
import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.base.VideoComponent;
import com.bykv.vk.openvk.component.video.api.model.MediaModel;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.renderview.IRenderView;
import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;
import com.bykv.vk.openvk.component.video.api.view.SurfaceCallback;
import com.bykv.vk.openvk.component.video.api.view.VideoView;
import com.bytedance.sdk.component.utils.CallbackHandler;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.check.AdCheckUtils;
import com.bytedance.sdk.openadsdk.core.device.AdUtils;
import com.bytedance.sdk.openadsdk.core.stats.EventReporter;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.DownloadSettings;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoLayer;
import com.bytedance.sdk.openadsdk.playback.AdTypeChecker;
import com.bytedance.sdk.openadsdk.playback.MediaCacheManager;
import com.bytedance.sdk.openadsdk.report.PlaySession;
import com.bytedance.sdk.openadsdk.tracker.stats.PlayStateFlags;
import com.bytedance.sdk.openadsdk.stats.VideoReportHelper;
import com.bytedance.sdk.openadsdk.upie.video.lottie.UpieVideoView;

import illlIl1LiiIL.ILILi1Ll1Il.i1IiIIiilIil.ii1ILL1ILI.ii1ILL1ILI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseVideoController implements SurfaceCallback, CallbackHandler.Callback, ProcessState.Listener, NativeVideoController {
    /**
     * Handler on the main looper with this controller as its callback; handleMessage is empty, so
     * the handler is used only to post runnables, as in startPlayerOnMain.
     */
    public final CallbackHandler mainHandler = new CallbackHandler(Looper.getMainLooper(), this);
    public MediaModel mediaManager;
    public long seekTarget;
    public WeakReference<Context> contextRef;
    public SurfaceHolder surfaceHolder;
    public SurfaceTexture surfaceTexture;
    public VideoPlayer player;
    /**
     * Last progress value pushed in through setCurrentPosition; adjustPlayTime uses it as the play
     * time, and copyState exports it.
     */
    public long currentPosition = 0;
    public long maxPosition = 0; // 播放曾经到达过的最大位置
    /**
     * True between a surface-created callback and the matching destroyed callback; together with
     * the layer's render-view readiness it decides whether runWhenReady runs a task at once or
     * queues it.
     */
    public boolean surfaceReady = false;
    public boolean volumeOn = true;
    public long bufferedPosition = 0;
    /**
     * When true, and the ad's download type is 2 with the player past 60000 ms,
     * computeAdjustedPosition may return cachedPlayTime instead of computing a new value.
     */
    public boolean useCachedPlayTime = false;
    /**
     * Written only by computeAdjustedPosition, which stores every value it computes here.
     */
    private long cachedPlayTime;// 缓存起来的播放时长
    public boolean playable = false;
    public boolean muted = false;
    public NativeVideoLayer nativeVideoLayer;
    public AdInfo4 nativeVideoInfo;
    public ProgressListener progressListener;
    /**
     * Created lazily by addPendingTask, so it stays null until the first task is queued;
     * drainPendingTasks empties it after running its tasks.
     */
    public List<Runnable> pendingTasks;
    public volatile boolean paused = false; // 手动pause的了,就不再执行等待中的任务
    public boolean videoEnded = false; // 是否播放结束
    public boolean endCardShown = false;
    /**
     * Bit set filled by the reporting methods: 1 in reportVideoStart, 2 in reportVideoPlay, 4 in
     * reportVideoProgress, 8 in reportVideoReplay and 256 in reportPlayError.
     */
    public PlayStateFlags stateFlags = new PlayStateFlags();
    /**
     * Running this logs the surface state and posts player.start() to the front of the main queue
     * through startPlayerOnMain.
     */
    public Runnable pendingDrainer = new Runnable() {
        @Override
        public void run() {
            Logger.log(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 185),
                    ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 118), Boolean.valueOf(surfaceReady));
            startPlayerOnMain();
        }
    };

    /**
     * Only the cached branch of computeDuration writes this field, so a later call that returns 0
     * leaves an earlier nonzero value in place; hasDuration tests it against zero.
     */
    private long duration; // 已预加载部分的时长(毫秒), 由 computeDuration 设置

    private void drainPendingTasks() {
        // Iterates over a copy so that a task which changes pendingTasks while running does not
        // break the loop.
        for (Runnable runnable : new ArrayList<>(pendingTasks)) {
            runnable.run();
        }
        pendingTasks.clear();
    }

    /**
     * Picks which saved surface rebindSurface uses: the SurfaceTexture for texture-based render
     * views, otherwise the SurfaceHolder.
     */
    private boolean isTextureRender() {
        if (nativeVideoLayer != null) {
            IRenderView renderView = nativeVideoLayer.getRenderView();
            return renderView instanceof SSRenderTextureView || renderView instanceof UpieVideoView;
        }
        return false;
    }

    @Override
    public void onSurfaceDestroyed(VideoView holder, SurfaceHolder viewGroup) {
        // Marks the surface unusable so that runWhenReady queues work again; unlike the texture
        // callback, this one does not call runPendingWhenReady.
        surfaceReady = false;
        surfaceHolder = null;
        if (player != null) {
            player.setSurfaceValid(false);
        }
    }

    @Override
    public void onSurfaceCreated(VideoView renderView, SurfaceHolder holder) {
        surfaceReady = true;
        surfaceHolder = holder;
        // Without a player the holder is only stored; queued tasks then wait for another call to
        // runPendingWhenReady.
        if (player == null) {
            return;
        }
        if (player != null) {
            player.setDisplay(holder);
        }
        Logger.log(Oooo.ii1ILL1ILI(new byte[]{}, 171),
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 239));
        runPendingWhenReady();
    }

    @Override
    public void onSurfaceTextureDestroyed(VideoView renderView, SurfaceTexture surface) {
        // The texture is cleared after the player is told it is invalid, yet runPendingWhenReady
        // is still called, so queued tasks are posted even though the surface is gone.
        surfaceReady = false;
        Logger.log(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 255),
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 187));
        if (player != null) {
            player.setSurfaceValid(false);
        }
        surfaceTexture = null;
        runPendingWhenReady();
    }

    @Override
    public void setBufferedPosition(long position) {
        this.bufferedPosition = position;
    }

    /**
     * Builds a status-report session, records an event on the media model attached to the layer if
     * there is one, and sends it through reportVideoPlay, which sets bit 2.
     */
    public void reportVideoStatus(boolean isBackUpVideo) {
        PlaySession.Builder builder = new PlaySession.Builder();
        builder.setStatusReport(true);
        builder.setBackupVideo(isBackUpVideo);

        MediaModel session = VideoReportHelper.getPlayerFor(nativeVideoLayer);
        if (session != null) {
            session.recordEvent(Oooo.ii1ILL1ILI(new byte[]{}, 21), getExtraParams());
        }
        reportVideoPlay(nativeVideoLayer, builder);
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * 播放开始的时候,需要判断渲染的view是否已经可用.
     */
    public boolean tryStartPlay() {
        // Same readiness test as runWhenReady; nativeVideoLayer must be non-null when this is
        // called. On success it clears paused and posts the queued tasks; otherwise it reports an
        // error event and returns false.
        if ((nativeVideoLayer.isRenderViewReady() && surfaceReady)
                || AdTypeChecker.isSupportedType(nativeVideoInfo)
                || AdCheckUtils.shouldPlayImmediately(nativeVideoInfo)) {
            setPaused(false);
            runPendingWhenReady();
            return true;
        } else {
            reportEvent(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 145));
            return false;
        }
    }

    // 把已保存的 Surface 重新绑定到播放器
    public void rebindSurface() {
        if (player == null) {
            return;
        }
        if (isTextureRender()) {
            if (surfaceTexture != null && surfaceTexture != player.getSurfaceTexture()) {
                player.setSurface(surfaceTexture);
                return;
            }
        } else {
            if (surfaceHolder != null && surfaceHolder != player.getSurfaceHolder()) {
                player.setDisplay(surfaceHolder);
            }
        }
    }

    public void addPendingTask(Runnable runnable) {
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<>();
        }
        pendingTasks.add(runnable);
    }

    public void startPlayerOnMain() {
        // Posted at the front of the queue so the start runs before other pending main-thread
        // messages; player is checked again when the runnable runs, because it may have changed
        // after posting.
        mainHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    Logger.log(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 107),
                            ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 133), Boolean.valueOf(surfaceReady));
                    player.start();
                }
            }
        });
    }

    /**
     * 如果还有等待中的任务且没有手动暂停, 则把它们投递出去执行.
     */
    public void runPendingWhenReady() {
        // Does nothing for a null or empty queue or while paused; otherwise it posts
        // drainPendingTasks to the HandlerHolder handler instead of running the tasks on the
        // caller's thread.
        Logger.log(Oooo.ii1ILL1ILI(new byte[]{}, 198),
                Oooo.ii1ILL1ILI(new byte[]{}, 121));
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            if (paused) {
                return;
            }
            Logger.log(Oooo.ii1ILL1ILI(new byte[]{}, 197),
                    Oooo.ii1ILL1ILI(new byte[]{}, 136));
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    drainPendingTasks();
                }
            });
        }
    }

    @Override
    public boolean isPlayable() {
        return playable;
    }

    @Override
    public VideoView getRenderView() {
        return getVideoLayer();
    }

    @Override
    public void setSeekTarget(long target) {
        this.seekTarget = target;
    }

    @Override
    public ProcessState copyState() {
        // Copies fields into the cross-process state: duration takes currentPosition, cancelled
        // takes the ended flag, expired takes the muted flag and reported takes isReported().
        ProcessState state = new ProcessState();
        state.duration = currentPosition;
        state.cancelled = isVideoEnded();
        state.expired = isMuted();
        state.reported = isReported();
        return state;
    }

    @Override
    public void setCurrentPosition(long currentProgress) {
        this.currentPosition = currentProgress;
        // maxPosition keeps the highest position seen; for example, after 5000 then a seek back to
        // 2000, currentPosition is 2000 and maxPosition stays 5000.
        this.maxPosition = maxPosition > currentProgress ? maxPosition : currentProgress;
    }

    public boolean isVolumeOn() {
        return volumeOn;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isVideoEnded() {
        return videoEnded;
    }

    public boolean isAutoPlay() {
        return true;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        // The flag is kept even when no player exists yet; only a player that is present now
        // receives the change.
        this.muted = muted;
        if (player != null) {
            player.setMute(muted);
        }
    }

    @Override
    public boolean isLiveVideo() {
        return false;
    }

    public void setEndCardShown(boolean shown) {
        endCardShown = shown;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    public void reportTimeUpdate() {
        // Reads the player position once, so the total play time and the current position in the
        // report come from the same sample; the session is then reported as a pause.
        final PlaySession.Builder builder = new PlaySession.Builder();
        final long playerPosition = getPlayerPosition();
        builder.setTotalPlayTime(adjustPlayTime(playerPosition));
        builder.setCurrentPosition(playerPosition);
        builder.setDuration(getPlayerDuration());
        builder.setReportExtra(getReportExtra());
        MediaModel session = VideoReportHelper.getPlayerFor(nativeVideoLayer);
        if (session != null) {
            session.recordEvent(Oooo.ii1ILL1ILI(new byte[]{}, 133), getExtraParams());
        }
        VideoReportHelper.reportVideoPause(nativeVideoLayer, builder);
    }

    public boolean hasDuration() {
        return duration > 0;
    }

    public Map<String, Object> getExtraParams() {
        return null;
    }

    public void reportVideoStart() {
        // Without a media model nothing is recorded and bit 1 stays unset, which changes what
        // reportPlayStates sends later.
        if (mediaManager == null) {
            return;
        }
        stateFlags.addFlag(1);
        mediaManager.recordEvent(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 36), getExtraParams());
        VideoReportHelper.startVideoSession(nativeVideoInfo, nativeVideoLayer, mediaManager, true);
    }

    public void setPlayerVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public void runWhenReady(Runnable runnable) {
        // A null runnable, or missing ad info, is dropped rather than queued. When ready, the task
        // runs synchronously on the caller's thread.
        if (runnable != null && nativeVideoInfo != null) {
            if ((nativeVideoLayer.isRenderViewReady() && surfaceReady)
                    || AdTypeChecker.isSupportedType(nativeVideoInfo)
                    || AdCheckUtils.shouldPlayImmediately(nativeVideoInfo)
            ) {
                // 能直接播放的情况,则直接执行
                runnable.run();
            } else {
                addPendingTask(runnable);
            }
        }
    }

    /**
     * Same snapshot as reportTimeUpdate, but it is sent through reportVideoReplay, which sets bit
     * 8.
     */
    public void reportProgress() {
        final PlaySession.Builder builder = new PlaySession.Builder();
        final long playerPosition = getPlayerPosition();
        builder.setTotalPlayTime(adjustPlayTime(playerPosition));
        builder.setCurrentPosition(playerPosition);
        builder.setDuration(getPlayerDuration());
        MediaModel session = VideoReportHelper.getPlayerFor(nativeVideoLayer);
        if (session != null) {
            session.recordEvent(Oooo.ii1ILL1ILI(new byte[]{}, 123), getExtraParams());
        }
        reportVideoReplay(getVideoLayer(), builder);
    }

    public int getPlayState() {
        // Returns 3 when auto-download is allowed or a preloaded duration is known; for example,
        // when hasDuration() is true the result is 3 whatever canAutoDownload says.
        int state = DownloadSettings.canAutoDownload(nativeVideoInfo) ? 3 : 0;
        if (hasDuration()) {
            state = 3;
        }
        return state;
    }

    public void setPaused(boolean isPaused) {
        this.paused = isPaused;
    }

    @Override
    public void onSurfaceTextureCreated(VideoView renderView, SurfaceTexture surface) {
        surfaceReady = true;
        surfaceTexture = surface;
        if (player != null) {
            player.setSurface(surface);
            player.setSurfaceValid(surfaceReady);
        }
        Logger.log(Oooo.ii1ILL1ILI(new byte[]{}, 177),
                ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 137));
        runPendingWhenReady();
    }

    @Override
    public void setCompleted(boolean isCompleted) {
        videoEnded = isCompleted;
    }

    @Override
    public VideoPlayer getPlayer() {
        return player;
    }

    /**
     * With ad info present, the preload path is reached only when the video scene is 6, 8 or 9,
     * the style type is 7 or 8 and canAutoDownload is false; without ad info these checks are
     * skipped. The preload duration is in seconds and must be at least 0 and below the video
     * duration, and the cached bytes must reach a positive preloadSize. For example, 2.5 becomes
     * 2500 ms, which is stored and returned. Every other path returns 0.
     */
    public long computeDuration(MediaModel manager) {
        if (manager == null) {
            return 0;
        }
        VideoInfo info = manager.getVideoInfo();
        if (info == null) {
            return 0;
        }
        AdInfo4 adInfo = nativeVideoInfo;
        if (adInfo != null) {
            int videoScene = adInfo.getVideoScene();
            int styleType = AdUtils.getStyleType(adInfo);
            if (isPlayingState(videoScene)) {
                if (styleType == 7 || styleType == 8) {
                    if (DownloadSettings.canAutoDownload(nativeVideoInfo)) {
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }
        double duration = info.getPreloadDuration();
        if (duration >= 0 && duration < info.getVideoDuration()) {
            long videoCacheSize = MediaCacheManager.of(manager.getCacheKey()).getCachedSize(manager);
            int preloadSize = info.getPreloadSize();
            boolean isCachedVideo = false;
            if (preloadSize > 0 && videoCacheSize >= preloadSize) {
                isCachedVideo = true;
            }
            if (isCachedVideo) {
                long durationMs = (long) (duration * 1000);
                this.duration = durationMs;
                return durationMs;
            }
        }
        return 0;
    }

    public boolean isPlayingState(int playState) {
        // Only scenes 6, 8 and 9 pass; computeDuration returns 0 for all other scenes.
        return playState == 6
                || playState == 8
                || playState == 9;
    }

    public NativeVideoLayer getVideoLayer() {
        return nativeVideoLayer;
    }

    /**
     * Uses the controller's currentPosition, not the player's position, and adjusts it only once a
     * preloaded duration is known.
     */
    private long adjustPlayTime(long playerPosition) {
        long position = getCurrentPosition();
        if (hasDuration()) {
            return computeAdjustedPosition(position, playerPosition);
        }
        return position;
    }

    // 播放时长减去已预加载的部分; 下载类型为 2 且超过 60 秒时按 60 秒计算
    public long computeAdjustedPosition(long currentTime, long playerPosition) {
        // When isPlayFinished() is false, a currentTime of 0, or one at or below the preloaded
        // duration, yields 0. Otherwise delta = currentTime - duration, and targetTime is added
        // only when delta is not positive. For example, currentTime 8000 and duration 2000 give
        // 6000. After the finish, currentTime 1000, duration 2000 and player position 15000 with
        // another download type give -1000 + 15000 = 14000. With download type 2 and a position
        // over 60000, 60000 is used instead.
        long duration = getDuration();
        if (!isPlayFinished()) {
            if (currentTime == duration) {
                return 0;
            }
            if (currentTime - duration < 0 || currentTime == 0) {
                return 0;
            }
        }
        AdInfo4 info = nativeVideoInfo;
        if (info == null) {
            // Without ad info the time is returned unadjusted and cachedPlayTime is not updated.
            return currentTime;
        }
        int downloadType = info.getDownloadType();
        long targetTime = 60000;
        if (downloadType == 2 && playerPosition > 60000) {
            if (useCachedPlayTime) {
                long cached = cachedPlayTime;
                // Returns the cached value while the current time has moved forward from it by at
                // least the amount the player position exceeds 60000.
                if (currentTime - cached >= playerPosition - 60000) {
                    return cached;
                }
            }
        } else {
            targetTime = playerPosition;
        }
        long delta = currentTime - duration;
        cachedPlayTime = delta + targetTime * (delta > 0 ? 0 : 1);
        return cachedPlayTime;
    }

    public void reportEvent(String message) {
        JSONObject extra = new JSONObject();
        try {
            // A JSONException is ignored, so the error report is still sent, possibly without the
            // message field.
            extra.putOpt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 117), message);
        } catch (JSONException e) {
        }
        EventReporter.getInstance().reportErrorWithExtra(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 48), extra, null);
    }

    public interface ProgressListener {
        void onProgress(long playTime, long position);
    }


    /**
     * The optional map is added to the builder only when non-null; the report goes through
     * reportVideoProgress, which sets bit 4.
     */
    public void reportExtraEvent(Map<String, Object> ext) {
        final PlaySession.Builder builder = new PlaySession.Builder();
        final long playerPosition = getPlayerPosition();
        builder.setTotalPlayTime(adjustPlayTime(playerPosition));
        builder.setCurrentPosition(playerPosition);
        builder.setDuration(getPlayerDuration());
        MediaModel session = VideoReportHelper.getPlayerFor(nativeVideoLayer);
        if (session != null) {
            session.recordEvent(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 254), getExtraParams());
        }
        if (ext != null) {
            builder.setExtraParams(ext);
        }
        reportVideoProgress(nativeVideoLayer, builder);
    }

    @Override
    public void setVolumeOn(boolean volumeOn) {
        // The volume state also affects reportPlayStates, which multiplies the error code by 10
        // when volume is off.
        this.volumeOn = volumeOn;
        if (nativeVideoLayer != null) {
            nativeVideoLayer.updateVolumeState(volumeOn);
        }
    }


    /**
     * Drains the queue at once on the caller's thread, without the paused check or the handler
     * post that runPendingWhenReady uses; pendingTasks must already exist.
     */
    public static void runPendingTasks(BaseVideoController controller) {
        controller.drainPendingTasks();
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public long getPlayerPosition() {
        // Returns 0 when no player exists, so every report built from it shows position 0.
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public long getPlayerDuration() {
        if (getPlayer() == null) {
            return 0;
        }
        return getPlayer().getDuration();
    }

    public boolean hasContext() {
        return contextRef != null && contextRef.get() != null;
    }

    public void reportPlayStates(int errCode) {
        // When checkFlag(1) holds, one error with code -900001 is reported; the state value is
        // multiplied by 10 when volume is off, so errCode 3 becomes 30.
        if (stateFlags.checkFlag(1)) {
            int type = !isVolumeOn() ? errCode * 10 : errCode;
            reportPlayError(-900001, type, Oooo.ii1ILL1ILI(new byte[]{}, 123), null);
        }

        JSONArray playStates = new JSONArray();
        // When bit 1 is not set, one entry per state code 4, 2, 8, 32, 64 and 128 is gathered;
        // entries that come back null are skipped before the -900002 report.
        if (!stateFlags.hasFlag(1)) {
            String type = AdUtils.getTypeStringOrNull(nativeVideoInfo);

            JSONObject dataLoadInfo = buildStateJson(4, type);
            if (dataLoadInfo != null) {
                playStates.put(dataLoadInfo);
            }

            JSONObject playReplyInfo = buildStateJson(2, type);
            if (playReplyInfo != null) {
                playStates.put(playReplyInfo);
            }

            JSONObject playFinishInfo = buildStateJson(8, type);
            if (playFinishInfo != null) {
                playStates.put(playFinishInfo);
            }

            JSONObject netErrorInfo = buildStateJson(32, type);
            if (netErrorInfo != null) {
                playStates.put(netErrorInfo);
            }

            JSONObject playErrorInfo = buildStateJson(64, type);
            if (playErrorInfo != null) {
                playStates.put(playErrorInfo);
            }

            JSONObject contentErrorInfo = buildStateJson(128, type);
            if (contentErrorInfo != null) {
                playStates.put(contentErrorInfo);
            }
            reportPlayError(-900002, -701, ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 186), playStates);
        }
    }

    /**
     * The event type comes from the first set flag in the order 128, 8, 4, 2, 64, 32, so it is the
     * same for every stateCode; only the value from getFlagValue(stateCode) differs between
     * entries. It returns null when none of these flags is set or when building the JSON throws.
     */
    private JSONObject buildStateJson(int stateCode, String type) {
        try {
            String eventType = null;
            if (stateFlags.hasFlag(128)) {
                eventType = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 254);
            } else if (stateFlags.hasFlag(8)) {
                eventType = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 133);
            } else if (stateFlags.hasFlag(4)) {
                eventType = Oooo.ii1ILL1ILI(new byte[]{}, 83);
            } else if (stateFlags.hasFlag(2)) {
                eventType = Oooo.ii1ILL1ILI(new byte[]{}, 179);
            } else if (stateFlags.hasFlag(64)) {
                eventType = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 12);
            } else if (stateFlags.hasFlag(32)) {
                eventType = ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 96);
            }
            if (!TextUtils.isEmpty(eventType)) {
                JSONObject stateJson = new JSONObject();
                stateJson.putOpt(Oooo.ii1ILL1ILI(new byte[]{}, 220), type);
                stateJson.putOpt(ii1ILL1ILI.ii1ILL1ILI(new byte[]{}, 64), eventType);
                stateJson.putOpt(Oooo.ii1ILL1ILI(new byte[]{}, 144), stateFlags.getFlagValue(stateCode));
                return stateJson;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public void reportVideoReplay(VideoComponent renderer, PlaySession.Builder builder) {
        // Sets bit 8 and then reports through the progress path of VideoReportHelper.
        stateFlags.addFlag(8);
        VideoReportHelper.reportVideoProgress(getVideoLayer(), builder);
    }

    public void reportVideoProgress(VideoComponent renderer, PlaySession.Builder builder) {
        stateFlags.addFlag(4);
        // Passes 1 while bit 2 has not been set, that is, before any reportVideoPlay call.
        int firstReported = !stateFlags.hasFlag(2) ? 1 : 0;
        VideoReportHelper.reportVideoSeek(nativeVideoLayer, builder, firstReported);
    }

    public void reportVideoPlay(VideoComponent renderer, PlaySession.Builder builder) {
        // Setting bit 2 here makes later progress and error reports pass 0 as their first-report
        // flag.
        stateFlags.addFlag(2);
        VideoReportHelper.reportVideoStart(renderer, builder);
    }

    public void reportPlayError(int errorCode, int stateParam, String message, JSONArray playStates) {
        // With no context reference, nothing is built or sent.
        if (contextRef == null) {
            return;
        }
        final PlaySession.Builder builder = new PlaySession.Builder();
        builder.setDuration(getPlayerDuration());

        final long position = getPlayerPosition();
        builder.setCurrentPosition(position);
        builder.setTotalPlayTime(adjustPlayTime(position));
        builder.setErrorCode(errorCode);
        builder.setErrorExtra(stateParam);
        builder.setPlayStates(playStates);

        // Bit 256 is set before the report, so only the first error from a controller is sent;
        // later calls build the session and then drop it.
        if (!stateFlags.hasFlag(256)) {
            stateFlags.addFlag(256);
            int firstReportFlag = !stateFlags.hasFlag(2) ? 1 : 0;
            VideoReportHelper.reportVideoPlayback(getVideoLayer(), builder, message, firstReportFlag, stateFlags.hasFlag(128));
        }
    }
}
