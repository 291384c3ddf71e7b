/*
 * Wraps one VideoPlayer for a reward-video activity and answers playback, position and countdown
 * queries for it. A player is installed either by initPlayer, which builds a texture-backed or
 * default player once per instance, or by setPlayerInfo. Most methods return a neutral default
 * when no player is set. The resume flow runs from onActivityResume through pauseVideo or seekTo,
 * then resumeVideo and tryPause, sharing the paused flag and the currentPosition snapshot.
 * updateCountdown stores seekOffset, which getCurrentPosition and getPlayProgress then read, and
 * markFinished makes seekTo and setParams do nothing.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.video;

import android.widget.FrameLayout;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.bykv.vk.openvk.component.video.api.PlaybackController;
import com.bykv.vk.openvk.component.video.api.model.VideoRequest;
import com.bykv.vk.openvk.component.video.api.player.PlayerView;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.settings.AdInfo4;
import com.bytedance.sdk.openadsdk.core.settings.VideoParams;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.control.CountdownRewardController2;
import com.bytedance.sdk.openadsdk.core.component.reward.player.DefaultVideoPlayer;
import com.bytedance.sdk.openadsdk.core.component.reward.player.TextureVideoPlayer;
import com.bytedance.sdk.openadsdk.core.interaction.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.video.playback.VideoController;
import com.bytedance.sdk.openadsdk.core.video.playback.VideoPlayController;
import com.bytedance.sdk.openadsdk.core.video.playback2.BaseVideoController;
import com.bytedance.sdk.openadsdk.playback.AdTypeChecker;
import com.bytedance.sdk.openadsdk.playback.MediaCacheManager;
import com.bytedance.sdk.openadsdk.report.PlaySession;
import com.bytedance.sdk.openadsdk.stats.VideoReportHelper;

import app.util.codec.DecryptStringKt;

import java.io.File;
import java.util.Map;

public class RewardVideoController {

    /**
     * Milliseconds of slack in getCurrentPosition: the configured start offset must lead
     * seekOffset by more than this before the reported position jumps ahead.
     */
    private static final int POSITION_THRESHOLD_MS = 210;

    private TTBaseVideoActivity activity;
    private FrameLayout container;

    public VideoPlayer videoPlayer;
    private VideoRequest videoRequest;
    private AdClickHandler eventListener;
    private AdInfo4 materialMeta;
    private String codeId;

    public boolean useTextureView;
    /**
     * Set to true by preloadVideo when the cached video file exists and is non-empty; nothing in
     * this class resets it.
     */
    public boolean cacheReady = false;
    /**
     * Set by pauseVideo after it stops and releases the player, and cleared by tryPause so that a
     * detached player's state is refreshed once per pause.
     */
    public boolean paused = false;

    /**
     * Once markFinished sets this, seekTo and setParams return early; no method here clears it.
     */
    public boolean finished = false;

    /**
     * Last value passed to updateCountdown, in milliseconds.
     */
    public long seekOffset;

    /** 位置累计最值（毫秒） */
    private long maxPosition;

    /**
     * Seeded by initPlayer from the truncated duration in seconds, then recomputed by
     * updateCountdown, where every branch clamps it at zero.
     */
    public int remainingSeconds;


    /**
     * Snapshot taken by pauseVideo or set by setCurrentPosition; getPlaybackPosition falls back to
     * it with no player, and resumeVideo hands it to the activity.
     */
    public long currentPosition;

    /**
     * Makes initPlayer run only once per instance, so a second call keeps the first player and
     * container.
     */
    private boolean initialized = false;

    // ==================== Constructor ====================

    public RewardVideoController(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes the position snapshot first, then tears the player down only when its controller is
     * paused or not yet loaded. A loaded, playing controller is left alone and paused stays
     * unchanged.
     */
    private void pauseVideo() {
        if (videoPlayer == null || videoPlayer.getController() == null) {
            return;
        }
        currentPosition = videoPlayer.getCurrentPosition();
        if (videoPlayer.getController().isPaused() || !videoPlayer.getController().isLoaded()) {
            videoPlayer.stop();
            videoPlayer.release();
            paused = true;
        }
    }

    /**
     * 恢复视频播放
     */
    public void resume() {
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.resume();
    }

    /**
     * 播放中、缓冲中，或播放器未挂载但已标记暂停时，刷新播放状态
     *
     * @return 是否刷新了播放状态
     */
    public boolean tryPause() {
        // Returns true only when it refreshed the play state. With a controller attached, that
        // happens when it is playing or buffering. With none attached, it happens only if paused
        // was set, and the flag is cleared first so a repeat call returns false.
        if (videoPlayer == null) {
            return false;
        }
        if (videoPlayer.getController() != null) {
            PlaybackController controller = videoPlayer.getController();
            if (controller.isPlaying() || controller.isBuffering()) {
                // 正在播放或缓冲
                ((VideoPlayController) videoPlayer).refreshPlayState();
                return true;
            }
            return false;
        }
        if (isPaused()) {
            setPaused(false);
            ((VideoPlayController) videoPlayer).refreshPlayState();
            return true;
        }
        return false;
    }

    // ==================== Public API ====================

    public VideoPlayController getRewardVideoPlayer() {
        return (VideoPlayController) getVideoPlayer();
    }

    public long getVideoLength() {
        if (videoPlayer == null) {
            return 0;
        }
        return videoPlayer.getDuration();
    }

    public boolean isPaused() {
        return this.paused;
    }

    public int getPlayerState() {
        return videoPlayer != null ? videoPlayer.getState() : 0;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    /**
     * 逻辑播放器
     *
     * @return 播放器接口，不可用时返回 null
     */
    public VideoPlayer getVideoPlayer() {
        return this.videoPlayer;
    }


    /**
     * Only changes mute: it mutes when the controller reports audio enabled, and does nothing
     * without a controller.
     */
    public void resumeIfPlaying() {
        if (videoPlayer == null) {
            return;
        }
        if (isAudioEnabled()) {
            videoPlayer.setMute(true);
        }
    }


    public void exitActivity() {
        // Any Throwable from the activity is caught and logged with its message, so callers never
        // see the failure.
        try {
            activity.exit(1);
        } catch (Throwable e) {
            Logger2.error(DecryptStringKt.decodeString(new byte[]{}, 191), DecryptStringKt.decodeString(new byte[]{}, 28) + e.getMessage());
        }
    }

    /**
     * Example at rate 1.0: a 2 s start offset gives startMs 2000. With seekOffset 500 the gap is
     * 1500 > 210, so maxPosition becomes 2500 and is returned. With seekOffset 1900 the gap is
     * 100, so the result is max(1900, maxPosition). The start offset scales with playback rate, so
     * at 1.5 it is 3000.
     */
    public long getCurrentPosition() {
        if (isVideoPrepared()) {
            // The cast in getRewardVideoPlayer assumes a prepared player is a VideoPlayController.
            double startMs = VideoParams.getCacheConfig(materialMeta).getStartSeconds() * 1000d * getRewardVideoPlayer().getPlaybackRate();
            long offset = seekOffset;
            if (startMs - offset > POSITION_THRESHOLD_MS) {
                maxPosition = (long) (offset + startMs);
                return maxPosition;
            }
        }
        // maxPosition only changes in the branch above, so the fallback never reports less than
        // the last jump.
        return Math.max(seekOffset, maxPosition);
    }

    public boolean isVideoPrepared() {
        if (videoPlayer != null) {
            return videoPlayer.isPrepared();
        }
        return false;
    }

    public long getVideoDuration() {
        if (videoPlayer == null) {
            return 0;
        }
        return videoPlayer.getDuration();
    }

    public PlayerView getPlayerView() {
        if (videoPlayer != null) {
            return videoPlayer.getPlayerView();
        }
        return null;
    }

    public void openNextPage() {
        // Same catch-and-log handling as exitActivity.
        try {
            activity.openNextPage(1);
        } catch (Throwable e) {
            Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 146), DecryptStringKt.decodeString(new byte[]{}, 58) + e.getMessage());
        }
    }

    /**
     * 播放器是否处于 detached 状态
     */
    public boolean isPlayerDetached() {
        return (videoPlayer != null && videoPlayer.getController() == null);
    }

    public boolean hasVideoPlayer() {
        return videoPlayer != null;
    }

    public boolean isVideoEnded() {
        if (videoPlayer == null) {
            return false;
        }
        return videoPlayer.isEnded();
    }

    /**
     * Reports the controller's finished-playing flag, not preparation; returns false with no
     * player.
     */
    public boolean isPlayerPrepared() {
        VideoPlayController playController = getRewardVideoPlayer();
        if (playController == null) {
            return false;
        }
        return playController.isFinishedPlaying();
    }

    public long getCurrentDuration() {
        if (this.videoPlayer != null) {
            return videoPlayer.getCurrentDuration();
        }
        return 0;
    }

    public boolean isPlaying() {
        return videoPlayer != null && videoPlayer.getController() != null && videoPlayer.getController().isPlaying();
    }

    /**
     * 上报播放事件
     */
    public void reportPlayEvent() {
        // Progress is the live position adjusted against getTotalDuration by the controller; the
        // report is sent with type 3 and the player's status code.
        PlaySession.Builder builder = new PlaySession.Builder();
        long totalDuration = getTotalDuration();
        long playbackPosition = getPlaybackPosition();
        if (getRewardVideoPlayer() != null) {
            builder.setPlayProgress(getRewardVideoPlayer().computeAdjustedPosition(playbackPosition, totalDuration));
        }
        builder.setTotalDuration(totalDuration);
        builder.setCurrentDuration(getCurrentDuration());
        builder.setReportType(3);
        builder.setPlayerStatus(getPlayerStatus());

        // Marks the controller with flag 32, then inverts its flag-2 state, so the value reported
        // is 1 when flag 2 is absent or the player is not a VideoPlayController.
        boolean isMute = false;
        if (videoPlayer instanceof VideoPlayController) {
            ((VideoPlayController) videoPlayer).flags.setFlag(32);
            isMute = ((VideoPlayController) videoPlayer).flags.hasFlag(2);
        }
        isMute = !isMute;
        VideoReportHelper.reportVideoStats(this.getPlayerView(), builder, activity.getReportExtra(), isMute ? 1 : 0);
    }

    public long getPlayProgress() {
        // Starts from getCurrentPosition and, when the controller knows its duration, replaces it
        // with seekOffset adjusted against getVideoLength.
        long progress = getCurrentPosition();
        BaseVideoController videoController = getRewardVideoPlayer();
        if (videoController != null && videoController.hasDuration()) {
            progress = videoController.computeAdjustedPosition(seekOffset, this.getVideoLength());
        }
        return progress;
    }

    public boolean isPlayerCompleted() {
        return videoPlayer != null && videoPlayer.isCompleted();
    }

    public boolean isMuted() {
        return videoPlayer != null && videoPlayer.isMuted();
    }

    /**
     * 视频时长（秒）。播放信息不可用时返回 0。
     */
    public double getVideoDurationSeconds() {
        // Ad type 2 is capped at 60 seconds (for example 75 becomes 60); other types keep the
        // configured duration, and missing play info gives 0.
        if (VideoParams.getOrCreatePlayInfo(materialMeta) == null) {
            return 0.0;
        }
        double duration = VideoParams.getVideoDuration(materialMeta);
        if (materialMeta.getAdType() == 2 && duration > 60) {
            duration = 60;
        }
        return duration;
    }

    public long getPlaybackPosition() {
        if (videoPlayer != null) {
            // With no player this returns the snapshot from pauseVideo or setCurrentPosition
            // rather than 0.
            return videoPlayer.getCurrentPosition();
        }
        return currentPosition;
    }

    public boolean isPlayerActive() {
        return videoPlayer != null && videoPlayer.isActive();
    }

    public boolean isAudioEnabled() {
        return videoPlayer != null && videoPlayer.getController() != null && videoPlayer.getController().isAudioEnabled();
    }

    public boolean isFullscreen() {
        if (videoPlayer != null && videoPlayer.getController() != null) {
            return videoPlayer.getController().isFullscreen();
        }
        return false;
    }

    public long getTotalDuration() {
        // Sums the player's duration and current duration; 0 without a player.
        return videoPlayer != null ? (videoPlayer.getDuration() + videoPlayer.getCurrentDuration()) : 0;
    }

    public void stopPlayback() {
        if (videoPlayer == null) {
            return;
        }
        if (videoPlayer.getController() != null) {
            videoPlayer.getController().stop();
        }
    }

    /**
     * Clearing the field makes every null-guarded method return its default afterwards; destroy
     * relies on this.
     */
    public void releasePlayer() {
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.release();
        videoPlayer = null;
    }

    public void pausePlayer() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /**
     * 视频加载
     */
    public boolean isVideoLoaded() {
        return videoPlayer != null && videoPlayer.getController() != null && videoPlayer.getController().isLoaded();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setCurrentPosition(long pos) {
        this.currentPosition = pos;
    }

    /**
     * A position of 0 restarts from the beginning instead of seeking. A nonzero seek then passes
     * autoplay straight to setMute. Both paths do nothing after markFinished or without a player.
     */
    public void seekTo(long position, boolean autoplay) {
        if (videoPlayer != null) {
            if (finished) {
                return;
            }
            if (position != 0) {
                videoPlayer.seekTo(position);
                videoPlayer.setMute(autoplay);
            } else {
                videoPlayer.playFromStart();
            }
        }
    }

    public void setParams(Map<String, Object> param) {
        if (videoPlayer != null) {
            if (finished) {
                return;
            }
            videoPlayer.setParams(param);
        }
    }

    public void addParams(Map<String, Object> param) {
        if (videoPlayer != null) {
            videoPlayer.addParams(param);
        }
    }

    /**
     * Example with a 30 s video: prepared and not completed, start 2 s, seekOffset 5000 gives
     * round(30 − 7) = 23. Otherwise, a playedDuration of 12000 gives 18. When the reward
     * controller is a CountdownRewardController2 or there is no controller, seekOffset 5500 gives
     * 30 − 5 = 25, because the millisecond division truncates.
     */
    public void updateCountdown(long seekProgress) {
        this.seekOffset = seekProgress;
        VideoPlayController playController = getRewardVideoPlayer();

        if (!isPlayerCompleted() && isVideoPrepared()) {
            // Unlike getCurrentPosition, this start delay is not scaled by the playback rate.
            double startDelayMs = VideoParams.getCacheConfig(materialMeta).getStartSeconds() * 1000d;
            // Rounding happens before the clamp, so a half-second remainder such as 0.5 rounds up
            // to 1.
            remainingSeconds = (int) Math.max(0L, Math.round(getVideoDurationSeconds()
                    - (seekOffset + startDelayMs) / 1000d));
        } else if (playController != null && !(activity.getRewardController() instanceof CountdownRewardController2)) {
            long nativePos = playController.getPlayedDuration();
            remainingSeconds = Math.max(0, (int) (getVideoDurationSeconds() - nativePos / 1000L));
        } else {
            remainingSeconds = Math.max(0, (int) (getVideoDurationSeconds() - seekOffset / 1000L));
        }
    }

    public void setPlayStateListener(VideoPlayController.PlayStateListener listener) {
        if (videoPlayer instanceof VideoPlayController) {
            ((VideoPlayController) videoPlayer).setProgressListener(listener);
        }
    }

    /**
     * 预加载视频
     */
    public boolean preloadVideo(long pos, boolean autoplay, int playSurface) {
        // Returns false without a player or play info; otherwise the result is whatever the
        // player's play call returns.
        if (videoPlayer == null) {
            return false;
        }
        if (VideoParams.getOrCreatePlayInfo(materialMeta) == null) {
            return false;
        }
        // A request supplied through setPlayerInfo is played as is, so pos and autoplay apply only
        // to the default request built below.
        VideoRequest request = videoRequest;
        if (request == null) {
            // The cache file is named by the play URL under the default cache directory for the
            // ad's cache key.
            File file = new File(MediaCacheManager.getVideoApi(materialMeta.getCacheKey())
                    .getDefaultCachePath(), VideoParams.getVideoPlayUrl(materialMeta));
            if (file.exists() && file.length() > 0) {
                cacheReady = true;
            }
            request = VideoParams.buildDefaultRequest(1, materialMeta);
            request.setAdId(materialMeta.getAdId());
            // Without a container the size falls back to 100×100; an Android view that has not
            // been laid out yet reports 0.
            int width = container == null ? 100 : container.getWidth();
            int height = container == null ? 100 : container.getHeight();

            request.setWidth(width);
            request.setHeight(height);
            request.setAdUrl(materialMeta.getAdUrl());
            request.setStartPosition(pos);
            request.setAutoPlay(autoplay);
            if (AdTypeChecker.isMatch(materialMeta)) {
                request.setFlag(true);
            }
        }
        return videoPlayer.play(request);
    }

    public void onActivityResume(boolean fromBackground, TTBaseVideoActivity activity, boolean isFullHide) {
        // Acts only when isFullHide is true, the resume is not from background and the ad is not
        // closed. The passed activity receives the resume callback, while this.activity supplies
        // the state checks.
        if (isFullHide && !fromBackground && !this.activity.isAdClosed()) {
            if (isPlaying()) {
                long pos = 0;
                boolean completed = false;
                boolean autoplay = false;

                // If the reward controller has no VideoController, pos stays 0 and autoplay false,
                // so seekTo restarts from the beginning.
                VideoController videoController = this.activity.getRewardController().getVideoController();
                if (videoController != null) {
                    completed = videoController.isCompleted();
                    pos = videoController.getPosition();
                    autoplay = videoController.isAutoPlay();
                }

                if (completed) {
                    pauseVideo();
                    resumeVideo(activity);
                } else {
                    seekTo(pos, autoplay);
                }

                Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 113), DecryptStringKt.decodeString(new byte[]{}, 246));
            } else {
                pauseVideo();
                resumeVideo(activity);
                Logger2.debug(DecryptStringKt.decodeString(new byte[]{}, 81), NativeStringDecoder.decodeString(new byte[]{}, 241));
            }
        }
    }

    public void resumeVideo(TTBaseVideoActivity activity) {
        // The activity is called back only when tryPause actually refreshed the state, and it
        // receives the currentPosition snapshot, not the live position.
        if (tryPause() && activity != null) {
            activity.onResumeVideo(getPosition(), true);
        }
    }

    /**
     * 设置播放器模式
     */
    public void setPlayerMode(int mode) {
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.setMode(mode);
    }

    /**
     * Alternative to initPlayer that leaves initialized false; the request stored here takes
     * precedence in preloadVideo.
     */
    public void setPlayerInfo(AdInfo4 meta, VideoPlayer player, VideoRequest request) {
        this.materialMeta = meta;
        this.videoPlayer = player;
        this.videoRequest = request;
    }
    public void setEventListener(AdClickHandler listener) {
        this.eventListener = listener;
    }

    public void setVolume(float val) {
        // Does nothing while the player is detached from its controller.
        if (this.videoPlayer.getController() == null) {
            return;
        }
        videoPlayer.getController().setVolume(val);
    }

    public void setMaterialMeta(AdInfo4 meta) {
        this.materialMeta = meta;
    }

    /**
     * materialMeta and the event listener are handed to the player at construction, so
     * setMaterialMeta or setPlayerInfo and setEventListener must run before this. The remaining
     * seconds start truncated, for example 29.7 becomes 29.
     */
    public void initPlayer(FrameLayout container, String codeId, boolean useTextureView) {
        if (initialized) {
            return;
        }

        initialized = true;
        this.container = container;
        this.codeId = codeId;
        this.useTextureView = useTextureView;

        if (useTextureView) {
            this.videoPlayer = new TextureVideoPlayer(activity, this.container, materialMeta, eventListener);
        } else {
            this.videoPlayer = new DefaultVideoPlayer(activity, this.container, materialMeta, eventListener);
        }

        remainingSeconds = (int) getVideoDurationSeconds();
    }

    public void setMuted(boolean mute) {
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.setMute(mute);
    }

    /**
     * 上报一次视频开始事件（128 标记防止重复上报）
     */
    public void reportVideoStart(boolean isRetry) {
        // Source type is 2 for a fullscreen retry, 4 for a windowed retry, 0 for a first
        // fullscreen start and 1 for a first windowed start. The builder flag is 1 when the player
        // is not fullscreen.
        if (videoPlayer == null) {
            return;
        }
        int mode = 0;
        if (isRetry) {
            mode = isFullscreen() ? 2 : 4;
        } else {
            mode = isFullscreen() ? 0 : 1;
        }
        PlaySession.Builder builder = new PlaySession.Builder();
        builder.setCurrentDuration(getCurrentDuration());
        long totalDuration = getTotalDuration();
        builder.setTotalDuration(totalDuration);

        long playbackPosition = getPlaybackPosition();
        if (getRewardVideoPlayer() != null) {
            builder.setPlayProgress(getRewardVideoPlayer().computeAdjustedPosition(playbackPosition, totalDuration));
        }
        builder.setFlag(!isFullscreen() ? 1 : 0);
        builder.setSourceType(mode);
        // Flag 128 is set before reporting, so only the first call on a VideoPlayController sends
        // the report, and other player types never send one.
        if (videoPlayer instanceof VideoPlayController && !((VideoPlayController) videoPlayer).flags.hasFlag(128)) {
            ((VideoPlayController) videoPlayer).flags.setFlag(128);
            VideoReportHelper.reportPlayStop(this.videoPlayer.getPlayerView(), builder);
        }
    }

    public void releaseCache() {
        // Any Throwable from the state refresh is swallowed.
        try {
            if (videoPlayer instanceof VideoPlayController) {
                ((VideoPlayController) videoPlayer).refreshVideoState();
            }
        } catch (Throwable ignored) {
        }
    }

    public void destroy() {
        releasePlayer();
    }

    public boolean isFinished() { return finished; }
    public void markFinished() { this.finished = true; }
    /**
     * Status code, distinct from getState used by getPlayerState; 0 with no player.
     */
    public int getPlayerStatus() {
        return videoPlayer != null ? videoPlayer.getStatus() : 0;
    }
    /**
     * Returns the stored snapshot, not the player's live position.
     */
    public long getPosition() { return currentPosition; }
}
