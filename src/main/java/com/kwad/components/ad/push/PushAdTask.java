/*
 * Loads one follow-up push ad for a single source template and shows it as a dialog on the main
 * thread once the screen is idle. loadPushAds requests the ad and builds the dialog. scheduleShow,
 * called when the source holder goes away, queues run after the ad's configured delay, and
 * postRetry queues it after 500 ms when the manager reports idle. run waits for any open overlay
 * dialog to close, then tryShow checks idleness again and shows the dialog at most once. The
 * request flag and the handler are static, so all tasks share them.
 */
package com.kwad.components.ad.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrinor.nativecodec.NativeStringDecoder;
import com.kwad.components.ad.dialog.listener.DialogStateListener;
import com.kwad.components.core.internal.api.AdTemplateHolder;
import com.kwad.components.core.loader.AdResultItem;
import com.kwad.components.core.loader.SceneAdLoader;
import com.kwad.components.core.overlay.dialog.OverlayDialogManager;
import com.kwad.components.core.overlay.dialog.OverlayDismissListener;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.SpHelper;

import app.util.codec.DecryptStringKt;

import java.util.List;

public final class PushAdTask implements Runnable {
    @Nullable
    private PushDialog pushDialog;
    /**
     * Set before showing so repeated runs or retries never show the dialog twice; it stays false
     * while the dialog is missing or not ready, so a later run can try again.
     */
    private boolean shown = false;
    private final AdTemplate adTemplate;
    /**
     * Delay in milliseconds from the holder's removal to the first show attempt, read from the ad
     * info.
     */
    private final long interval;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so while any task has a request in flight, loadPushAds on every other task returns
     * without requesting.
     */
    private static volatile boolean requesting;

