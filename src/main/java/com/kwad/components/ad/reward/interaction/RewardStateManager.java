/*
 * Process-wide holder of the current reward status, created lazily through double-checked locking.
 * Changes arrive through setStatus or onStateChanged. Each change is stored, and the first time
 * the status becomes verified it also fires the extra-reward callback and a verify log. The change
 * is then pushed to every registered StatusUpdateHandler that is still alive. Handlers are held
 * weakly and pruned as they are found cleared. reset clears the status, the one-shot flags and the
 * caller context so the next ad starts fresh, but it leaves the handler list untouched.
 */
package com.kwad.components.ad.reward.interaction;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.codec.DecryptString;
import com.kwad.components.ad.reward.RewardCallerContext;
import com.kwad.components.ad.reward.listener.RewardListenerRegistry;
import com.kwad.components.core.webview.jshandler.StatusUpdateHandler;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.response.base.BaseModel;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ToastUtils;
import com.lorrinor.nativecodec.NativeStringDecoder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardStateManager {
    /**
     * Marked volatile so that the unsynchronized first check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile RewardStateManager instance;
    private RewardCallerContext callerContext;
    @Nullable
    private RewardStatus state;
    /**
     * One-shot guards: rewardSent limits the listener callback and the verify report to one per
     * reset, and toastShown limits the toast the same way.
     */
    private volatile boolean rewardSent = false;
    private volatile boolean toastShown = false;
    /**
     * CopyOnWriteArrayList lets onStateChanged remove cleared references while it is iterating
     * over the same list.
     */
    private List<WeakReference<StatusUpdateHandler>> handlers = new CopyOnWriteArrayList<>();

    private RewardStateManager() {
    }

    public static RewardStateManager getInstance() {
        if (instance == null) {
            synchronized (RewardStateManager.class) {
                if (instance == null) {
                    instance = new RewardStateManager();
                }
            }
        }
        return instance;
    }

    private synchronized boolean isRewardVerified() {
        return this.state != null && this.state.rW == RewardStatus.STATUS_VERIFIED;
    }

    private boolean isNeoScan() {
        AdGlobalConfigInfo adGlobalConfigInfo = this.callerContext.mAdResultData.adGlobalConfigInfo;
        return adGlobalConfigInfo != null && adGlobalConfigInfo.neoPageType == 1;
    }

    public final synchronized void onStateChanged(AdTemplate adTemplate, RewardStatus rewardStatus) {
        if (adTemplate == null) {
            return;
        }
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 37), NativeStringDecoder.decodeString(new byte[]{}, 0) + rewardStatus.toJson().toString());
        this.state = rewardStatus;
        // Example: a second VERIFIED update still replaces the state and notifies handlers, but
        // rewardSent stops the listener and the report from firing again.
        if (this.state.rW == RewardStatus.STATUS_VERIFIED && !this.rewardSent) {
            this.rewardSent = true;
            RewardCallbacks.notifyExtraReward(this.state, RewardListenerRegistry.getListener(adTemplate.getUniqueId()));
            AdLogReporter.reportRewardVerify(adTemplate, isNeoScan());
        }
        for (WeakReference<StatusUpdateHandler> weakReference : this.handlers) {
            if (weakReference.get() != null) {
                // Returns the stored state, which is the rewardStatus assigned above.
                BaseModel state = getState();
                Logger2.debug(DecryptString.decodeString(new byte[]{}, 216), NativeStringDecoder.decodeString(new byte[]{}, 84) + state.toJson().toString());
                weakReference.get().updateStatus(state);
            } else {
                this.handlers.remove(weakReference);
            }
        }
    }

    public final synchronized void setStatus(AdTemplate adTemplate, int i) {
        Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 151), NativeStringDecoder.decodeString(new byte[]{}, 166) + i);
        // Only a STATUS_NONE update is ignored, and only while a caller context is set and reports
        // its status as locked. Any other value goes through, and so does any update made when no
        // caller context is set.
        if (this.callerContext == null || !this.callerContext.isStatusLocked() || i != RewardStatus.STATUS_NONE) {
            // Changes the shared status object in place, so anyone holding an earlier getState
            // result sees the new value too.
            RewardStatus state = getInstance().getState();
            state.setStatus(i);
            getInstance().onStateChanged(adTemplate, state);
        } else {
            Logger2.debug(NativeStringDecoder.decodeString(new byte[]{}, 9), NativeStringDecoder.decodeString(new byte[]{}, 250));
        }
    }

    @NonNull
    public final synchronized RewardStatus getState() {
        // Lazily creates a status with rW forced to 0, so callers get a non-null object even
        // before any update arrives.
        if (this.state == null) {
            this.state = RewardCallbacks.createState();
            this.state.rW = 0;
        }
        Logger2.debug(DecryptString.decodeString(new byte[]{}, 228), NativeStringDecoder.decodeString(new byte[]{}, 178) + this.state.rW);
        return this.state;
    }

    public final synchronized void reset() {
        this.state = null;
        this.toastShown = false;
        this.rewardSent = false;
        this.callerContext = null;
    }

    /**
     * This method is not synchronized itself. isRewardVerified takes the lock for its read, and
     * toastShown is volatile.
     */
    public final void showToastOnce(Context context) {
        boolean hn = isRewardVerified();
        Logger2.debug(DecryptString.decodeString(new byte[]{}, 171), NativeStringDecoder.decodeString(new byte[]{}, 148) + hn + DecryptString.decodeString(new byte[]{}, 47) + this.toastShown);
        if (!this.toastShown && hn) {
            this.toastShown = true;
            ToastUtils.showToast(context, NativeStringDecoder.decodeString(new byte[]{}, 48));
        }
    }

    public final void setCallerContext(RewardCallerContext rewardCallerContext) {
        this.callerContext = rewardCallerContext;
    }

    public final void addHandler(StatusUpdateHandler handler) {
        Logger2.debug(DecryptString.decodeString(new byte[]{}, 37), DecryptString.decodeString(new byte[]{}, 55) + handler);
        if (handler != null) {
            this.handlers.add(new WeakReference<>(handler));
        }
    }
}
