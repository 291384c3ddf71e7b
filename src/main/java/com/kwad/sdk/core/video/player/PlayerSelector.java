/*
 * Chooses which video player to create for a playback request and reports the choice. selectPlayer
 * builds a SwitchPlayer only when the force, schedule and switch checks all pass, and otherwise
 * builds a DefaultPlayer, recording 2 or 1 in playerType. Any throwable during that choice falls
 * back to DefaultPlayer. It then packs the inputs and the outcome into status flags and reports
 * them only when they differ from the previous call's, using static state shared by all calls.
 */
package com.kwad.sdk.core.video.player;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.framework.config.FrameworkConfig;
import com.kwad.sdk.core.report.ReportManager;
import com.kwad.sdk.core.report.ReportInfo;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.service.ExceptionReporter;
import com.kwad.sdk.utils.PlayerStatusUtils;

import codec.strings.runtime.text.util.StringDecryptor;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayerSelector {
    /**
     * Holds the status flags from the previous selectPlayer call, not a player type; starting at
     * -1 makes a first call with any other flags send a report.
     */
    private static int lastPlayerType = -1;
    /**
     * 1 for DefaultPlayer and 2 for SwitchPlayer as set by the latest selectPlayer call; 0 before
     * any call.
     */
    private static int playerType;
    private static final AtomicBoolean forceEnabled;
    private static final AtomicBoolean initFlag;
    /**
     * Limits gatherException to the first failure seen by this class; later failures are only
     * logged.
     */
    private static boolean exceptionReported;
    private static AtomicBoolean switchEnabled;

    static {
        initFlag = new AtomicBoolean(false);
        forceEnabled = new AtomicBoolean(false);
    }

    public static boolean isForceEnabled() {
        boolean enabled;
        // True when either the local flag or the framework-wide config flag is set.
        if (!forceEnabled.get() && !FrameworkConfig.forceEnabled) {
            enabled = false;
        } else {
            enabled = true;
        }
        return enabled;
    }

    public static int getPlayerType() {
        return playerType;
    }

    public static boolean isSwitchEnabled() {
        if (switchEnabled != null) {
            return switchEnabled.get();
        }
        // Created on first query, starting as true.
        switchEnabled = new AtomicBoolean(true);
        return switchEnabled.get();
    }

    public static VideoPlayer selectPlayer(@NonNull Context context, boolean isMute, boolean isScheduleEnabled, boolean isOfflinePackageReady, int bizSource) {
        AbstractVideoPlayer videoPlayer;
        boolean fallbackOnError = false;
        try {
            // Any one failing check selects the default player; for example, force and schedule
            // enabled with switch disabled gives DefaultPlayer and playerType 1.
            if (!isForceEnabled() || !isScheduleEnabled || !isSwitchEnabled()) {
                Logger2.info(StringDecryptor.decodeString(new byte[]{}, 224), StringDecryptor.decodeString(new byte[]{}, 72));
                videoPlayer = new DefaultPlayer();
                playerType = 1;
            } else {
                Logger2.info(StringDecryptor.decodeString(new byte[]{}, 251), NativeStringDecoder.decodeString(new byte[]{}, 159));
                SwitchPlayer switchPlayer = new SwitchPlayer(bizSource);
                videoPlayer = switchPlayer;
                playerType = 2;
                // Mute is set only on the switch path; the default player gets no mute setting
                // here.
                switchPlayer.setMute(isMute);
            }
        } catch (Throwable throwable) {
            // Fall back to the default player; the exception is gathered only once.
            Logger2.error(NativeStringDecoder.decodeString(new byte[]{}, 27), StringDecryptor.decodeString(new byte[]{}, 157), throwable);
            if (!exceptionReported) {
                exceptionReported = true;
                ExceptionReporter.gatherException(throwable);
            }
            videoPlayer = new DefaultPlayer();
            playerType = 1;
            // Feeds the status flags so a fallback after an error differs from a normal default
            // choice.
            fallbackOnError = true;
        }
        // A missing ContextService counts as offline instead of throwing.
        boolean isOnline = ServiceProvider.get(ContextService.class) != null && ServiceProvider.get(ContextService.class).isOnline();
        // isForceEnabled and isSwitchEnabled are read again here, so the flags carry their values
        // at this point.
        int statusFlags = PlayerStatusUtils.buildStatusFlags(isForceEnabled(), isOnline, isScheduleEnabled, isSwitchEnabled(), fallbackOnError, isOfflinePackageReady, videoPlayer.getMediaPlayerType());
        Logger2.verboseForced(StringDecryptor.decodeString(new byte[]{}, 151), new StringBuilder(StringDecryptor.decodeString(new byte[]{}, 63)).append(Integer.toBinaryString(statusFlags)).toString());
        // Report only when the status flags change.
        if (lastPlayerType != statusFlags) {
            lastPlayerType = statusFlags;
            reportPlayerType(statusFlags);
        }
        return videoPlayer;
    }

    private static void reportPlayerType(int reason) {
        ReportInfo reportInfo = new ReportInfo(10212L);
        // The reason is the full status flag word built in selectPlayer.
        reportInfo.playerStatusFlags = reason;
        ReportManager.report(reportInfo);
    }
}