    public PushAdTask(@NonNull AdTemplateHolder holderProvider) {
        this.adTemplate = holderProvider.getAdTemplate();
        this.interval = AdInfoHelper.getAdPushShowAfterTimeMs(AdTemplateHelper.getAdInfo(adTemplate));
        Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 143),
                DecryptStringKt.decryptString(new byte[]{}, 153).concat(String.valueOf(adTemplate.hashCode()))
                        + NativeStringDecoder.decode(new byte[]{}, 161) + interval);
    }

    /**
     * Static accessors let the anonymous callbacks set the dialog and start a show attempt on this
     * task.
     */
    public static PushDialog setDialog(PushAdTask pushAdTask, PushDialog pushDialog) {
        pushAdTask.pushDialog = pushDialog;
        return pushDialog;
    }

    public static void triggerShow(PushAdTask pushAdTask) {
        pushAdTask.tryShow();
    }

    @MainThread
    private void tryShow() {
        // When not idle nothing is queued again here; a later attempt depends on the manager
        // calling notifyTasks.
        if (!PushAdManager.getInstance().isIdle()) {
            Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 24),
                    NativeStringDecoder.decode(new byte[]{}, 88));
        } else {
            // Clearing the flag here rather than when the ad loads keeps other tasks from
            // requesting while a loaded dialog waits to be shown.
            requesting = false;
            if (shown) {
                return;
            }
            if (pushDialog != null && pushDialog.isReady()) {
                shown = true;
                pushDialog.show(new DialogStateListener() {
                    @Override
                    public final void onShow() {
                        // Stores the show time in shared preferences, then reports the show.
                        SpHelper.setLastPushShowTime(System.currentTimeMillis());
                        PushReporter.getInstance().reportShow();
                    }

                    @Override
                    public final void onDismiss() {
                        Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 67),
                                NativeStringDecoder.decode(new byte[]{}, 175));
                        PushReporter.getInstance().reportDismiss();
                        // Drops this task from the manager's pending list so later idle
                        // notifications skip it.
                        PushAdManager.getInstance().removeTask(PushAdTask.this);
                    }
                });
            }
        }
    }

    public final void scheduleShow(AdTemplateHolder holderProvider) {
        final AdTemplate adTemplate = holderProvider.getAdTemplate();
        // The manager calls this on every task for every removed holder, so a task acts only on
        // its own template; a null template from the holder makes equals throw
        // NullPointerException.
        if (!adTemplate.equals(this.adTemplate)) {
            Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 238),
                    DecryptStringKt.decryptString(new byte[]{}, 6));
            return;
        }

        Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 24),
                DecryptStringKt.decryptString(new byte[]{}, 151) + interval
                        + NativeStringDecoder.decode(new byte[]{}, 225) + adTemplate.hashCode());
        if (!holderProvider.supportPushAd()) {
            return;
        }
        // Tag 1000001 marks a queued delayed show so postRetry can detect it; with an interval of
        // 3000, for example, the first attempt runs 3 s after the holder is removed.
        postDelayed(1000001, PushAdTask.this, interval);
    }

    public final void loadPushAds() {
        Logger2.warn(DecryptStringKt.decryptString(new byte[]{}, 60),
                NativeStringDecoder.decode(new byte[]{}, 162).concat(String.valueOf(requesting)));
        // Only one request runs at a time across all tasks, and a template without a scene cannot
        // be requested; in both cases no dialog is built.
        if (requesting) {
            return;
        }
        if (adTemplate.mAdScene == null) {
            return;
        }
        requesting = true;
        SceneAdLoader.requestSecondary(adTemplate.mAdScene, new SceneAdLoader.ResultCallback() {
            @Override
            public final void onRequestResult(int adNumber) {
            }

            @Override
            public final void onTemplatesLoaded(@Nullable final List<AdResultItem> list) {
                Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 75),
                        NativeStringDecoder.decode(new byte[]{}, 148) + list);
                // Only the first returned ad is used; a null or empty list, or an ad without a
                // push template, clears the flag so a later call can request again.
                if (list != null && list.size() > 0) {
                    final AdTemplate mAdTemplate = list.get(0).getAdTemplate();
                    if (!AdInfoHelper.hasPushTemplate(AdTemplateHelper.getAdInfo(mAdTemplate))) {
                        requesting = false;
                        Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 254),
                                DecryptStringKt.decryptString(new byte[]{}, 86));
                        return;
                    }
                    Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 52),
                            DecryptStringKt.decryptString(new byte[]{}, 94));
                    // On success the flag stays set; it is cleared only when tryShow next runs
                    // while idle.
                    setDialog(PushAdTask.this, new PushDialog(ServiceProvider.getContext(), mAdTemplate));
                } else {
                    requesting = false;
                }
            }

            @Override
            public final void onError(int code, String msg) {
                Logger2.debug(DecryptStringKt.decryptString(new byte[]{}, 191),
                        NativeStringDecoder.decode(new byte[]{}, 92).concat(String.valueOf(msg)));
                requesting = false;
            }
        });
    }

    public final void postRetry() {
        Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 190),
                NativeStringDecoder.decode(new byte[]{}, 46));
        // Because the handler is shared, a delayed show queued by any task suppresses this retry;
        // retries are not checked for duplicates, so several may be queued.
        if (mainHandler.hasMessages(1000001)) {
            return;
        }
        Logger2.debug(NativeStringDecoder.decode(new byte[]{}, 82),
                DecryptStringKt.decryptString(new byte[]{}, 209));
        postDelayed(1000002, this, 500L);
    }

    @Override
    public final void run() {
        // While another overlay dialog is visible, showing waits for its dismissal; the listener
        // removes itself first so it does not fire again.
        if (OverlayDialogManager.getInstance().isShowing()) {
            OverlayDialogManager.getInstance().addDismissListener(new OverlayDismissListener() {
                @Override
                public final void onDismiss() {
                    OverlayDialogManager.getInstance().removeDismissListener(this);
                    triggerShow(PushAdTask.this);
                }
            });
        } else {
            tryShow();
        }
    }

    private static void postDelayed(int what, Runnable runnable, long delay) {
        // Obtaining the message with a callback makes the handler run the runnable itself on
        // delivery; the what value only tags the message for hasMessages.
        Message message = Message.obtain(mainHandler, runnable);
        message.what = what;
        mainHandler.sendMessageDelayed(message, delay);
    }
}
